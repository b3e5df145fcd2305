/*
 * Collects the phone number for SMS login and hands off to the code-entry screen. On creation it
 * fills the number field from the device's line number, rewriting a +82 or +86 prefix. Pressing
 * send stores the number in preferences and posts a request for an encryption key built from the
 * device id and the stored version code. On a "0000" header code it starts Act_Login_SMS with that
 * key as the "encKey" extra. The static mContext and getIntent fields let Act_Login_SMS later set
 * this screen's result and finish it once login completes.
 */
package com.lanreza.meimeida;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.CustomDialog;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyToast;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_Login extends Activity {

    private String TAG = "===Act_Login===";
    private View naviHeader;
    private InputMethodManager imm;
    private DisplayMetrics metrics;
    /**
     * Holds the intent that started this screen; Act_Login_SMS passes it to setResult with
     * RESULT_OK after the user is registered.
     */
    public static Intent getIntent;
    /**
     * Static reference to the most recently created instance, reassigned in each init call;
     * Act_Login_SMS casts it back to Act_Login to finish this screen.
     */
    public static Context mContext;

    private EditText etPhoneNum;
    private Button btnSend;

    private PreferenceManager prefs;

    private String phoneNum = "";
    private String loginToken;
    private String myVersionCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_login);
        overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);

        // Order matters: init creates prefs and imm, which init_view and the listeners from
        // init_event then use.
        init();
        init_view();
        init_event();
    }

    /**
     * 각종 변수 값들 초기화
     */
    private void init()
    {
    	DLog.actLog("Act_Login");
        mContext = this;
        if (getIntent() != null) {
            getIntent = getIntent();
        }

        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        prefs = new PreferenceManager(mContext);
    }

    private void init_view()
    {
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.login_4));
        etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);
        btnSend = (Button) findViewById(R.id.btnSend);

        try {
            PackageInfo i = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            myVersionCode = String.valueOf(i.versionCode);
            // The version code is saved so asyncTaskPostEncKey and Act_Login_SMS can send it with
            // each request.
            prefs.setMyVersionCode(i.versionCode);

            // 전화번호 가져오기..
            TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // If getLine1Number throws, for example without phone permission, phoneNum stays
            // empty. If it returns null, the contains call below throws. Either way the catch
            // absorbs it and setText shows an empty field.
            phoneNum = telephony.getLine1Number();
            // Converts an international prefix to the local form: "+821012345678" becomes
            // "01012345678", and "+8613812345678" becomes "13812345678". replace acts on every
            // occurrence, not only the leading one.
            if (phoneNum.contains("+82")) {
                phoneNum = phoneNum.replace("+82", "0");
            } else if (phoneNum.contains("+86")) {
                phoneNum = phoneNum.replace("+86", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        etPhoneNum.setText(phoneNum);
    }

    private void init_event()
    {
    	
        // The header's back arrow cancels the screen with the same steps as onBackPressed.
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent() != null) {
                    setResult(RESULT_CANCELED, getIntent());
                    hideKeybord();
                    finish();
                    overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                }
            }
        });

        btnSend.setOnClickListener(click_listenr);
    }

	
    /**
     * Confirm Button Click
     */
    private View.OnClickListener click_listenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btnSend) {
                // An empty field only shows the login_1 dialog, and nothing is saved or sent. The
                // text is not trimmed, so a single space passes.
                if ("".equals(etPhoneNum.getText().toString())) {
                    new CustomDialog(mContext).toastDialog(getResources().getString(R.string.login_1));
                } else {
                    btnSend.setSelected(true);
                    // The number goes to preferences before the request because Act_Login_SMS
                    // reads it from there to encrypt it.
                    prefs.setPhoneNum(etPhoneNum.getText().toString());
                    asyncTaskPostEncKey("smsAuth");
                }
            }
        }
    };

    public void asyncTaskPostEncKey(final String  type) {
        // The callback receives the raw response text. A failure only shows its message as a
        // toast, and btnSend stays selected.
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost( mContext, true, null, new AsyncTaskCallback() {
            @Override
			public void onTaskDone(String data) {
                DLog.eLog(TAG, data);
                getEncKeyIsDone(data, type);
            }
            @Override
            public void onTaskFail(String message) {
                MyToast.show(mContext, message);
            }
        });

        // execute receives the "url" and "list" entries of the map that GetData builds from the
        // device id and the saved version code.
        HashMap<String, HashMap<String, String>> returnValue = new GetData().getEncKey(MUtil.getDeviceId(mContext), String.valueOf(prefs.getMyVersionCode()));
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
    }

    private void getEncKeyIsDone(String data, String type) {
        try {
            JSONObject jobj = new JSONObject(data);

            if(jobj != null)
            {
                // A missing "header" or "body" key, or a value of another type, throws
                // JSONException. That leads to the same login_7 dialog as a non-"0000" code.
                JSONObject headerObj = (JSONObject)jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                // Only "0000" counts as success; any other code shows login_7 and logs the server
                // message in debug mode.
                if(code.equals("0000"))
                {
                	JSONObject bodyObj = (JSONObject)jobj.get("body");
                	String encKey  = bodyObj.getString("encKey");

                    Intent intent = new Intent(mContext, Act_Login_SMS.class);
                    intent.putExtra("encKey",encKey);
                    // The keyboard is hidden before switching screens. This screen stays in the
                    // back stack so Act_Login_SMS can finish it through mContext.
                    hideKeybord();
                    startActivity(intent);


                } else
                {
                    new CustomDialog(mContext).toastDialog(getResources().getString(R.string.login_7));

                    if(AppConfig.DEBUG_MODE == true)
                    {
                        DLog.eLog(TAG,errMessage +"\n[ code : " + code + "]");
                    }
                }
            }
        } catch (JSONException e) {
            new CustomDialog(mContext).toastDialog(getResources().getString(R.string.login_7));
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void hideKeybord() {
        imm.hideSoftInputFromWindow(etPhoneNum.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // After finishing with RESULT_CANCELED, the call to super still runs the default back
        // handling.
        if (getIntent() != null) {
            setResult(RESULT_CANCELED, getIntent());
            hideKeybord();
            finish();
            overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        }
        super.onBackPressed();
    }

}
