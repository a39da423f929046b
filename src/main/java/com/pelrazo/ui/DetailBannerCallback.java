/*
 * Builds one banner page of the detail screen for each onCode(i) call. A 16dp indicator dot is
 * added to both the dot row and the gallery, photo i becomes page i, and tapping that page opens
 * the photo at full size. selectedIndex counts the calls, so only the first dot gets the light
 * image and every later dot gets the black one.
 */
package com.pelrazo.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrolin.swap.R;
import com.pelrazo.callback.CodeCallback;
import com.pelrazo.model.Photo;
import com.pelrazo.utils.DensityUtil;

class DetailBannerCallback implements CodeCallback{
	final JinSelectActivity_Detail activity;
	DetailBannerCallback(JinSelectActivity_Detail parentAct) {
		activity = parentAct;
	}
	@Override
	public void onCode(int i) {
		int width=DensityUtil.dip2px(activity, 16.0F);
		ImageView imageView = new ImageView(activity);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width, width);
		imageView.setLayoutParams(imageParams);

		if (activity.selectedIndex== 0) {
			imageView.setBackgroundResource(R.drawable.lightpoint);
		} else {
			imageView.setBackgroundResource(R.drawable.blackpoint);
		}

		final Photo adItem = activity.pictures.get(i);
		activity.noticePointLayout.addView(imageView);
		activity.gallery.setPageImage(activity.pictures.get(i), i);
		activity.gallery.addPoint(imageView);
		((ImageView) activity.gallery.getImageViews().get(i)).setOnClickListener(new DetailBannerClickListener(this,adItem));
		activity.selectedIndex++;
	}
}
