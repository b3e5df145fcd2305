package com.lanreza.meimeida.core.order.data;

/**
 * One row of the order list (api/order/getOrderList), every field as the server's text.
 */
public class Order_Data {
    private String orderSeq;
    private String orderNo;
    private String shopName;
    private String regDate;
    private String payPrice;
    private String deliveryTypeName;
    private String payTypeName;
    private String orderStatus;
    private String orderStatusName;
    private String expressNo;
    private String expressCodeName;
    private String goodsName;
    private String goodsCnt;
    private String shopMainImg;
    private String deliveryType;

    public Order_Data(String orderSeq, String orderNo, String shopName, String regDate, String payPrice,
                      String deliveryTypeName, String payTypeName, String orderStatus, String orderStatusName,
                      String expressNo, String expressCodeName, String goodsName, String goodsCnt,
                      String shopMainImg, String deliveryType) {
        this.orderSeq = orderSeq;
        this.orderNo = orderNo;
        this.shopName = shopName;
        this.regDate = regDate;
        this.payPrice = payPrice;
        this.deliveryTypeName = deliveryTypeName;
        this.payTypeName = payTypeName;
        this.orderStatus = orderStatus;
        this.orderStatusName = orderStatusName;
        this.expressNo = expressNo;
        this.expressCodeName = expressCodeName;
        this.goodsName = goodsName;
        this.goodsCnt = goodsCnt;
        this.shopMainImg = shopMainImg;
        this.deliveryType = deliveryType;
    }

    public String getOrderSeq() {
        return orderSeq;
    }

    public String getShopName() {
        return shopName;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCnt() {
        return goodsCnt;
    }

    public String getShopMainImg() {
        return shopMainImg;
    }

    public String getDeliveryType() {
        return deliveryType;
    }
}
