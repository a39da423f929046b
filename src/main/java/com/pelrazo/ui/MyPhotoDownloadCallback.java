package com.pelrazo.ui;

import com.pelrazo.callback.CodeCallback;
import com.pelrazo.utils.LogUtils;

/**
 * 头像下载完成后显示头像
 * 
 */
class MyPhotoDownloadCallback implements CodeCallback {

	final MyInfoCallback owner;

	MyPhotoDownloadCallback(MyInfoCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onCode(int code) {
		LogUtils.debug("My", "down.photo.ok");
		// The code is ignored; the bitmap is taken from photoInfo whatever the result was and may be
		// null.
		owner.activity.photoBitmap = owner.activity.photoInfo.bitmap;
		owner.activity.photoView.setImageBitmap(owner.activity.photoBitmap);
	}
}
