/*
 * Lists notices in a pull-to-refresh list whose rows open or close when tapped. init_view loads
 * the first page with asyncGetNoticeList(), which sends no authorization. Both request methods
 * pass a successful reply to getNoticeListsDone, which appends rows to the list the adapter was
 * built with and toggles the empty view. setRefresh runs after each reply or failure to redraw the
 * rows and end any refresh. The pull-up handler asks for a further page through the overload that
 * takes notiSeq.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.adapter.Mypage_NotiList_Adapter;
import com.lanreza.meimeida.core.mypage.data.MyPage_NotiList_Main_data;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyToast;
import com.lanreza.meimeida.util.PullToRefreshCompleate;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.AsyncTaskPostUrl;
import com.lanreza.meimeida.util.api.GetData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_Mypage_NotiList extends BaseActivity{
    private View naviHeader;

    private Context mContext;

    private PullToRefreshListView listMyPush;

    private Mypage_NotiList_Adapter notiAdapter;

    private ArrayList<MyPage_NotiList_Main_data> mainData;

    private LinearLayout liEmpty;

    private String notiSeq;

    private String TAG = "===Mypage_NotiList===";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red_main));
        }

        setContentView(R.layout.act_mypage_notilist);

        init();
        init_view();
        init_event();
    }

    private void init(){
        DLog.actLog("Act_Mypage_NotiList");
        mContext = Act_Mypage_NotiList.this;
    }

    private void init_view(){
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView)naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.mypage_mypush_title));

        listMyPush = (PullToRefreshListView) findViewById(R.id.listMyPush);

        // DISABLED turns off pulling from both ends, so the refresh listener below is not reached
        // by pulling while this mode is set.
        listMyPush.setMode(PullToRefreshBase.Mode.DISABLED);

        mainData = new ArrayList<MyPage_NotiList_Main_data>();
        liEmpty = (LinearLayout)findViewById(R.id.liEmpty);

        // The adapter gets mainData itself; getNoticeListsDone appends to it and setRefresh
        // redraws.
        notiAdapter = new Mypage_NotiList_Adapter(mContext, R.layout.item_mypage_notilist, mainData);
        listMyPush.setAdapter(notiAdapter);

        asyncGetNoticeList();
    }

    private void init_event(){
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
            }
        });

        // Flips the tapped row's open flag, so a closed row opens and an open row closes on the
        // next tap. notifyDataSetChanged then redraws the rows with the new flag.
        notiAdapter.onClickListener(new Mypage_NotiList_Adapter.onClickListener() {
            @Override
            public void onClick(Context mContext, View v, int position) {
                if(mainData.get(position).isOpenEnabled())
                    mainData.get(position).setOpenEnabled(false);
                else
                    mainData.get(position).setOpenEnabled(true);

                notiAdapter.notifyDataSetChanged();
            }
        });

        listMyPush.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                DLog.eLog(TAG, "====다음글===");
                asyncGetNoticeList(notiSeq);
            }
        });

    }

    ////////////////////////////////////////////////////
    //                    ApiCall                    //
    ///////////////////////////////////////////////////

    /**
     * 푸시 리스트 불러오기
     */
    public void asyncGetNoticeList() {

        // Notices are requested with an empty authorization, so this screen works without login.
        AsyncTaskPostUrl asyncTaskPost = new AsyncTaskPostUrl(mContext, "",true, null,new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                DLog.eLog(TAG, data);
                getNoticeListsDone(data);
            }
            @Override
            public void onTaskFail(String message) {
                // A failed first load shows the empty view and still ends the refresh state.
                liEmpty.setVisibility(View.VISIBLE);
                setRefresh();
                MyToast.show(mContext, message);
            }

        });

        // An empty seq asks GetData for the first page.
        HashMap returnValue = new GetData().getNoticeList("");


        asyncTaskPost.execute(returnValue.get("url"));
    }

    /**
     * 푸시 리스트 불러오기 (무한 페이징)
     */
    public void asyncGetNoticeList(String notiSeq) {

        // Paged request. On failure it leaves the empty view alone, so rows already loaded stay
        // visible.
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, "",true, null,new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                DLog.eLog(TAG, data);
                getNoticeListsDone(data);
            }
            @Override
            public void onTaskFail(String message) {
                setRefresh();
                MyToast.show(mContext, message);
            }

        });

        // The given seq goes to GetData to build the URL of the page that follows it.
        HashMap returnValue = new GetData().getNoticeList(notiSeq);


        asyncTaskPost.execute(returnValue.get("url"));
    }

    private void getNoticeListsDone(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            if (jobj != null) {
                JSONObject headerObj = (JSONObject) jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");
                // Only code 0000 counts as success. Other codes show the empty view and log the
                // server message, even when earlier pages already added rows.
                if (code.equals("0000")) {
                    JSONArray notiList = jobj.getJSONObject("body").getJSONArray("noticeList");

                    // Appends to the rows already loaded, so pages build up in order. A missing
                    // key throws and stops the loop, and the catch shows the empty view.
                    for (int i = 0; i < notiList.length(); i++) {
                        JSONObject notiObj = notiList.getJSONObject(i);
                        mainData.add(new MyPage_NotiList_Main_data(
                                notiObj.getString("notiSeq"),
                                notiObj.getString("notiTitle"),
                                notiObj.getString("notiDetail"),
                                MUtil.DateParse(notiObj.getString("regDate"))
                        ));
                    }

                    DLog.eLog(TAG, "SIZE : " + mainData.size());
                    // Counts every row loaded so far, so an empty later page keeps the empty view
                    // hidden.
                    if (mainData.size() > 0) {
                        liEmpty.setVisibility(View.GONE);
                    } else {
                        DLog.eLog(TAG, "VISIBLE");
                        liEmpty.setVisibility(View.VISIBLE);
                    }

                }  else {
                    liEmpty.setVisibility(View.VISIBLE);
                    DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
                }
            }
        } catch (JSONException e) {
            liEmpty.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
        // Reached on success, on error codes and after a JSONException, so the list is redrawn and
        // any refresh ended every time.
        setRefresh();
    }

    private void setRefresh(){
        // Redraws rows, runs PullToRefreshCompleate on the list, and sets ALWAYS_SCROLL so the
        // ListView scrolls to the bottom when data changes, bringing appended rows into view.
        notiAdapter.notifyDataSetChanged();
        new PullToRefreshCompleate(listMyPush).execute();
        listMyPush.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

}
