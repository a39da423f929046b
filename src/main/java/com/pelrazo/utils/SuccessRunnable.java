/*
 * Passes a success message to the UploadTask callback, which must be non-null because nothing
 * checks it here.
 */
package com.pelrazo.utils;

class SuccessRunnable implements Runnable {
	final UploadTask uploadTask;
	private final String message;

	SuccessRunnable(UploadTask uploadTask, String message) {
		this.uploadTask = uploadTask;
		this.message = message;
	}

	@Override
	public void run() {
		this.uploadTask.callback.onSuccess(this.message);
	}
}
