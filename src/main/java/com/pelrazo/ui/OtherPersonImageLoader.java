/*
 * Runs on a worker thread and reloads the page background from other_bg.png, and the avatar from
 * cache, when either bitmap is null or recycled. It then sends code 2 so that person.handler
 * applies them.
 */
package com.pelrazo.ui;

import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.ImageUtils;

class OtherPersonImageLoader implements Runnable {
	final OtherPersonLoadTask task;

	OtherPersonImageLoader(OtherPersonLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.person.temp_bitmap_other_bg == null
				|| (task.person.temp_bitmap_other_bg != null && task.person.temp_bitmap_other_bg
						.isRecycled())) {
			task.person.temp_bitmap_other_bg = ImageUtils.loadDrawableBitmap(task.person, "other_bg.png");
		}
		if (task.person.avatarPhoto != null) {
			if (task.person.avatarPhoto.bitmap == null
					|| (task.person.avatarPhoto.bitmap != null && task.person.avatarPhoto.bitmap
							.isRecycled())) {
				task.person.avatarPhoto.bitmap = AppUtils
						.loadCachedBitmap(task.person.avatarPhoto
								.getName(), 2);
			}
		}
		// Code 2 is sent even when nothing needed reloading.
		task.person.handler.sendEmptyMessage(2);
	}
}
