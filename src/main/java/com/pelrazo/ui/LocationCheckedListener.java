/*
 * Ticking the GPS checkbox copies the located city's text into the selected-city field. Unticking
 * leaves the field unchanged.
 */
package com.pelrazo.ui;

import android.widget.CompoundButton;

class LocationCheckedListener implements CompoundButton.OnCheckedChangeListener{
	final LocationCity activity;
	LocationCheckedListener(LocationCity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
        	activity.selectedCityView.setText(activity.gpsCityView.getText().toString());
        }
	}

}
