/*
 * Opens the selection screen for the banner at the stored position. Before starting it, that ad's
 * id is put under the extra "adid" on the shared jinSelectIntent.
 */
package com.pelrazo.ui;

import android.view.View;

import com.pelrazo.utils.LogUtils;

class MainBannerItemClickListener implements View.OnClickListener {
	private final int position;
	final MainPointCallback parent;
	MainBannerItemClickListener(MainPointCallback parentAct, int i) {
		parent = parentAct;
		position = i;
	}

	@Override
	public void onClick(View v) {
		LogUtils.log("adid=", "adid="+parent.activity.adInfoList.get(position).getId());
		parent.activity.jinSelectIntent.putExtra("adid", parent.activity.adInfoList.get(position).getId());
		parent.activity.startActivity(parent.activity.jinSelectIntent);
	}
}
