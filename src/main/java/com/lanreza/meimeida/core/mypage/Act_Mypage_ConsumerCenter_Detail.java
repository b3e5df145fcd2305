/*
 * Shows a customer-center chat thread for one center type and lets a signed-in user page through
 * it and post messages. onCreate runs init, init_view and init_event in that order, since init
 * creates prefs that init_view checks for a login token, and init_view finds the views that
 * init_event wires up. Loads go from asyncGetMessage to getMessageIsDone, and sends go from
 * asyncSetMessage to setMessageIsDone. Both handlers add rows to the shared detailData list, move
 * the preSeq and nextSeq cursors, and end in setRefresh to redraw the list and close the pull
 * gesture. Without a token the login screen opens first, and onActivityResult starts the initial
 * load.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;
import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.adapter.Mypage_ConsumerCenter_Detail_Adapter;
import com.lanreza.meimeida.core.mypage.data.Mypage_ConsumerCenter_Detail_data;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyProgressDialog;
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

public class Act_Mypage_ConsumerCenter_Detail extends BaseActivity {

    private String TAG = "===ConsumerCenter_Detail===";

    private PullToRefreshListView listChat;
    private EditText etContent;
    private Button btnSend;
    private LinearLayout liCustmer;

    private Context mContext;
    private RelativeLayout parentView;

    private View naviHeader;
    private Mypage_ConsumerCenter_Detail_Adapter adapter;
    /**
     * Rows handed to the adapter, oldest at index 0; the handlers add to this same list and then
     * call setRefresh so the adapter is notified.
     */
    private ArrayList<Mypage_ConsumerCenter_Detail_data> detailData;

    private PreferenceManager prefs;

    private InputMethodManager inputMethodManager;

    private MyProgressDialog loadingDialog;

    /**
     * Load modes passed to asyncGetMessage and compared in getMessageIsDone: S is the first load,
     * D fetches rows before preSeq and puts them at the top, and U fetches rows after nextSeq and
     * appends them.
     */
    private String START_MODE = "S";
    private String DOWN_MODE = "D";
    private String UP_MODE = "U";

    private String centerType = "";
    /**
     * Paging cursors holding centerSeq values: preSeq keeps the first seq of the oldest batch
     * loaded, and nextSeq keeps the last seq of the newest batch. Both stay empty until a
     * non-empty batch arrives.
     */
    private String preSeq = "";
    private String nextSeq = "";

    private String userImgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_mypage_cusumercenter_detail);

        this.init();
        this.init_view();
        this.init_event();
    }

    private void init() {
        DLog.actLog("Act_Mypage_ConsumerCenter");
        this.mContext = this;

        prefs = new PreferenceManager(mContext);
    }

    private void init_view() {

        naviHeader = this.findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
        // If reading the extras throws, the header falls back to the generic customer-center title
        // and centerType keeps its empty default.
        try {
            centerType = getIntent().getStringExtra("centerType");
            headerTitle.setText(getIntent().getStringExtra("centerName"));
        } catch (Exception e) {
            headerTitle.setText(getResources().getString(R.string.mypage_consumercenter_title));
            e.printStackTrace();
        }

        parentView = (RelativeLayout) findViewById(R.id.parentView);
        etContent = (EditText) this.findViewById(R.id.etContent);
        btnSend = (Button) this.findViewById(R.id.btnSend);
        listChat = (PullToRefreshListView) this.findViewById(R.id.listChat);

        // BOTH lets the user pull down at the top for older messages and pull up at the bottom for
        // newer ones; the handlers are set in init_event.
        listChat.setMode(PullToRefreshBase.Mode.BOTH);

        detailData = new ArrayList<Mypage_ConsumerCenter_Detail_data>();

        if (getIntent() != null) {
            userImgUrl = getIntent().getStringExtra("userImgUrl");
        }

        // The adapter receives userImgUrl when it is built, so the url must be read from the
        // intent before this line.
        adapter = new Mypage_ConsumerCenter_Detail_Adapter(mContext, R.layout.item_mypage_consumercenter, userImgUrl, detailData);
        listChat.setAdapter(adapter);

        liCustmer = (LinearLayout) this.findViewById(R.id.liCustmer);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The input bar stays hidden until a login token exists. With no token, login opens with
        // request code 1 and the first load waits for onActivityResult; otherwise the S load runs
        // now with the loading dialog.
        liCustmer.setVisibility(View.GONE);
        if ("".equals(prefs.getAuthorization())) {
            Intent intent = new Intent(mContext, Act_Login.class);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        } else {
            liCustmer.setVisibility(View.VISIBLE);
            DLog.eLog(TAG, "====CREATE CALL===");
            asyncGetMessage(START_MODE, centerType, "", "", true);
        }
    }

    private void init_event() {
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSend.setOnClickListener(click_listener);

        listChat.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                DLog.eLog(TAG, "====이전글===");

                // Both cursors empty means no batch has loaded yet, so there is no seq to page
                // back from, and the pull is only ended.
                if (preSeq.equals("") && nextSeq.equals("")) {
                    new PullToRefreshCompleate(listChat).execute();
                } else {
                    asyncGetMessage(DOWN_MODE, centerType, preSeq, "", false);
                }
                Log.e(TAG, "preSeq : " + preSeq + "     nextSeq : " + nextSeq);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "====다음글===");

                // This runs even when nextSeq is empty, in which case the request carries no
                // cursor.
                asyncGetMessage(UP_MODE, centerType, "", nextSeq, false);
                Log.e(TAG, "preSeq : " + preSeq + "     nextSeq : " + nextSeq);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, and the response is handled with the
     * mode given here. On failure only setRefresh runs, so the pull indicator is released and no
     * rows change.
     */
    public void asyncGetMessage(String mode, String centerType, String preSeq, String nextSeq, boolean loadDialog) {
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), loadDialog, null, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                getMessageIsDone(mode, data);
            }
            @Override
            public void onTaskFail(String message) {
                setRefresh();
            }
        });

        // GetData returns the endpoint under "url" and the request parameters under "list", and
        // execute receives them in that order.
        HashMap returnValue = new GetData().getMessage(centerType, preSeq, nextSeq);
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
    }

    private void getMessageIsDone(String mode, String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            if (jobj != null) {
                JSONObject headerObj = (JSONObject) jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                // 0000 means success. Any other code is logged, and 0002 also opens login with
                // request code 1, after which onActivityResult reloads from the start.
                if (code.equals("0000")) {

                    JSONArray messageList = jobj.getJSONObject("body").getJSONArray("messageList");

                    for (int i = 0; i < messageList.length(); i++) {
                        JSONObject messageObj = messageList.getJSONObject(i);

                        //디테일화면에 삽입 (이전글은 맨 위에)
                        if (mode.equals(DOWN_MODE)) {
                            // Batches come oldest first, so the older page goes above the old
                            // rows in its own order.
                            detailData.add(i, new Mypage_ConsumerCenter_Detail_data(messageObj.getString("messageType"),
                                    messageObj.getString("message"), MUtil.TimeParse(messageObj.getString("regDate"))));
                        } else {
                            detailData.add(new Mypage_ConsumerCenter_Detail_data(messageObj.getString("messageType"),
                                    messageObj.getString("message"), MUtil.TimeParse(messageObj.getString("regDate"))));
                        }

                        // This clears the input once per row, so an empty batch leaves any typed
                        // text in place.
                        etContent.setText("");
                    }

                    // A first load with no history shows one greeting row of type A with an empty
                    // date.
                    if (mode.equals(START_MODE) && messageList.length() == 0) {
                        detailData.add(new Mypage_ConsumerCenter_Detail_data("A",
                                getResources().getString(R.string.str_customer), ""));
                    }

                    // When messageList is empty this throws JSONException on index -1. The catch
                    // skips the seq updates, and setRefresh still runs. An older page leaves
                    // nextSeq at the newest row shown.
                    if (!mode.equals(DOWN_MODE)) {
                        nextSeq = messageList.getJSONObject(messageList.length() - 1).getString("centerSeq");
                    }

                    // A JSON null seq reads back as the text "null". If preSeq is empty, as on the
                    // first load, or the batch's first seq is "null", preSeq takes that value
                    // outright. Otherwise it moves only when compareString ranks the new first seq
                    // below it: with preSeq 120 and a batch starting at 100, preSeq becomes 100 if
                    // 100 ranks lower.
                    if (!"null".equals(messageList.getJSONObject(0).getString("centerSeq")) && !"".equals(preSeq)) {
                        DLog.eLog(TAG, "prev : " + preSeq + "    nPrev : " + messageList.getJSONObject(0).getString("centerSeq"));
                        if (MUtil.compareString(messageList.getJSONObject(0).getString("centerSeq"), preSeq) < 0) {
                            preSeq = messageList.getJSONObject(0).getString("centerSeq");
                        }
                    } else {
                        DLog.eLog(TAG, "prev : " + preSeq + "    nPrev : " + messageList.getJSONObject(0).getString("centerSeq"));
                        preSeq = messageList.getJSONObject(0).getString("centerSeq");
                    }

                    DLog.eLog(TAG, "preSeq : " + preSeq + "     nextSeq : " + nextSeq);

                } else {
                    if (code.equals("0002")) {
                        Intent intent = new Intent(mContext, Act_Login.class);
                        startActivityForResult(intent, 1);
                        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                    }
                    DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs after success, an error code or a JSONException, so the pull gesture ends in
        // each of those cases.
        setRefresh();
    }

    /**
     * Posts the typed text with the current nextSeq and shows the loading dialog. The failure
     * handler is empty, so after a failed post the text stays in the box and the list is not
     * refreshed.
     */
    public void asyncSetMessage(String centerType, String message, String nextSeq) {
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true, null, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                setMessageIsDone(data);
                DLog.eLog(TAG, data);
            }
            @Override
            public void onTaskFail(String message) {
            }
        });

        HashMap returnValue = new GetData().setMessage(centerType, message, nextSeq);
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
    }

    private void setMessageIsDone(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            if (jobj != null) {
                JSONObject headerObj = (JSONObject) jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                // Only 0000 is handled here; other codes, 0002 included, are just logged, unlike
                // getMessageIsDone, which opens login on 0002.
                if (code.equals("0000")) {

                    JSONArray messageList = jobj.getJSONObject("body").getJSONArray("messageList");

                    for (int i = 0; i < messageList.length(); i++) {
                        JSONObject messageObj = messageList.getJSONObject(i);

                        //디테일화면에 삽입
                        detailData.add(new Mypage_ConsumerCenter_Detail_data(messageObj.getString("messageType"),
                                messageObj.getString("message"), MUtil.TimeParse(messageObj.getString("regDate"))));

                        etContent.setText("");
                    }

                    // The reply's last seq becomes nextSeq, so a later pull-up resumes after the
                    // newest row. An empty reply throws on index -1, and the catch leaves nextSeq
                    // as it was.
                    nextSeq = messageList.getJSONObject(messageList.length() - 1).getString("centerSeq");

                } else {
                    DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setRefresh();
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard before the screen leaves the foreground.
        hideKeyboard();
        super.onPause();
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    /**
     * This is a field initialiser, so the listener exists before init_event attaches it during
     * onCreate.
     */
    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btnSend:
                    // Only an exactly empty box is skipped; text made only of spaces is still
                    // sent.
                    if (!etContent.getText().toString().equals(""))
                        asyncSetMessage(centerType, etContent.getText().toString(), nextSeq);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles every request code. On RESULT_OK with a token, it shows the input bar and
        // reloads from the start, and setRefresh redraws the current list at once, before that
        // load returns. Any other result hides the bar, while RESULT_OK without a token leaves the
        // bar as it was.
        if (resultCode == RESULT_OK) {
            if (!"".equals(prefs.getAuthorization())) {
                liCustmer.setVisibility(View.VISIBLE);
                asyncGetMessage(START_MODE, centerType, "", "", true);
                setRefresh();
            }
        } else {
            liCustmer.setVisibility(View.GONE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setRefresh() {
        adapter.notifyDataSetChanged();
        new PullToRefreshCompleate(listChat).execute();
    }

    public void showProgress() {
        // Each call builds a new dialog and stops taps and focus on parentView. dismissProgress
        // closes only the most recent dialog and turns them back on.
        loadingDialog = new MyProgressDialog(mContext);
        loadingDialog.show();
        parentView.setClickable(false);
        parentView.setFocusable(false);
    }

    public void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        parentView.setClickable(true);
        parentView.setFocusable(true);
    }
}
