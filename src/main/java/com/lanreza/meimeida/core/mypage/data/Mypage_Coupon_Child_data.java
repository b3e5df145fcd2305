/*
 * Wraps a single string, couponInfo, stored as given, with a getter and setter and no checks.
 */
package com.lanreza.meimeida.core.mypage.data;

public class Mypage_Coupon_Child_data {
    private String couponInfo;

    public Mypage_Coupon_Child_data(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }
}
