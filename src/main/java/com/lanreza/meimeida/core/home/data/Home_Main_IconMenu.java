/*
 * Holds one shop-kind entry as three strings (its sequence, name and first image URL), which are
 * set together by the constructor and can each be replaced through setters.
 */
package com.lanreza.meimeida.core.home.data;

public class Home_Main_IconMenu {
	/**
	 * The values are stored as given, without checks, so any of them may be null.
	 */
	private String shopKindSeq,shopKindName,firstImgUrl;

	public Home_Main_IconMenu(String shopKindSeq, String shopKindName,String firstImgUrl) {
		super();
		this.shopKindSeq = shopKindSeq;
		this.shopKindName = shopKindName;
		this.firstImgUrl = firstImgUrl;
	}

	public String getShopKindSeq() {
		return shopKindSeq;
	}

	public void setShopKindSeq(String shopKindSeq) {
		this.shopKindSeq = shopKindSeq;
	}

	public String getShopKindName() {
		return shopKindName;
	}

	public void setShopKindName(String shopKindName) {
		this.shopKindName = shopKindName;
	}

	public String getFirstImgUrl() {
		return firstImgUrl;
	}

	public void setFirstImgUrl(String firstImgUrl) {
		this.firstImgUrl = firstImgUrl;
	}
	

}
