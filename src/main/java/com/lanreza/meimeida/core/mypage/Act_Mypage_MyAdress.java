/*
 * Shows the saved addresses from Application.mDbOpenHelper in a ListView and switches to an
 * empty-state layout when there are none. Tapping a row opens Act_Mypage_MyAdress_Edit in "edit"
 * mode with that row's id, and the header done button opens it in "add" mode. Both use request
 * code 1. When the editor returns RESULT_OK, onActivityResult clears the shared data list and
 * rereads every row. onCreate must call init, init_view and init_event in that order: init sets
 * mContext, which the later steps use, and init_event wires views that init_view looks up.
 */
package com.lanreza.meimeida.core.mypage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Search_Detail_SaveList;
import com.lanreza.meimeida.core.mypage.adapter.MyPage_MyAdress_List_Adapter;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.PreferenceManager;

import java.util.ArrayList;

/**
 * 주소록
 */
public class Act_Mypage_MyAdress extends BaseActivity {

    /**
     * A new dialog is created on every showProgress call. dismissProgress checks for null because
     * it can run before any dialog exists.
     */
    private MyProgressDialog loadingDialog;

    private View naviHeader;
    private RelativeLayout parentView;
    private LinearLayout liEmptyAddress;
    private ListView listMyAdress;
    private Context mContext;
    private TextView btnDone;

    private PreferenceManager prefs;

    private MyPage_MyAdress_List_Adapter adapter;
    /**
     * The same list instance is given to the adapter in init_view. After that it is only cleared
     * and appended to, never reassigned.
     */
    private ArrayList<Home_Search_Detail_SaveList> data;

    /**
     * Only used inside addData, which opens it and closes it after copying the rows.
     */
    private Cursor mCursor;

    private String TAG = "==Act_Mypage_MyAddress==";

    /**
     * onRequestPermissionsResult branches on this value, 1. That is also the literal code the
     * storage request in init_view passes.
     */
    public final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the
        // default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            win.setStatusBarColor(getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_mypage_myadress);
        init();
        init_view();
        init_event();
    }

    private void init() {
        DLog.actLog("Act_Mypage_MyAdress");
        mContext = this;
    }


    private void init_view() {
        naviHeader = findViewById(R.id.naviHeader);
        TextView header_title = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
        btnDone = (TextView) naviHeader.findViewById(R.id.btnDone);
        btnDone.setVisibility(View.VISIBLE);

        header_title.setText(getResources().getString(R.string.mypage_myadress_title));

        prefs = new PreferenceManager(mContext);

        listMyAdress = (ListView) findViewById(R.id.listMyAdress);
        liEmptyAddress = (LinearLayout) findViewById(R.id.liEmptyAddress);
        parentView = (RelativeLayout) findViewById(R.id.parentView);

        data = new ArrayList<>();
        adapter = new MyPage_MyAdress_List_Adapter(mContext, R.layout.item_home_search_detail_list, data);
        listMyAdress.setAdapter(adapter);


        // Storage permission is requested only when it is not granted and no rationale is due. If
        // a rationale should be shown, nothing is requested. addData runs in every case.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

        addData();

    }

    /**
     * Reads every row from getAllColumns and maps each column by name into a
     * Home_Search_Detail_SaveList. It only appends, so a reload must clear data first, as
     * onActivityResult does.
     */
    private void addData() {
        mCursor = Application.mDbOpenHelper.getAllColumns();
        while (mCursor.moveToNext()) {
            data.add(new Home_Search_Detail_SaveList(mCursor.getInt(mCursor.getColumnIndex("_id"))
                    , mCursor.getString(mCursor.getColumnIndex("name"))
                    , mCursor.getString(mCursor.getColumnIndex("gender"))
                    , mCursor.getString(mCursor.getColumnIndex("phoneNum"))
                    , mCursor.getString(mCursor.getColumnIndex("cityName"))
                    , mCursor.getString(mCursor.getColumnIndex("building"))
                    , mCursor.getString(mCursor.getColumnIndex("saveAdress"))
                    , mCursor.getString(mCursor.getColumnIndex("detailAdress"))
                    , mCursor.getString(mCursor.getColumnIndex("lat"))
                    , mCursor.getString(mCursor.getColumnIndex("longt"))

            ));
        }
        // With zero rows the empty-state layout is shown; otherwise it is hidden.
        if (data.size() > 0 ){
            liEmptyAddress.setVisibility(View.GONE);
        }else {
            liEmptyAddress.setVisibility(View.VISIBLE);
        }
        DLog.eLog(TAG, "=====DATA SIZE : " + data.size());
        adapter.notifyDataSetChanged();
        // The cursor is closed only after every row has been copied into data, since the list
        // keeps no link to it.
        mCursor.close();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1 is handled. Its grant branch is empty, so a result changes nothing
        // on screen.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                return;
            }
        }
    }

    /**
     * Makes parentView non-clickable and non-focusable while the dialog is up; dismissProgress
     * turns both back on.
     */
    public void showProgress() {
        loadingDialog = new MyProgressDialog(mContext);
        loadingDialog.show();
        parentView.setClickable(false);
        parentView.setFocusable(false);
    }

    public void dismissProgress() {
        if (loadingDialog != null) loadingDialog.dismiss();
        parentView.setClickable(true);
        parentView.setFocusable(true);
    }

    /**
     * Only shows the empty-state layout; data and the list are left untouched.
     */
    public void emptyAderss() {
        liEmptyAddress.setVisibility(View.VISIBLE);
    }

    private void init_event() {
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listMyAdress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into data.
                Intent intent = new Intent(mContext, Act_Mypage_MyAdress_Edit.class);
                intent.putExtra("type","edit");
                intent.putExtra("id", data.get(position).getId());
                // Request code 1 is the value onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
            }
        });
        btnDone.setOnClickListener(click_listener);

    }

    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This listener is set only on btnDone here, so this branch is the one that runs.
            if (v.getId() == R.id.btnDone) {
                Intent intent = new Intent(mContext, Act_Mypage_MyAdress_Edit.class);
                intent.putExtra("type","add");
                startActivityForResult(intent, 1);
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor sets RESULT_OK after a save or delete. Its back button just finishes, so a
        // cancelled edit causes no reload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            this.data.clear();
            addData();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
