package com.lanreza.meimeida.core.home.data;

/**
 * One line of the order summary in Act_Home_Order: goods name, count and line price (all strings).
 */
public class Home_Detail_Order {

    /**
     * Kept as the text to show; no arithmetic is done on count or price.
     */
    private String title;
    private String count;
    private String orderPrice;

    public Home_Detail_Order(String title, String count, String orderPrice) {
        this.title = title;
        this.count = count;
        this.orderPrice = orderPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public String getOrderPrice() {
        return orderPrice;
    }
}
