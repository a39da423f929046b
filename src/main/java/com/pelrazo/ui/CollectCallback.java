/*
 * Reports a collect request's outcome on the detail screen with a long toast. On success it also
 * calls zanYes on the activity. On failure the server's text is appended to the message.
 */
package com.pelrazo.ui;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;

class CollectCallback implements ResultCallback {

	final Normal_FenLei_Detail detailActivity;
	
	CollectCallback(Normal_FenLei_Detail detail) {
		detailActivity = detail;
	}
	
	@Override
	public void onSuccess(String result) {
		Toast.makeText(detailActivity, "收藏成功！", Toast.LENGTH_LONG).show();

		detailActivity.zanYes();
	}

	@Override
	public void onFailure(String result) {
		Toast.makeText(detailActivity, "收藏失败！" + result, Toast.LENGTH_LONG).show();
	}

}
