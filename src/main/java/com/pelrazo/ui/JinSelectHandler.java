/*
 * Handler for the select screen: a message whose what is 1 makes the activity load its list.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

class JinSelectHandler extends Handler {
	final JinSelectActivity activity;

	JinSelectHandler(JinSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.loadList();
		}
	}
}
