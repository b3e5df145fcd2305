/*
 * Holds one review entry for display: the reviewer's image, phone number, rating, delivery time,
 * date and comment text. Every value, the rating included, is a String, so nothing here parses,
 * validates or bounds it. Any conversion for a rating widget or for date formatting happens in the
 * caller.
 */
package com.lanreza.meimeida.core.home.data;

public class Home_Detail_B_Data {

    private String userImg;
    private String phoneNum;
    private String ratingBar;
    private String deliveryTime;
    private String date;
    private String productComment;

    /**
     * Arguments follow the order image, phone, rating, delivery time, date, comment; all six are
     * strings, so a misordered call still compiles.
     */
    public Home_Detail_B_Data(String userImg, String phoneNum, String ratingBar, String deliveryTime, String date, String productComment) {
        this.userImg = userImg;
        this.phoneNum = phoneNum;
        this.ratingBar = ratingBar;
        this.deliveryTime = deliveryTime;
        this.date = date;
        this.productComment = productComment;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getRatingBar() {
        return ratingBar;
    }

    public void setRatingBar(String ratingBar) {
        this.ratingBar = ratingBar;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getProductComment() {
        return productComment;
    }

    public void setProductComment(String productComment) {
        this.productComment = productComment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
