package com.lanreza.meimeida.core.mypage.data;

/**
 * One status step of a refund (child row); abled is the "N"/"S" flag, which nothing reads.
 */
public class Mypage_Refund_Child_data {
    private String refundState;
    private String refundDate;
    private String abled;

    public Mypage_Refund_Child_data(String refundState, String refundDate, String abled) {
        this.refundState = refundState;
        this.refundDate = refundDate;
        this.abled = abled;
    }

    public String getRefundState() {
        return refundState;
    }

    public String getRefundDate() {
        return refundDate;
    }
}
