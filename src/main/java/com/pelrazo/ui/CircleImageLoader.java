/*
 * On a background thread, loads circle.png into the activity's circleBitmap and then sends what 2
 * to its handler, so the bitmap is applied on the handler's thread. FenLeiLoadTask starts this
 * thread.
 */
package com.pelrazo.ui;

import com.pelrazo.utils.ImageUtils;

class CircleImageLoader implements Runnable {
	
	final FenLeiLoadTask holder;
	
	CircleImageLoader(FenLeiLoadTask task) {
		holder = task;
	}

	@Override
	public void run() {
		holder.activity.circleBitmap = ImageUtils.loadDrawableBitmap(holder.activity, "circle.png");
		holder.activity.handler.sendEmptyMessage(2);
	}

}
