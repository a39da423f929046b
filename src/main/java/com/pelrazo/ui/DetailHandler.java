/*
 * Reacts to message code 1 by calling requestDetail on the detail screen. Every message, including
 * code 1, then also goes to the base Handler.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler{
	final JinSelectActivity_Detail activity;
	DetailHandler(JinSelectActivity_Detail parentAct) {
		activity = parentAct;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.requestDetail();
		}
		super.handleMessage(msg);
	}
}
