/*
 * Loads the My screen's bitmaps off the main thread, then posts message 1 so the handler applies
 * them on the main thread.
 */
package com.pelrazo.ui;

class MyRefreshWorker implements Runnable {

	final MyRefreshRunner owner;

	MyRefreshWorker(MyRefreshRunner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// 加载图标
		owner.activity.loadBitmaps();
		// 主线程加载图片
		owner.activity.handler.sendEmptyMessage(1);
	}
}
