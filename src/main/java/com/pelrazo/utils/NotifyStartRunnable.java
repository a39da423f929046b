package com.pelrazo.utils;

class NotifyStartRunnable implements Runnable {
	final Uploader uploader;

	NotifyStartRunnable(Uploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		// Runs on the UI thread to report that the body was sent; this needs the callback to be
		// non-null.
		this.uploader.callback.onStart();
	}
}
