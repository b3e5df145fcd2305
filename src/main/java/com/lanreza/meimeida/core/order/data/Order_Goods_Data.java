/*
 * Holds one ordered goods line as twelve strings and lets Android copy it across components as a
 * Parcelable. writeToParcel writes the fields in a fixed order. CREATOR rebuilds an object through
 * the Parcel constructor, which calls readFromParcel to read them back in that same order. Parcel
 * data carries no field names, so the two lists must stay in step: a field added, removed or moved
 * in one must change the same way in the other. The second constructor and the setters fill the
 * object directly, without checks.
 */
package com.lanreza.meimeida.core.order.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Order_Goods_Data implements Parcelable {

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Position matters: each writeString here pairs with the readString at the same place in
        // readFromParcel. If orderSeq and orderGoodsSeq were swapped in only one method, every
        // reader would get the two values crossed.
        parcel.writeString(orderSeq);
        parcel.writeString(orderGoodsSeq);
        parcel.writeString(subSeq);
        parcel.writeString(goodsCnt);
        parcel.writeString(sellingPrice);
        parcel.writeString(totalSellingPrice);
        parcel.writeString(goodsImg);
        parcel.writeString(goodsName);
        parcel.writeString(goodsGradeYn);
        parcel.writeString(goodsGrade);
        parcel.writeString(commant);
        parcel.writeString(regDate);
    }

    /**
     * Android looks up this public static field by the name CREATOR to recreate objects of this
     * class from a Parcel.
     */
    public static final Creator<Order_Goods_Data> CREATOR = new Creator<Order_Goods_Data>() {
        public Order_Goods_Data createFromParcel(Parcel in) {
            return new Order_Goods_Data(in);
        }

        // Returns an array of the requested length with every slot null; the caller fills it.
        public Order_Goods_Data[] newArray(int size) {
            return new Order_Goods_Data[size];
        }
    };

    /**
     * Public, so an existing object can also be refilled in place; it reads twelve strings and
     * overwrites every field.
     */
    public void readFromParcel(Parcel in) {
        orderSeq = in.readString();
        orderGoodsSeq = in.readString();
        subSeq = in.readString();
        goodsCnt = in.readString();
        sellingPrice = in.readString();
        totalSellingPrice = in.readString();
        goodsImg = in.readString();
        goodsName = in.readString();
        goodsGradeYn = in.readString();
        goodsGrade = in.readString();
        commant = in.readString();
        regDate = in.readString();
    }

    public Order_Goods_Data(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Counts and prices are kept as text. Nothing here parses them or ties totalSellingPrice to
     * goodsCnt times sellingPrice, so a total of "30" with count "2" and price "10" is stored as
     * given.
     */
    private String orderSeq;
    private String orderGoodsSeq;
    private String subSeq;
    private String goodsCnt;
    private String sellingPrice;
    private String totalSellingPrice;
    private String goodsImg;
    private String goodsName;
    private String goodsGradeYn;
    private String goodsGrade;
    private String commant;
    private String regDate;

    /**
     * Copies the arguments as they are. Null is allowed, since Parcel writes a null string and
     * reads it back as null.
     */
    public Order_Goods_Data(String orderSeq, String orderGoodsSeq, String subSeq, String goodsCnt,
                            String sellingPrice, String totalSellingPrice, String goodsImg,
                            String goodsName, String goodsGradeYn, String goodsGrade,
                            String commant, String regDate) {
        super();
        this.orderSeq = orderSeq;
        this.orderGoodsSeq = orderGoodsSeq;
        this.subSeq = subSeq;
        this.goodsCnt = goodsCnt;
        this.sellingPrice = sellingPrice;
        this.totalSellingPrice = totalSellingPrice;
        this.goodsImg = goodsImg;
        this.goodsName = goodsName;
        this.goodsGradeYn = goodsGradeYn;
        this.goodsGrade = goodsGrade;
        this.commant = commant;
        this.regDate = regDate;
    }

    public String getOrderSeq() {
        return orderSeq;
    }

    public void setOrderSeq(String orderSeq) {
        this.orderSeq = orderSeq;
    }

    public String getOrderGoodsSeq() {
        return orderGoodsSeq;
    }

    public void setOrderGoodsSeq(String orderGoodsSeq) {
        this.orderGoodsSeq = orderGoodsSeq;
    }

    public String getSubSeq() {
        return subSeq;
    }

    public void setSubSeq(String subSeq) {
        this.subSeq = subSeq;
    }

    public String getGoodsCnt() {
        return goodsCnt;
    }

    public void setGoodsCnt(String goodsCnt) {
        this.goodsCnt = goodsCnt;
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

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsGradeYn() {
        return goodsGradeYn;
    }

    public void setGoodsGradeYn(String goodsGradeYn) {
        this.goodsGradeYn = goodsGradeYn;
    }

    public String getGoodsGrade() {
        return goodsGrade;
    }

    public void setGoodsGrade(String goodsGrade) {
        this.goodsGrade = goodsGrade;
    }

    public String getCommant() {
        return commant;
    }

    public void setCommant(String commant) {
        this.commant = commant;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

}
