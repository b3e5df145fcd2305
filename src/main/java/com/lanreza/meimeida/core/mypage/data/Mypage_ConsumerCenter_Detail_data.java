package com.lanreza.meimeida.core.mypage.data;

/**
 * One chat message with customer support; messageType "A" is the support side.
 */
public class Mypage_ConsumerCenter_Detail_data {
    private String messageType;
    private String message;
    private String regDate;

    public Mypage_ConsumerCenter_Detail_data(String messageType, String message, String regDate) {
        this.messageType = messageType;
        this.message = message;
        this.regDate = regDate;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }

    public String getRegDate() {
        return regDate;
    }
}
