/*
 * Adds one gallery page's indicator dot and tap handler each time image number which is ready.
 * available_picture_count counts the calls made so far, so only the first dot starts light and
 * later ones dark. Each dot is 16dp square, converted to pixels. The page image is set, the dot is
 * registered with mgPictures, and a tap listener is attached to that page's ImageView.
 */
package com.pelrazo.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrolin.swap.R;
import com.pelrazo.callback.CodeCallback;
import com.pelrazo.utils.DensityUtil;
import com.pelrazo.utils.LogUtils;

class AdBannerIndicatorCallback implements CodeCallback {

	final Normal_FenLei_Detail detailActivity;
	
	AdBannerIndicatorCallback(Normal_FenLei_Detail detail) {
		detailActivity = detail;
	}
	
	@Override
	public void onCode(int which) {
		// This reads the bitmap's byte count, so pathS.get(which).bitmap must already be non-null
		// when onCode is called.
		LogUtils.log("Normal_Fei_Datail", "load.pic.which=" + which + "adInfoS.size=" + detailActivity.pathS.get(which).bitmap.getByteCount());
		
		int radius = DensityUtil.dip2px(detailActivity, 16.0F);
		ImageView pointView = new ImageView(detailActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(radius, radius);
		pointView.setLayoutParams(params);
		// Example: the third call sees a count of 2 and adds a dark dot.
		if (detailActivity.available_picture_count == 0) {
			pointView.setBackgroundResource(R.drawable.lightpoint);
		} else {
			pointView.setBackgroundResource(R.drawable.blackpoint);
		}
		detailActivity.llGallyPoint.addView(pointView);

		detailActivity.mgPictures.setPageImage(detailActivity.pathS.get(which), which);
		detailActivity.mgPictures.addPoint(pointView);
		
		((ImageView) detailActivity.mgPictures.getImageViews().get(which))
				.setOnClickListener(new AdBannerClickListener(this, which));
		
		++detailActivity.available_picture_count;
	}

}
