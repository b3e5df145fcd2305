/*
 * Lists the goods of one order so each can be rated and reviewed, sends each rating to the server
 * and reports to the caller how many were graded. The goods list and shop sequence come from the
 * launching intent. init_view builds the adapter and init_event then attaches the send callback to
 * it, so the two must run in that order. A send with a rating of at least 1 posts the rating and
 * marks the item graded on the device. A success reply raises count, and leaving the screen by
 * either back path returns count as "addCount" with RESULT_OK.
 */
package com.lanreza.meimeida.core.order;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.order.adapter.Order_Goods_Grade_Adapter;
import com.lanreza.meimeida.core.order.data.Order_Goods_Data;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.CustomDialog;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_Order_Goods_Grade extends AppCompatActivity {

    private final String TAG = "==ActOrderGoodsGrade===";
    public RelativeLayout parentView;
    public Context mContext;
    private PreferenceManager prefs;
    private View naviHeader;
    private TextView headerTitle;
    private ArrayList<Order_Goods_Data> goodsData;
    private Order_Goods_Grade_Adapter goodsAdapter;
    private ListView listGrade;
    private String shopSeq;
    /**
     * Starts as the number of items already flagged "Y" in the intent data and grows by one for
     * each success reply; it is returned as "addCount".
     */
    private int count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only exists from Lollipop on, so older versions keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_order_goods_grade);
        overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);

        // init sets mContext, parentView and prefs, which the later steps use; init_event needs
        // the adapter created in init_view.
        init();
        init_view();
        init_event();

    }

    private void init() {

        Log.i(">>>>>>>>>>>>>>>>>>>>>>", "Act_Home_Detail");
        mContext = this;
        parentView = (RelativeLayout) findViewById(R.id.parentView);
        prefs = new PreferenceManager(mContext);
    }

    private void init_view() {

        naviHeader = findViewById(R.id.naviHeader);
        headerTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getText(R.string.orderlist_title));

        listGrade = (ListView) findViewById(R.id.listGrade);

        // The list and shopSeq are filled only when the intent carries the goodsData extra.
        if(getIntent().<Order_Goods_Data>getParcelableArrayListExtra("goodsData") != null) {
            goodsData = getIntent().getParcelableArrayListExtra("goodsData");
            shopSeq = getIntent().getStringExtra("shopSeq");
            Log.e(TAG, "======ADD DATA :"+shopSeq+"=====");
            goodsAdapter = new Order_Goods_Grade_Adapter(mContext, R.layout.item_order_goods_grade, goodsData);
            listGrade.setAdapter(goodsAdapter);
            goodsAdapter.notifyDataSetChanged();

            // Counts goods already graded before this screen opened; for example, flags Y, N, Y
            // leave count at 2 before any new rating.
            for (int i = 0; i < goodsData.size(); i++) {
                if(goodsData.get(i).getGoodsGradeYn().equals("Y")){
                    count++;
                    Log.e(TAG, "GRADE : "+count);
                }
            }
        }

    }

    private void init_event() {

        // Gives the same result as onBackPressed: the launching intent with "addCount" added.
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.putExtra("addCount", count);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        goodsAdapter.onSendClickListener(new Order_Goods_Grade_Adapter.onSendClickListener() {
            @Override
            public void onClick(Context mContext, View v, int position, String evaluate, String rating) {
                // The rating arrives as text, is parsed as a double and truncated. So "0.5"
                // becomes 0 and shows the warning, while "1.0" or "3.5" are sent.
                if((int) Double.parseDouble(rating) < 1){
                    new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_detail_58));
                }else{
                    asyncTaskInsertGoodsGrade(shopSeq, goodsData.get(position).getOrderSeq(), rating, evaluate, goodsData.get(position).getSubSeq(), position);
                    // The item is marked as graded locally right after the request starts, before
                    // the server replies; a failed reply marks it ungraded again.
                    goodsData.get(position).setCommant(evaluate);
                    goodsData.get(position).setGoodsGradeYn("Y");
                    goodsData.get(position).setGoodsGrade(rating);
                }
            }
        });

    }

    /**
     * position ties the reply back to its row so that a failure can clear that item's graded flag.
     * The other arguments go unchanged to GetData.insertGoodsGrade, whose "url" and "list" entries
     * become the two task parameters.
     */
    public void asyncTaskInsertGoodsGrade(String shopSeq, String orderSeq,  String star, String commant, String subSeq, final int position) {

        // The post runs with the stored authorization; a failed request leaves count unchanged,
        // marks the item ungraded again and shows the message.
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true, parentView, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                Log.e(TAG, data);
                insertGoodsGradeIsDone(data, position);
            }

            @Override
            public void onTaskFail(String data) {
                goodsData.get(position).setGoodsGradeYn("N");
                new CustomDialog(mContext).toastDialog(data);
            }
        });

        HashMap returnValue = new GetData().insertGoodsGrade(shopSeq,  orderSeq,  star, commant, subSeq);
        Log.e(TAG, "insertGoodsGrade URL : " + returnValue.get("url"));
        Log.e(TAG, "insertGoodsGrade orderSeq : " + commant);
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
    }

    /**
     * The reply is JSON with a header object holding code and message, and only code "0000" counts
     * as success. A JSONException is only printed, which leaves the item flagged graded and count
     * unchanged.
     */
    private void insertGoodsGradeIsDone(String data, int position) {

        try {
            final JSONObject jobj = new JSONObject(data);
            if (jobj != null) {
                JSONObject headerObj = (JSONObject) jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");
                if (code.equals("0000")) {
                    count++;
                    // Redraws the rows so the graded item shows the rating and comment stored on
                    // it.
                    goodsAdapter.notifyDataSetChanged();
                } else {
                    // Clears the flag set when the request started, so the row can be rated again.
                    goodsData.get(position).setGoodsGradeYn("N");
                    new CustomDialog(mContext).toastDialog(errMessage);
                    if (AppConfig.DEBUG_MODE) {
                        Log.e(TAG, errMessage + "\n[ code : " + code + "]");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The result is set before finish so the caller receives "addCount", and the closing animation
     * replaces the default one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("addCount", count);
        setResult(RESULT_OK, intent);
        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        finish();
        super.onBackPressed();
    }
}
