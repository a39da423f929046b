/*
 * Main-thread handler for MyActivity: message 1 loads the activity list, and other codes get only
 * the base handling.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

class MyActivityHandler extends Handler {
	final MyActivity activity;

	MyActivityHandler(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// 加载活动列表
			activity.loadActivityList();
		}

	}
}
