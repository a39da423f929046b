/*
 * Runnable that starts a new thread running OtherPersonImageLoader, so bitmap loading stays off
 * the caller's thread.
 */
package com.pelrazo.ui;

class OtherPersonLoadTask implements Runnable {
	final OtherPersonDetail person;
	OtherPersonLoadTask(OtherPersonDetail person){
		this.person=person;
	}
	@Override
	public void run() {
		new Thread(new OtherPersonImageLoader(this)).start();
	}
	
}
