package com.pelrazo.utils;

class PostToUiRunnable implements Runnable {
	final UploadTask loader;

	PostToUiRunnable(UploadTask uploadTask) {
		this.loader = uploadTask;
	}

	@Override
	public void run() {
		// Hops to the UI thread, since the callback touches views.
		this.loader.activity.runOnUiThread(new HideLoadingRunnable(this));
	}
}
