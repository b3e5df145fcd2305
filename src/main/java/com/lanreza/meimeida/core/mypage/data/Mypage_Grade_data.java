/*
 * Holds eleven strings, read and written through getters and setters, and is built by one of two
 * constructors that differ only in whether shopName is supplied. Values are stored as given, with
 * no parsing of star, grade or regDate and no null checks. Every argument is a String taken by
 * position, so the compiler picks a constructor by argument count alone and cannot catch values
 * passed in the wrong order.
 */
package com.lanreza.meimeida.core.mypage.data;

public class Mypage_Grade_data {
    private String shopSeq;
    private String gradeType;
    private String gradeSeq;
    private String grade;
    private String star;
    private String commant;
    private String regDate;
    private String goodsName;
    private String goodsImg;
    private String shopMainImg;
    private String shopName;

    /**
     * Takes eleven arguments with shopName eighth, between regDate and goodsName, which differs
     * from the field order above. A caller who follows the field list would have the goods name
     * stored as shopName, and each of the next three values would land one field off.
     */
    public Mypage_Grade_data(String shopSeq,
                             String gradeType,
                             String gradeSeq,
                             String grade,
                             String star,
                             String commant,
                             String regDate,
                             String shopName,
                             String goodsName,
                             String goodsImg,
                             String shopMainImg) {
        this.shopSeq = shopSeq;
        this.gradeType = gradeType;
        this.gradeSeq = gradeSeq;
        this.grade = grade;
        this.star = star;
        this.commant = commant;
        this.regDate = regDate;
        this.shopName = shopName;
        this.goodsName = goodsName;
        this.goodsImg = goodsImg;
        this.shopMainImg = shopMainImg;
    }

    /**
     * Takes ten arguments: the same as above without shopName, which stays null. Passing eleven
     * strings selects the other constructor instead.
     */
    public Mypage_Grade_data(String shopSeq,
                             String gradeType,
                             String gradeSeq,
                             String grade,
                             String star,
                             String commant,
                             String regDate,
                             String goodsName,
                             String goodsImg,
                             String shopMainImg) {
        this.shopSeq = shopSeq;
        this.gradeType = gradeType;
        this.gradeSeq = gradeSeq;
        this.grade = grade;
        this.star = star;
        this.commant = commant;
        this.regDate = regDate;
        this.goodsName = goodsName;
        this.goodsImg = goodsImg;
        this.shopMainImg = shopMainImg;
    }

    public String getShopSeq() {
        return shopSeq;
    }

    public void setShopSeq(String shopSeq) {
        this.shopSeq = shopSeq;
    }

    public String getGradeType() {
        return gradeType;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
    }

    public String getGradeSeq() {
        return gradeSeq;
    }

    public void setGradeSeq(String gradeSeq) {
        this.gradeSeq = gradeSeq;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getCommant() {
        return commant;
    }

    public void setCommant(String commant) {
        this.commant = commant;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getShopMainImg() {
        return shopMainImg;
    }

    public void setShopMainImg(String shopMainImg) {
        this.shopMainImg = shopMainImg;
    }

    /**
     * Returns null for an object built with the ten-argument constructor unless setShopName has
     * been called on it.
     */
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
