/*
 * Stand-in for the Baidu Location SDK's LocationClientOption (not served by any registry): the
 * settings CityActivity gives its LocationClient. The stand-in device has no GPS or network
 * positioning, so the settings change nothing in what it reports and are not kept.
 */
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
	}

	public void setPriority(int priority) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
