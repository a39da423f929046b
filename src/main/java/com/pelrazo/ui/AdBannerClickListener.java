/*
 * Opens a full-picture popup for one gallery page when its image is tapped. Each listener is bound
 * to a fixed index in pathS by AdBannerIndicatorCallback. The popup is stored in the activity's
 * popupwindow field and shown over mvLayoutRoot.
 */
package com.pelrazo.ui;

import android.view.View;

import com.pelrazo.model.Photo;
import com.pelrazo.myview.PicDetailPopup;

class AdBannerClickListener implements View.OnClickListener {

	final AdBannerIndicatorCallback holder;
	private final int position;
	
	AdBannerClickListener(AdBannerIndicatorCallback callback, int pos) {
		holder = callback;
		position = pos;
	}
	
	@Override
	public void onClick(View v) {
		Photo info = holder.detailActivity.pathS.get(position);
		// A page whose bitmap has not loaded yet ignores the tap.
		if (info.bitmap != null) {
			holder.detailActivity.popupwindow = new PicDetailPopup(
					holder.detailActivity, info.bitmap);
			holder.detailActivity.popupwindow
					.setBackgroundDrawable(null);
			holder.detailActivity.popupwindow
					.showPopup(holder.detailActivity.mvLayoutRoot);
		}
	}

}
