/*
 * Represents one goods line of a temporary order and can travel between Android components as a
 * Parcelable. writeToParcel flattens the five string fields, and CREATOR rebuilds the object
 * through the Parcel constructor, which calls readFromParcel. The write and read methods share one
 * fixed field order, and that order is the only thing tying the two sides together.
 */
package com.lanreza.meimeida.core.home.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Home_Temp_Order_Goods_List implements Parcelable {
    private String goodsName;
    /**
     * Count and prices are strings; totalSellingPrice is stored as given and never computed from
     * count and sellingPrice.
     */
    private String goodsCnt;
    private String customerPrice;
    private String sellingPrice;
    private String totalSellingPrice;

    /**
     * Android looks up this static field by name to unmarshal the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<Home_Temp_Order_Goods_List> CREATOR = new Parcelable.Creator<Home_Temp_Order_Goods_List>() {
        @Override
        public Home_Temp_Order_Goods_List createFromParcel(Parcel in) {
            return new Home_Temp_Order_Goods_List(in);
        }

        @Override
        public Home_Temp_Order_Goods_List[] newArray(int size) {
            return new Home_Temp_Order_Goods_List[size];
        }
    };

    public Home_Temp_Order_Goods_List(String goodsName, String goodsCnt, String customerPrice, String sellingPrice, String totalSellingPrice) {
        this.goodsName = goodsName;
        this.goodsCnt = goodsCnt;
        this.customerPrice = customerPrice;
        this.sellingPrice = sellingPrice;
        this.totalSellingPrice = totalSellingPrice;
    }

    public Home_Temp_Order_Goods_List(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads in the same order writeToParcel writes. Since all five values are strings, a mismatch
     * would not fail but would put values in the wrong fields.
     */
    public void readFromParcel(Parcel in){
        goodsName = in.readString();
        goodsCnt = in.readString();
        customerPrice = in.readString();
        sellingPrice = in.readString();
        totalSellingPrice = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsName);
        dest.writeString(goodsCnt);
        dest.writeString(customerPrice);
        dest.writeString(sellingPrice);
        dest.writeString(totalSellingPrice);
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCnt() {
        return goodsCnt;
    }

    public void setGoodsCnt(String goodsCnt) {
        this.goodsCnt = goodsCnt;
    }

    public String getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(String customerPrice) {
        this.customerPrice = customerPrice;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getTotalSellingPrice() {
        return totalSellingPrice;
    }

    public void setTotalSellingPrice(String totalSellingPrice) {
        this.totalSellingPrice = totalSellingPrice;
    }
}
