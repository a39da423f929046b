package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

/**
 * Code 1 loads the next page; code 2 applies loaded bitmaps and refreshes the list on the UI
 * thread.
 */
class OtherPersonHandler extends Handler {
	final OtherPersonDetail person;

	OtherPersonHandler(OtherPersonDetail person) {
		this.person = person;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			person.loadNextPage();
		}
		if (msg.what == 2) {
			// The avatar may still be missing, so it is only applied when both photo info and
			// bitmap exist.
			if (person.pictureInfo != null&& person.pictureInfo.bitmap != null) {
				person.photoView.setBackgroundDrawable(new BitmapDrawable(
						person.pictureInfo.bitmap));
			}
			person.headLayout.setBackgroundDrawable(new BitmapDrawable(
					person.backgroundBitmap));
			person.listAdapter.setItems(person.feedItems);
		}
	}
}
