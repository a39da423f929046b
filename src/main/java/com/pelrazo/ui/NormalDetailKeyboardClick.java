package com.pelrazo.ui;

import android.view.View;

/**
 * Marks the keyboard as shown and scrolls the detail screen later.
 */
class NormalDetailKeyboardClick implements View.OnClickListener {

	final Normal_FenLei_Detail detail;
	
	NormalDetailKeyboardClick(Normal_FenLei_Detail detail){
		this.detail=detail;
	}
	
	@Override
	public void onClick(View v) {
		// Set before postScrollTask so the delayed scroll sees the request.
		detail.keyboardIsShow = true;
		detail.postScrollTask(500);
	}

}
