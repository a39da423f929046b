package com.pelrazo.utils;

class SuccessRunnable implements Runnable {
	final UploadTask loader;
	private final String message;

	SuccessRunnable(UploadTask uploadTask, String message) {
		this.loader = uploadTask;
		this.message = message;
	}

	@Override
	public void run() {
		// Delivers a success message to the callback.
		this.loader.callback.onSuccess(this.message);
	}
}
