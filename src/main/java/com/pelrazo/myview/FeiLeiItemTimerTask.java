/*
 * Timer task holding a FeiLeiItemView; its run method has an empty body.
 */
package com.pelrazo.myview;

import java.util.TimerTask;

class FeiLeiItemTimerTask extends TimerTask {

	final FeiLeiItemView view;

	FeiLeiItemTimerTask(FeiLeiItemView view) {
		this.view = view;
	}

	@Override
	public void run() {
	}

}
