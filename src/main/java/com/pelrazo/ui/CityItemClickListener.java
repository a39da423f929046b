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
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		activity.letterTitle.setText(activity.letterList.getItemAtPosition(paramInt).toString());
        activity.cities = CityData.getCitiesByGroup("city_" + paramInt);
        activity.cityAdapter.updateItems(activity.cities);
    }
}
