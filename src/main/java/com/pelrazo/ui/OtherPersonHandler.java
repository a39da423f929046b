/*
 * Handler for the other-person screen: code 1 asks for more content through getSaradaContent, and
 * code 2 redraws the avatar, page background and list from data that OtherPersonImageLoader
 * prepared.
 */
package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

class OtherPersonHandler extends Handler {
	final OtherPersonDetail person;

	OtherPersonHandler(OtherPersonDetail person) {
		this.person = person;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			person.getSaradaContent();
		}
		if (msg.what == 2) {
			// The avatar is skipped until its bitmap exists, but the background is set without a
			// check.
			if (person.avatarPhoto != null&& person.avatarPhoto.bitmap != null) {
				person.ivHeaderIcon.setBackgroundDrawable(new BitmapDrawable(
						person.avatarPhoto.bitmap));
			}
			person.rl_other_bg.setBackgroundDrawable(new BitmapDrawable(
					person.temp_bitmap_other_bg));
			person.otherProductAdapter.setItems(person.newDatas);
		}
	}
}
