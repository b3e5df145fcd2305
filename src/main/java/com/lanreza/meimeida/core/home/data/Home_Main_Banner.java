package com.lanreza.meimeida.core.home.data;

/**
 * One top or middle banner of the home screen: the event link, the banner image, the event's
 * content image and its title, as the mainDefault answer gives them.
 */
public class Home_Main_Banner {
	private String eventUrl, smallBannerUrl, contentsImageUrl, eventTitle;

	/**
	 * All four are Strings, so swapped arguments still compile; the order must follow the fields.
	 */
	public Home_Main_Banner(String eventUrl, String smallBannerUrl, String contentsImageUrl, String eventTitle) {
		this.eventUrl = eventUrl;
		this.smallBannerUrl = smallBannerUrl;
		this.contentsImageUrl = contentsImageUrl;
		this.eventTitle = eventTitle;
	}

	public String getEventUrl() {
		return eventUrl;
	}

	public String getSmallBannerUrl() {
		return smallBannerUrl;
	}

	public String getContentsImageUrl() {
		return contentsImageUrl;
	}

	public String getEventTitle() {
		return eventTitle;
	}
}
