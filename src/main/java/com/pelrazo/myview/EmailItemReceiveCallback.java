/*
 * Result handler for a mail receive request: success is ignored, and failure shows a toast with
 * the response appended.
 */
package com.pelrazo.myview;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;

class EmailItemReceiveCallback implements ResultCallback {
	final EmailItemView view;

	EmailItemReceiveCallback(EmailItemView view) {
		this.view = view;
	}

	@Override
	public void onSuccess(String response) {

	}

	@Override
	public void onFailure(String response) {
		Toast.makeText(view.activity, "接收失败！" + response, Toast.LENGTH_LONG)
				.show();
	}
}
