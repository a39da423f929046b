/*
 * Starts a new search from page 1 with the trimmed keyword. Blank or whitespace-only input only
 * shows a toast and leaves searchText and pageNum unchanged.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {

	final Normal_FenLei activity;
	
	SearchClickListener(Normal_FenLei fenLei) {
		activity = fenLei;
	}
	
	@Override
	public void onClick(View arg0) {
		if(activity.searchEdit.getText().toString().trim().length() < 1) {
			Toast.makeText(activity, "输入的关键字不能为空", Toast.LENGTH_LONG).show();
		} else {
			activity.searchText = activity.searchEdit.getText().toString().trim();
			
			activity.pageNum = 1;
			activity.loadProducts();
		}
	}

}
