/*
 * Click listener that forwards every tap to head.submitInfo.
 */
package com.pelrazo.ui;

import android.view.View;

class PersonHeadSubmitClick implements View.OnClickListener {

	final PersonHeadDeta head;
	
	PersonHeadSubmitClick(PersonHeadDeta head){
		this.head=head;
	}
	
	@Override
	public void onClick(View v) {
		head.submitInfo();
	}

}
