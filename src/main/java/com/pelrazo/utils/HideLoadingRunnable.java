package com.pelrazo.utils;

class HideLoadingRunnable implements Runnable {
	final PostToUiRunnable poster;

	HideLoadingRunnable(PostToUiRunnable postToUiRunnable) {
		this.poster = postToUiRunnable;
	}

	@Override
	public void run() {
		// Reports the upload as cancelled.
		this.poster.loader.callback.onCancel();
	}
}
