/*
 * Click listener that keeps the detail activity it was built with and forwards taps to its
 * zanBusiness method, gated on collectState.
 */
package com.pelrazo.ui;

import android.view.View;

class NormalDetailCollectClick implements View.OnClickListener {

	final Normal_FenLei_Detail detail;
	
	NormalDetailCollectClick(Normal_FenLei_Detail detail){
		this.detail=detail;
	}
	
	@Override
	public void onClick(View v) {
		// Collects only while collectState (iscollect) is 0.
		if (detail.collectState == 0) {
			detail.zanBusiness();

		}
	}

}
