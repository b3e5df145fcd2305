/*
 * Holds one saved delivery address: contact name, gender and phone; city, building, and saved and
 * detail address text; latitude and longitude as strings; a selection flag; and a numeric id. The
 * two constructors differ only in id. The shorter one leaves id at its default 0 until setId is
 * called, while the longer one sets it directly. Every value is stored as given, with no parsing
 * or checks.
 */
package com.lanreza.meimeida.core.home.data;

public class Home_Order_Adress_Data {

	private long id;
	private boolean adressSelected;
	/**
	 * The coordinates lat and longt are kept as strings, not numbers, so any numeric use has to
	 * parse them first.
	 */
	private String name,gender,phoneNum,saveAdress,detailAdress,lat,longt,cityName,building;

	/**
	 * The parameter order puts cityName and building before saveAdress and detailAdress, which
	 * differs from the field declaration. Since all of these are Strings, a mix-up at a call site
	 * still compiles.
	 */
	public Home_Order_Adress_Data(boolean adressSelected,String name, String gender, String phoneNum,
			String cityName, String building, String saveAdress,
			String detailAdress, String lat, String longt) {
		super();
		this.adressSelected = adressSelected;
		this.name = name;
		this.gender = gender;
		this.phoneNum = phoneNum;
		this.cityName = cityName;
		this.building = building;
		this.saveAdress = saveAdress;
		this.detailAdress = detailAdress;
		this.lat = lat;
		this.longt = longt;
	}

	/**
	 * Same as the shorter constructor but also sets id, which is taken as the second parameter
	 * right after the selection flag.
	 */
	public Home_Order_Adress_Data(boolean adressSelected, long id, String name, String gender, String phoneNum,
								  String cityName, String building, String saveAdress,
								  String detailAdress, String lat, String longt) {
		super();
		this.adressSelected = adressSelected;
		this.id = id;
		this.name = name;
		this.gender = gender;
		this.phoneNum = phoneNum;
		this.cityName = cityName;
		this.building = building;
		this.saveAdress = saveAdress;
		this.detailAdress = detailAdress;
		this.lat = lat;
		this.longt = longt;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getSaveAdress() {
		return saveAdress;
	}

	public void setSaveAdress(String saveAdress) {
		this.saveAdress = saveAdress;
	}

	public String getDetailAdress() {
		return detailAdress;
	}

	public void setDetailAdress(String detailAdress) {
		this.detailAdress = detailAdress;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLongt() {
		return longt;
	}

	public void setLongt(String longt) {
		this.longt = longt;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	/**
	 * The selection flag is plain per-instance state, and nothing in this class clears it on other
	 * instances when one is selected.
	 */
	public boolean isAdressSelected() {
		return adressSelected;
	}

	public void setAdressSelected(boolean adressSelected) {
		this.adressSelected = adressSelected;
	}
	
	

}
