/*
 * Holds one address search hit: the text that was searched, the matching address, and its latitude
 * and longitude. All four are strings, so nothing here parses or range-checks the coordinates.
 * Every field is set in the constructor and can be replaced through its setter.
 */
package com.lanreza.meimeida.core.home.data;

public class Home_Adress_Search_Result {
    private String searchText;
    private String adress;
    private String myLat;
    private String myLongt;

    public Home_Adress_Search_Result(String searchText, String adress, String myLat,String myLongt) {
        this.searchText = searchText;
        this.adress = adress;
        this.myLat = myLat;
        this.myLongt = myLongt;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getMyLat() {
        return myLat;
    }

    public void setMyLat(String myLat) {
        this.myLat = myLat;
    }

    public String getMyLongt() {
        return myLongt;
    }

    public void setMyLongt(String myLongt) {
        this.myLongt = myLongt;
    }
}
