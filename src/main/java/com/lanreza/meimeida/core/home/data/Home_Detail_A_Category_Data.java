/*
 * Parcelable category entry holding a sequence id, a display name and a selection flag, so lists
 * of categories can be passed between Android components in a Bundle or Intent. Only the two
 * strings cross the parcel.
 */
package com.lanreza.meimeida.core.home.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Home_Detail_A_Category_Data implements Parcelable{
    private String gdCategorySeq;
    private String gdCategoryName;
    private boolean isSelected;


    /**
     * Android calls this CREATOR to rebuild instances; each one is delegated to the Parcel
     * constructor.
     */
    public static final Creator<Home_Detail_A_Category_Data> CREATOR = new Creator<Home_Detail_A_Category_Data>() {
        @Override
        public Home_Detail_A_Category_Data createFromParcel(Parcel in) {
            return new Home_Detail_A_Category_Data(in);
        }

        @Override
        public Home_Detail_A_Category_Data[] newArray(int size) {
            return new Home_Detail_A_Category_Data[size];
        }
    };

    public Home_Detail_A_Category_Data(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Reads in the same order writeToParcel writes, id before name; changing only one side's order
     * would swap the two values on the receiving side. isSelected is not read, so a rebuilt copy
     * starts unselected.
     */
    public void readFromParcel(Parcel src) {
        gdCategorySeq = src.readString();
        gdCategoryName = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(gdCategorySeq);
        parcel.writeString(gdCategoryName);

    }

    public Home_Detail_A_Category_Data(String gdCategorySeq, String gdCategoryName) {
        this.gdCategorySeq = gdCategorySeq;
        this.gdCategoryName = gdCategoryName;
    }

    public String getGdCategorySeq() {
        return gdCategorySeq;
    }

    public void setGdCategorySeq(String gdCategorySeq) {
        this.gdCategorySeq = gdCategorySeq;
    }

    public String getGdCategoryName() {
        return gdCategoryName;
    }

    public void setGdCategoryName(String gdCategoryName) {
        this.gdCategoryName = gdCategoryName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
