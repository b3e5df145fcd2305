/*
 * Holds a temporary order as it moves between Android screens: recipient and address, delivery
 * request, receipt and tax invoice details, price figures, delivery and payment types, and the
 * list of goods lines. All scalar values are strings, stored as given with no checks or
 * calculations. Parcelable support works in pairs. writeToParcel writes the fields in one fixed
 * order followed by the goods list, and CREATOR builds a new object whose Parcel constructor runs
 * readFromParcel to read them back in that same order.
 */
package com.lanreza.meimeida.core.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Home_Temp_Order_Info implements Parcelable {
    /**
     * Every field is a String, so empty, null or malformed values pass through getters, setters
     * and the parcel unchanged.
     */
    private String tempOrderSeq;
    private String recipientName;
    private String recipientPhone;
    private String recipientSex;
    private String recipientAddr;
    /**
     * Coordinates are strings, so any numeric use requires the caller to parse them and handle
     * failures.
     */
    private String recipientAddrLat;   //주소위도
    private String recipientAddrLon;   //주소경도
    private String deliveryReq;
    /**
     * billYn and taxbillYn are plain strings; nothing here checks what is set, so any text is
     * accepted.
     */
    private String billYn;
    private String billBusiName;
    private String billType;

    //------세금계산서 output-------------
    private String taxbillYn;
    /**
     * Tax invoice fields, including three image strings, are copied to and from the parcel like
     * the rest, with no link enforced to taxbillYn.
     */
    private String taxbillBusiName;
    private String taxbillAddr;
    private String taxbillPhone;
    private String taxbillCode;
    private String taxbillBankName;
    private String taxbillBankNo;
    private String taxbillImg1;
    private String taxbillImg2;
    private String taxbillImg3;
    //------세금계산서 output-------------


    private String retailPrice;       //소비자가
    /**
     * payPrice is not computed from salePrice, dcPrice and deliveryPrice anywhere in this class;
     * whatever the caller sets is what travels.
     */
    private String salePrice;         //판매가
    private String dcPrice;           //할인가
    private String deliveryPrice;     //배송비
    private String payPrice;          //결제금액
    private String deliveryType;      //배송수단
    private String payType;           //결제수단
    /**
     * Entries are Home_Temp_Order_Goods_List objects, themselves Parcelable, so the whole list can
     * ride along in the same parcel.
     */
    private ArrayList<Home_Temp_Order_Goods_List> orderGoodsList;

    /**
     * Android finds this field by name to unmarshal the class, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<Home_Temp_Order_Info> CREATOR = new Parcelable.Creator<Home_Temp_Order_Info>() {
        @Override
        public Home_Temp_Order_Info createFromParcel(Parcel in) {
            return new Home_Temp_Order_Info(in);
        }

        @Override
        public Home_Temp_Order_Info[] newArray(int size) {
            return new Home_Temp_Order_Info[size];
        }
    };

    /**
     * Leaves every field null, orderGoodsList included. Writing such an object sends the null
     * list, which comes back as an empty list because readFromParcel always starts from a new
     * ArrayList.
     */
    public Home_Temp_Order_Info(){};

    /**
     * Called by CREATOR. All state comes from readFromParcel, so the parcel must have been written
     * by writeToParcel of this class.
     */
    public Home_Temp_Order_Info(Parcel in){
        readFromParcel(in);
    }

    /**
     * The read order puts prices, delivery type and pay type before the bill fields, unlike the
     * field and constructor order. It must match writeToParcel step for step, because a shifted
     * read would silently place strings in the wrong fields and leave the list read from the wrong
     * position.
     */
    public void readFromParcel(Parcel in){
        tempOrderSeq = in.readString();
        recipientName = in.readString();
        recipientPhone = in.readString();
        recipientSex = in.readString();
        recipientAddr = in.readString();
        recipientAddrLat = in.readString();
        recipientAddrLon = in.readString();
        deliveryReq = in.readString();
        retailPrice = in.readString();
        salePrice = in.readString();
        dcPrice = in.readString();
        deliveryPrice = in.readString();
        payPrice = in.readString();
        deliveryType = in.readString();
        payType= in.readString();
        billYn = in.readString();
        billBusiName = in.readString();
        billType = in.readString();
        taxbillYn = in.readString();
        taxbillBusiName = in.readString();
        taxbillAddr = in.readString();
        taxbillPhone = in.readString();
        taxbillCode = in.readString();
        taxbillBankName = in.readString();
        taxbillBankNo = in.readString();
        taxbillImg1 = in.readString();
        taxbillImg2 = in.readString();
        taxbillImg3 = in.readString();
        // A fresh list is needed because readList appends into the list it is given. Calling
        // readFromParcel again on the same object therefore replaces the goods rather than
        // duplicating them.
        orderGoodsList = new ArrayList<>();
        // The goods class loader lets the parcel find Home_Temp_Order_Goods_List when it rebuilds
        // each entry.
        in.readList(orderGoodsList, Home_Temp_Order_Goods_List.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero because only strings and a list of Parcelables are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it here and in readFromParcel at the same position; the list
        // must stay last since it is read last.
        dest.writeString(tempOrderSeq);
        dest.writeString(recipientName);
        dest.writeString(recipientPhone);
        dest.writeString(recipientSex);
        dest.writeString(recipientAddr);
        dest.writeString(recipientAddrLat);
        dest.writeString(recipientAddrLon);
        dest.writeString(deliveryReq);
        dest.writeString(retailPrice);
        dest.writeString(salePrice);
        dest.writeString(dcPrice);
        dest.writeString(deliveryPrice);
        dest.writeString(payPrice);
        dest.writeString(deliveryType);
        dest.writeString(payType);
        dest.writeString(billYn);
        dest.writeString(billBusiName);
        dest.writeString(billType);
        dest.writeString(taxbillYn);
        dest.writeString(taxbillBusiName);
        dest.writeString(taxbillAddr);
        dest.writeString(taxbillPhone);
        dest.writeString(taxbillCode);
        dest.writeString(taxbillBankName);
        dest.writeString(taxbillBankNo);
        dest.writeString(taxbillImg1);
        dest.writeString(taxbillImg2);
        dest.writeString(taxbillImg3);
        // writeList writes the size, or -1 for a null list, then each entry. Parcelable entries
        // are written with their class name so readList can recreate them.
        dest.writeList(orderGoodsList);
    }


    /**
     * Parameter order follows the field declarations, not the parcel order. The list argument is
     * stored by reference, so later changes the caller makes to it show up in this order.
     */
    public Home_Temp_Order_Info(String tempOrderSeq, String recipientName, String recipientPhone, String recipientSex, String recipientAddr, String recipientAddrLat, String recipientAddrLon, String deliveryReq, String billYn, String billBusiName, String billType, String taxbillYn, String taxbillBusiName, String taxbillAddr, String taxbillPhone, String taxbillCode, String taxbillBankName, String taxbillBankNo, String taxbillImg1, String taxbillImg2, String taxbillImg3, String retailPrice, String salePrice, String dcPrice, String deliveryPrice, String payPrice, String deliveryType, String payType, ArrayList<Home_Temp_Order_Goods_List> orderGoodsList) {
        this.tempOrderSeq = tempOrderSeq;
        this.recipientName = recipientName;
        this.recipientPhone = recipientPhone;
        this.recipientSex = recipientSex;
        this.recipientAddr = recipientAddr;
        this.recipientAddrLat = recipientAddrLat;
        this.recipientAddrLon = recipientAddrLon;
        this.deliveryReq = deliveryReq;
        this.billYn = billYn;
        this.billBusiName = billBusiName;
        this.billType = billType;

        this.taxbillYn = taxbillYn;
        this.taxbillBusiName = taxbillBusiName;
        this.taxbillAddr = taxbillAddr;
        this.taxbillPhone = taxbillPhone;
        this.taxbillCode = taxbillCode;
        this.taxbillBankName = taxbillBankName;
        this.taxbillBankNo = taxbillBankNo;
        this.taxbillImg1 = taxbillImg1;
        this.taxbillImg2 = taxbillImg2;
        this.taxbillImg3 = taxbillImg3;

        this.retailPrice = retailPrice;
        this.salePrice = salePrice;
        this.dcPrice = dcPrice;
        this.deliveryPrice = deliveryPrice;
        this.payPrice = payPrice;
        this.deliveryType = deliveryType;
        this.payType = payType;
        this.orderGoodsList = orderGoodsList;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getTaxbillYn() {
        return taxbillYn;
    }

    public void setTaxbillYn(String taxbillYn) {
        this.taxbillYn = taxbillYn;
    }

    public String getTaxbillBusiName() {
        return taxbillBusiName;
    }

    public void setTaxbillBusiName(String taxbillBusiName) {
        this.taxbillBusiName = taxbillBusiName;
    }

    public String getTaxbillAddr() {
        return taxbillAddr;
    }

    public void setTaxbillAddr(String taxbillAddr) {
        this.taxbillAddr = taxbillAddr;
    }

    public String getTaxbillPhone() {
        return taxbillPhone;
    }

    public void setTaxbillPhone(String taxbillPhone) {
        this.taxbillPhone = taxbillPhone;
    }

    public String getTaxbillCode() {
        return taxbillCode;
    }

    public void setTaxbillCode(String taxbillCode) {
        this.taxbillCode = taxbillCode;
    }

    public String getTaxbillBankName() {
        return taxbillBankName;
    }

    public void setTaxbillBankName(String taxbillBankName) {
        this.taxbillBankName = taxbillBankName;
    }

    public String getTaxbillBankNo() {
        return taxbillBankNo;
    }

    public void setTaxbillBankNo(String taxbillBankNo) {
        this.taxbillBankNo = taxbillBankNo;
    }

    public String getTaxbillImg1() {
        return taxbillImg1;
    }

    public void setTaxbillImg1(String taxbillImg1) {
        this.taxbillImg1 = taxbillImg1;
    }

    public String getTaxbillImg2() {
        return taxbillImg2;
    }

    public void setTaxbillImg2(String taxbillImg2) {
        this.taxbillImg2 = taxbillImg2;
    }

    public String getTaxbillImg3() {
        return taxbillImg3;
    }

    public void setTaxbillImg3(String taxbillImg3) {
        this.taxbillImg3 = taxbillImg3;
    }

    public String getRecipientSex() {
            return recipientSex;
        }

    public void setRecipientSex(String recipientSex) {
        this.recipientSex = recipientSex;
    }

    public String getTempOrderSeq() {
        return tempOrderSeq;
    }

    public void setTempOrderSeq(String tempOrderSeq) {
        this.tempOrderSeq = tempOrderSeq;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }

    public String getRecipientAddr() {
        return recipientAddr;
    }

    public void setRecipientAddr(String recipientAddr) {
        this.recipientAddr = recipientAddr;
    }

    public String getRecipientAddrLat() {
        return recipientAddrLat;
    }

    public void setRecipientAddrLat(String recipientAddrLat) {
        this.recipientAddrLat = recipientAddrLat;
    }

    public String getRecipientAddrLon() {
        return recipientAddrLon;
    }

    public void setRecipientAddrLon(String recipientAddrLon) {
        this.recipientAddrLon = recipientAddrLon;
    }

    public String getDeliveryReq() {
        return deliveryReq;
    }

    public void setDeliveryReq(String deliveryReq) {
        this.deliveryReq = deliveryReq;
    }

    public String getBillYn() {
        return billYn;
    }

    public void setBillYn(String billYn) {
        this.billYn = billYn;
    }

    public String getBillBusiName() {
        return billBusiName;
    }

    public void setBillBusiName(String billBusiName) {
        this.billBusiName = billBusiName;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getDcPrice() {
        return dcPrice;
    }

    public void setDcPrice(String dcPrice) {
        this.dcPrice = dcPrice;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Returns the stored list itself, so edits through it change this order's goods; it may be
     * null after the no-argument constructor.
     */
    public ArrayList<Home_Temp_Order_Goods_List> getOrderGoodsList() {
        return orderGoodsList;
    }

    /**
     * Replaces the list reference without copying; passing null is allowed and is written as a
     * null list.
     */
    public void setOrderGoodsList(ArrayList<Home_Temp_Order_Goods_List> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }
}
