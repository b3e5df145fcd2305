/*
 * Displays a static coupon-use screen with a titled header and a back button. The header back
 * button and the system back key both set the closing animation and finish the activity, and the
 * back key then also calls the default handler.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.PreferenceManager;

public class Act_Mypage_CouponUse extends BaseActivity {

    private Context context;
    private View naviHeader;
    private PreferenceManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_mypage_couponuse);

        this.init();
        this.init_view();
        this.init_event();
    }

    /**
     * Runs first in onCreate, storing this activity as the context and building prefs from it
     * before the views are set up.
     */
    private void init(){
        DLog.actLog("Act_Mypage_CouponUse");
        this.context = this;
        this.prefs = new PreferenceManager(this.context);
    }
    private void init_view(){
        naviHeader = this.findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.mypage_couponuse_title));
    }
    private void init_event(){
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the transition before finish gives the same close animation as the
                // system back key in onBackPressed.
                overridePendingTransition( R.anim.anim_window_close_in, R.anim.anim_window_close_out );
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition( R.anim.anim_window_close_in, R.anim.anim_window_close_out );
        finish();
        super.onBackPressed();
    }
}
