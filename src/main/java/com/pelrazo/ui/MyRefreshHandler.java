/*
 * Takes message 1 from MyRefreshWorker and runs applyBitmaps on the main thread once loadBitmaps
 * has finished.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

class MyRefreshHandler extends Handler {
	final My activity;

	MyRefreshHandler(My activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// 主线程加载图片
			activity.applyBitmaps();
		}
		super.handleMessage(msg);
	}
}
