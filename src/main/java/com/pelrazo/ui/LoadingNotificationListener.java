/*
 * Click handler that posts a notification with fixed title and text, passing Loading.class as its
 * target screen.
 */
package com.pelrazo.ui;

import android.view.View;

import com.pelrazo.utils.AppUtils;

class LoadingNotificationListener implements View.OnClickListener {
	final Index index;

	LoadingNotificationListener(Index index) {
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showNotification(index, "标题", "内容", Loading.class);
	}
}
