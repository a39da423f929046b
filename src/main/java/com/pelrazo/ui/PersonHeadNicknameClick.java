/*
 * Opens updateIntent titled 我的昵称 with request code 111, the result code PersonDetailSaveClick
 * returns for that title.
 */
package com.pelrazo.ui;

import android.view.View;

class PersonHeadNicknameClick implements View.OnClickListener {

	final PersonHeadDeta head;

	PersonHeadNicknameClick(PersonHeadDeta head) {
		this.head = head;
	}

	@Override
	public void onClick(View v) {
		head.updateIntent.putExtra("title", "我的昵称");
		head.startActivityForResult(head.updateIntent, 111);
	}
}
