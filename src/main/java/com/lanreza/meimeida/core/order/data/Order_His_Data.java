/*
 * Holds one row of a customer's order history as strings: shop title, dates, order status,
 * delivery person details, grading flags and comment. It is a plain mutable object and is not
 * parceled. The two constructors fill different subsets of fields, and the setters fill the rest.
 * Any field a constructor does not set stays null until its setter is called.
 */
package com.lanreza.meimeida.core.order.data;

public class Order_His_Data {
    private String status;//订单状态
    private String title;//店铺名称
    private String subTitle;//日期
    private String regDate;//日期
    private String dmName;// 配送员名
    private String dmMobile;// 配送员电话
    /**
     * Coordinates are held as text; nothing in this class parses or range-checks them.
     */
    private String dmLat;// 配送员纬度
    private String dmLng;// 配送员经度
    private String orderStatus;// 主订单状态
    private String commant;// 评论
    private String shopGradeYn;// 店铺评分유무
    private String goodsGradeYn;// 商品评分유무
    private String shopGrade;// 店铺评分
    private String deliveryType;// 배송 구분자
    private String orderSeq;// 주문 Seq

    /**
     * Argument order differs from field order: deliveryType and orderSeq come first, then status,
     * title, subTitle and regDate. The delivery person fields, orderStatus and all grading fields
     * stay null.
     */
    public Order_His_Data(String deliveryType,String orderSeq,String status, String title, String subTitle, String regDate) {
        super();
        this.status = status;
        this.title = title;
        this.subTitle = subTitle;
        this.regDate = regDate;
        this.deliveryType = deliveryType;
        this.orderSeq = orderSeq;
    }

    /**
     * Adds the delivery person's name, phone, latitude and longitude, plus the main order status,
     * to the short form. commant, shopGradeYn, goodsGradeYn and shopGrade are not parameters, so
     * their assignments below leave each of them null.
     */
    public Order_His_Data(String deliveryType,String orderSeq,
    		String status, String title, String subTitle,
            String regDate, String dmName, String dmMobile,
            String dmLat, String dmLng, String orderStatus) {
        super();
        this.status = status;
        this.title = title;
        this.subTitle = subTitle;
        this.regDate = regDate;
        this.dmName = dmName;
        this.dmMobile = dmMobile;
        this.dmLat = dmLat;
        this.dmLng = dmLng;
        this.orderStatus = orderStatus;
        this.commant = commant;
        this.shopGradeYn = shopGradeYn;
        this.goodsGradeYn = goodsGradeYn;
        this.shopGrade = shopGrade;
        this.deliveryType = deliveryType;
        this.orderSeq = orderSeq;
    }

    /**
     * The accessors below read and replace single fields with no checks. They are the only way to
     * set the grading and comment fields.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getDmName() {
        return dmName;
    }

    public void setDmName(String dmName) {
        this.dmName = dmName;
    }

    public String getDmMobile() {
        return dmMobile;
    }

    public void setDmMobile(String dmMobile) {
        this.dmMobile = dmMobile;
    }

    public String getDmLat() {
        return dmLat;
    }

    public void setDmLat(String dmLat) {
        this.dmLat = dmLat;
    }

    public String getDmLng() {
        return dmLng;
    }

    public void setDmLng(String dmLng) {
        this.dmLng = dmLng;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCommant() {
        return commant;
    }

    public void setCommant(String commant) {
        this.commant = commant;
    }

    public String getShopGradeYn() {
        return shopGradeYn;
    }

    public void setShopGradeYn(String shopGradeYn) {
        this.shopGradeYn = shopGradeYn;
    }

    public String getGoodsGradeYn() {
        return goodsGradeYn;
    }

    public void setGoodsGradeYn(String goodsGradeYn) {
        this.goodsGradeYn = goodsGradeYn;
    }

    public String getShopGrade() {
        return shopGrade;
    }

    public void setShopGrade(String shopGrade) {
        this.shopGrade = shopGrade;
    }

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getOrderSeq() {
		return orderSeq;
	}

	public void setOrderSeq(String orderSeq) {
		this.orderSeq = orderSeq;
	}
    
    

}
