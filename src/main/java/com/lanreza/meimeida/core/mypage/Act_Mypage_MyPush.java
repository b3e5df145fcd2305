/*
 * Shows the user's push notification history in a list and turns a tapped row into navigation.
 * When no authorization is stored, it opens the login screen with a request code. onActivityResult
 * then loads the list, or opens the order detail or customer-center detail the tap needed, using
 * orderSeq or centerType saved on the field before login began. The list comes from
 * asyncGetNoticeList, whose callback parses the JSON reply in getNoticeListsDone, appends rows to
 * the list the adapter was built with and redraws it. A tapped row's custom message picks the
 * target by substring: order detail, customer center or the notice list.
 */
package com.lanreza.meimeida.core.mypage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.adapter.MyPage_Mypush_Adapter;
import com.lanreza.meimeida.core.mypage.data.MyPage_MyPush_Main_data;
import com.lanreza.meimeida.core.order.Act_Order_Detail;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyToast;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPostUrl;
import com.lanreza.meimeida.util.api.GetData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_Mypage_MyPush extends BaseActivity{
    /**
     * Included header layout; init_view reads its title view and init_event its back button, so it
     * must be found before either runs.
     */
    private View naviHeader;

    private Context mContext;

    private ListView listMyPush;

    private MyPage_Mypush_Adapter adapter;

    /**
     * Passed to the adapter in init_view. getNoticeListsDone appends to this same list and then
     * calls notifyDataSetChanged, so the list must not be replaced after the adapter is built.
     */
    private ArrayList<MyPage_MyPush_Main_data> mainData;

    private LinearLayout liEmptyPushList;

    private String notiSeq;
    private PreferenceManager prefs;

    /**
     * Filled by a row tap before login is requested, so onActivityResult can still open the same
     * target once login returns RESULT_OK.
     */
    String orderSeq, centerType;

    /**
     * Request codes for the login screen, so onActivityResult knows which destination to open
     * after login succeeds. Request code 1 from init_view matches neither; a successful login
     * there loads the list.
     */
    private int ORDER_DETAIL = 100;

    private int CUSTOMER_CENTER = 101;

    private String TAG = "===Mypage_Mypush===";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red_main));
        }

        setContentView(R.layout.act_mypage_mypush );

        // Order matters: init sets mContext and prefs, which init_view uses for the adapter and
        // the authorization check, and init_event needs the views that init_view finds.
        init();
        init_view();
        init_event();
    }

    private void init(){
        DLog.actLog("Act_Mypage_MyPush");
        mContext = Act_Mypage_MyPush.this;
        prefs = new PreferenceManager(mContext);
    }

    private void init_view(){
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView)naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.mypage_16));
        liEmptyPushList = (LinearLayout)findViewById(R.id.liEmptyPushList);
        listMyPush = (ListView)findViewById(R.id.listMyPush);
        // Hidden until a reply or a failure decides whether the list is empty.
        liEmptyPushList.setVisibility(View.GONE);
        mainData = new ArrayList<MyPage_MyPush_Main_data>();
        adapter = new MyPage_Mypush_Adapter(mContext, R.layout.item_mypage_mypush, mainData);
        listMyPush.setAdapter(adapter);

       // An empty stored authorization is treated as logged out. A null value would not match ""
       // and would go on to the request.
       if("".equals(prefs.getAuthorization())){
            Intent intent = new Intent(mContext, Act_Login.class);
            // On success onActivityResult loads the list for this code; if login is cancelled its
            // else branch closes this screen.
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        }else{
            asyncGetNoticeList();
        }
    }

    private void init_event(){
         naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                finish();
            }
        });


        // The row's custom message is a push-style URL, and the first substring that matches picks
        // the branch, so a message containing both orderDetail? and customerCenter? opens the
        // order detail.
        listMyPush.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                DLog.eLog(TAG,mainData.get(position).getCustomMessage());
                String notiUrl = mainData.get(position).getCustomMessage();

                if(notiUrl.contains("orderDetail?")){

                    if("".equals(prefs.getAuthorization())){
                        Intent intent = new Intent(mContext, Act_Login.class);
                                startActivityForResult(intent, ORDER_DETAIL);
                        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);

                    }else{
                        orderSeq = notiUrl.replace("push://orderDetail?orderSeq=","");

                        Intent intent = new Intent(mContext, Act_Order_Detail.class);
                        intent.putExtra("orderSeq", orderSeq);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                    }

                }else if(notiUrl.contains("customerCenter?")){
                    DLog.eLog(TAG, "url : "+notiUrl);
                    // Parsed before the login check so the value is already on the field if login
                    // has to run first.
                    centerType = notiUrl.replace("push://customerCenter?centerType=","");

                    if("".equals(prefs.getAuthorization())){
                        Intent intent = new Intent(mContext, Act_Login.class);
                        startActivityForResult(intent, CUSTOMER_CENTER);
                        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                    }else{
                        Intent intent = new Intent(mContext, Act_Mypage_ConsumerCenter_Detail.class);
                        // Only D, S and G add extras. Any other value still opens the detail
                        // screen, with neither centerName nor centerType set.
                        if(centerType.equals("D")) {
                            intent.putExtra("centerName", getResources().getString(R.string.mypage_consumer_detail_1));
                            intent.putExtra("centerType", "D");
                        } else if(centerType.equals("S")) {
                            intent.putExtra("centerName", getResources().getString(R.string.mypage_consumer_detail_2));
                            intent.putExtra("centerType", "S");
                        } else if(centerType.equals("G")) {
                            intent.putExtra("centerName", getResources().getString(R.string.mypage_consumer_detail_3));
                            intent.putExtra("centerType", "G");
                        }
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                    }

                }else if(notiUrl.contains("noticeList")){
                    Intent intent = new Intent(mContext, Act_Mypage_NotiList.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                }
            }
        });

    }

    /**
     * A RESULT_OK from login loads the list or resumes the tap that needed it. Any other result
     * finishes this screen, whichever request code started the login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {

            // Repeats the tap's branching with the centerType saved before the login started.
            if(requestCode==CUSTOMER_CENTER){
                Intent intent = new Intent(mContext, Act_Mypage_ConsumerCenter_Detail.class);
                if(centerType.equals("D")) {
                    intent.putExtra("centerName", getResources().getString(R.string.mypage_consumer_detail_1));
                    intent.putExtra("centerType", "D");
                } else if(centerType.equals("S")) {
                    intent.putExtra("centerName", getResources().getString(R.string.mypage_consumer_detail_2));
                    intent.putExtra("centerType", "S");
                } else if(centerType.equals("G")) {
                    intent.putExtra("centerName", getResources().getString(R.string.mypage_consumer_detail_3));
                    intent.putExtra("centerType", "G");
                }
                startActivity(intent);
            }else if(requestCode == ORDER_DETAIL) {
                Intent intent = new Intent(mContext, Act_Order_Detail.class);
                intent.putExtra("orderSeq", orderSeq);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
            }else if(requestCode == 1) {
                // Request code 1 comes only from init_view, where the list was not loaded before
                // login.
                asyncGetNoticeList();
            }
        }else{
            finish();
            overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        }

        // Called after this class's own handling, whichever branch ran, including after finish().
        super.onActivityResult(requestCode, resultCode, data);
    }

    ////////////////////////////////////////////////////
    //                    ApiCall                    //
    ///////////////////////////////////////////////////

    /**
     * 푸시 리스트 불러오기
     */
    public void asyncGetNoticeList() {

        // Sends the stored authorization with the request. The reply reaches the callback, which
        // parses it or shows the empty view and a toast.
        AsyncTaskPostUrl asyncTaskPost = new AsyncTaskPostUrl(mContext, prefs.getAuthorization(),true, null,new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                DLog.eLog(TAG, data);
                getNoticeListsDone(data);
            }
            @Override
            public void onTaskFail(String message) {
                liEmptyPushList.setVisibility(View.VISIBLE);
                MyToast.show(mContext, message);
            }

        });

        // GetData supplies the request details as a map; only its url entry is passed to execute.
        HashMap returnValue = new GetData().getMyNotiList();


        asyncTaskPost.execute(returnValue.get("url"));
    }

    private void getNoticeListsDone(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            if (jobj != null) {
                JSONObject headerObj = (JSONObject) jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");
                // Only code 0000 counts as success. Other codes are logged with the server's
                // message, and the list stays unchanged.
                if (code.equals("0000")) {
                    JSONArray notiList = jobj.getJSONObject("body").getJSONArray("notiList");

                    // Each notiList entry becomes one row, with regDate passed through
                    // MUtil.DateParse. A missing key makes getString throw and stops the loop, but
                    // rows already added stay in mainData.
                    for (int i = 0; i < notiList.length(); i++) {
                        JSONObject notiObj = notiList.getJSONObject(i);
                        mainData.add(new MyPage_MyPush_Main_data(
                                notiObj.getString("seq"),
                                MUtil.DateParse(notiObj.getString("regDate")),
                                notiObj.getString("title"),
                                notiObj.getString("messageDetail"),
                                notiObj.getString("customerMessage")
                        ));
                    }

                    // The empty view is shown here on a successful, empty reply, and by onTaskFail
                    // when the request fails. On error codes it keeps its earlier visibility.
                    if (mainData.size() == 0) {
                        liEmptyPushList.setVisibility(View.VISIBLE);
                    } else {
                        liEmptyPushList.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();

                }  else {
                    DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on every path, so rows appended before a JSONException are still drawn.
        adapter.notifyDataSetChanged();
    }
}
