/*
 * Sets up a screen with a titled header and a back button that closes it. onCreate tints the
 * status bar red on Lollipop and later, inflates the layout, then calls init, init_view and
 * init_event in that order. The order matters because init_event finds the back button inside
 * naviHeader, which init_view stores, so swapping them would fail on a null header.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.util.DLog;

public class Act_Mypage_AddCard extends BaseActivity {

    private View naviHeader;

    private Context context;

    @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // setStatusBarColor exists only from Lollipop on, hence the version check.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             Window window = getWindow();
             window.setStatusBarColor(getResources().getColor(R.color.red_main));
         }

         setContentView(R.layout.act_mypage_addcard);

         init();
         init_view();
         init_event();
     }

    private void init(){
        DLog.actLog("Act_Mypage_AddCard");
        context = this;
    }

    private void init_view(){
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView)naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.mypage_addcard_title));

    }

    private void init_event(){
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
