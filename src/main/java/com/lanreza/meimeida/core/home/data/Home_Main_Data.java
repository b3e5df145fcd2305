/*
 * Holds one shop's listing data as a Parcelable so it can be passed between Android components.
 * The two constructors fill the fields from caller values, and the Creator rebuilds an instance
 * through readFromParcel. readFromParcel and writeToParcel move the same 33 strings in the same
 * order, and that shared order is the rule any change must keep. Only the string fields go into
 * the parcel: policyInfo and openEnabled stay in memory and are not carried across.
 */
package com.lanreza.meimeida.core.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Home_Main_Data implements Parcelable {

	/**
	 * Every shop value is held as a String exactly as given, including counts, amounts, times,
	 * coordinates and the Yn flags, and nothing in this class parses or checks them.
	 */
	private String shopSeq,
	shopKindName,
	shopName,
	shopMainImg,
	deliveryTime,
	mDistance,
	starAvg,
	shopGradeCnt,
	minDeliveryAmount,
	deliveryFee,
	shopSTime,
	shopETime,
	shopPayfeesCashYn,
	shopPayfeesAliYn,
	shopPayfeesWecYn,
	shopDeliveryYn,
	shopDeliveryAbs,
	shopDeliveryBikeYn,
	shopDeliveryAutoYn,
	compensationYn,
	useYn,
	shopStatus,
	shopStatusName,
	nowMonthOrderCnt,
	rownum,shopLat,shopLon,shopPhone,shopAddr1,shopAddr2,shopBillYn,shopTaxBillYn,bookMarkYn;

	/**
	 * Neither constructor sets this flag, so it starts false and changes only through
	 * setOpenEnabled. It is not written to the parcel, so a copy rebuilt from a Parcel also reads
	 * false.
	 */
	private boolean openEnabled = false;

	/**
	 * The list is kept by reference as passed in. It is not part of the parcel, so an instance
	 * made by the Parcel constructor has this field null.
	 */
	private ArrayList<Home_Main_PolicyInfo> policyInfo;

	/**
	 * The Parcel constructor is used by CREATOR and fills the fields by reading them back in the
	 * order writeToParcel wrote them.
	 */
	public Home_Main_Data(Parcel in){
		readFromParcel(in);
	}
	
	/**
	 * Takes 25 strings plus policyInfo and leaves the other eight strings null: shopBillYn,
	 * shopTaxBillYn, bookMarkYn, shopLat, shopLon, shopPhone, shopAddr1 and shopAddr2. Nearly
	 * every parameter is a String, so arguments passed in a wrong order still compile. Call sites
	 * must follow this list, where policyInfo sits between compensationYn and useYn.
	 */
	public Home_Main_Data(String shopSeq, String shopKindName, String shopName,
			String shopMainImg, String deliveryTime, String mDistance,
			String starAvg, String shopGradeCnt, String minDeliveryAmount,
			String deliveryFee, String shopSTime, String shopETime,
			String shopPayfeesCashYn, String shopPayfeesAliYn,
			String shopPayfeesWecYn, String shopDeliveryYn,
			String shopDeliveryAbs, String shopDeliveryBikeYn,
			String shopDeliveryAutoYn, String compensationYn ,
			ArrayList<Home_Main_PolicyInfo> policyInfo , String useYn,String shopStatus,String shopStatusName,String nowMonthOrderCnt,String rownum) {
		super();
		this.shopSeq = shopSeq;
		this.shopKindName = shopKindName;
		this.shopName = shopName;
		this.shopMainImg = shopMainImg;
		this.deliveryTime = deliveryTime;
		this.mDistance = mDistance;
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
		this.policyInfo = policyInfo;
		this.useYn = useYn;
		this.shopStatus = shopStatus;
		this.shopStatusName = shopStatusName;
		this.nowMonthOrderCnt = nowMonthOrderCnt;
		this.rownum = rownum;
	}

	/**
	 * Sets every field except openEnabled. Its parameter order differs from the shorter
	 * constructor: policyInfo comes after shopStatusName, and the location and contact strings
	 * come last, after the bill and bookmark flags.
	 */
	public Home_Main_Data(String shopSeq, String shopKindName, String shopName,
						  String shopMainImg, String deliveryTime, String mDistance,
						  String starAvg, String shopGradeCnt, String minDeliveryAmount,
						  String deliveryFee, String shopSTime, String shopETime,
						  String shopPayfeesCashYn, String shopPayfeesAliYn,
						  String shopPayfeesWecYn, String shopDeliveryYn,
						  String shopDeliveryAbs, String shopDeliveryBikeYn,
						  String shopDeliveryAutoYn, String compensationYn, String useYn,
						  String shopStatus, String shopStatusName,
						  ArrayList<Home_Main_PolicyInfo> policyInfo, String nowMonthOrderCnt, String rownum,
						  String shopBillYn, String shopTaxBillYn, String bookMarkYn,
						  String shopLat, String shopLon, String shopPhone, String shopAddr1, String shopAddr2) {
		super();
		this.shopSeq = shopSeq;
		this.shopKindName = shopKindName;
		this.shopName = shopName;
		this.shopMainImg = shopMainImg;
		this.deliveryTime = deliveryTime;
		this.mDistance = mDistance;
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
		this.useYn = useYn;
		this.shopStatus = shopStatus;
		this.shopStatusName = shopStatusName;
		this.policyInfo = policyInfo;
		this.nowMonthOrderCnt = nowMonthOrderCnt;
		this.rownum = rownum;
		this.shopBillYn = shopBillYn;
		this.shopTaxBillYn = shopTaxBillYn;
		this.bookMarkYn = bookMarkYn;
		this.shopLat = shopLat;
		this.shopLon = shopLon;
		this.shopPhone = shopPhone;
		this.shopAddr1 = shopAddr1;
		this.shopAddr2 = shopAddr2;
	}

	//Parcelable-----------------------------------------------------------------------------------------
	public void readFromParcel(Parcel in){
		// Parcel values are positional, so these reads must match writeToParcel one for one. If a
		// field is added or moved on only one side, every later value lands in the wrong field.
		// For example, dropping the useYn read would put shopStatus's text into useYn.
		shopSeq = in.readString();
		shopKindName = in.readString();
		shopName = in.readString();
		shopMainImg = in.readString();
		deliveryTime = in.readString();
		mDistance = in.readString();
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
		useYn = in.readString();
		shopStatus = in.readString();
		shopStatusName = in.readString();
		nowMonthOrderCnt = in.readString();
		rownum = in.readString();
		// From here on, the parcel order is bill flag, tax bill flag and bookmark flag, then lat,
		// lon, phone and both address lines. This differs from the field declaration order, and
		// the two parcel methods need to agree with each other, not with the declarations.
		shopBillYn = in.readString();
		shopTaxBillYn = in.readString();
		bookMarkYn = in.readString();
		shopLat = in.readString();
		shopLon = in.readString();
		shopPhone = in.readString();
		shopAddr1 = in.readString();
		shopAddr2 = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special content flags to report.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the 33 strings. writeString accepts null and readString returns it as null, so
		// fields left unset by the shorter constructor survive a round trip as null.
		dest.writeString(shopSeq);
		dest.writeString(shopKindName);
		dest.writeString(shopName);
		dest.writeString(shopMainImg);
		dest.writeString(deliveryTime);
		dest.writeString(mDistance);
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
		dest.writeString(useYn);
		dest.writeString(shopStatus);
		dest.writeString(shopStatusName);
		dest.writeString(nowMonthOrderCnt);
		dest.writeString(rownum);
		dest.writeString(shopBillYn);
		dest.writeString(shopTaxBillYn);
		dest.writeString(bookMarkYn);
		dest.writeString(shopLat);
		dest.writeString(shopLon);
		dest.writeString(shopPhone);
		dest.writeString(shopAddr1);
		dest.writeString(shopAddr2);

	}

	/**
	 * Android looks up this static field by name when it unparcels the type. createFromParcel
	 * delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<Home_Main_Data> CREATOR = new Creator<Home_Main_Data>() {

		@Override
		public Home_Main_Data createFromParcel(Parcel source) {
			return new Home_Main_Data(source);
		}

		@Override
		public Home_Main_Data[] newArray(int size) {
			// Returns an array of the requested size whose slots are all null.
			return new Home_Main_Data[size];
		}
	};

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

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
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

	public String getRownum() {
		return rownum;
	}

	public void setRownum(String rownum) {
		this.rownum = rownum;
	}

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

	public String getmDistance() {
		return mDistance;
	}

	public void setmDistance(String mDistance) {
		this.mDistance = mDistance;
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

	/**
	 * Returns the stored list itself rather than a copy, so any change the caller makes alters
	 * this object's list.
	 */
	public ArrayList<Home_Main_PolicyInfo> getPolicyInfo() {
		return policyInfo;
	}

	public void setPolicyInfo(ArrayList<Home_Main_PolicyInfo> policyInfo) {
		this.policyInfo = policyInfo;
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

	public boolean isOpenEnabled() {
		return openEnabled;
	}

	public void setOpenEnabled(boolean openEnabled) {
		this.openEnabled = openEnabled;
	}

	public String getNowMonthOrderCnt() {
		return nowMonthOrderCnt;
	}

	public void setNowMonthOrderCnt(String nowMonthOrderCnt) {
		this.nowMonthOrderCnt = nowMonthOrderCnt;
	}

	public String getShopBillYn() {
		return shopBillYn;
	}

	public void setShopBillYn(String shopBillYn) {
		this.shopBillYn = shopBillYn;
	}

	public String getShopTaxBillYn() {
		return shopTaxBillYn;
	}

	public void setShopTaxBillYn(String shopTaxBillYn) {
		this.shopTaxBillYn = shopTaxBillYn;
	}

	public String getBookMarkYn() {
		return bookMarkYn;
	}

	public void setBookMarkYn(String bookMarkYn) {
		this.bookMarkYn = bookMarkYn;
	}
}
