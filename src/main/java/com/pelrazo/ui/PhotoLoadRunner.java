/*
 * Starts a fresh thread running PhotoLoadWorker, so ad images are loaded off the calling thread.
 */
package com.pelrazo.ui;

class PhotoLoadRunner implements Runnable {
	final MainActivity activity;

	PhotoLoadRunner(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Thread thread = new Thread(new PhotoLoadWorker(this));
		thread.start();
	}
}
