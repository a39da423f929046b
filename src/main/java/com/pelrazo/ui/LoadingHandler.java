/*
 * Handler bound to the login screen that adds no handling of its own and passes every message to
 * Handler.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
	final Loading activity;
	LoadingHandler(Loading parentAct) {
		activity = parentAct;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

}
