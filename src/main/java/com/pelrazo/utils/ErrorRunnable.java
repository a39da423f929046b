package com.pelrazo.utils;

class ErrorRunnable implements Runnable {
	final UploadTask loader;
	private final String message;

	ErrorRunnable(UploadTask uploadTask, String message) {
		this.loader = uploadTask;
		this.message = message;
	}

	@Override
	public void run() {
		// Delivers a failure message to the callback, if there is one.
		if (this.loader.callback != null) {
			this.loader.callback.onFailure(this.message);
		}
	}
}
