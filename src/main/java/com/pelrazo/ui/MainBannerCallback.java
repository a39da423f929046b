/*
 * Hides the main screen's progress layout when banner loading is confirmed or cancelled. The
 * cancel path also toasts a network error, but only while the layout is still visible, so repeated
 * cancels toast once.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

import com.pelrazo.callback.ConfirmCallback;

class MainBannerCallback implements ConfirmCallback{
	final MainActivity  activity;
	MainBannerCallback(MainActivity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onConfirm() {
		if (activity.progressLayout.getVisibility()== View.VISIBLE) {
			activity.progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCancel() {
		if (activity.progressLayout.getVisibility()== View.VISIBLE) {
			activity.progressLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "加载图片失败，请检查网络！", Toast.LENGTH_LONG).show();
		}
	}
}
