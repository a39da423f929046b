/*
 * Handles a tap in the letter index list. The tapped letter becomes the section title, and the
 * city list reloads from the group keyed by that position; for example, position 2 loads "city_2".
 */
package com.pelrazo.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pelrazo.utils.CityData;

class  CityItemClickListener  implements AdapterView.OnItemClickListener{
    final LocationCity activity;
    CityItemClickListener(LocationCity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.letterTitle.setText(activity.letterList.getItemAtPosition(position).toString());
        activity.cities = CityData.getCitiesByGroup("city_" + position);
        activity.cityAdapter.updateItems(activity.cities);
    }
}
