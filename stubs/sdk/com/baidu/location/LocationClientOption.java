package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the settings of a LocationClient. The stand-in device only
 * heeds whether an address (the city) is wanted; the other settings have no effect on it.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	boolean needAddress;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/**
	 * Ignored here; in Baidu's SDK it sets the repeat interval.
	 */
	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIsNeedLocationDescribe(boolean needDescribe) {
	}

	public void setIsNeedLocationPoiList(boolean needPoiList) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}
}
