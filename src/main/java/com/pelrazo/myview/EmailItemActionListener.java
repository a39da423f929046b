/*
 * Click handler for a mail row, with its behavior picked by the action code given at construction.
 * Code 1 opens the sender's profile, 2 marks the mail read and opens the conversation, and 3 asks
 * to delete. Other codes do nothing.
 */
package com.pelrazo.myview;

import android.graphics.Bitmap;
import android.view.View;

import com.pelrazo.utils.AppUtils;

import java.io.ByteArrayOutputStream;

class EmailItemActionListener implements View.OnClickListener {
	final EmailItemView view;

	int action = 0;

	public EmailItemActionListener(EmailItemView view, int arg) {
		this.view = view;
		this.action = arg;
	}

	@Override
	public void onClick(View v) {
		if (action == 1) {
			AppUtils.openPersonDetail(view.activity, view.mailInfo.getSenderUid());
		}

		if (action == 2) { // 点击私信
			view.markRead();
			view.intent.putExtra("title", view.mailInfo.getSenderName());
			// The sender photo is passed as JPEG bytes at quality 80, and only when a bitmap
			// exists.
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			if (view.mailInfo.getBitmap() != null) {
				view.mailInfo.getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, os);
				view.intent.putExtra("bitmap", os.toByteArray());
			}
			view.intent.putExtra("uid", view.mailInfo.getSenderUid());
			view.activity.startActivity(view.intent);
		}

		if (action == 3) { // 删除私信
			view.showDeleteDialog();
		}

	}
}
