/*
 * Each run starts a new thread for DetailBitmapLoader, so the calling thread does not wait on
 * bitmap loading.
 */
package com.pelrazo.ui;

class DetailImageTask implements Runnable {

	final Normal_FenLei_Detail detailActivity;
	
	DetailImageTask(Normal_FenLei_Detail detail) {
		detailActivity = detail;
	}
	
	@Override
	public void run() {
		new Thread(new DetailBitmapLoader(this)).start();
	}

}
