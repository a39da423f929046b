/*
 * Passes taps on the six hot-city views, hot_1 to hot_6, to highlightHotCity with the tapped
 * view's id. A tap on any other view falls through the switch and is ignored.
 */
package com.pelrazo.ui;

import android.view.View;

import com.solrolin.swap.R;

class HotCityClickListener implements View.OnClickListener {
	final LocationCity activity;
	HotCityClickListener(LocationCity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onClick(View view) {
        switch (view.getId()) {
        case R.id.hot_1:
        case R.id.hot_2:
        case R.id.hot_3:
        case R.id.hot_4:
        case R.id.hot_5:
        case R.id.hot_6:
        	activity.highlightHotCity(view.getId());
			break;
		}
	}
}
