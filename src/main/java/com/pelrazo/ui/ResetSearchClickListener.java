/*
 * On click, clears the search text, sets the category type to 4 and reloads from page 1. Because
 * pageNum is 1, FenLeiDataCallback clears the existing lists first.
 */
package com.pelrazo.ui;

import android.view.View;

class ResetSearchClickListener implements View.OnClickListener {

	final Normal_FenLei activity;
	
	ResetSearchClickListener(Normal_FenLei fenLei) {
		activity = fenLei;
	}
	
    @Override
    public void onClick(View v) {
        activity.pageNum = 1;
        activity.searchText = "";

        activity.categoryInfo.setType(4);
        activity.loadProducts();
    }
}
