/*
 * Stand-in for the Baidu Location SDK's BDLocation (not served by any registry): one location
 * result handed to a BDLocationListener. The stand-in device has no fix, so the city is unknown.
 */
package com.baidu.location;

public class BDLocation {

	private final String city;

	BDLocation(String city) {
		this.city = city;
	}

	/** The city of the location, or null when it is not known. */
	public String getCity() {
		return city;
	}
}
