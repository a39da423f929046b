package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;

import com.pelrazo.callback.CodeCallback;

/**
 * Applies the downloaded avatar once BitmapLoader reports back; the result code is not checked.
 */
class OtherPersonPhotoCallback implements CodeCallback {

	final OtherPersonDataCallback parent;
	
	OtherPersonPhotoCallback(OtherPersonDataCallback parent){
		this.parent=parent;
	}
	
	@Override
	public void onCode(int result) {
		parent.person.ivHeaderIcon.setBackgroundDrawable(new BitmapDrawable(
				parent.person.avatarPhoto.bitmap)); 
	}
}
