package com.pelrazo.utils;

class HideLoadingRunnable implements Runnable {
	final PostToUiRunnable poster;

	HideLoadingRunnable(PostToUiRunnable postToUiRunnable) {
		this.poster = postToUiRunnable;
	}

	@Override
	public void run() {
		// Reports the upload as cancelled, to a listener if there is one.
		if (this.poster.uploadTask.callback != null) {
			this.poster.uploadTask.callback.onCancel();
		}
	}
}
