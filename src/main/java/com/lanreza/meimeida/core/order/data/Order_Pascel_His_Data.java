package com.lanreza.meimeida.core.order.data;

/**
 * One step of a parcel's tracking history: its text and its time.
 */
public class Order_Pascel_His_Data {
    private String context;
    private String fTime;

    public Order_Pascel_His_Data(String context, String fTime) {
        this.context = context;
        this.fTime = fTime;
    }

    public String getContext() {
        return context;
    }

    public String getfTime() {
        return fTime;
    }
}
