/*
 * Handles a mail delete result. Success removes the row from its container, recycles the sender
 * photo, drops the mail from the shared list and shows a toast. Failure shows a toast with the
 * server response appended.
 */
package com.pelrazo.myview;

import android.widget.Toast;

import com.pelrazo.callback.ResultCallback;
import com.pelrazo.utils.AppUtils;

class EmailItemDeleteCallback implements ResultCallback {
	final EmailItemView view;

	EmailItemDeleteCallback(EmailItemView view) {
		this.view = view;
	}

	@Override
	public void onSuccess(String response) {
		view.container.removeView(view);
		AppUtils.recyclePic("EmailItemView.photo", view.mailInfo.getBitmap());
		view.mails.remove(view.mailInfo);
		Toast.makeText(view.activity, "删除该人留言成功！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailure(String response) {
		Toast.makeText(view.activity, "删除该人留言失败！" + response,
				Toast.LENGTH_LONG).show();
	}
}
