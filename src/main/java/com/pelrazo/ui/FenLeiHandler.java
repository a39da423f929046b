/*
 * Handles the list screen's messages on the handler's thread. What 1 resets the search. What 2
 * applies circleBitmap, loaded by CircleImageLoader, as the publish button's background and
 * refreshes the adapter with the current items and pageItems.
 */
package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class FenLeiHandler extends Handler {

	final Normal_FenLei activity;
	
	FenLeiHandler(Normal_FenLei fenLei) {
		activity = fenLei;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1) {
			activity.resetSearch();
		}
		
		if(msg.what == 2) {
			Drawable drawable = new BitmapDrawable(activity.circleBitmap);
			activity.publishButton.setBackgroundDrawable(drawable);
			
			activity.adapter.refresh(activity.items, activity.pageItems);
		}
		
		super.handleMessage(msg);
	}
}
