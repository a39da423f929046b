/*
 * Adds one banner page to the main screen for each onCode(i) call. A 16dp dot joins the dot row
 * and the gallery, and ad i becomes page i. The image view at index adCount gets a click handler
 * that opens ad i. adCount counts the calls, so only the first dot is light.
 */
package com.pelrazo.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrolin.swap.R;
import com.pelrazo.callback.CodeCallback;
import com.pelrazo.utils.DensityUtil;

class MainPointCallback implements CodeCallback{
	final MainActivity  activity;
	MainPointCallback(MainActivity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onCode(int i) {
		int width=DensityUtil.dip2px(activity, 16.0F);
		ImageView imageView = new ImageView(activity);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, width);
		imageView.setLayoutParams(imageParams);
		if (activity.adCount == 0) {
			imageView.setBackgroundResource(R.drawable.lightpoint);
		} else {
			imageView.setBackgroundResource(R.drawable.blackpoint);
		}

		activity.noticePointLayout.addView(imageView);
		activity.pictureGallery.setPageImage(activity.adInfoList.get(i),i);
		activity.pictureGallery.addPoint(imageView);
		((ImageView) activity.pictureGallery.getImageViews().get(activity.adCount)).setOnClickListener(new MainBannerItemClickListener(this,i));
		activity.adCount++;

	}
}
