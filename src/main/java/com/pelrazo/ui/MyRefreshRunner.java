/*
 * Starts a new thread running MyRefreshWorker, so each run spawns a separate background load.
 */
package com.pelrazo.ui;

class MyRefreshRunner implements Runnable {

	final My activity;

	MyRefreshRunner(My activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new Thread(new MyRefreshWorker(this)).start();
	}
}
