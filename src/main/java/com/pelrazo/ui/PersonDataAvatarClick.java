/*
 * On click, opens the PersonData avatar picker with the title 设置头像 (set avatar).
 */
package com.pelrazo.ui;

import android.view.View;

class PersonDataAvatarClick implements View.OnClickListener {

	final PersonData data;
	
	PersonDataAvatarClick(PersonData data){
		this.data=data;
	}
	
	@Override
	public void onClick(View v) {
		data.pickerUtils.showPicker("设置头像");
	}

}
