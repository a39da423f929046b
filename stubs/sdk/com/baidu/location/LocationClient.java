package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu location SDK, a device stand-in: after start() it reports one location
 * to its listeners on the main looper. The city is the system property "location.city" (北京 when
 * unset), and only when the option asks for an address.
 */
public class LocationClient implements Runnable {

	private ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Reports once, unlike Baidu's client, which repeats at each scan span.
	 */
	public void start() {
		new Handler(Looper.getMainLooper()).post(this);
	}

	@Override
	public void run() {
		BDLocation location = new BDLocation(option.needAddress ? System.getProperty("location.city", "北京") : null);
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}
}
