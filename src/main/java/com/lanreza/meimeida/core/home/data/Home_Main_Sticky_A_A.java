/*
 * Holds one entry with an int resource id, a title, a sub-category count kept as a String, and two
 * boolean flags. The title has no setter, so only the constructor fixes it.
 */
package com.lanreza.meimeida.core.home.data;

public class Home_Main_Sticky_A_A {
	
	

	private int resourseId;
	private String title;
	private String subCategoryCount;
	/**
	 * The constructor does not take itemClickEnabled, so it starts false until setItemClickEnabled
	 * is called. isSubEnabeld and getSubEnabeld both return subEnabeld.
	 */
	private boolean subEnabeld,itemClickEnabled;
	
	public Home_Main_Sticky_A_A(int resourseId, String title , String subCategoryCount, boolean subEnabeld) {
		super();
		this.resourseId = resourseId;
		this.title = title;
		this.subCategoryCount = subCategoryCount;
		this.subEnabeld = subEnabeld;
	}
	public int getResourseId() {
		return resourseId;
	}
	public void setResourseId(int resourseId) {
		this.resourseId = resourseId;
	}
	public String getSubCategoryCount() {
		return subCategoryCount;
	}
	public void setSubCategoryCount(String subCategoryCount) {
		this.subCategoryCount = subCategoryCount;
	}
	
	public void setItemClickEnabled(boolean itemClickEnabled){
		this.itemClickEnabled = itemClickEnabled;
	}
	
	public boolean getItemClickEnabled(){
		return itemClickEnabled;
	}
	
	public String getTitle(){
		return title;
	}
	
	public void setSubEnabeld(boolean subEnabeld){
		this.subEnabeld = subEnabeld;
	}
	
	/**
	 * Same as getSubEnabeld.
	 */
	public boolean isSubEnabeld(){
		return subEnabeld;
	}
	
	public boolean getSubEnabeld(){
		return subEnabeld;
	}
}
