/*
 * Hides the detail screen's progress layout when an image load is confirmed or cancelled. Only a
 * cancel that finds the layout still visible shows the network-failure toast, so a later cancel
 * stays silent.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

import com.pelrazo.callback.ConfirmCallback;

class DetailImageLoadCallback implements ConfirmCallback {

	final Normal_FenLei_Detail detailActivity;

	DetailImageLoadCallback(Normal_FenLei_Detail detail) {
		detailActivity = detail;
	}

	@Override
	public void onConfirm() {
		if (detailActivity.llProgress.getVisibility() == View.VISIBLE) {
			detailActivity.llProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCancel() {
		if (detailActivity.llProgress.getVisibility() == View.VISIBLE) {
			detailActivity.llProgress.setVisibility(View.GONE);
			Toast.makeText(detailActivity, "加载图片失败，请检查网络！", Toast.LENGTH_LONG)
					.show();
		}
	}

}
