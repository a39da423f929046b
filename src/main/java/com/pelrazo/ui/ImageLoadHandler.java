/*
 * On message 1, on the main thread, puts each ad photo whose bitmap exists and is not recycled
 * into the gallery at its list index. Photos without a usable bitmap leave their page as it was.
 * Afterwards it asks MainActivity to load the main screen information.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.os.Message;

import com.pelrazo.model.Photo;

class ImageLoadHandler extends Handler {
	final MainActivity activity;

	ImageLoadHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// 主线程加载小图片
			for (int i = 0; i < activity.adInfoList.size(); i++) {
				Photo adInfo = activity.adInfoList.get(i);
				//加载广告图
				if (adInfo.bitmap != null && !adInfo.bitmap.isRecycled()) {
					activity.pictureGallery.setPageImage(adInfo, i);
				}
			}
			//加载主界面信息
			activity.requestMainInfo();
		}
		super.handleMessage(msg);
	}
}
