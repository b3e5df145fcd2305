package com.lanreza.meimeida.core.home.data;

/**
 * One recent location search. The arguments follow the stored entry "name&&lon&&lat&&city", so
 * the longitude comes before the latitude.
 */
public class Home_Search_Detail_PrevList {
	private String title, longt, lat, cityName;

	/**
	 * Coordinates stay as the text split from the stored entry. Nothing here checks that they are
	 * numbers.
	 */
	public Home_Search_Detail_PrevList(String title, String longt, String lat, String cityName) {
		this.title = title;
		this.longt = longt;
		this.lat = lat;
		this.cityName = cityName;
	}

	public String getTitle() {
		return title;
	}

	public String getLongt() {
		return longt;
	}

	public String getLat() {
		return lat;
	}

	public String getCityName() {
		return cityName;
	}
}
