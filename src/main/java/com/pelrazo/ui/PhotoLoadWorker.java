/*
 * On a background thread, fills each ad photo that has no bitmap, or a recycled one, from the
 * local cache. It then posts message 1 to refreshHandler so the main thread can use them.
 */
package com.pelrazo.ui;

import com.pelrazo.model.Photo;
import com.pelrazo.utils.AppUtils;

class PhotoLoadWorker implements Runnable {

	final PhotoLoadRunner owner;

	PhotoLoadWorker(PhotoLoadRunner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		for (int i = 0; i < owner.activity.adInfoList.size(); i++) {
			Photo photo = owner.activity.adInfoList.get(i);
			// 只是加载图片到内存
			if (photo.bitmap == null || (photo.bitmap != null && photo.bitmap.isRecycled())) {
				photo.bitmap = AppUtils.loadCachedBitmap(photo.getName(), 3);
			}
		}
		// 触发主线程加载其他信息
		owner.activity.refreshHandler.sendEmptyMessage(1);
	}
}
