/*
 * Jumps the product list back to its first row when clicked, without reloading or changing
 * pageNum.
 */
package com.pelrazo.ui;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {

	final Normal_FenLei activity;
	
	ScrollToTopClickListener(Normal_FenLei fenLei) {
		activity = fenLei;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.listView.setSelection(0);
	}

}
