package com.lanreza.meimeida.core.mypage.data;

/**
 * One refund (group row of the refund list).
 */
public class Mypage_Refund_Main_data {
    private String refundState;
    private String refundPrice;
    private String orderNo;
    private String refundDate;
    private String payType;
    private String refundType;

    public Mypage_Refund_Main_data(String refundState, String refundPrice, String orderNo,
                                   String refundDate, String payType, String refundType) {
        this.refundState = refundState;
        this.refundPrice = refundPrice;
        this.orderNo = orderNo;
        this.refundDate = refundDate;
        this.payType = payType;
        this.refundType = refundType;
    }

    public String getRefundState() {
        return refundState;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public String getPayType() {
        return payType;
    }

    public String getRefundType() {
        return refundType;
    }
}
