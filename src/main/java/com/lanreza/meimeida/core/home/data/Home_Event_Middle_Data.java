/*
 * Holds one middle-section event banner as three strings: a small banner image URL, a content
 * image URL and a link URL. All three are set in the constructor and can be replaced by setter.
 * Unlike the event line entry, it has no title and no visibility flag.
 */
package com.lanreza.meimeida.core.home.data;

public class Home_Event_Middle_Data {

    private String smallBannerUrl;
    private String contentsImageUrl;
    private String eventUrl;

    public Home_Event_Middle_Data(String smallBannerUrl, String contentsImageUrl, String eventUrl) {
        this.smallBannerUrl = smallBannerUrl;
        this.contentsImageUrl = contentsImageUrl;
        this.eventUrl = eventUrl;
    }

    public String getSmallBannerUrl() {
        return smallBannerUrl;
    }

    public void setSmallBannerUrl(String smallBannerUrl) {
        this.smallBannerUrl = smallBannerUrl;
    }

    public String getContentsImageUrl() {
        return contentsImageUrl;
    }

    public void setContentsImageUrl(String contentsImageUrl) {
        this.contentsImageUrl = contentsImageUrl;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }
}
