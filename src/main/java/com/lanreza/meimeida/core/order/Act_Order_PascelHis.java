/*
 * Shows the delivery tracking history of one order in a list. onCreate runs init, init_view and
 * init_event in that order. init supplies the context, preferences and parent view that the
 * request needs. init_view builds the list and adapter, then sends the order sequence from the
 * intent to the order-detail endpoint. The response handler appends each parcel history entry to
 * the adapter's list and redraws it, and both the header back button and the back key close the
 * screen with the closing animation.
 */
package com.lanreza.meimeida.core.order;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.order.adapter.Order_ParcelHis_Adapter;
import com.lanreza.meimeida.core.order.data.Order_Pascel_His_Data;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.PullToRefreshCompleate;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_Order_PascelHis extends Activity{

    /*
     * View Init
     * */
    private final String TAG = "===Act_Order_Detail===";
    private View naviHeader;
    private TextView tvHeaderTitle;

    private PullToRefreshListView listPascelHis;
    /*
     * Value Init
     * */

    public Context mContext;
    public RelativeLayout parentView;
    private PreferenceManager prefs;

    private Order_ParcelHis_Adapter adapter;
    /**
     * Backing list shared with the adapter; entries are appended in place, so notifyDataSetChanged
     * shows them without rebinding.
     */
    private ArrayList<Order_Pascel_His_Data> hisData;

    private String orderSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color can only be set on Lollipop and later, so older devices keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_order_pascelhis);
        overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
        // Order matters: the request started in init_view uses mContext, prefs and parentView from
        // init, and init_event attaches listeners to views found in init_view.
        init();
        init_view();
        init_event();
    }

    private void init() {
        DLog.actLog("Act_Order_PascelHis");
        mContext = this;
        prefs = new PreferenceManager(mContext);
        parentView = (RelativeLayout) findViewById(R.id.parentView);
    }

    private void init_view() {
        naviHeader = findViewById(R.id.naviHeader);
        tvHeaderTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
        listPascelHis = (PullToRefreshListView) findViewById(R.id.listPascelHis);

        tvHeaderTitle.setText(getResources().getString(R.string.orderlist_33));

        hisData = new ArrayList<>();
        adapter = new Order_ParcelHis_Adapter(mContext,R.layout.item_order_parcelhis,hisData);
        // Pulling is disabled; the list is filled only by the request made below.
        listPascelHis.setMode(PullToRefreshBase.Mode.DISABLED);
        listPascelHis.setAdapter(adapter);

        // Any exception while reading the extra or starting the request is printed, and the screen
        // keeps an empty list.
        try{
            orderSeq = getIntent().getStringExtra("orderSeq");
            asyncTaskGetOrderDetailInfo(orderSeq);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void init_event() {
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
            }
        });

        // Neither callback fetches again; each redraws the current entries and hands the list to
        // PullToRefreshCompleate.
        listPascelHis.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.notifyDataSetChanged();
                new PullToRefreshCompleate(listPascelHis).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.notifyDataSetChanged();
                new PullToRefreshCompleate(listPascelHis).execute();
            }
        });
    }

    /**
     * Posts the url and list from GetData.getOrderDetail with the stored authorization. Only a
     * successful response is handled; onTaskFail ignores the failure, so the list stays as it was.
     */
    public void asyncTaskGetOrderDetailInfo(String orderSeq){
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true, parentView, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                DLog.eLog(TAG, data);
                getOrderDetailInfoIsDone(data);
            }

            @Override
            public void onTaskFail(String message) {
            }
        });
        HashMap returnValue = new GetData().getOrderDetail(orderSeq);
        DLog.eLog(TAG, "GetOrderDetailInfo URL : " + returnValue.get("url"));
        DLog.eLog(TAG, "GetOrderDetailInfo myLat : " + orderSeq);
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
    }

    /**
     * Expects a JSON object whose header holds code and message, and on code 0000 a body with
     * orderInfo and parcelHisList. Any other code is only logged. A missing key throws
     * JSONException, which is printed; entries added before it stay in hisData without a redraw.
     */
    private void getOrderDetailInfoIsDone(String data) {
        try {
            JSONObject jobj = new JSONObject(data);

            if (jobj != null) {
                JSONObject headerObj = (JSONObject) jobj.get("header");

                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                if (code.equals("0000")) {
                    JSONObject bodyObj = (JSONObject) jobj.get("body");
                    JSONObject orderInfoObj = bodyObj.getJSONObject("orderInfo");

                    // The order sequence field is replaced by the one the server reports.
                    orderSeq = orderInfoObj.getString("orderSeq");

                    JSONArray parceHisList = bodyObj.getJSONArray("parcelHisList");

                    // Each history item becomes one row from its context text and ftime value,
                    // appended after any rows already present; in this class the request is made
                    // only from init_view, so the list is filled once.
                    for(int i = 0; i<parceHisList.length(); i++){
                        JSONObject listObj = parceHisList.getJSONObject(i);
                        hisData.add(new Order_Pascel_His_Data(listObj.getString("context"),listObj.getString("ftime")));

                    }
                    adapter.notifyDataSetChanged();
                }else{
                    DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes with the same animation as the header back button before the default handling runs.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        super.onBackPressed();
    }
}
