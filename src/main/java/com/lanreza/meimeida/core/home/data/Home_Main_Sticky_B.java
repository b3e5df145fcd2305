/*
 * Holds one entry with an int resource id, a title and a check flag. The constructor does not set
 * the flag, so it starts false until setCheckEnabled is called.
 */
package com.lanreza.meimeida.core.home.data;

public class Home_Main_Sticky_B {
	
	private int resourseId;
	private String title;
	private boolean checkEnabled;
	
	public Home_Main_Sticky_B(int resourseId, String title) {
		super();
		this.resourseId = resourseId;
		this.title = title;
	}
	
	public String getTitle(){
		return title;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public int getResourseId() {
		return resourseId;
	}
	public void setResourseId(int resourseId) {
		this.resourseId = resourseId;
	}

	public boolean getCheckEnabled() {
		return checkEnabled;
	}

	public void setCheckEnabled(boolean checkEnabled) {
		this.checkEnabled = checkEnabled;
	}
	
	

}
