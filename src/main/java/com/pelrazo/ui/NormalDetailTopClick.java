package com.pelrazo.ui;

import android.view.View;

class NormalDetailTopClick implements View.OnClickListener {

	final Normal_FenLei_Detail detail;
	
	NormalDetailTopClick(Normal_FenLei_Detail detail){
		this.detail=detail;
	}
	
	@Override
	public void onClick(View v) {
		// Set before getTop so the delayed scroll sees the request.
		detail.keyboardIsShow = true;
		detail.getTop(500);
	}

}
