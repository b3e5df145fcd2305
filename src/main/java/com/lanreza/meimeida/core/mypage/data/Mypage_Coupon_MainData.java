package com.lanreza.meimeida.core.mypage.data;

/**
 * One coupon (group row of the coupon list).
 */
public class Mypage_Coupon_MainData {
    private String couponPrice;
    private String title;
    private String expiryDate;

    public Mypage_Coupon_MainData(String couponPrice, String title, String expiryDate) {
        this.couponPrice = couponPrice;
        this.title = title;
        this.expiryDate = expiryDate;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
