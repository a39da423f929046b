/*
 * Hands the raw upload response to the Uploader callback. It has no null check, so Uploader posts
 * it only when a callback is set.
 */
package com.pelrazo.utils;

class NotifySuccessRunnable implements Runnable {
	final Uploader uploader;
	private final String result;

	NotifySuccessRunnable(Uploader uploader, String result) {
		this.uploader = uploader;
		this.result = result;
	}

	@Override
	public void run() {
		this.uploader.callback.onSuccess(this.result);
	}
}
