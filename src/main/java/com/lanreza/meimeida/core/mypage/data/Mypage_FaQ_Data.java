package com.lanreza.meimeida.core.mypage.data;

/**
 * One FAQ entry; openEnabled (false at first) tells whether its answer is shown.
 */
public class Mypage_FaQ_Data {
    private String faqSeq;
    private String question;
    private String answer;
    private String regDate;
    private boolean openEnabled = false;

    public Mypage_FaQ_Data(String faqSeq, String question, String answer, String regDate) {
        this.faqSeq = faqSeq;
        this.question = question;
        this.answer = answer;
        this.regDate = regDate;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getRegDate() {
        return regDate;
    }

    public boolean isOpenEnabled() {
        return openEnabled;
    }

    public void setOpenEnabled(boolean openEnabled) {
        this.openEnabled = openEnabled;
    }
}
