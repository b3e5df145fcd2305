/*
 * Shows refund entries as expandable groups, each with its own list of child steps, in a
 * pull-to-refresh expandable list. addData fills mainData with groups and childData with a
 * parallel list whose entry at index i holds the children of group i, and both go to the adapter.
 * The rows come from string resources and values fixed in the code, not from a request. The
 * refresh handlers only end the refresh.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.adapter.Mypage_Refund_Adapter;
import com.lanreza.meimeida.core.mypage.data.Mypage_Refund_Child_data;
import com.lanreza.meimeida.core.mypage.data.Mypage_Refund_Main_data;
import com.lanreza.meimeida.util.DLog;

import java.util.ArrayList;

public class Act_Mypage_ReFund extends BaseActivity{
    private View naviHeader;

    private Context mContext;

    private PullToRefreshExpandableListView listRefund;
    private Mypage_Refund_Adapter adapter;
    private LinearLayout liEmptyRefund;
    private ArrayList<Mypage_Refund_Main_data> mainData;
    /**
     * Parallel to mainData by index: entry i lists the children of group i.
     */
    private ArrayList<ArrayList<Mypage_Refund_Child_data>> childData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red_main));
        }

        setContentView(R.layout.act_mypage_refund);

        // init must run first, because addData reads resources through mContext.
        init();
        init_view();
        init_event();
    }

    private void init(){
        DLog.actLog("Act_Mypage_ReFund");
        mContext = Act_Mypage_ReFund.this;
    }

    private void init_view(){
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView)naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.mypage_refund_title));

        listRefund = (PullToRefreshExpandableListView)findViewById(R.id.listRefund);
        liEmptyRefund = (LinearLayout)findViewById(R.id.listRefund);
        mainData = new ArrayList<Mypage_Refund_Main_data>();
        childData = new ArrayList<>();

        // Must run before the adapter is built, because addData replaces childData with a new
        // list, and the adapter must receive that new list.
        addData();

        adapter = new Mypage_Refund_Adapter(mContext, mainData, childData);
        // Clears the default expand arrow, the dividers and the selection highlight; the adapter's
        // rows draw their own look.
        listRefund.getRefreshableView().setGroupIndicator(null);
        listRefund.getRefreshableView().setDivider(null);
        listRefund.getRefreshableView().setSelector(android.R.color.transparent);
        listRefund.setPullToRefreshOverScrollEnabled(true);
        // PULL_FROM_END allows only the pull-up at the bottom, which reaches onPullUpToRefresh.
        listRefund.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        listRefund.getRefreshableView().setAdapter(adapter);

    }

    private void init_event(){
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listRefund.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Ends the refresh at once; nothing is reloaded.
                listRefund.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                setRefresh();
            }
        });

    }

    private void setRefresh(){
        listRefund.onRefreshComplete();
    }

    private void addData(){
        // Replaces the list created in init_view, so the adapter has to be built after this call.
        childData = new ArrayList<ArrayList<Mypage_Refund_Child_data>>();

        ArrayList<Mypage_Refund_Child_data> childContentData = new ArrayList<Mypage_Refund_Child_data>();

        childContentData.add(new Mypage_Refund_Child_data(mContext.getResources().getString(R.string.mypage_refund_11), "2016-03-24 12:43", "N"));
        childContentData.add(new Mypage_Refund_Child_data(mContext.getResources().getString(R.string.mypage_refund_12), "2016-03-24 12:43", "N"));
        childContentData.add(new Mypage_Refund_Child_data(mContext.getResources().getString(R.string.mypage_refund_13), "2016-03-24 12:43", "N"));
        // Each child list is added just before its group, so the indices line up: index 0 is the
        // first group with three children, and index 1 is the second group with four.
        childData.add(childContentData);

        mainData.add(new Mypage_Refund_Main_data(
                    mContext.getResources().getString(R.string.mypage_refund_7),
                    String.format(getResources().getString(R.string.com_9), 72),
                    "12454121354151",
                    "2016-08-15 10:45",
                    "aliPay",
                    "A"
        ));

        ArrayList<Mypage_Refund_Child_data> childContentData1 = new ArrayList<Mypage_Refund_Child_data>();
        childContentData1.add(new Mypage_Refund_Child_data(mContext.getResources().getString(R.string.mypage_refund_11), "2016-03-24 12:43", "N"));
        childContentData1.add(new Mypage_Refund_Child_data(mContext.getResources().getString(R.string.mypage_refund_12), "2016-03-24 12:43", "N"));
        childContentData1.add(new Mypage_Refund_Child_data(mContext.getResources().getString(R.string.mypage_refund_13), "2016-03-24 12:43", "N"));
        childContentData1.add(new Mypage_Refund_Child_data(mContext.getResources().getString(R.string.mypage_refund_14), "2016-03-24 12:43", "S"));
        childData.add(childContentData1);

        mainData.add(new Mypage_Refund_Main_data(
                    mContext.getResources().getString(R.string.mypage_refund_10),
                    String.format(getResources().getString(R.string.com_9), 48),
                    "12454121354151",
                    "2016-08-16 10:45",
                    "aliPay",
                    "B"
        ));
    }

}
