/*
 * Each run starts a new thread for CircleImageLoader, which reads this task's activity field.
 */
package com.pelrazo.ui;

class FenLeiLoadTask implements Runnable {

	final Normal_FenLei activity;
	
	FenLeiLoadTask(Normal_FenLei fenLei) {
		activity = fenLei;
	}
	
	@Override
	public void run() {
		new Thread(new CircleImageLoader(this)).start();
	}
}
