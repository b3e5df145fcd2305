/*
 * Shows a static agreement screen under a header whose title comes from a string resource. The
 * header's back button and the system back key both close it with the same closing transition.
 * onCreate tints the status bar, sets the layout and plays an opening transition, then runs init,
 * init_view and init_event in that order.
 */
package com.lanreza.meimeida;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanreza.meimeida.util.DLog;

public class Act_Agree extends Activity {

    private String TAG = "===Act_Agree===";

    private View        naviHeader;

    public Context      mContext;

    /*******************************************************************************
     *
     * For initailize
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep their
        // default status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        setContentView(R.layout.act_agree);

        overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);

        init();
        init_view();
        // Must run after init_view, because it reads naviHeader; in the other order naviHeader is
        // still null and this throws.
        init_event();
    }

    private void init() {
        DLog.actLog("Act_Agree");

        this.mContext = this;
    }

    private void init_view() {

        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.agree_title));
    }

    private void init_event() {

        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // overridePendingTransition has to follow finish directly so the closing animation
        // replaces the default one.
        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        super.onBackPressed();
    }
}
