/*
 * Opens publishIntent with type 2 and the current categoryType as sort, expecting a result under
 * request code 999.
 */
package com.pelrazo.ui;

import android.view.View;

class SortLaunchClickListener implements View.OnClickListener {

	final Normal_FenLei activity;
	
	SortLaunchClickListener(Normal_FenLei fenLei) {
		activity = fenLei;
	}
	
	@Override
	public void onClick(View v) {
		// The same intent object is reused, so these extras replace any earlier values under the
		// same keys.
		activity.publishIntent.putExtra("type", 2);
		activity.publishIntent.putExtra("sort", activity.categoryType);
		activity.startActivityForResult(activity.publishIntent, 999);
	}
}
