/*
 * Second login step: sends an SMS code to the stored phone number and checks the code the user
 * types. Each server call uses a fresh encryption key, taken from the "encKey" extra on creation
 * or from asyncTaskGetEncKey, and the phone number and code are AES-encrypted with it. A sent code
 * starts a countdown, and viewDim blocks resending until it ends. A verified code stores the login
 * token, enables auto login and registers the user with the channel id, then finishes both this
 * screen and Act_Login. In every JSON response, a header code of "0000" means success.
 */
package com.lanreza.meimeida;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanreza.meimeida.util.AES256Util;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.CustomDialog;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyToast;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_Login_SMS extends Activity {

    private String TAG = "===Act_Login===";
    private View naviHeader;
    private InputMethodManager imm;
    private DisplayMetrics metrics;
    public static Context mContext;
    

    private Button btnSend;
    private Button btnLogin;
    public static EditText tvSmsNum;
    private View viewDim;
    /**
     * Seconds left before another code may be sent; set from the smsAuth response and lowered by
     * one on each countdown tick.
     */
    private int waitSeq;
    /**
     * Kept so that a new successful send can cancel the running countdown before starting another.
     */
    private CountDownTimer countDownTimer;
    private Vibrator vide;

    private PreferenceManager prefs;

    private String phoneNum = "";
    private String loginToken;
    private String myVersionCode = "";

	/**
	 * These strings tag a key request so getEncKeyIsDone knows whether to send a code or verify
	 * one.
	 */
	private String typeSmsAuth = "smsAuth";
	private String typeSmsLogin = "smsLogin";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_login_sms);
        overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);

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
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        vide = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        prefs = new PreferenceManager(mContext);
    }

    private void init_view()
    {
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.login_4));
        tvSmsNum = (EditText) findViewById(R.id.tvSmsNum);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnSend = (Button) findViewById(R.id.btnSend);
        viewDim = findViewById(R.id.viewDim);

        // Read from preferences, where Act_Login stored it, and sent with every request on this
        // screen.
        myVersionCode = String.valueOf(prefs.getMyVersionCode());

        // The key passed by Act_Login is used at once to send the first code, so opening the
        // screen needs no extra key request. Only an empty string skips this; a missing extra
        // gives null, which passes the test.
        if(!"".equals(getIntent().getStringExtra("encKey"))) {
       		try {
				asyncTaskSmsAuth(getIntent().getStringExtra("encKey"));
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

    private void init_event()
    {
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent() != null) {
                    // Reaches the login screen through its static context; this throws if
                    // Act_Login has not run in this process.
                    Intent intent = ((Act_Login)Act_Login.mContext).getIntent();
                    setResult(RESULT_CANCELED, intent);
                }
                ((Act_Login)Act_Login.mContext).finish();
                hideKeybord();
                finish();
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
            }
        });

        btnSend.setOnClickListener(click_listenr);
        btnLogin.setOnClickListener(click_listenr);

    }
    /**
     * Confirm Button Click
     */
	private View.OnClickListener click_listenr = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btnSend)
			{
				// The dim view stays visible for the whole resend wait, so repeat taps are ignored
				// until the countdown ends; a send that fails hides it again.
				if (viewDim.getVisibility() != View.VISIBLE) {
					btnSend.setSelected(true);
					// A fresh key is requested first, and asyncTaskSmsAuth runs only after it
					// arrives.
					asyncTaskGetEncKey(typeSmsAuth);
					// The dim view is shown before any response, so a second tap while the request
					// is running is ignored too.
					viewDim.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.btnLogin)
			{
				btnLogin.setSelected(true);
				// Both branches clear the selected state immediately. An empty code shows login_5
				// and sends nothing.
				if ("".equals(tvSmsNum.getText().toString())) {
					btnLogin.setSelected(false);
					new CustomDialog(mContext).toastDialog(getResources().getString(R.string.login_5));
				} else {
					btnLogin.setSelected(false);
					asyncTaskGetEncKey(typeSmsLogin);
				}
            }
        }
    };


    /**
     * Send and login share this key request; the captured type string picks the follow-up call in
     * getEncKeyIsDone.
     */
    public void asyncTaskGetEncKey(final String  type) {
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost( mContext, true, null, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                DLog.eLog(TAG, data);
                getEncKeyIsDone(data, type);
            }
            @Override
            public void onTaskFail(String message) {
                // Only a send had shown the dim view, so only that type hides it; a failed login
                // key request changes nothing on screen.
                if(type.equals(typeSmsAuth)) viewDim.setVisibility(View.GONE);
            }
        });

        HashMap<String, HashMap<String, String>> returnValue = new GetData().getEncKey(MUtil.getDeviceId(mContext), myVersionCode);
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
    }

    private void getEncKeyIsDone(String data, final String type) {
        try {
            JSONObject jobj = new JSONObject(data);

            if(jobj != null)
            {
                JSONObject headerObj = (JSONObject)jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                // With "0000" the new key goes straight into the matching request. Other codes and
                // parse errors end the chain, and for a send they hide the dim view so the user
                // can retry.
                if(code.equals("0000"))
                {
                    JSONObject bodyObj = (JSONObject)jobj.get("body");
                    final String encKey = bodyObj.getString("encKey");

                    if(type.equals(typeSmsAuth)){
                    	try {
							asyncTaskSmsAuth(encKey);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
                    }else if(type.equals(typeSmsLogin)){
                    	try {
							asyncTaskSmsLogin(encKey);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
                    }

                } else
                {
                    if(type.equals(typeSmsAuth)) viewDim.setVisibility(View.GONE);
                    if(AppConfig.DEBUG_MODE == true)
                    {
                        DLog.eLog("==login==",errMessage +"\n[ code : " + code + "]");
                    }
                }
            }
        } catch (JSONException e) {
            if(type.equals(typeSmsAuth)) viewDim.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Encrypts both the stored phone number and the typed code with the one key that was just
     * issued for this request.
     */
    public void asyncTaskSmsLogin(String encKey) throws UnsupportedEncodingException{
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost( mContext, true, null, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
				smsLoginIsDone(data);
                DLog.eLog("asyncTaskSmsLogin", data);
            }
            @Override
            public void onTaskFail(String message) {
            	// A failed network call shows the same login_6 text used for a rejected code.
            	new CustomDialog(mContext).toastDialog(getResources().getString(R.string.login_6));
            }
        });


    	// If encrypt throws GeneralSecurityException, the empty default strings are sent in place
    	// of the encrypted values.
    	AES256Util ae = new AES256Util(encKey);
    	String encPhoneNum ="";
    	String encAuthNo = "";
    	try {
    		encPhoneNum = ae.encrypt(prefs.getPhoneNum());
    		encAuthNo = ae.encrypt(tvSmsNum.getText().toString());
    		DLog.eLog("etPhoneNum", encPhoneNum);
    		DLog.eLog("tvSmsNum", encAuthNo);

		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}

    	HashMap<String, HashMap<String, String>> returnValue = new GetData().smsLogin(MUtil.getDeviceId(mContext), myVersionCode, encPhoneNum, encAuthNo);
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
    }

    /**
     * Sends only the encrypted phone number. The response, handled in smsAuthIsDone, says whether
     * a code went out and how long to wait.
     */
    public void asyncTaskSmsAuth(String encKey) throws UnsupportedEncodingException{
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost(  mContext, true, null, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
				smsAuthIsDone(data);
                DLog.eLog("asyncTaskSmsAuth", data);
            }
            @Override
            public void onTaskFail(String message) {
                // A failed send hides the dim view so the send button works again at once.
                viewDim.setVisibility(View.GONE);
            }
        });


    	AES256Util ae = new AES256Util(encKey);
    	String encPhoneNum ="";
		try {
			encPhoneNum = ae.encrypt(prefs.getPhoneNum());
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}

		HashMap<String, HashMap<String, String>> returnValue = new GetData().smsAuth(MUtil.getDeviceId(mContext),  myVersionCode,  encPhoneNum);
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));

    }


   /**
    * 로그인 Response
    *
    *
    */
	private void smsLoginIsDone(String data) {
		try {
			JSONObject jobj = new JSONObject(data);

			if (jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");
				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				// A "0000" header only means the call succeeded; body.result tells whether the
				// code matched.
				if (code.equals("0000")) {
					// 처리 로직 (로그인 token 발급)
					JSONObject bodyObj = (JSONObject) jobj.get("body");

					// 인증 여부...
					boolean result = bodyObj.getBoolean("result");
					if (result == true) {
						// 전화번호 인증 성공

						loginToken = bodyObj.getString("loginToken");
						// The token and auto login are saved before registration, so they stay
						// stored even if asyncTaskSetUser later fails.
						prefs.setAuthorization(loginToken);
						prefs.setAutoLogin(true);
						// Registration runs only after a verified code, and its success is what
						// closes the screens.
						asyncTaskSetUser();

					} else {
						// 전화번호 인증 실패
						MyToast.show(mContext, getResources().getString(R.string.login_6));
					}
				} else {
					// Server error codes are only logged in debug mode, and the user sees no
					// message.
					if (AppConfig.DEBUG_MODE == true) {
						DLog.eLog("==login==", errMessage + "\n[ code : " + code + "]");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers this device with the channel id from preferences. Failures are only logged, and
	 * the user stays on this screen.
	 */
	public void asyncTaskSetUser() {
		AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, true, null, new AsyncTaskCallback() {
			@Override
			public void onTaskDone(String data) {
				setUserIsDone(data);
				DLog.eLog("asyncTaskPost", data);
			}
			@Override
			public void onTaskFail(String message) {
				DLog.eLog("asyncTaskPost", "Fail : "+message);
			}
		});

		DLog.eLog(TAG, "channelId : " + prefs.getChannelId());
		HashMap<String, HashMap<String, String>> returnValue = new GetData().setUser(MUtil.getDeviceId(mContext), prefs.getChannelId(), myVersionCode);
		asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));

	}

   /**
    * 사용자 정보 등록 Response
    */
	private void setUserIsDone(String data) {
		try {
			JSONObject jobj = new JSONObject(data);

			if (jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");
				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				// Only a "0000" result closes the screens; other codes leave the user here with no
				// message outside debug logging.
				if (code.equals("0000")) {
					if (Act_Login.getIntent != null) {
						// The token is saved again, and Act_Login returns RESULT_OK to its caller.
						prefs.setAuthorization(loginToken);
						((Act_Login) Act_Login.mContext).setResult(RESULT_OK, Act_Login.getIntent);
					}
					// Both this screen and Act_Login are finished, so control returns to whatever
					// started Act_Login.
					overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
					((Act_Login) Act_Login.mContext).finish();
					hideKeybord();
					finish();
				} else {
					if (AppConfig.DEBUG_MODE == true) {
						DLog.eLog("==login==", errMessage + "\n[ code : " + code + "]");
					}
				}
			}
		} catch (Exception e) {
			// Any exception here, such as a null Act_Login.mContext, is only printed, and both
			// screens stay open.
			e.printStackTrace();
		}
	}

   /**
    * 인증번호 발송 Response
    *
    * @param data
    */
	private void smsAuthIsDone(String data) {
		try {
			JSONObject jobj = new JSONObject(data);

			if (jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");
				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				if (code.equals("0000")) {
					JSONObject bodyObj = (JSONObject) jobj.get("body");

//					인증번호 발송 성공 여부 ...
					boolean result = bodyObj.getBoolean("result");
					if (result == true) {
//						인증번호 대기시간
						waitSeq = Integer.parseInt(bodyObj.getString("waitSeq"));
						DLog.eLog("====waitseq===", "" + waitSeq);

						// Cancelling first keeps an earlier countdown from ticking too and
						// lowering waitSeq twice per second.
						if (countDownTimer != null) countDownTimer.cancel();
						// The duration is waitSeq seconds in milliseconds with a one-second
						// interval, so a waitSeq of 180 gives a 180000 ms countdown.
						countDownTimer = new CountDownTimer((waitSeq * 1000), 1000) {
							@Override
							public void onFinish() {
								// When time runs out the dim view is removed, which re-enables
								// send, and the label loses its number.
								viewDim.setVisibility(View.GONE);
								btnSend.setText(getResources().getString(R.string.com_22));
							}

							@Override
							public void onTick(long millisUntilFinished) {
								// Each tick posts an empty message; the handler's own waitSeq
								// count, not millisUntilFinished, drives the displayed number.
								mHandler.sendEmptyMessage(0);
							}
						}.start();

					} else {
						// A false result or a non-"0000" code hides the dim view at once so the
						// user can resend.
						viewDim.setVisibility(View.GONE);
						new CustomDialog(mContext).toastDialog(getResources().getString(R.string.login_7));
					}
				} else {
					viewDim.setVisibility(View.GONE);
					DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
				}
			}
		} catch (JSONException e) {
			viewDim.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	/**
	 * Built with the no-argument constructor while the activity is created, so it handles messages
	 * on the main thread and may update btnSend. It lowers waitSeq before showing it, so with
	 * waitSeq 180 the first tick shows the label followed by 179.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			waitSeq = waitSeq - 1;
			btnSend.setText(getResources().getString(R.string.com_22) + waitSeq);
		};
	};


    @Override
    protected void onPause() {
        super.onPause();
    }

    private void hideKeybord() {
        imm.hideSoftInputFromWindow(tvSmsNum.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
    		// Act_Login's intent is reused as this screen's cancel result, and Act_Login is
    		// finished as well.
    		Intent intent = ((Act_Login)Act_Login.mContext).getIntent();
    		setResult(RESULT_CANCELED, intent);
        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        ((Act_Login)Act_Login.mContext).finish();
        hideKeybord();
        finish();
        // super runs the default back handling after the explicit finish calls.
        super.onBackPressed();
    }

}
