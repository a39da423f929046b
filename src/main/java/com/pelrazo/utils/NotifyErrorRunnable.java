/*
 * Runs on the UI thread to pass an upload error message to the Uploader callback, if one is set.
 */
package com.pelrazo.utils;

class NotifyErrorRunnable implements Runnable {
	final Uploader uploader;
	private final String message;

	NotifyErrorRunnable(Uploader uploader, String message) {
		this.uploader = uploader;
		this.message = message;
	}

	@Override
	public void run() {
		if (this.uploader.callback != null) {
			this.uploader.callback.onFailure(this.message);
		}
	}
}
