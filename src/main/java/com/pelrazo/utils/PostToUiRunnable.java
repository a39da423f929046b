/*
 * Hops to the task activity's UI thread, where HideLoadingRunnable reports the upload as
 * cancelled.
 */
package com.pelrazo.utils;

class PostToUiRunnable implements Runnable {
	final UploadTask uploadTask;

	PostToUiRunnable(UploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	@Override
	public void run() {
		this.uploadTask.activity.runOnUiThread(new HideLoadingRunnable(this));
	}
}
