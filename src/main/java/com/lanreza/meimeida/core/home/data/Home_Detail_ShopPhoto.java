/*
 * Parcelable pair of a file URL and a tag name for one shop photo, so photo lists can move between
 * Android components through a Bundle or Intent. Instances are built from the two strings directly
 * or rebuilt by CREATOR from a parcel.
 */
package com.lanreza.meimeida.core.home.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Home_Detail_ShopPhoto implements Parcelable {
    private String fileUrl;
    private String fileTagName;

    public static final Creator<Home_Detail_ShopPhoto> CREATOR = new Creator<Home_Detail_ShopPhoto>() {
        @Override
        public Home_Detail_ShopPhoto createFromParcel(Parcel in) {
            return new Home_Detail_ShopPhoto(in);
        }

        @Override
        public Home_Detail_ShopPhoto[] newArray(int size) {
            return new Home_Detail_ShopPhoto[size];
        }
    };

    public Home_Detail_ShopPhoto(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Reads the URL and then the tag name, the order writeToParcel writes them. Both are strings,
     * so swapping the order on only one side would compile and silently exchange the values.
     */
    public void readFromParcel(Parcel src) {
        fileUrl = src.readString();
        fileTagName = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(fileUrl);
        parcel.writeString(fileTagName);

    }

    public Home_Detail_ShopPhoto(String fileUrl, String fileTagName) {
        this.fileUrl = fileUrl;
        this.fileTagName = fileTagName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileTagName() {
        return fileTagName;
    }

    public void setFileTagName(String fileTagName) {
        this.fileTagName = fileTagName;
    }
}
