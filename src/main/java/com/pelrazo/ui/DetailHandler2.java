package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.pelrazo.model.Photo;
import com.pelrazo.utils.AppUtils;

/**
 * Message 1 applies the bitmaps that the background loader prepared.
 */
class DetailHandler2 extends Handler {

	final Normal_FenLei_Detail detailActivity;
	
	DetailHandler2(Normal_FenLei_Detail detail) {
		detailActivity = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			for (int i = 0; i < detailActivity.pictureInfos.size(); i++) {
				Photo adInfo = detailActivity.pictureInfos
						.get(i);
				// Pictures whose bitmap failed to load are skipped, and their slots stay empty.
				if (adInfo.bitmap != null) {
					detailActivity.pictureGallery
							.loadImage(adInfo, i);
				}
			}

			if (detailActivity.headerPicInfo != null) {
				// A header bitmap that is missing or recycled is loaded again here on the
				// handler's thread, because drawing a recycled bitmap throws.
				if (detailActivity.headerPicInfo.bitmap == null
						|| (detailActivity.headerPicInfo.bitmap != null && detailActivity.headerPicInfo.bitmap
								.isRecycled())) {
					detailActivity.headerPicInfo.bitmap = AppUtils
							.loadCachedBitmap(
									detailActivity.headerPicInfo.getName(),
									1);
				}

				Drawable drawable = new BitmapDrawable(
						detailActivity.headerPicInfo.bitmap);
				detailActivity.photoView.setBackgroundDrawable(drawable);
			}

			detailActivity.commentLayout
					.setBackgroundDrawable(new BitmapDrawable(
							detailActivity.plBackground));

			detailActivity.dingIcon
					.setBackgroundDrawable(new BitmapDrawable(
							detailActivity.dingBackground));
		}
		super.handleMessage(msg);
	}

}
