/*
 * Holds one event banner for a line of events: a title, a small banner image URL, a content image
 * URL, a link URL and a visibility flag. The four strings come from the constructor; the flag
 * starts false and changes only through setShow.
 */
package com.lanreza.meimeida.core.home.data;

public class Home_Event_Line_Data {
    private String smallBannerUrl;
    private String contentsImageUrl;
    private String eventUrl;
    private String eventTitle;
    private boolean isShow;

    /**
     * The title comes first here, ahead of the three URLs; the middle-banner constructor takes
     * only the three URLs, in the same order, and has no title.
     */
    public Home_Event_Line_Data(String eventTitle,String smallBannerUrl, String contentsImageUrl, String eventUrl) {
        this.eventTitle = eventTitle;
        this.smallBannerUrl = smallBannerUrl;
        this.contentsImageUrl = contentsImageUrl;
        this.eventUrl = eventUrl;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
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

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
