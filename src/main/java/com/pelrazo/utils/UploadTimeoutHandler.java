package com.pelrazo.utils;

import android.os.Handler;
import android.os.Message;

class UploadTimeoutHandler extends Handler {
	final Uploader uploader;

	UploadTimeoutHandler(Uploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Cancels only when the upload is still unfinished and a callback is set.
		if ((msg.what == 1) && (!this.uploader.uploadFinished) && (this.uploader.callback != null)) {
			this.uploader.callback.onCancel();
		}
	}
}
