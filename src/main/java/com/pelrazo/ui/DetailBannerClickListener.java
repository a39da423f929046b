/*
 * Shows a full-size popup of one banner photo over the detail screen when its page is tapped.
 */
package com.pelrazo.ui;

import android.view.View;

import com.pelrazo.model.Photo;
import com.pelrazo.myview.PicDetailPopup;
import com.pelrazo.utils.LogUtils;

class DetailBannerClickListener implements View.OnClickListener{
	private final Photo adItem;
	final DetailBannerCallback parent;
	DetailBannerClickListener(DetailBannerCallback parentAct, Photo imItem) {
		parent = parentAct;
		adItem = imItem;
	}

	@Override
	public void onClick(View v) {
		LogUtils.log("JinSelectActivity_Detail=", "adid=" +adItem.getId());
        // The tap does nothing until the photo's bitmap has been loaded. Each tap creates a new
        // popup that replaces the one held in activity.popupDialog, anchored at rootView.
        if (adItem.bitmap != null) {
        	parent.activity.popupDialog = new PicDetailPopup(parent.activity, adItem.bitmap);
			parent.activity.popupDialog.setBackgroundDrawable(null);
			parent.activity.popupDialog.showPopup(parent.activity.rootView);
        }
	}

}
