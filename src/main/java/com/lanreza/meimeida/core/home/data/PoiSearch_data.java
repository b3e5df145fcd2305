package com.lanreza.meimeida.core.home.data;

/**
 * One place found by a location search, with its distance in metres from the search origin
 * (MUtil.DistanceSort orders by it).
 */
public class PoiSearch_data {
	private String name, city, address;
	/**
	 * Whole metres, truncated when PoiSearchAdapter casts it. It is 0 when the origin or the place
	 * position is unknown.
	 */
	private int distance;
	/**
	 * Both are 0 when the search result had no location.
	 */
	private double lat, lon;

	public PoiSearch_data(String name, String city, String address, int distance, double lat, double lon) {
		this.name = name;
		this.city = city;
		this.address = address;
		this.distance = distance;
		this.lat = lat;
		this.lon = lon;
	}

	public String getName() {
		return name;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public int getDistance() {
		return distance;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}
}
