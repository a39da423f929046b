/*
 * Redraws the detail screen's icon from photoPojo whenever onCode fires; the code value itself is
 * ignored. A recycled bitmap cannot be drawn, so it is first replaced by the cached copy loaded by
 * name with argument 1, the same call DetailBitmapHandler makes.
 */
package com.pelrazo.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelrazo.callback.CodeCallback;
import com.pelrazo.utils.AppUtils;

class AdBannerCallback implements CodeCallback {

	final Normal_FenLei_Detail detailActivity;
	
	AdBannerCallback(Normal_FenLei_Detail detail) {
		detailActivity = detail;
	}
	
	@Override
	public void onCode(int code) {
		// 图片已被回收时重新加载
		if (detailActivity.photoPojo.bitmap.isRecycled()) {
			detailActivity.photoPojo.bitmap = AppUtils
					.loadCachedBitmap(
							detailActivity.photoPojo.getName(), 1);
		}

		Drawable drawable = new BitmapDrawable(
				detailActivity.photoPojo.bitmap);
		detailActivity.iconView.setBackgroundDrawable(drawable);
	}
}
