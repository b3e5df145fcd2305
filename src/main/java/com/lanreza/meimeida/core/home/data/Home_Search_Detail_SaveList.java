/*
 * Holds one saved delivery entry as plain fields: recipient name, gender, phone, a city-level
 * part, building, two address strings and a coordinate pair, with a getter and setter for each.
 * Nothing is validated or derived, and every value, coordinates included, is kept exactly as
 * passed in. The two constructors differ only in whether the id is given.
 */
package com.lanreza.meimeida.core.home.data;

public class Home_Search_Detail_SaveList {
    /**
     * Stays 0 when the object is built with the constructor that takes no id, until setId is
     * called.
     */
    private long id;
    private String name;
    private String gender;
    private String phoneNum;
    private String cityName; //시 단위 받는사람 주소
    private String building;
    private String saveAdress; //지번 주소
    private String detailAdress; //상세 주소
    /**
     * Latitude and longitude are kept as text, so no parsing or range check happens here; callers
     * that need numbers must convert them and handle bad input themselves.
     */
    private String lat;
    private String longt;

    /**
     * Used when no id exists yet; id keeps its default of 0.
     */
    public Home_Search_Detail_SaveList(String name, String gender, String phoneNum, String cityName, String building, String saveAdress, String detailAdress, String lat, String longt) {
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
     * Same as the other constructor but also sets id, for entries that already have one.
     */
    public Home_Search_Detail_SaveList(long id, String name, String gender, String phoneNum, String cityName, String building, String saveAdress, String detailAdress, String lat, String longt) {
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
}
