/*
 * Runs on the handler's thread after DetailBitmapLoader sends what 1, moving the bitmaps loaded in
 * the background into views. Each loaded gallery page goes into mgPictures, photoPojo's bitmap
 * into iconView, and the two decoration bitmaps into rlPingLunLayout and dingIcon. Other message
 * codes pass straight to the base Handler.
 */
package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.pelrazo.model.Photo;
import com.pelrazo.utils.AppUtils;

class DetailBitmapHandler extends Handler {

	final Normal_FenLei_Detail detailActivity;
	
	DetailBitmapHandler(Normal_FenLei_Detail detail) {
		detailActivity = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			for (int i = 0; i < detailActivity.pathS.size(); i++) {
				Photo adInfo = detailActivity.pathS
						.get(i);
				// A page whose bitmap is still null is skipped, leaving that page index unset.
				if (adInfo.bitmap != null) {
					detailActivity.mgPictures
							.setPageImage(adInfo, i);
				}
			}

			if (detailActivity.photoPojo != null) {
				// A null or recycled icon bitmap is reloaded here, on the handler's thread, so the
				// drawable is never built from a recycled bitmap.
				if (detailActivity.photoPojo.bitmap == null
						|| (detailActivity.photoPojo.bitmap != null && detailActivity.photoPojo.bitmap
								.isRecycled())) {
					detailActivity.photoPojo.bitmap = AppUtils
							.loadCachedBitmap(
									detailActivity.photoPojo.getName(),
									1);
				}

				Drawable drawable = new BitmapDrawable(
						detailActivity.photoPojo.bitmap);
				detailActivity.iconView.setBackgroundDrawable(drawable);
			}

			detailActivity.rlPingLunLayout
					.setBackgroundDrawable(new BitmapDrawable(
							detailActivity.temp_bitmap_plbg));

			detailActivity.dingIcon
					.setBackgroundDrawable(new BitmapDrawable(
							detailActivity.temp_bitmap_dingicon));
		}
		super.handleMessage(msg);
	}

}
