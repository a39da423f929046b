package com.pelrazo.utils;

import com.pelrazo.callback.CodeCallback;

/**
 * Hands a code to its callback; posted to the UI thread, since the callbacks touch views.
 */
class CodeResultRunnable implements Runnable {

	final CodeCallback callback;
	private final int code;

	CodeResultRunnable(CodeCallback callback, int code) {
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		// Runs on the thread of the handler it was posted to; BitmapLoader uses the main looper.
		callback.onCode(code);
	}
}
