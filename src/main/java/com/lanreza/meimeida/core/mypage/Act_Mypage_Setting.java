/*
 * Shows the user's push-notification switch and a logout button, and only for a logged-in user.
 * onCreate checks the stored authorization token: without one it opens Act_Login for a result, and
 * with one it takes the push state from a "pushYn" extra or fetches it from the server. The
 * settings block liMySetting stays hidden until that state is known. Tapping the push button posts
 * the opposite value, and the button and the stored flag flip only once the server answers with
 * code "0000". onResume closes the screen once the token is empty, unless login is still pending.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.AsyncTaskPostUrl;
import com.lanreza.meimeida.util.api.GetData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_Mypage_Setting extends BaseActivity {
    private String TAG = "==Mypage_Setting==";
    private Context mContext;

    private LinearLayout liMySetting;
    private View naviHeader;
    private TextView btnLogout;
    private ImageView btnPush;

    /**
     * Holds the authorization token, which is re-read at every check, and the push-enabled flag,
     * which is kept in step with btnPush's selected state.
     */
    private PreferenceManager prefs;

    private RelativeLayout parentView;

    /**
     * Created anew by each showProgress call; dismissProgress null-checks it because it may never
     * have been shown.
     */
    private MyProgressDialog loadingDialog;

    // True from opening login until its result comes back, so onResume leaves the screen open for it.
    private boolean loginWaiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_mypage_setting);
        // The order matters: init_view reads prefs, which init sets, and init_event attaches
        // listeners to views that init_view looks up.
        init();
        init_view();
        init_event();
    }

    /**
     * init
     */
    private void init() {
        DLog.actLog("Act_Mypage_Setting");
        mContext = this;
        prefs = new PreferenceManager(mContext);
    }

    /**
     * init_view
     */
    private void init_view() {
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.mypage_setting_title));

        btnLogout = (TextView) findViewById(R.id.btnLogout);
        btnPush = (ImageView) findViewById(R.id.btnPush);

        parentView = (RelativeLayout) findViewById(R.id.parentView);
        liMySetting = (LinearLayout) findViewById(R.id.liMySetting);

        // An empty token stands for "not logged in"; liMySetting then stays hidden until login
        // returns and the user info arrives.
        if ("".equals(prefs.getAuthorization())) {
            //*토큰이 없을 떄
            DLog.eLog(TAG, "로그인 체크");
            Intent intent = new Intent(mContext, Act_Login.class);
            // onActivityResult ignores the request code, so every result is treated as a login
            // result.
            startActivityForResult(intent, 1);
            loginWaiting = true;
            overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        } else {
            // A "pushYn" extra from the caller skips the server call: "Y" enables push, and any
            // other non-null value disables it.
            if (getIntent().getStringExtra("pushYn") == null) {
                asyncGetSimpleUserInfo();
            } else {
                if ("Y".equals(getIntent().getStringExtra("pushYn"))) {
                    prefs.setPushAbled(true);
                    btnPush.setSelected(true);
                } else {
                    prefs.setPushAbled(false);
                    btnPush.setSelected(false);
                }
                liMySetting.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs before super so that returning here after a logout, or with login cancelled, closes
        // the screen; while login is open it stays.
        if ("".equals(prefs.getAuthorization()) && !loginWaiting) {
            finish();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared before anything else so that the onResume after this result can close the screen
        // if login produced no token.
        loginWaiting = false;
        // RESULT_OK with a token loads the push state from the server. RESULT_OK without a token
        // does nothing here, and onResume then finishes the screen.
        if (resultCode == RESULT_OK) {
            if (!"".equals(prefs.getAuthorization())) {
                asyncGetSimpleUserInfo();
            }
        } else {
            liMySetting.setVisibility(View.GONE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * init_event
     */
    private void init_event() {
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                finish();
            }
        });

        btnLogout.setOnClickListener(click_listener);
        btnPush.setOnClickListener(click_listener);
    }

    /**
     * One listener serves both buttons and branches on the id of the tapped view.
     */
    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnLogout) {
                // With no token the logout button opens login instead. Any later result goes
                // through onActivityResult as in the initial login check.
                if ("".equals(prefs.getAuthorization())) {
                    //*Act_Login으로 이동
                    Intent intent = new Intent(mContext, Act_Login.class);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                } else {
                    // Logging out only clears the stored token; finish then returns to the caller.
                    prefs.setAuthorization("");
                    finish();
                }
            } else if (v.getId() == R.id.btnPush) {
                //*선택상태인경우 > 해제
                if (btnPush.isSelected()) {
                    asyncSetPushYn("N");
                } else {
                    asyncSetPushYn("Y");
                }
            }
        }
    };

    /**
     * Posts to the URL from GetData.getSimpleUserInfo with the token. A failed call does nothing,
     * so liMySetting stays hidden.
     */
    public void asyncGetSimpleUserInfo() {
        AsyncTaskPostUrl asyncTaskPost = new AsyncTaskPostUrl(mContext, prefs.getAuthorization(), true, null, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                DLog.eLog(TAG, data);

                getSimpleUserInfoIsDone(data);
            }

            @Override
            public void onTaskFail(String message) {

            }
        });

        HashMap returnValue = new GetData().getSimpleUserInfo();
        asyncTaskPost.execute(returnValue.get("url"));
    }

    /**
     * Expects JSON with header.code, header.message and, on success, body.pushYn. Only code "0000"
     * counts as success; any other code is just logged. A missing key throws JSONException, which
     * is printed, and the screen is left unchanged.
     */
    private void getSimpleUserInfoIsDone(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            if (jobj != null) {
                JSONObject headerObj = (JSONObject) jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");
                if (code.equals("0000")) {
                    JSONObject bodyObj = jobj.getJSONObject("body");
                    String pushYn = bodyObj.getString("pushYn");

                    if ("Y".equals(pushYn)) {
                        prefs.setPushAbled(true);
                        btnPush.setSelected(true);
                    } else {
                        prefs.setPushAbled(false);
                        btnPush.setSelected(false);
                    }
                    //*유저 데이터를 요청 후 화면 보여줌
                    liMySetting.setVisibility(View.VISIBLE);
                } else {
                    DLog.eLog(TAG, errMessage + "\n" + "[ code : " + code + "]");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes both the "url" and the "list" entries built by GetData.setPushYn to the task.
     */
    public void asyncSetPushYn(String pushYn) {
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true, null, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                DLog.eLog(TAG, data);
                setPushYnIsDone(data);
            }

            @Override
            public void onTaskFail(String message) {

            }
        });

        HashMap returnValue = new GetData().setPushYn(pushYn);
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
    }

    /**
     * On success it flips the button and the stored flag from their current state instead of
     * reading a value back. For example, a selected button sent "N", and the flip leaves it
     * unselected and stores false.
     */
    private void setPushYnIsDone(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            if (jobj != null) {
                JSONObject headerObj = (JSONObject) jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                if (code.equals("0000")) {
                    //*기존 설정 반대로 하기!
                    if (btnPush.isSelected()) {
                        btnPush.setSelected(false);
                        prefs.setPushAbled(false);
                    } else {
                        btnPush.setSelected(true);
                        prefs.setPushAbled(true);
                    }
                } else {
                    DLog.eLog(TAG, errMessage + "\n" + "[ code : " + code + "]");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The close animation is set before finish so it applies to this exit.
        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        finish();
        super.onBackPressed();
    }

    /**
     * While the dialog is up, parentView is made non-clickable and non-focusable; dismissProgress
     * turns both back on.
     */
    public void showProgress() {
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
