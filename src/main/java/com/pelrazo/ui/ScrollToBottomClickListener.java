/*
 * On click, posts scrollTask after 200 ms, the same delayed scroll used after a comment is added.
 */
package com.pelrazo.ui;

import android.view.View;

class ScrollToBottomClickListener implements View.OnClickListener {

	final Normal_FenLei_Detail detailActivity;
	
	ScrollToBottomClickListener(Normal_FenLei_Detail detail) {
		detailActivity = detail;
	}
	
	@Override
	public void onClick(View arg0) {
		detailActivity.handler.postDelayed(detailActivity.scrollTask, 200);
	}

}
