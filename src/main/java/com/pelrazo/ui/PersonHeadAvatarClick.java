/*
 * Click listener that opens head.photoPicker with the title 设置头像 (set avatar).
 */
package com.pelrazo.ui;

import android.view.View;

class PersonHeadAvatarClick implements View.OnClickListener {

	final PersonHeadDeta head;

	PersonHeadAvatarClick(PersonHeadDeta head) {
		this.head = head;
	}

	@Override
	public void onClick(View v) {
		head.photoPicker.showPicker("设置头像");
	}

}
