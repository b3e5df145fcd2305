/*
 * Add/edit form for one saved address. The "type" extra picks the mode: "add", or anything else
 * meaning edit of the row named by the "id" extra. In edit mode, init_view loads that row through
 * getColumn and fills the text fields, gender radios, coordinates, city and saved address. The
 * address field and the map button open Act_Mypage_MyAdress_Map with request code 1. Its result
 * replaces the address text, coordinates, saveAddress and cityName. Done first checks the required
 * fields. click_listener then copies the location into PreferenceManager and inserts or updates
 * the row. Delete removes the row. Both return RESULT_OK so the caller reloads its list.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.PreferenceManager;

/**
 * 주소록
 */
public class Act_Mypage_MyAdress_Edit extends BaseActivity {

    private View naviHeader;
    private TextView btnDone;
    private Button btnDelete;
    private Context mContext;
    private RadioButton radioMale;
    private RadioButton radioFeMale;
    private EditText etName;
    private EditText etAdress;
    private EditText etDetailAdress;
    private EditText etPhoneNum;
    private LinearLayout btnSearchMap;

    /**
     * Stays "" unless the extra is present. init_view and the done branch treat anything but "add"
     * as edit. The map launch, however, sends coordinates only for exactly "edit".
     */
    private String type = "";
    /**
     * Starts as "M" to match radioMale, which is checked by default in add mode. Edit mode takes
     * the stored "F"; otherwise it changes when a gender radio button is clicked.
     */
    private String gender = "M";

    private PreferenceManager prefs;

    /**
     * Set from the "id" extra in edit mode, with -1 when that extra is missing. In add mode it
     * stays 0 and only the delete branch would read it.
     */
    private long id;

    /**
     * Both stay 0.0 until loaded from the row or returned by the map. For example, saving in add
     * mode without opening the map stores String.valueOf(0.0), which is "0.0", and cityName and
     * saveAddress are still null.
     */
    private double getLat;
    private double getLongt;
    private String saveAddress;
    private String cityName;

    private Cursor mCursor;

    private String TAG = "==Act_Mypage_MyAddress_Edit==";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color call needs API 21 (Lollipop), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            win.setStatusBarColor(getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_mypage_myadress_edit);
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
        header_title.setText(getResources().getString(R.string.mypage_myadress_title));
        btnDone = (TextView) naviHeader.findViewById(R.id.btnDone);
        btnDone.setVisibility(View.VISIBLE);

        btnDelete = (Button) findViewById(R.id.btnDelete);

        prefs = new PreferenceManager(mContext);

        etName = (EditText) findViewById(R.id.etName);
        etAdress = (EditText) findViewById(R.id.etAdress);
        etDetailAdress = (EditText) findViewById(R.id.etDetailAdress);
        etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);

        radioFeMale = (RadioButton) findViewById(R.id.radioFemale);
        radioMale = (RadioButton) findViewById(R.id.radioMale);

        btnSearchMap = (LinearLayout) findViewById(R.id.btnSearchMap);

        // Keeping the "" default when the extra is absent stops the later type.equals calls from
        // throwing a NullPointerException.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }

        if (type.equals("add")) {
            btnDelete.setVisibility(View.GONE);
            radioMale.setChecked(true);
        } else {
            // Only edit mode relabels the done button; add mode also hides delete and checks male
            // to match the "M" default.
            btnDone.setText(getResources().getString(R.string.com_15));
            id = getIntent().getLongExtra("id", -1);
            mCursor = Application.mDbOpenHelper.getColumn(id);
            etName.setText(mCursor.getString(mCursor.getColumnIndex("name")));
            // Any stored value other than "F" shows male while gender keeps its "M" default, so
            // the field and the radios agree.
            if (mCursor.getString(mCursor.getColumnIndex("gender")).equals("F")) {
                gender = "F";
                radioFeMale.setChecked(true);
                radioMale.setChecked(false);
            } else {
                radioFeMale.setChecked(false);
                radioMale.setChecked(true);
            }
            etPhoneNum.setText(mCursor.getString(mCursor.getColumnIndex("phoneNum")));
            // The building column fills the address field. On save, that text is passed right
            // after cityName, the same order the list screen reads cityName then building.
            etAdress.setText(mCursor.getString(mCursor.getColumnIndex("building")));
            etDetailAdress.setText(mCursor.getString(mCursor.getColumnIndex("detailAdress")));
            // Coordinates are stored as strings and parsed back here: "37.5" becomes 37.5. A
            // non-numeric value would throw NumberFormatException.
            getLat = Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("lat")));
            getLongt = Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("longt")));
            cityName = mCursor.getString(mCursor.getColumnIndex("cityName"));
            saveAddress = mCursor.getString(mCursor.getColumnIndex("saveAdress"));
            DLog.eLog(TAG, "getLat : " + getLat + "\ngetLongt : " + getLongt);
        }
    }

    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Deletes by the id loaded in init_view and returns the launching intent unchanged as
            // the result.
            if (v.getId() == R.id.btnDelete) {
                Application.mDbOpenHelper.deleteColumn(id);
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            } else if (v.getId() == R.id.btnSearchMap || v.getId() == R.id.etAdress) {
                Intent intent = new Intent(mContext, Act_Mypage_MyAdress_Map.class);
                // Only edit mode sends the current coordinates, so the map can start at the saved
                // point.
                if (type.equals("edit")) {
                    DLog.eLog(TAG, "type : " + type + "/" + getLat + "/" + getLongt);
                    intent.putExtra("getLat", getLat);
                    intent.putExtra("getLongt", getLongt);
                }
                startActivityForResult(intent, 1);
            } else if (v.getId() == R.id.btnDone) {

                // The launching intent is reused as the result. In add mode the new row id is
                // added to it as "id".
                Intent intent = getIntent();
                // Every save, add or edit, overwrites the stored latitude, longitude, city and
                // address with this entry's values.
                prefs.setMyLat(String.valueOf(getLat));
                prefs.setMyLongt(String.valueOf(getLongt));
                prefs.setCityName(cityName);
                prefs.setAddress(etAdress.getText().toString());
                if (type.equals("add")) {
                    // This local id shadows the field, so the field keeps its earlier value.
                    long id = Application.mDbOpenHelper.insertColumn(etName.getText().toString(),
                            gender, etPhoneNum.getText().toString(), cityName, etAdress.getText().toString(),
                            saveAddress, etDetailAdress.getText().toString(), String.valueOf(getLat), String.valueOf(getLongt));
                    intent.putExtra("id", id);
                } else {
                    Application.mDbOpenHelper.updateColumn(id, etName.getText().toString(),
                            gender, etPhoneNum.getText().toString(), cityName, etAdress.getText().toString(),
                            saveAddress, etDetailAdress.getText().toString(), String.valueOf(getLat), String.valueOf(getLongt));
                }
                setResult(RESULT_OK, intent);
                finish();
            } else if (v.getId() == R.id.radioFemale) {
                // Each radio click sets gender first, then radioCheck makes the buttons match it.
                gender = "F";
                radioCheck(gender);
            } else if (v.getId() == R.id.radioMale) {
                gender = "M";
                radioCheck(gender);
            }

        }
    };

    private void init_event() {
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The required fields are checked first; click_listener then inserts or updates by type.
        naviHeader.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order: name, address, detail address, phone. Only the
                // first empty one shakes, and nothing is saved. Whitespace-only text passes,
                // because only exact "" is rejected.
                if ("".equals(etName.getText().toString())) {
                    startShakeEditTextAnimation(etName);
                } else if ("".equals(etAdress.getText().toString())) {
                    startShakeEditTextAnimation(etAdress);
                } else if ("".equals(etDetailAdress.getText().toString())) {
                    startShakeEditTextAnimation(etDetailAdress);
                } else if ("".equals(etPhoneNum.getText().toString())) {
                    startShakeEditTextAnimation(etPhoneNum);
                } else {
                    // v is the btnDone view, so click_listener takes its done branch.
                    click_listener.onClick(v);
                }

            }

        });
        // btnDone is not given click_listener directly; its clicks reach it only through the
        // validator above.
        btnDelete.setOnClickListener(click_listener);
        btnSearchMap.setOnClickListener(click_listener);
        radioMale.setOnClickListener(click_listener);
        radioFeMale.setOnClickListener(click_listener);
        etAdress.setOnClickListener(click_listener);
    }

    /**
     * Clears both buttons, then checks exactly one. "F" checks female; any other value checks
     * male.
     */
    private void radioCheck(String gender) {
        radioFeMale.setChecked(false);
        radioMale.setChecked(false);
        if (gender.equals("F")) {
            radioFeMale.setChecked(true);
        } else {
            radioMale.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The result is used only when "name" is non-null and not the literal "null".
            // Otherwise the previous address, coordinates, city and saveAddress are kept. Missing
            // lat or longt extras fall back to 0.
            if (data.getStringExtra("name") != null && !"null".equals(data.getStringExtra("name"))) {
                etAdress.setText(data.getStringExtra("name"));
                getLat = data.getDoubleExtra("lat", 0);
                getLongt = data.getDoubleExtra("longt", 0);
                saveAddress = data.getStringExtra("saveAddress");
                cityName = data.getStringExtra("cityName");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
