/*
 * Shows three help-center entries, each opening Act_Mypage_ConsumerCenter_Detail with a title and
 * a one-letter center type, and forwards the userImgUrl extra this screen was started with. The
 * login gate works as in the bookmark screen. With no token, init_view opens login for a result
 * and sets loginWaiting, onActivityResult clears it, and onResume closes the screen if no token
 * exists and login is not pending. showProgress and dismissProgress pair a loading dialog with
 * making parentView non-clickable and non-focusable.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.PreferenceManager;

public class Act_Mypage_ConsumerCenter extends BaseActivity {

    private View naviHeader;


    private Context mContext;


    private PreferenceManager prefs;

    // True from opening login until its result comes back, so onResume leaves the screen open for it.
    private boolean loginWaiting;

    private LinearLayout btnCusmerCenterA;
    private LinearLayout btnCusmerCenterB;
    private LinearLayout btnCusmerCenterC;


    private MyProgressDialog loadingDialog;

    /**
     * One listener serves all three buttons, telling them apart by view id; any other id does
     * nothing.
     */
    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.btnCusmerCenterA){
                // Selection is cleared before and after startActivity. startActivity returns at
                // once, so the selected state is reset right after launch rather than when the
                // detail screen closes.
                mainBtnClear();

                btnCusmerCenterA.setSelected(true);

                Intent intent = new Intent(mContext, Act_Mypage_ConsumerCenter_Detail.class);
                intent.putExtra("centerName",getResources().getString(R.string.mypage_consumer_detail_1));
                // The detail screen receives centerType D here, S for the second button and G for
                // the third.
                intent.putExtra("centerType", "D");

                // getStringExtra yields null if the launching intent had no userImgUrl, and that
                // null is passed on.
                if(getIntent() != null){
                    intent.putExtra("userImgUrl", getIntent().getStringExtra("userImgUrl"));
                }
                startActivity(intent);

                mainBtnClear();

            }else if (v.getId() == R.id.btnCusmerCenterB){
                mainBtnClear();

                btnCusmerCenterA.setSelected(true);

                Intent intent = new Intent(mContext, Act_Mypage_ConsumerCenter_Detail.class);
                intent.putExtra("centerName",getResources().getString(R.string.mypage_consumer_detail_2));
                intent.putExtra("centerType", "S");

                if(getIntent() != null) {
                    intent.putExtra("userImgUrl", getIntent().getStringExtra("userImgUrl"));
                }
                startActivity(intent);

                mainBtnClear();

            }else if (v.getId() == R.id.btnCusmerCenterC){
                mainBtnClear();

                btnCusmerCenterA.setSelected(true);

                Intent intent = new Intent(mContext, Act_Mypage_ConsumerCenter_Detail.class);
                intent.putExtra("centerName",getResources().getString(R.string.mypage_consumer_detail_3));
                intent.putExtra("centerType", "G");

                if(getIntent() != null) {
                    intent.putExtra("userImgUrl", getIntent().getStringExtra("userImgUrl"));
                }
                startActivity(intent);

                mainBtnClear();

            }


        }
    };

    /**
     * Root view that showProgress and dismissProgress use to block and restore touches.
     */
    private RelativeLayout parentView;

    @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             Window window = getWindow();
             window.setStatusBarColor(getResources().getColor(R.color.red_main));
         }

         setContentView(R.layout.act_mypage_cusumercenter);

         init();
         init_view();
         init_event();
     }

    private void init(){
        DLog.actLog("Act_Mypage_ConsumerCenter");
        mContext = this;
        // prefs must be created here, before init_view checks the token.
        prefs = new PreferenceManager(mContext);
    }

    private void init_view(){
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView)naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.mypage_consumercenter_title));

        btnCusmerCenterA = (LinearLayout) findViewById(R.id.btnCusmerCenterA);
        btnCusmerCenterB = (LinearLayout) findViewById(R.id.btnCusmerCenterB);
        btnCusmerCenterC = (LinearLayout) findViewById(R.id.btnCusmerCenterC);

        parentView = (RelativeLayout)findViewById(R.id.parentView);

        // 로그인 상태 체크
        if("".equals(prefs.getAuthorization())){  // 로그인 정보 없음 -> 로그인 화면으로
            // With no token the login screen opens. Once it returns, onResume closes this screen
            // unless login stored a token.
            Intent intent = new Intent(mContext, Act_Login.class);
            startActivityForResult(intent, 1);
            // Set before this activity's first onResume, so onResume does not finish it while
            // login is open.
            loginWaiting = true;
            overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        }
    }

    /**
     * Runs on every return to the screen, including right after login comes back.
     */
    @Override protected void onResume() {

        // 로그인 상태 체크
        if("".equals(prefs.getAuthorization()) && !loginWaiting) {  // 로그인 정보 없음 -> 뒤로 빠지게
            finish();
        }

        super.onResume();
    }

    private void init_event(){
        btnCusmerCenterA.setOnClickListener(click_listener);
        btnCusmerCenterB.setOnClickListener(click_listener);
        btnCusmerCenterC.setOnClickListener(click_listener);


        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared before the onResume that follows the result, so a login that ends with no token
        // closes this screen.
        loginWaiting = false;

        if(resultCode == RESULT_OK){
            if(!"".equals(prefs.getAuthorization())){  // 로그인이 성공한 경우

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        finish();
        super.onBackPressed();
    }

    /**
     * Each call creates a new dialog and overwrites loadingDialog, so dismissProgress dismisses
     * only the latest one; calls must be paired one to one.
     */
    public void showProgress() {
        loadingDialog = new MyProgressDialog(mContext);
        loadingDialog.show();
        parentView.setClickable(false);
        parentView.setFocusable(false);
    }

    public void dismissProgress() {
        // The null check allows dismissProgress before any showProgress; parentView is re-enabled
        // either way.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        parentView.setClickable(true);
        parentView.setFocusable(true);
    }

    /**
     * Deselects all three entries; the click handler calls it before selecting and again after
     * launching.
     */
    private void mainBtnClear(){
        btnCusmerCenterA.setSelected(false);
        btnCusmerCenterB.setSelected(false);
        btnCusmerCenterC.setSelected(false);

    }


}
