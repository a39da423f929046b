package com.pelrazo.utils;

class ErrorRunnable implements Runnable {
	final UploadTask uploadTask;
	private final String message;

	ErrorRunnable(UploadTask uploadTask, String message) {
		this.uploadTask = uploadTask;
		this.message = message;
	}

	@Override
	public void run() {
		// Delivers a failure message to the callback, if there is one.
		if (this.uploadTask.callback != null) {
			this.uploadTask.callback.onFailure(this.message);
		}
	}
}
