package com.lanreza.meimeida.core.mypage.data;

/**
 * One push message of the user's history; customMessage holds the push:// link it opens.
 */
public class MyPage_MyPush_Main_data {
    private String seq;
    private String regDate;
    private String title;
    private String messageDetail;
    private String customMessage;

    public MyPage_MyPush_Main_data(String seq, String regDate, String title, String messageDetail, String customMessage) {
        this.seq = seq;
        this.regDate = regDate;
        this.title = title;
        this.messageDetail = messageDetail;
        this.customMessage = customMessage;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getTitle() {
        return title;
    }

    public String getMessageDetail() {
        return messageDetail;
    }

    public String getCustomMessage() {
        return customMessage;
    }
}
