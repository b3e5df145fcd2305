/*
 * Handles back on a Main_Fragment page: refocuses the stored view, turns the static home pager to
 * page 0 and sets Main_Fragment.backListener to null.
 */
package com.lanreza.meimeida.util;

import android.view.View;

import com.lanreza.meimeida.Main_Fragment;

public class BackPressedListener implements
        FragmentBackKeyListener {
    private Main_Fragment activity;
    private View v;
    public BackPressedListener(Main_Fragment activity,View v) {
        this.activity = activity;
        this.v=v;
    }

    @Override
    public void doBack() {
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        Main_Fragment.vpHome.setCurrentItem(0);
        Main_Fragment.backListener=null;

    }
}
