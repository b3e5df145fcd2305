/*
 * Holds four strings and an in-memory boolean flag, with plain getters and setters and no checks
 * on or conversion of the values.
 */
package com.lanreza.meimeida.core.mypage.data;

public class MyPage_NotiList_Main_data {
    private String notiSeq;
    private String notiTitle;
    private String notiDetail;
    private String regDate;
    /**
     * Starts false and changes only through setOpenEnabled; the constructor does not set it.
     */
    private boolean openEnabled = false;

    /**
     * All four arguments are Strings taken by position, so swapped values compile and are stored
     * without any error; regDate is kept as text and is never parsed.
     */
    public MyPage_NotiList_Main_data(String notiSeq,
                                     String notiTitle,
                                     String notiDetail,
                                     String regDate) {
        this.notiSeq = notiSeq;
        this.notiTitle = notiTitle;
        this.notiDetail = notiDetail;
        this.regDate = regDate;
    }

    public String getNotiSeq() {
        return notiSeq;
    }

    public void setNotiSeq(String notiSeq) {
        this.notiSeq = notiSeq;
    }

    public String getNotiTitle() {
        return notiTitle;
    }

    public void setNotiTitle(String notiTitle) {
        this.notiTitle = notiTitle;
    }

    public String getNotiDetail() {
        return notiDetail;
    }

    public void setNotiDetail(String notiDetail) {
        this.notiDetail = notiDetail;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public boolean isOpenEnabled() {
        return openEnabled;
    }

    public void setOpenEnabled(boolean openEnabled) {
        this.openEnabled = openEnabled;
    }
}
