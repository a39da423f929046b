package com.pelrazo.ui;

import android.view.View;
import android.widget.AdapterView;

class  HotCityItemClickListener implements AdapterView.OnItemClickListener{
    final LocationCity activity;
    HotCityItemClickListener(LocationCity parentAct) {
		activity = parentAct;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt,
			long paramLong) {
		activity.gpsCheckBox.setChecked(false);
		activity.selectedCityView.setText(activity.cityAdapter.getItem(paramInt).toString());
	}
}
