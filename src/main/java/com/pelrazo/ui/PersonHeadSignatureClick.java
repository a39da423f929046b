/*
 * Opens updateIntent titled 我的个人性签名 with request code 222, the result code PersonDetailSaveClick
 * uses for titles other than the nickname.
 */
package com.pelrazo.ui;

import android.view.View;

class PersonHeadSignatureClick implements View.OnClickListener {

	final PersonHeadDeta head;
	
	PersonHeadSignatureClick(PersonHeadDeta head){
		this.head=head;
	}
	
	@Override
	public void onClick(View v) {
		head.updateIntent.putExtra("title", "我的个人性签名");
		head.startActivityForResult(head.updateIntent, 222);
	}

}
