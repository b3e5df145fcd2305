// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption. Only the scan
// span matters to the LocationClient stand-in; the other settings are accepted and ignored.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    int scanSpan;

    /** Below 1000 ms one fix per start(); from 1000 ms on, a fix every span while started. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
