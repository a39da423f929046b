/*
 * Sends the text typed in NormalEmailContent's input box through sendMessage when clicked, and
 * shows a toast instead when the box is empty.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

/**
 * 发送按钮点击事件监听器
 * 
 */
class EmailSendClickListener implements View.OnClickListener {
	final NormalEmailContent activity;

	EmailSendClickListener(NormalEmailContent activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.inputEdit.getText().toString();
		if (text.length() < 1) {
			Toast.makeText(activity, "输入的内容不能为空！", Toast.LENGTH_LONG).show();
		} else {// 发送到该人的界面上去
			activity.sendMessage(text);
		}
	}
}
