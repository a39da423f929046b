package com.pelrazo.utils;

class NotifyStartRunnable implements Runnable {
	final Uploader uploader;

	NotifyStartRunnable(Uploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		// Runs on the UI thread to report that the body was sent, to a callback if one is set.
		if (this.uploader.callback != null) {
			this.uploader.callback.onStart();
		}
	}
}
