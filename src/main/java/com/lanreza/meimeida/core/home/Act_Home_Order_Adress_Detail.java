/*
 * Edits one saved address row, chosen by the "id" extra, and writes the edited values back with
 * updateColumn. onCreate runs init, which reads the id with -1 as the default, then init_view,
 * which binds the fields and calls getData, then init_event, which attaches the listeners. Gender,
 * city name, saved address text and coordinates are held in fields rather than views. getData
 * seeds them from the row, the radio buttons and the map screen's result (request 1) overwrite
 * them, and the done button saves them together with the four text fields. Done returns RESULT_OK
 * with the id, while the back button finishes without setting a result.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.Act_Mypage_MyAdress_Map;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.PreferenceManager;

/*
|--------------------------------------------------------------------------
| 홈 -> 주문 -> 부른주소 -> 상세주소
|--------------------------------------------------------------------------
*/
public class Act_Home_Order_Adress_Detail extends BaseActivity {
    private LinearLayout btnSearchMap;
    private EditText etName, etPhoneNum, etDetailAdress, etAdress;
    private View naviHeader;
    private RadioButton radioFeMale, radioMale;
    private InputMethodManager imm;
    private Context mContext;
    private PreferenceManager prefs;

    private String TAG = "==Home_Order_Adress_Detail==";

    /**
     * Start at 0 and are replaced from the stored row or from the map result. They are saved as
     * text with String.valueOf, so 37.5 is stored as "37.5".
     */
    private double getLat = 0, getLongt = 0;

    /**
     * gender only ever holds "M" or "F" and defaults to "M".
     */
    private String gender = "M", cityName = "", saveAdress = "";

    /**
     * -1 when the screen was opened without an "id" extra.
     */
    private long getId;
    /**
     * Becomes true only once getData has loaded a row. The map screen is then sent the row's
     * existing coordinates.
     */
    private boolean editAble = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* status bar color */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }

        setContentView(R.layout.act_home_order_adress_detail);

        init();
        init_view();
        init_event();
    }

    private void init(){
        DLog.actLog("Home_Order_Adress_Detail");
        mContext = this;
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        prefs = new PreferenceManager(mContext);
        getId = getIntent().getLongExtra("id", -1);

        DLog.eLog(TAG, "get ID : "+getId);
    }

    private void init_view(){
        naviHeader = findViewById(R.id.naviHeader);

        TextView headerTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.home_order_adress_detail_title));
        naviHeader.findViewById(R.id.btnDone).setVisibility(View.VISIBLE);

        btnSearchMap = (LinearLayout) findViewById(R.id.btnSearchMap);
        etAdress = (EditText) findViewById(R.id.etAdress);
        etName = (EditText) findViewById(R.id.etName);
        etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);
        etDetailAdress = (EditText) findViewById(R.id.etDetailAdress);

        radioFeMale = (RadioButton) findViewById(R.id.radioFemale);
        radioMale = (RadioButton) findViewById(R.id.radioMale);

        getData();
    }

    private void getData(){
        // Without an id every field keeps its default: empty text, "M", and coordinates of 0.
        if(getId != -1) { // 가져온 아이디가 있으면
            Cursor mCursor = Application.mDbOpenHelper.getColumn(getId);

            etName.setText(mCursor.getString(mCursor.getColumnIndex("name")));
            // Moves the text cursor to the end of the loaded value. The same is done for each text
            // field below.
            etName.setSelection(etName.getText().length());

            etPhoneNum.setText(mCursor.getString(mCursor.getColumnIndex("phoneNum")));
            etPhoneNum.setSelection(etPhoneNum.getText().length());

            // The address field shows the "building" column, and saveAdress is kept only in the
            // field so that it can be written back unchanged unless the map returns a new one.
            etAdress.setText(mCursor.getString(mCursor.getColumnIndex("building")));
            etAdress.setSelection(etAdress.getText().length());

            saveAdress = mCursor.getString(mCursor.getColumnIndex("saveAdress"));

            etDetailAdress.setText(mCursor.getString(mCursor.getColumnIndex("detailAdress")));
            etDetailAdress.setSelection(etDetailAdress.getText().length());

            String savedGender = mCursor.getString(mCursor.getColumnIndex("gender"));
            radioCheck(savedGender);
            // Any stored value other than "F" becomes "M", which matches what radioCheck shows for
            // that value.
            gender = "F".equals(savedGender) ? "F" : "M";

            cityName = mCursor.getString(mCursor.getColumnIndex("cityName"));
            // lat and longt are stored as text and parsed back here, so a value written by the
            // done button reads back as the same double.
            getLat = Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("lat")));
            getLongt = Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("longt")));

            editAble = true;
            mCursor.close();
        }
    }

    private void init_event(){
        // 백버튼
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeybord();
                finish();
            }
        });

        // 완료 버튼
        naviHeader.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order name, address, detail, phone. Only the first empty field
                // is shaken, and nothing is saved. Text made only of spaces is not empty and
                // passes.
                if ("".equals(etName.getText().toString())) {
                    startShakeEditTextAnimation(etName);
                } else if ("".equals(etAdress.getText().toString())) {
                    startShakeEditTextAnimation(etAdress);
                } else if ("".equals(etDetailAdress.getText().toString())) {
                    startShakeEditTextAnimation(etDetailAdress);
                } else if ("".equals(etPhoneNum.getText().toString())) {
                    startShakeEditTextAnimation(etPhoneNum);
                } else {

                    // Arguments follow the column order name, gender, phoneNum, cityName,
                    // building, saveAdress, detailAdress, lat, longt, with the address field's
                    // text going to building.
                    Application.mDbOpenHelper.updateColumn(getId, etName.getText().toString(),
                            gender, etPhoneNum.getText().toString(),
                            cityName, etAdress.getText().toString(),
                            saveAdress, etDetailAdress.getText().toString(),
                            String.valueOf(getLat), String.valueOf(getLongt));

                    // The caller's intent gets the edited id back under "id".
                    Intent intent = getIntent();
                    intent.putExtra("id", getId);
                    setResult(RESULT_OK, intent);
                    hideKeybord();
                    finish();
                }
            }
        });

        // 성별 선택, 지도 검색
        radioMale.setOnClickListener(click_listener);
        radioFeMale.setOnClickListener(click_listener);
        btnSearchMap.setOnClickListener(click_listener);
        // Tapping the address field opens the map, just like the search button.
        etAdress.setOnClickListener(click_listener);

        // Each watcher swaps the field's background to the red box when its text becomes empty and
        // back to the normal background otherwise.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0)
                    etName.setBackgroundResource(R.drawable.img_red_dialog_box);
                else
                    etName.setBackgroundResource(R.drawable.btn_edit);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0)
                    etPhoneNum.setBackgroundResource(R.drawable.img_red_dialog_box);
                else
                    etPhoneNum.setBackgroundResource(R.drawable.btn_edit);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etDetailAdress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0)
                    etDetailAdress.setBackgroundResource(R.drawable.img_red_dialog_box);
                else
                    etDetailAdress.setBackgroundResource(R.drawable.btn_edit);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etAdress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The address field uses trans_img rather than btn_edit as its non-empty
                // background.
                if (s.length() <= 0)
                    etAdress.setBackgroundResource(R.drawable.img_red_dialog_box);
                else
                    etAdress.setBackgroundResource(R.drawable.trans_img);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnSearchMap||v.getId() == R.id.etAdress) {
                Intent intent = new Intent(mContext, Act_Mypage_MyAdress_Map.class);
                // Coordinates are sent only for a loaded row. A screen with no row lets the map
                // pick its own start point.
                if(editAble) { // 기존에 저장된 데이터가 있으면
                    intent.putExtra("getLongt", getLongt);
                    intent.putExtra("getLat", getLat);
                }
                startActivityForResult(intent, 1);
            } else if (v.getId() == R.id.radioFemale) {
                // The field is set before radioCheck so that the value saved on done matches the
                // checked button.
                gender = "F";
                radioCheck(gender);
            } else if (v.getId() == R.id.radioMale) {
                gender = "M";
                radioCheck(gender);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void radioCheck(String gender) {
        // Both buttons are cleared first, so exactly one ends up checked, and any value other than
        // "F" checks male.
        radioFeMale.setChecked(false);
        radioMale.setChecked(false);
        if (gender.equals("F")) {
            radioFeMale.setChecked(true);
        } else {
            radioMale.setChecked(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void hideKeybord() {
        // Hides the keyboard for the window token of each of the four fields.
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etDetailAdress.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etAdress.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etPhoneNum.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The result is ignored when "name" is missing or is the literal text "null".
                // Otherwise the address text, city, coordinates (0 if absent) and the
                // "saveAddress" extra replace the current values, and they are saved on done.
                if (data.getStringExtra("name") != null) {
                    if (!"null".equals(data.getStringExtra("name"))) {
                        etAdress.setText(data.getStringExtra("name"));
                        cityName = data.getStringExtra("cityName");
                        getLat = data.getDoubleExtra("lat", 0);
                        getLongt = data.getDoubleExtra("longt", 0);
                        saveAdress = data.getStringExtra("saveAddress");
                    }
                }
            }
        }
    }
}
