/*
 * Shows a fixed set of coupons as expandable groups, each opening to its detail text. init_view
 * fills the group and child lists through addData before the adapter is created. The two lists
 * pair by index: childData.get(i) holds the children of mainData.get(i). The list can only be
 * pulled from its end, and both refresh handlers just end the gesture without loading anything.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.adapter.Mypage_Coupon_Adapter;
import com.lanreza.meimeida.core.mypage.data.Mypage_Coupon_Child_data;
import com.lanreza.meimeida.core.mypage.data.Mypage_Coupon_MainData;
import com.lanreza.meimeida.util.DLog;

import java.util.ArrayList;

public class Act_Mypage_Coupon extends BaseActivity {

    private Context mContext;

    private LinearLayout liEmptyCoupon;
    private PullToRefreshExpandableListView listCoupon;

    private View naviHeader;

    private Mypage_Coupon_Adapter adapter;
    private ArrayList<Mypage_Coupon_MainData> mainData;
    /**
     * One inner list per group, in the same order as mainData.
     */
    private ArrayList<ArrayList<Mypage_Coupon_Child_data>> childData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_mypage_coupon);

        this.init();
        this.init_view();
        this.init_event();
    }

    private void init() {
        DLog.actLog("Act_Mypage_Coupon");
        this.mContext = this;
    }

    private void init_view() {
        naviHeader = this.findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.mypage_coupon_title));

        liEmptyCoupon = (LinearLayout) this.findViewById(R.id.liEmptyCoupon);
        listCoupon = (PullToRefreshExpandableListView)this.findViewById(R.id.listCoupon);

        mainData = new ArrayList<Mypage_Coupon_MainData>();
        childData = new ArrayList<ArrayList<Mypage_Coupon_Child_data>>();

        // This must run before the adapter is built, because addData replaces childData with a new
        // list and the adapter is handed whichever list childData points to at that moment.
        addData();

        adapter = new Mypage_Coupon_Adapter(mContext, mainData, childData);

        // Removes the default expand arrow, the row dividers and the press highlight from the
        // expandable list.
        listCoupon.getRefreshableView().setGroupIndicator(null);
        listCoupon.getRefreshableView().setDivider(null);
        listCoupon.getRefreshableView().setSelector(android.R.color.transparent);
        listCoupon.setPullToRefreshOverScrollEnabled(true);
        // Only the end of the list can be pulled, so onPullUpToRefresh is the handler the gesture
        // reaches.
        listCoupon.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listCoupon.getRefreshableView().setAdapter(adapter);
    }

    private void setRefresh() {
        listCoupon.onRefreshComplete();
    }

    /**
     * Adds three sample groups. Each has one child of detail text and a header made of
     * R.string.com_9 formatted with 48, the title titletitle and a date string. Each child list
     * goes into childData just before its group goes into mainData, which keeps the indices
     * paired.
     */
    private void addData() {

        childData = new ArrayList<ArrayList<Mypage_Coupon_Child_data>>();

        ArrayList<Mypage_Coupon_Child_data> childContentData = new ArrayList<Mypage_Coupon_Child_data>();

        childContentData.add(new Mypage_Coupon_Child_data("aaaaaaaaaaaaaaaaaaaa\naaaaaaaaaaaaaaaaaaaa\naaaaaaaaaaaaaaaaaaaa\naaaaaaaaaaaaaaaaaaaa\naaaaaaaaaaaaaaaaaaaa"));

        childData.add(childContentData);

        mainData.add(new Mypage_Coupon_MainData(String.format(getResources().getString(R.string.com_9), 48), "titletitle", "2016-04-05"));

        ArrayList<Mypage_Coupon_Child_data> childContentData1 = new ArrayList<Mypage_Coupon_Child_data>();

        childContentData1.add(new Mypage_Coupon_Child_data("aaaaaaaaaaaaaaaaaaaa\naaaaaaaaaaaaaaaaaaaa\naaaaaaaaaaaaaaaaaaaa\naaaaaaaaaaaaaaaaaaaa\naaaaaaaaaaaaaaaaaaaa"));

        childData.add(childContentData1);

        mainData.add(new Mypage_Coupon_MainData(String.format(getResources().getString(R.string.com_9), 48), "titletitle", "2016-04-05"));

        ArrayList<Mypage_Coupon_Child_data> childContentData2 = new ArrayList<Mypage_Coupon_Child_data>();

        childContentData2.add(new Mypage_Coupon_Child_data("aaaaaaaaaaaaaaaaaaaa\naaaaaaaaaaaaaaaaaaaa\naaaaaaaaaaaaaaaaaaaa\naaaaaaaaaaaaaaaaaaaa\naaaaaaaaaaaaaaaaaaaa"));

        childData.add(childContentData2);

        mainData.add(new Mypage_Coupon_MainData(String.format(getResources().getString(R.string.com_9), 48), "titletitle", "2016-04-05"));

    }

    private void init_event() {
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Neither direction loads data; each one only completes the refresh so the indicator does
        // not keep spinning.
        listCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                listCoupon.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                setRefresh();
            }
        });
    }
}
