/*
 * Shows the user's bookmarked shops in a list, loaded from the server with the stored
 * authorization token and the saved location. With no token, init_view opens the login screen for
 * a result. onActivityResult then loads the list if login stored a token and both coordinates, or
 * hides the list when the result is not RESULT_OK. onResume closes the screen whenever no token
 * exists and login is not pending. The AsyncTaskPost callback hands the JSON reply to
 * getBookMarkListIsDone, which fills bookMarkData for the adapter.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Main_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Main_Data;
import com.lanreza.meimeida.core.home.data.Home_Main_PolicyInfo;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class Act_Mypage_Bookmark extends BaseActivity {

    private String TAG = "===Mypage_BookMark===";

    private View naviHeader;
    private LinearLayout liEmpty;
    private ListView listBookMark;
    /**
     * Shared with adapter: parsing appends here and notifyDataSetChanged redraws it, so this list
     * object must not be replaced.
     */
    private ArrayList<Home_Main_Data> bookMarkData;
    private Home_Main_Adapter adapter;

    private Context mContext;

    private PreferenceManager prefs;

    // True from opening login until its result comes back, so onResume leaves the screen open for it.
    private boolean loginWaiting;

    @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             Window window = getWindow();
             window.setStatusBarColor(getResources().getColor(R.color.red_main));
         }

         setContentView(R.layout.act_mypage_bookmark);

         init();
         init_view();
         init_event();
     }

    /**
     * prefs must exist before init_view, which reads the token and coordinates from it.
     */
    private void init(){
        DLog.actLog("Act_Mypage_Bookmark");
        mContext = this;
        prefs = new PreferenceManager(mContext);
    }

    private void init_view(){
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView)naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.mypage_bookmark_title));

        listBookMark = (ListView)findViewById(R.id.listBookMark);

        bookMarkData = new ArrayList<Home_Main_Data>();
        adapter = new Home_Main_Adapter(mContext, R.layout.item_home_main, bookMarkData);
        liEmpty = (LinearLayout)findViewById(R.id.liEmpty);
        listBookMark.setAdapter(adapter);

        // 로그인 상태 체크
        if("".equals(prefs.getAuthorization())){  // 로그인 정보 없음 -> 로그인 화면으로
            DLog.eLog(TAG, "로그인 체크");
            Intent intent = new Intent(mContext, Act_Login.class);
            // Request code 1 is passed, but onActivityResult does not check it, so any result
            // returned here is treated as the login result.
            startActivityForResult(intent, 1);
            // Set in onCreate, before the first onResume, so that onResume does not finish the
            // screen while login is open.
            loginWaiting = true;
            overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        }else{ // 로그인 상태일경우
            // With a token but either coordinate empty, no request is sent and the list stays
            // empty with liEmpty unchanged.
            if(!"".equals(prefs.getMyLongt()) && !"".equals(prefs.getMyLat())){  // 유저 위치값이 있는지 체크

                // 즐겨찾기 리스트 가져오기
                asyncTaskGetBookMarkList(prefs.getMyLat(), prefs.getMyLongt());
            }
        }


    }

    /**
     * Also runs after returning from login. If there is still no token, the screen closes, so
     * cancelling login leaves this screen; while login is open it stays.
     */
    @Override protected void onResume() {

        // 로그인 상태 체크
        if("".equals(prefs.getAuthorization()) && !loginWaiting) {  // 로그인 정보 없음 -> 뒤로 빠지게
            // super.onResume below still runs after finish; skipping it would make Android throw
            // for a missing super call.
            finish();
        }

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return, onActivityResult runs before onResume, so clearing the flag here lets that
        // onResume close the screen when login ended without a token.
        loginWaiting = false;

        if(resultCode == RESULT_OK){
            // Needs the token and both coordinates; with RESULT_OK but any of them empty, nothing
            // loads and the list keeps its state.
            if(!"".equals(prefs.getAuthorization()) && !"".equals(prefs.getMyLongt()) && !"".equals(prefs.getMyLat())){  // 로그인이 성공한 경우

                // 즐겨찾기 리스트 가져오기
                asyncTaskGetBookMarkList(prefs.getMyLat(), prefs.getMyLongt());

            }
        }else{
            // A non-OK result hides the list; getBookMarkListIsDone makes it visible again after a
            // later successful load.
            listBookMark.setVisibility(View.GONE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns at once; the reply arrives in onTaskDone, while onTaskFail does nothing, so a failed
     * call leaves the screen as it was.
     */
    public void asyncTaskGetBookMarkList(String myLat, String myLon){

        // api call
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true,
                null, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                getBookMarkListIsDone(data);

                DLog.eLog(TAG, data);
            }
            @Override
            public void onTaskFail(String message) {

            }
        });

        // GetData builds the request from the coordinates; the map's url and list entries become
        // the two execute arguments in that order.
        HashMap returnValue = new GetData().getBookMarkList(myLat, myLon);
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
    }

    /**
     * Expects a header with code and message, and on code 0000 a body holding a shopList array.
     * Shops are appended without clearing bookMarkData, so each successful reply adds to what is
     * already listed. Any parse error is caught below and only printed, and the adapter is then
     * not refreshed.
     */
    private void getBookMarkListIsDone(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            if (jobj != null) {
                JSONObject headerObj = (JSONObject) jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                if (code.equals("0000")) {  // 성공 코드

                    JSONObject bodyObj = (JSONObject) jobj.get("body");
                    JSONArray shopList = bodyObj.getJSONArray("shopList");

                    DLog.eLog(TAG, "ShopListCnt : " + shopList.length());

                    for(int i = 0; i < shopList.length(); i++){
                        JSONObject shopObj = (JSONObject)shopList.get(i);
                        ArrayList<Home_Main_PolicyInfo> policyInfo = new ArrayList<Home_Main_PolicyInfo>();
                        // Reads policyInfo1 through policyInfo8: j runs from 1 while below 9,
                        // giving eight keys.
                        for(int j = 1; j < 9; j ++){
                            String policyTxt = shopObj.getString("policyInfo"+j);
                            // A JSON null read with getString comes back as the text "null", which
                            // is how absent policies are skipped.
                            if(!"null".equals(policyTxt)) {
                                // Each policy string holds three parts split on "|"; for example
                                // "a|b|c" gives a, b and c. With fewer parts, nextToken throws and
                                // the catch below stops parsing the remaining shops.
                                StringTokenizer tokenizer = new StringTokenizer(policyTxt, "|");
                                policyInfo.add(new Home_Main_PolicyInfo(tokenizer.nextToken(), tokenizer.nextToken(), tokenizer.nextToken()));
                            }
                        }

                        // Arguments are positional and must match the Home_Main_Data constructor
                        // order; the three empty strings fill the slots after nowMonthOrderCnt
                        // that this reply does not supply.
                        bookMarkData.add(new Home_Main_Data(
                                shopObj.getString("shopSeq"),
                                shopObj.getString("shopKindName"),
                                shopObj.getString("shopName"),
                                shopObj.getString("shopMainImg"),
                                shopObj.getString("deliveryTime"),
                                shopObj.getString("distance"),
                                shopObj.getString("starAvg"),
                                shopObj.getString("shopGradeCnt"),
                                shopObj.getString("minDeliveryAmount"),
                                shopObj.getString("deliveryFee"),
                                shopObj.getString("shopSTime"),
                                shopObj.getString("shopETime"),
                                shopObj.getString("shopPayfeesCashYn"),
                                shopObj.getString("shopPayfeesAliYn"),
                                shopObj.getString("shopPayfeesWecYn"),
                                shopObj.getString("shopDeliveryYn"),
                                shopObj.getString("shopDeliveryAbs"),
                                shopObj.getString("shopDeliveryBikeYn"),
                                shopObj.getString("shopDeliveryAutoYn"),
                                shopObj.getString("compensationYn"),      // 배상보험 본인부담보상제 여부
                                shopObj.getString("useYn"),
                                shopObj.getString("shopStatus"),
                                shopObj.getString("shopStatusName"),
                                policyInfo,
                                shopObj.getString("nowMonthOrderCnt"),
                                "",
                                "",
                                "",
                                shopObj.getString("bookMarkYn"),
                                shopObj.getString("shopLat"),
                                shopObj.getString("shopLon"),
                                shopObj.getString("shopPhone"),
                                shopObj.getString("shopAddr1"),
                                shopObj.getString("shopAddr2")
                        ));

                    }

                    if(bookMarkData.size() > 0){
                        liEmpty.setVisibility(View.GONE);
                    }else{
                        liEmpty.setVisibility(View.VISIBLE);
                    }

                    // Shown again here because a non-OK login result hides it in onActivityResult.
                    listBookMark.setVisibility(View.VISIBLE);

                    adapter.notifyDataSetChanged();
                } else { // 실패 코드

                    // Failure codes are only logged; the list and empty view keep their current
                    // state.
                    DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        finish();
        super.onBackPressed();
    }

    private void init_event(){
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                finish();
            }
        });
    }



}
