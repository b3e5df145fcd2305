/*
 * Shows the ratings of one product in a list that loads page by page. The first request goes out
 * from init_view with an empty cursor. Each successful response appends its rows to gradeData and
 * stores the last row's gradeSeq, which a pull-up then sends to fetch the next page. The empty
 * view is shown on failure, on a non-success code, or when nothing has been loaded. A pull-down
 * only ends the refresh animation.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Detail_B_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Detail_B_Data;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.PullToRefreshCompleate;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Act_Home_Goods_Detail_Grade extends BaseActivity {

    private View naviHeader;
    private TextView tvGoodsRating;
    private TextView tvShopRating;
    private PullToRefreshListView listHomeGoodsGrade;
    private LinearLayout liEmpty;

    private String TAG = "===Goods_Detail_Grade===";
    private Context mContext;
    private boolean isFirst = true;

    private Home_Detail_B_Adapter adapter;
    private ArrayList<Home_Detail_B_Data> gradeData;

    /**
     * Paging cursor: empty for the first request, then the gradeSeq of the last row received.
     * grade is only set here, so every pull-up sends it as an empty string.
     */
    private String gradeSeq = "";
    private String grade = "";
    private String shopSeq;
    private String subSeq;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }

        setContentView(R.layout.act_home_goods_detail_grade);

        overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);

        init();
        init_view();
        init_event();
    }

    private void init() {
        DLog.actLog("Act_Home_Goods_Detail_Grade");
        mContext = this;
    }

    private void init_view() {
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
        listHomeGoodsGrade = (PullToRefreshListView) findViewById(R.id.listHomeGoodsGrade);
        // Pull-up fetches the next page.
        listHomeGoodsGrade.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        liEmpty = (LinearLayout) findViewById(R.id.liEmpty);

        try {
            shopSeq = getIntent().getStringExtra("shopSeq");
            subSeq = getIntent().getStringExtra("subSeq");
            String goodsName = getIntent().getStringExtra("goodsName");
            headerTitle.setText(goodsName);

            // First page request with an empty cursor and empty grade.
            asyncGetGoodsGradeList(shopSeq, subSeq, "", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        gradeData = new ArrayList<>();
        adapter = new Home_Detail_B_Adapter(mContext, R.layout.item_home_detail_b, gradeData);
        listHomeGoodsGrade.setAdapter(adapter);

    }

    private void init_event() {
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
            }
        });

        listHomeGoodsGrade.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only ends the refresh indicator; rows are never cleared, so a reload would
                // duplicate them.
                new PullToRefreshCompleate(listHomeGoodsGrade).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the cursor saved from the previous response, so the next page follows on
                // from the rows already shown.
                asyncGetGoodsGradeList(shopSeq, subSeq, gradeSeq, grade);
            }
        });
    }

    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };


    /**
     * GetData builds the request; its "url" and "list" entries are posted, and the callback routes
     * success to getGoodsGradeListIsDone.
     */
    public void asyncGetGoodsGradeList(String shopSeq, String subSeq, String gradeSeq, String grade) {

        AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, "", true, null, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                getGoodsGradeListIsDone(data);
                DLog.eLog(TAG, data);
            }

            @Override
            public void onTaskFail(String message) {
                // A failed request shows the empty view even when earlier pages are already in the
                // list, then ends the refresh.
                liEmpty.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                new PullToRefreshCompleate(listHomeGoodsGrade).execute();
            }
        });

        HashMap<String, String> returnValue = new GetData().getGoodsGradeList(shopSeq, subSeq, gradeSeq, grade);
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));

    }

    private void getGoodsGradeListIsDone(String data) {
        try {
            // The expected response has header.code and header.message, and body.gradeList as an
            // array of rating objects.
            JSONObject jobj = new JSONObject(data);

            if (jobj != null) {
                JSONObject headerObj = (JSONObject) jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                // Only code "0000" is read as success; any other code shows the empty view and
                // logs the message in debug mode.
                if (code.equals("0000")) {
                    JSONArray goodsList = ((JSONObject) jobj.get("body")).getJSONArray("gradeList");

                    // The next page is asked below the last (oldest) row of this page.
                    if (goodsList.length() > 0) gradeSeq = goodsList.getJSONObject(goodsList.length() - 1).getString("gradeSeq");

                    for (int i = 0; i < goodsList.length(); i++) {
                        JSONObject goodObj = goodsList.getJSONObject(i);

                        String userId = goodObj.getString("userId");
                        // Strips "+86" wherever it occurs in the id; for example, "+86123" becomes
                        // "123".
                        if(userId.indexOf("+86") != -1) userId = userId.replace("+86","");

                        // Rows are appended, never replaced, so each page adds to the ones before
                        // it; the date is formatted by MUtil.DateParse.
                        gradeData.add(new Home_Detail_B_Data(goodObj.getString("userImage"), userId,
                                goodObj.getString("star"), "", MUtil.DateParse(goodObj.getString("regDate")), goodObj.getString("commant")));
                    }
                    // Checks the total collected so far, so an empty later page still leaves
                    // earlier rows visible.
                    if (gradeData.size() > 0) {
                        liEmpty.setVisibility(View.GONE);
                    } else {
                        liEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    liEmpty.setVisibility(View.VISIBLE);
                    if (AppConfig.DEBUG_MODE) DLog.eLog("==login==", errMessage + "\n[ code : " + code + "]");
                }
            }
        } catch (Exception e) {
            // A missing key or malformed JSON lands here and shows the empty view; rows appended
            // before the error stay in gradeData.
            liEmpty.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }

        // Runs on every path through the parser, so the list refreshes and the pull indicator
        // always stops.
        adapter.notifyDataSetChanged();
        new PullToRefreshCompleate(listHomeGoodsGrade).execute();

    }

    @Override
    public void onBackPressed() {
        // finish() is called first so the close animation can be applied before
        // super.onBackPressed runs.
        finish();

        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        super.onBackPressed();
    }
}
