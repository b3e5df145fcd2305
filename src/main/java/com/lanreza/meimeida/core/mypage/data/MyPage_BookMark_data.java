/*
 * Holds one record of twenty-six string fields and a boolean, and lets Android pass it between
 * components as a Parcel. writeToParcel writes the strings in one fixed order, and readFromParcel
 * reads them back in that same order, so both lists must always change together. Rebuilding goes
 * through CREATOR, which calls the Parcel constructor, which calls readFromParcel. The boolean
 * openEnabled is changed only through its setter and is not written to the parcel. Values are kept
 * exactly as given, with no parsing or checks, and each field has a plain getter and setter.
 */
package com.lanreza.meimeida.core.mypage.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPage_BookMark_data implements Parcelable {
    /**
     * Every value, including counts, amounts, times and distances, is kept as a String, so callers
     * must parse or format it themselves and may get null for any field that was never set.
     */
    private String shopSeq;
    private String shopKindName;
    private String shopName;
    private String shopMainImg;
    private String deliveryTime;
    private String distance;
    private String starAvg;
    private String shopGradeCnt;
    private String minDeliveryAmount;
    private String deliveryFee;
    private String shopSTime;
    private String shopETime;

    /**
     * The fields from here on are stored and parcelled the same way as those above; the code gives
     * no meaning to their values and checks none of them.
     */
    private String shopPayfeesAliYn;
    private String shopPayfeesWecYn;
    private String shopDeliveryYn;
    private String shopDeliveryAbs;
    private String shopDeliveryBikeYn;
    private String shopDeliveryAutoYn;
    private String compensationYn;
    private String dadaServiceYn;
    private String shopPolicy1;
    private String shopPolicy2;
    private String shopPolicy3;
    private String shopPolicy4;
    private String shopPolicy5;
    private String shopPolicy6;
    /**
     * Not part of the parcel data: an instance rebuilt through CREATOR starts with false whatever
     * the sender held, and neither constructor sets it.
     */
    private boolean openEnabled = false;

    /**
     * Leaves every string null and openEnabled false, so the fields can be filled later through
     * the setters.
     */
    public MyPage_BookMark_data() {}

    /**
     * All arguments are positional Strings, so the compiler cannot catch two swapped values; their
     * order matches the field declarations and the parcel order.
     */
    public MyPage_BookMark_data(String shopSeq,
                                String shopKindName,
                                String shopName,
                                String shopMainImg,
                                String deliveryTime,
                                String distance,
                                String starAvg,
                                String shopGradeCnt,
                                String minDeliveryAmount,
                                String deliveryFee,
                                String shopSTime,
                                String shopETime,
                                String shopPayfeesAliYn,
                                String shopPayfeesWecYn,
                                String shopDeliveryYn,
                                String shopDeliveryAbs,
                                String shopDeliveryBikeYn,
                                String shopDeliveryAutoYn,
                                String compensationYn,
                                String dadaServiceYn,
                                String shopPolicy1,
                                String shopPolicy2,
                                String shopPolicy3,
                                String shopPolicy4,
                                String shopPolicy5,
                                String shopPolicy6) {
        this.shopSeq = shopSeq;
        this.shopKindName = shopKindName;
        this.shopName = shopName;
        this.shopMainImg = shopMainImg;
        this.deliveryTime = deliveryTime;
        this.distance = distance;
        this.starAvg = starAvg;
        this.shopGradeCnt = shopGradeCnt;
        this.minDeliveryAmount = minDeliveryAmount;
        this.deliveryFee = deliveryFee;
        this.shopSTime = shopSTime;
        this.shopETime = shopETime;
        this.shopPayfeesAliYn = shopPayfeesAliYn;
        this.shopPayfeesWecYn = shopPayfeesWecYn;
        this.shopDeliveryYn = shopDeliveryYn;
        this.shopDeliveryAbs = shopDeliveryAbs;
        this.shopDeliveryBikeYn = shopDeliveryBikeYn;
        this.shopDeliveryAutoYn = shopDeliveryAutoYn;
        this.compensationYn = compensationYn;
        this.dadaServiceYn = dadaServiceYn;
        this.shopPolicy1 = shopPolicy1;
        this.shopPolicy2 = shopPolicy2;
        this.shopPolicy3 = shopPolicy3;
        this.shopPolicy4 = shopPolicy4;
        this.shopPolicy5 = shopPolicy5;
        this.shopPolicy6 = shopPolicy6;
    }

    /**
     * Used by CREATOR; it delegates to readFromParcel so the read order is kept in one method
     * only.
     */
    public MyPage_BookMark_data(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Each readString consumes the next string in the Parcel, so this sequence must match
     * writeToParcel item for item; adding, removing or moving a field in one method and not the
     * other shifts every later value into the wrong field. A null written by writeString comes
     * back as null. Because the method is public it can also refill an existing instance, and
     * openEnabled keeps whatever value it had.
     */
    public void readFromParcel(Parcel in) {
        shopSeq = in.readString();
        shopKindName = in.readString();
        shopName = in.readString();
        shopMainImg = in.readString();
        deliveryTime = in.readString();
        distance = in.readString();
        starAvg = in.readString();
        shopGradeCnt = in.readString();
        minDeliveryAmount = in.readString();
        deliveryFee = in.readString();
        shopSTime = in.readString();
        shopETime = in.readString();
        shopPayfeesAliYn = in.readString();
        shopPayfeesWecYn = in.readString();
        shopDeliveryYn = in.readString();
        shopDeliveryAbs = in.readString();
        shopDeliveryBikeYn = in.readString();
        shopDeliveryAutoYn = in.readString();
        compensationYn = in.readString();
        dadaServiceYn = in.readString();
        shopPolicy1 = in.readString();
        shopPolicy2 = in.readString();
        shopPolicy3 = in.readString();
        shopPolicy4 = in.readString();
        shopPolicy5 = in.readString();
        shopPolicy6 = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 26 strings in declaration order, ignores flags, and leaves out openEnabled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopSeq);
        dest.writeString(shopKindName);
        dest.writeString(shopName);
        dest.writeString(shopMainImg);
        dest.writeString(deliveryTime);
        dest.writeString(distance);
        dest.writeString(starAvg);
        dest.writeString(shopGradeCnt);
        dest.writeString(minDeliveryAmount);
        dest.writeString(deliveryFee);
        dest.writeString(shopSTime);
        dest.writeString(shopETime);
        dest.writeString(shopPayfeesAliYn);
        dest.writeString(shopPayfeesWecYn);
        dest.writeString(shopDeliveryYn);
        dest.writeString(shopDeliveryAbs);
        dest.writeString(shopDeliveryBikeYn);
        dest.writeString(shopDeliveryAutoYn);
        dest.writeString(compensationYn);
        dest.writeString(dadaServiceYn);
        dest.writeString(shopPolicy1);
        dest.writeString(shopPolicy2);
        dest.writeString(shopPolicy3);
        dest.writeString(shopPolicy4);
        dest.writeString(shopPolicy5);
        dest.writeString(shopPolicy6);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * builds one object through the Parcel constructor, and newArray returns an array in which
     * every slot is null.
     */
    public static final Parcelable.Creator<MyPage_BookMark_data> CREATOR =
            new Parcelable.Creator<MyPage_BookMark_data>() {
                public MyPage_BookMark_data createFromParcel(Parcel in) {
                    return new MyPage_BookMark_data(in);
                }

                public MyPage_BookMark_data[] newArray(int size) {
                    return new MyPage_BookMark_data[size];
                }
            };

    /**
     * Plain accessors follow; none of them copies, trims or validates the value.
     */
    public String getShopSeq() {
        return shopSeq;
    }

    public void setShopSeq(String shopSeq) {
        this.shopSeq = shopSeq;
    }

    public String getShopKindName() {
        return shopKindName;
    }

    public void setShopKindName(String shopKindName) {
        this.shopKindName = shopKindName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopMainImg() {
        return shopMainImg;
    }

    public void setShopMainImg(String shopMainImg) {
        this.shopMainImg = shopMainImg;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStarAvg() {
        return starAvg;
    }

    public void setStarAvg(String starAvg) {
        this.starAvg = starAvg;
    }

    public String getShopGradeCnt() {
        return shopGradeCnt;
    }

    public void setShopGradeCnt(String shopGradeCnt) {
        this.shopGradeCnt = shopGradeCnt;
    }

    public String getMinDeliveryAmount() {
        return minDeliveryAmount;
    }

    public void setMinDeliveryAmount(String minDeliveryAmount) {
        this.minDeliveryAmount = minDeliveryAmount;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getShopSTime() {
        return shopSTime;
    }

    public void setShopSTime(String shopSTime) {
        this.shopSTime = shopSTime;
    }

    public String getShopETime() {
        return shopETime;
    }

    public void setShopETime(String shopETime) {
        this.shopETime = shopETime;
    }

    public String getShopPayfeesAliYn() {
        return shopPayfeesAliYn;
    }

    public void setShopPayfeesAliYn(String shopPayfeesAliYn) {
        this.shopPayfeesAliYn = shopPayfeesAliYn;
    }

    public String getShopPayfeesWecYn() {
        return shopPayfeesWecYn;
    }

    public void setShopPayfeesWecYn(String shopPayfeesWecYn) {
        this.shopPayfeesWecYn = shopPayfeesWecYn;
    }

    public String getShopDeliveryYn() {
        return shopDeliveryYn;
    }

    public void setShopDeliveryYn(String shopDeliveryYn) {
        this.shopDeliveryYn = shopDeliveryYn;
    }

    public String getShopDeliveryAbs() {
        return shopDeliveryAbs;
    }

    public void setShopDeliveryAbs(String shopDeliveryAbs) {
        this.shopDeliveryAbs = shopDeliveryAbs;
    }

    public String getShopDeliveryBikeYn() {
        return shopDeliveryBikeYn;
    }

    public void setShopDeliveryBikeYn(String shopDeliveryBikeYn) {
        this.shopDeliveryBikeYn = shopDeliveryBikeYn;
    }

    public String getShopDeliveryAutoYn() {
        return shopDeliveryAutoYn;
    }

    public void setShopDeliveryAutoYn(String shopDeliveryAutoYn) {
        this.shopDeliveryAutoYn = shopDeliveryAutoYn;
    }

    public String getCompensationYn() {
        return compensationYn;
    }

    public void setCompensationYn(String compensationYn) {
        this.compensationYn = compensationYn;
    }

    public String getDadaServiceYn() {
        return dadaServiceYn;
    }

    public void setDadaServiceYn(String dadaServiceYn) {
        this.dadaServiceYn = dadaServiceYn;
    }

    public String getShopPolicy1() {
        return shopPolicy1;
    }

    public void setShopPolicy1(String shopPolicy1) {
        this.shopPolicy1 = shopPolicy1;
    }

    public String getShopPolicy2() {
        return shopPolicy2;
    }

    public void setShopPolicy2(String shopPolicy2) {
        this.shopPolicy2 = shopPolicy2;
    }

    public String getShopPolicy3() {
        return shopPolicy3;
    }

    public void setShopPolicy3(String shopPolicy3) {
        this.shopPolicy3 = shopPolicy3;
    }

    public String getShopPolicy4() {
        return shopPolicy4;
    }

    public void setShopPolicy4(String shopPolicy4) {
        this.shopPolicy4 = shopPolicy4;
    }

    public String getShopPolicy5() {
        return shopPolicy5;
    }

    public void setShopPolicy5(String shopPolicy5) {
        this.shopPolicy5 = shopPolicy5;
    }

    public String getShopPolicy6() {
        return shopPolicy6;
    }

    public void setShopPolicy6(String shopPolicy6) {
        this.shopPolicy6 = shopPolicy6;
    }

    /**
     * Reports only the in-memory flag; a copy rebuilt from a Parcel reads false until
     * setOpenEnabled is called on it.
     */
    public boolean isOpenEnabled() {
        return openEnabled;
    }

    public void setOpenEnabled(boolean openEnabled) {
        this.openEnabled = openEnabled;
    }
}
