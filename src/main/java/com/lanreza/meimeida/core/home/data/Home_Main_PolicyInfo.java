/*
 * Home_Main_Data keeps a list of these entries in memory only, and the entries are not written
 * into its parcel.
 */
package com.lanreza.meimeida.core.home.data;

/**
 * Plain holder for one policy line of a shop: its badge colour, title and text.
 */
public class Home_Main_PolicyInfo {
	/**
	 * The accessors follow the title field's spelling, so callers must use getPolilcyTitle and
	 * setPolilcyTitle exactly as named.
	 */
	private String policyColor,polilcyTitle,policyText;

	public Home_Main_PolicyInfo(String policyColor, String polilcyTitle,
			String policyText) {
		super();
		this.policyColor = policyColor;
		this.polilcyTitle = polilcyTitle;
		this.policyText = policyText;
	}

	public String getPolicyColor() {
		return policyColor;
	}

	public void setPolicyColor(String policyColor) {
		this.policyColor = policyColor;
	}

	public String getPolilcyTitle() {
		return polilcyTitle;
	}

	public void setPolilcyTitle(String polilcyTitle) {
		this.polilcyTitle = polilcyTitle;
	}

	public String getPolicyText() {
		return policyText;
	}

	public void setPolicyText(String policyText) {
		this.policyText = policyText;
	}
}
