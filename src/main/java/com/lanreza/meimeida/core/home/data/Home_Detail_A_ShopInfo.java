/*
 * Carries a shop's detail record as plain string fields between Android components by implementing
 * Parcelable. writeToParcel flattens the values into a Parcel in one fixed order, and CREATOR
 * rebuilds an object through the Parcel constructor, which hands off to readFromParcel to read
 * them back in that same order. A second constructor fills every string field at once from
 * positional arguments. The getters and setters only read or replace single fields, with no checks
 * or conversion.
 */
package com.lanreza.meimeida.core.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Every value, including coordinates, counts, fees and times, is held as a String exactly as
 * given. Any parsing into numbers or times is left to callers, so a malformed value passes through
 * this class unchanged.
 */
public class Home_Detail_A_ShopInfo implements Parcelable{
    /**
     * This field is the first value in the parcel stream, and all other parceled fields follow it
     * in the order used by writeToParcel.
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
    private String shopPayfeesCashYn;
    private String shopPayfeesAliYn;
    private String shopPayfeesWecYn;
    private String shopDeliveryYn;
    private String shopDeliveryAbs;
    private String shopDeliveryBikeYn;
    private String shopDeliveryAutoYn;
    private String compensationYn;

    private String shopPolicy1;
    private String shopPolicy2;
    private String shopPolicy3;
    private String shopPolicy4;
    private String shopPolicy5;
    private String shopPolicy6;

    private String bookMarkYn;

    private String shopLat;
    private String shopLon;
    private String shopAddr1;
    private String shopAddr2;
    private String useYn;
    private String shopPhone;
    private String shopStatus;
    private String shopStatusName;

    private String nowMonthOrderCnt;

    /**
     * This list has no accessor here and is not set by either constructor.
     */
    private ArrayList<Home_Main_PolicyInfo> policyInfo;

    /**
     * The Parcel must be positioned at the start of data produced by writeToParcel; otherwise
     * every field is filled from the wrong slot.
     */
    public Home_Detail_A_ShopInfo(Parcel in){
        readFromParcel(in);
    }

    /**
     * This reads 35 strings back in exactly the order writeToParcel wrote them. A Parcel stores no
     * field names, so the match rests on position alone. If one field were added to the writer but
     * not to the reader, each later field would take its neighbour's value, and anything read
     * after this object from the same Parcel would start one slot off.
     */
    public void readFromParcel(Parcel in){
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
        shopPayfeesCashYn = in.readString();
        shopPayfeesAliYn = in.readString();
        shopPayfeesWecYn = in.readString();
        shopDeliveryYn = in.readString();
        shopDeliveryAbs = in.readString();
        shopDeliveryBikeYn = in.readString();
        shopDeliveryAutoYn = in.readString();
        compensationYn = in.readString();
        shopPolicy1 = in.readString();
        shopPolicy2 = in.readString();
        shopPolicy3 = in.readString();
        shopPolicy4 = in.readString();
        shopPolicy5 = in.readString();
        shopPolicy6 = in.readString();
        bookMarkYn = in.readString();
        shopLat = in.readString();
        shopLon = in.readString();
        // The phone is read before the two address lines, matching the write order. That order
        // differs from the field declarations and from the full constructor, so any edit must
        // follow writeToParcel, not those.
        shopPhone = in.readString();
        shopAddr1 = in.readString();
        shopAddr2 = in.readString();
        shopStatus = in.readString();
        shopStatusName = in.readString();
        nowMonthOrderCnt = in.readString();
    }

    /**
     * Only strings are written, with no file descriptors, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not consulted, and the output is the same for any flag value.
     * Parcel.writeString accepts null and readString returns it as null, so unset fields survive
     * the round trip as null rather than as empty strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first value written must be the first value read in readFromParcel. The two lists
        // are kept line for line in the same order.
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
        dest.writeString(shopPayfeesCashYn);
        dest.writeString(shopPayfeesAliYn);
        dest.writeString(shopPayfeesWecYn);
        dest.writeString(shopDeliveryYn);
        dest.writeString(shopDeliveryAbs);
        dest.writeString(shopDeliveryBikeYn);
        dest.writeString(shopDeliveryAutoYn);
        dest.writeString(compensationYn);
        dest.writeString(shopPolicy1);
        dest.writeString(shopPolicy2);
        dest.writeString(shopPolicy3);
        dest.writeString(shopPolicy4);
        dest.writeString(shopPolicy5);
        dest.writeString(shopPolicy6);
        dest.writeString(bookMarkYn);
        dest.writeString(shopLat);
        dest.writeString(shopLon);
        // Phone goes before the address lines here, as in readFromParcel, so the two methods stay
        // aligned.
        dest.writeString(shopPhone);
        dest.writeString(shopAddr1);
        dest.writeString(shopAddr2);
        dest.writeString(shopStatus);
        dest.writeString(shopStatusName);
        // This is the last of the 35 writes. A field added to the parcel belongs after it, with a
        // matching read placed at the end of readFromParcel.
        dest.writeString(nowMonthOrderCnt);
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds the object from a
     * Parcel, for example from a Bundle or Intent extra. It must stay public, static and final
     * under that name.
     */
    public static final Parcelable.Creator<Home_Detail_A_ShopInfo> CREATOR = new Parcelable.Creator<Home_Detail_A_ShopInfo>() {

        @Override
        public Home_Detail_A_ShopInfo createFromParcel(Parcel source) {
            // This delegates to the Parcel constructor, so the read order is set in one place
            // only.
            return new Home_Detail_A_ShopInfo(source);
        }

        @Override
        public Home_Detail_A_ShopInfo[] newArray(int size) {
            // The returned array has the requested length, with every slot null until the caller
            // fills it.
            return new Home_Detail_A_ShopInfo[size];
        }
    };

    /**
     * This takes 36 positional String arguments: the 35 parceled values plus useYn. Their order
     * differs from the parcel order, since shopAddr1, shopAddr2 and shopPhone come before useYn
     * here. Because every parameter is a String, passing two arguments in swapped order still
     * compiles and stores each value in the wrong field, so callers must match this exact
     * sequence.
     */
    public Home_Detail_A_ShopInfo(String shopSeq, String shopKindName, String shopName, String shopMainImg, String deliveryTime
            , String distance , String starAvg, String shopGradeCnt, String minDeliveryAmount, String deliveryFee,
                                  String shopSTime, String shopETime, String shopPayfeesCashYn, String shopPayfeesAliYn,
                                  String shopPayfeesWecYn, String shopDeliveryYn, String shopDeliveryAbs, String shopDeliveryBikeYn,
                                  String shopDeliveryAutoYn, String compensationYn, String shopPolicy1, String shopPolicy2,
                                  String shopPolicy3, String shopPolicy4, String shopPolicy5, String shopPolicy6,
                                  String bookMarkYn, String shopLat, String shopLon, String shopAddr1, String shopAddr2,
                                  String shopPhone, String useYn, String shopStatus, String shopStatusName, String nowMonthOrderCnt) {
        // Each argument is stored by reference with no null or format check. Passing null leaves
        // that field null, and the parcel methods carry the null through unchanged.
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
        this.shopPayfeesCashYn = shopPayfeesCashYn;
        this.shopPayfeesAliYn = shopPayfeesAliYn;
        this.shopPayfeesWecYn = shopPayfeesWecYn;
        this.shopDeliveryYn = shopDeliveryYn;
        this.shopDeliveryAbs = shopDeliveryAbs;
        this.shopDeliveryBikeYn = shopDeliveryBikeYn;
        this.shopDeliveryAutoYn = shopDeliveryAutoYn;
        this.compensationYn = compensationYn;
        this.shopPolicy1 = shopPolicy1;
        this.shopPolicy2 = shopPolicy2;
        this.shopPolicy3 = shopPolicy3;
        this.shopPolicy4 = shopPolicy4;
        this.shopPolicy5 = shopPolicy5;
        this.shopPolicy6 = shopPolicy6;
        this.bookMarkYn = bookMarkYn;
        this.shopLat = shopLat;
        this.shopLon = shopLon;
        this.shopAddr1 = shopAddr1;
        this.shopAddr2 = shopAddr2;
        // useYn is only set here or through its setter. readFromParcel does not assign it.
        this.useYn = useYn;
        this.shopPhone = shopPhone;
        this.shopStatus = shopStatus;
        this.shopStatusName = shopStatusName;
        this.nowMonthOrderCnt = nowMonthOrderCnt;
    }

    /**
     * The accessors from here on read or replace one field each. Setters store the value as given,
     * including null or text in any format, and do not touch any other field.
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

    /**
     * The average is returned as the stored text, so a caller needing a number must parse it and
     * deal with null or non-numeric input itself.
     */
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

    /**
     * The start and end times are kept as separate strings, and no ordering between them is
     * checked here.
     */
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

    public String getShopPayfeesCashYn() {
        return shopPayfeesCashYn;
    }

    public void setShopPayfeesCashYn(String shopPayfeesCashYn) {
        this.shopPayfeesCashYn = shopPayfeesCashYn;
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

    public String getUseYn() {
        return useYn;
    }

    public void setUseYn(String useYn) {
        this.useYn = useYn;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getShopStatusName() {
        return shopStatusName;
    }

    public void setShopStatusName(String shopStatusName) {
        this.shopStatusName = shopStatusName;
    }

    public String getBookMarkYn() {
        return bookMarkYn;
    }

    public void setBookMarkYn(String bookMarkYn) {
        this.bookMarkYn = bookMarkYn;
    }

    /**
     * Latitude and longitude are strings as well. Callers that need coordinates must parse both
     * and handle a missing value.
     */
    public String getShopLat() {
        return shopLat;
    }

    public void setShopLat(String shopLat) {
        this.shopLat = shopLat;
    }

    public String getShopLon() {
        return shopLon;
    }

    public void setShopLon(String shopLon) {
        this.shopLon = shopLon;
    }

    public String getShopAddr1() {
        return shopAddr1;
    }

    public void setShopAddr1(String shopAddr1) {
        this.shopAddr1 = shopAddr1;
    }

    public String getShopAddr2() {
        return shopAddr2;
    }

    public void setShopAddr2(String shopAddr2) {
        this.shopAddr2 = shopAddr2;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    /**
     * This getter returns the last parceled field unchanged, and its setter below replaces it with
     * no check.
     */
    public String getNowMonthOrderCnt() {
        return nowMonthOrderCnt;
    }

    public void setNowMonthOrderCnt(String nowMonthOrderCnt) {
        this.nowMonthOrderCnt = nowMonthOrderCnt;
    }
}
