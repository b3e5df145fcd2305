package com.lanreza.meimeida.core.mypage.data;

/**
 * One city of the address search's city picker: its name and its city code.
 */
public class Mypage_Adress_Area {
	private String cityName, code;

	public Mypage_Adress_Area(String cityName, String code) {
		this.cityName = cityName;
		this.code = code;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCode() {
		return code;
	}
}
