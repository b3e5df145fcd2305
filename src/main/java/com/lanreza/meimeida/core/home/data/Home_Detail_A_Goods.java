/*
 * Parcelable goods item for a detail listing: identifiers, category, name, price strings, image,
 * position, an effect string and a count, so items can be passed between Android components.
 * Instances come from the no-arg constructor plus setters, from the field constructor, or from
 * CREATOR reading a parcel that writeToParcel wrote, and those last two methods must agree field
 * for field. equals and hashCode compare eleven of the twelve fields, leaving out goodsCount.
 */
package com.lanreza.meimeida.core.home.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Home_Detail_A_Goods implements Parcelable {

    private String subSeq;
    private String gdCategorySeq;
    private String gdCategoryName;
    private String goodsName;
    private String sellingPrice;
    private String salesPercent;
    private String totalSellingPrice;
    private String mainGoodsImage;
    private int cellCount;
    private int position;
    private String goodsEffect;
    /**
     * Changing goodsCount on an item already stored in a HashSet, or used as a HashMap key, leaves
     * its hash unchanged, so lookups still find it.
     */
    private int goodsCount;

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * CREATOR is the entry point Android uses to rebuild items; newArray only allocates an array
     * whose elements are all null.
     */
    public static final Creator<Home_Detail_A_Goods> CREATOR = new Creator<Home_Detail_A_Goods>() {
        @Override
        public Home_Detail_A_Goods createFromParcel(Parcel in) {
            return new Home_Detail_A_Goods(in);
        }

        @Override
        public Home_Detail_A_Goods[] newArray(int size) {
            return new Home_Detail_A_Goods[size];
        }
    };

    /**
     * The no-arg constructor leaves every String null and every int 0; callers fill the fields
     * through setters.
     */
    public Home_Detail_A_Goods(){

    };

    public Home_Detail_A_Goods(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Reads twelve values in exactly the order writeToParcel writes them, with the ints
     * interleaved: cellCount after totalSellingPrice, then position and goodsCount further down. A
     * Parcel carries no field names, so any reordering or added field must change both methods
     * together, or later values shift into the wrong fields.
     */
    public void readFromParcel(Parcel src) {
        subSeq = src.readString();
        gdCategorySeq = src.readString();
        gdCategoryName = src.readString();
        goodsName = src.readString();
        sellingPrice = src.readString();
        salesPercent = src.readString();
        totalSellingPrice = src.readString();
        cellCount = src.readInt();
        mainGoodsImage = src.readString();
        position = src.readInt();
        goodsEffect = src.readString();
        goodsCount = src.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. All twelve fields are written, and strings go through
     * writeString, which also accepts null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(subSeq);
        parcel.writeString(gdCategorySeq);
        parcel.writeString(gdCategoryName);
        parcel.writeString(goodsName);
        parcel.writeString(sellingPrice);
        parcel.writeString(salesPercent);
        parcel.writeString(totalSellingPrice);
        parcel.writeInt(cellCount);
        parcel.writeString(mainGoodsImage);
        parcel.writeInt(position);
        parcel.writeString(goodsEffect);
        parcel.writeInt(goodsCount);
    }

    /**
     * Sets eleven of the twelve fields; cellCount is not a parameter and stays 0 until
     * setCellCount is called or a parcel is read.
     */
    public Home_Detail_A_Goods(String subSeq, String gdCategorySeq, String gdCategoryName, String goodsName, String sellingPrice, String salesPercent, String totalSellingPrice, String mainGoodsImage, int position, String goodsEffect, int goodsCount) {
        this.subSeq = subSeq;
        this.gdCategorySeq = gdCategorySeq;
        this.gdCategoryName = gdCategoryName;
        this.goodsName = goodsName;
        this.sellingPrice = sellingPrice;
        this.salesPercent = salesPercent;
        this.totalSellingPrice = totalSellingPrice;
        this.mainGoodsImage = mainGoodsImage;
        this.position = position;
        this.goodsEffect = goodsEffect;
        this.goodsCount = goodsCount;
    }

    /**
     * Two items are equal when all eleven compared fields match. The ints are compared by value
     * and the optional strings through a null-safe check under which two nulls match. The cheap
     * int checks run first, so most mismatches return before any string is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Home_Detail_A_Goods that = (Home_Detail_A_Goods) o;

        if (cellCount != that.cellCount) return false;
        if (position != that.position) return false;
        if (!subSeq.equals(that.subSeq)) return false;
        if (gdCategorySeq != null ? !gdCategorySeq.equals(that.gdCategorySeq) : that.gdCategorySeq != null)
            return false;
        if (gdCategoryName != null ? !gdCategoryName.equals(that.gdCategoryName) : that.gdCategoryName != null)
            return false;
        if (goodsEffect != null ? !goodsEffect.equals(that.goodsEffect) : that.goodsEffect != null)
            return false;
        if (goodsName != null ? !goodsName.equals(that.goodsName) : that.goodsName != null)
            return false;
        if (sellingPrice != null ? !sellingPrice.equals(that.sellingPrice) : that.sellingPrice != null)
            return false;
        if (salesPercent != null ? !salesPercent.equals(that.salesPercent) : that.salesPercent != null)
            return false;
        if (totalSellingPrice != null ? !totalSellingPrice.equals(that.totalSellingPrice) : that.totalSellingPrice != null)
            return false;
        // The last field's result is returned directly: the negated mismatch test is true only
        // when mainGoodsImage matches, nulls included.
        return !(mainGoodsImage != null ? !mainGoodsImage.equals(that.mainGoodsImage) : that.mainGoodsImage != null);

    }

    /**
     * Folds in the same fields equals compares, using the 31-multiplier scheme with 0 for a null
     * string, so equal items always get equal hashes. For example, if only subSeq is non-null with
     * hash h and both ints are 0, the ten steps give h times 31 to the tenth power, wrapping on
     * int overflow.
     */
    @Override
    public int hashCode() {
        int result = subSeq.hashCode();
        result = 31 * result + (gdCategorySeq != null ? gdCategorySeq.hashCode() : 0);
        result = 31 * result + (gdCategoryName != null ? gdCategoryName.hashCode() : 0);
        result = 31 * result + (goodsEffect != null ? goodsEffect.hashCode() : 0);
        result = 31 * result + (goodsName != null ? goodsName.hashCode() : 0);
        result = 31 * result + (sellingPrice != null ? sellingPrice.hashCode() : 0);
        result = 31 * result + (salesPercent != null ? salesPercent.hashCode() : 0);
        result = 31 * result + (totalSellingPrice != null ? totalSellingPrice.hashCode() : 0);
        result = 31 * result + cellCount;
        result = 31 * result + (mainGoodsImage != null ? mainGoodsImage.hashCode() : 0);
        result = 31 * result + position;
        return result;
    }

    public String getSubSeq() {
        return subSeq;
    }

    public void setSubSeq(String subSeq) {
        this.subSeq = subSeq;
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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getSalesPercent() {
        return salesPercent;
    }

    public void setSalesPercent(String salesPercent) {
        this.salesPercent = salesPercent;
    }

    public String getTotalSellingPrice() {
        return totalSellingPrice;
    }

    public void setTotalSellingPrice(String totalSellingPrice) {
        this.totalSellingPrice = totalSellingPrice;
    }

    public String getMainGoodsImage() {
        return mainGoodsImage;
    }

    public void setMainGoodsImage(String mainGoodsImage) {
        this.mainGoodsImage = mainGoodsImage;
    }

    public int getCellCount() {
        return cellCount;
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getGoodsEffect() {
        return goodsEffect;
    }

    public void setGoodsEffect(String goodsEffect) {
        this.goodsEffect = goodsEffect;
    }
}
