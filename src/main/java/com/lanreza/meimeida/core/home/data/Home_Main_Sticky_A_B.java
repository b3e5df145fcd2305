package com.lanreza.meimeida.core.home.data;

/**
 * Row of the unused sticky category list. The count is text, because it goes to TextView.setText.
 */
public class Home_Main_Sticky_A_B {
	/**
	 * Nothing in this class assigns these fields, so both getters return null.
	 */
	private String title, listCount;

	public String getTitle() {
		return title;
	}

	public String getListCount() {
		return listCount;
	}
}
