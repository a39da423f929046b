/*
 * Picking a city from the list unticks the GPS checkbox and copies the picked item's text into the
 * selected-city field. The confirm button will then use that text.
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.AdapterView;

class  HotCityItemClickListener implements AdapterView.OnItemClickListener{
    final LocationCity activity;
    HotCityItemClickListener(LocationCity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.gpsCheckBox.setChecked(false);
		activity.selectedCityView.setText(activity.cityAdapter.getItem(position).toString());
	}
}
