package com.pelrazo.ui;

import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.BitmapUtil;

/**
 * Reloads missing or recycled bitmaps off the UI thread, then posts message 2 so views update on
 * the handler's thread.
 */
class OtherPersonImageLoader implements Runnable {
	final OtherPersonLoadTask task;

	OtherPersonImageLoader(OtherPersonLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// A recycled bitmap cannot be drawn, so it is reloaded like a missing one.
		if (task.person.backgroundBitmap == null
				|| (task.person.backgroundBitmap != null && task.person.backgroundBitmap
						.isRecycled())) {
			task.person.backgroundBitmap = BitmapUtil.fromAssets(task.person, "other_bg.png");
		}
		if (task.person.pictureInfo != null) {
			if (task.person.pictureInfo.bitmap == null
					|| (task.person.pictureInfo.bitmap != null && task.person.pictureInfo.bitmap
							.isRecycled())) {
				task.person.pictureInfo.bitmap = AppUtils
						.loadBitmap(task.person.pictureInfo
								.getName(), 2);
			}
		}
		// Sent even when no avatar info exists, so the background and list still refresh.
		task.person.handler.sendEmptyMessage(2);
	}
}
