package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: a location found by LocationClient.
 */
public class BDLocation {

	private String city;

	public BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
