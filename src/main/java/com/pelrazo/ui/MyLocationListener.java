package com.pelrazo.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Shows the city found by the location client as the screen's GPS city.
 */
class MyLocationListener implements BDLocationListener {

	final LocationCity activity;

	MyLocationListener(LocationCity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Runs for each location the client reports, replacing the previous city text.
		activity.gpsCityView.setText(location.getCity());
	}
}
