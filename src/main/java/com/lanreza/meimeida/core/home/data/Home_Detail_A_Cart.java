/*
 * Pairs one goods item with a quantity and a line total, with the total derived once at
 * construction from the goods' total selling price and the count.
 */
package com.lanreza.meimeida.core.home.data;

import com.lanreza.meimeida.util.MUtil;

public class Home_Detail_A_Cart {

    private int mCount;
    private String mTotal;
    Home_Detail_A_Goods goods;

    public Home_Detail_A_Cart(int mCount, Home_Detail_A_Goods goods) {
        this.mCount = mCount;
        this.goods = goods;

        // The count is turned into a string so MUtil.multiplyString receives two string operands;
        // for example, a count of 3 is passed as "3". setmCount and setGoods leave mTotal as it
        // was computed here.
        mTotal = MUtil.multiplyString(goods.getTotalSellingPrice(), Integer.toString(mCount));
    }

    public int getmCount() {
        return mCount;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public String getmTotal() {
        return mTotal;
    }

    public void setmTotal(String mTotal) {
        this.mTotal = mTotal;
    }

    public Home_Detail_A_Goods getGoods() {
        return goods;
    }

    public void setGoods(Home_Detail_A_Goods goods) {
        this.goods = goods;
    }
}
