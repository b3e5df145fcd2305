/*
 * Lists the saved addresses from the local database, marks the row whose _id matches the stored
 * address tag as selected, and hands a picked address back to the caller. onCreate runs init,
 * init_view and init_event in that order. Tapping a row stores its id as the new tag and finishes
 * with RESULT_OK and that id, while the back paths finish with RESULT_CANCELED. The header add
 * button opens the add screen (request 1), and its new row is appended to the list. Each item's
 * own button opens the detail screen (request 2), and the whole list is reloaded when that screen
 * returns.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Order_Adress_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Order_Adress_Data;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.PreferenceManager;

import java.util.ArrayList;

/*
|--------------------------------------------------------------------------
| 홈 -> 주문 -> 부른주소
|--------------------------------------------------------------------------
*/
public class Act_Home_Order_Adress extends BaseActivity {

    private RelativeLayout parentView;
    private LinearLayout btnAddAdress, liEmptyAdress;
    private Home_Order_Adress_Adapter adapter;
    private PreferenceManager prefs;

    private View naviHeader;
    private ListView listMyAdress;
    /**
     * Set to this activity in init and replaced each time the screen is created; it is the context
     * passed to the adapter and to the intents built here.
     */
    public static Context mContext;

    /**
     * The adapter holds this same list, so any change followed by notifyDataSetChanged redraws the
     * rows. Positions in the click listeners are indexes into it.
     */
    private ArrayList<Home_Order_Adress_Data> data;

    private String TAG = "==Act_Home_Order_Adress==";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* status bar color */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_home_order_adress);

        // The order matters: getData, called from init_view, reads prefs set in init, and the
        // listeners in init_event use the adapter, naviHeader and btnAddAdress that init_view
        // creates.
        init();
        init_view();
        init_event();
    }

    /*
    |--------------------------------------------------------------------------
    | 기본세팅-초기화
    |--------------------------------------------------------------------------
    */
    private void init(){
        DLog.actLog("Act_Home_Order_Adress");
        mContext = this;
        prefs = new PreferenceManager(mContext);
    }

    /*
    |--------------------------------------------------------------------------
    | 뷰
    |--------------------------------------------------------------------------
    */
    private void init_view(){
        parentView = (RelativeLayout) findViewById(R.id.parentView);
        naviHeader = findViewById(R.id.naviHeader);
        btnAddAdress = (LinearLayout) naviHeader.findViewById(R.id.btnAddAdress);
        btnAddAdress.setVisibility(View.VISIBLE);

        TextView headerTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.mypage_myadress_title));

        listMyAdress = (ListView) findViewById(R.id.listMyAdress);
        liEmptyAdress = (LinearLayout) findViewById(R.id.liEmptyAdress);

        // The adapter is attached to the empty list first, and getData fills it afterwards, which
        // is why getData ends with notifyDataSetChanged.
        data = new ArrayList<>();
        adapter = new Home_Order_Adress_Adapter(mContext, R.layout.item_home_order_adress_list, data);
        listMyAdress.setAdapter(adapter);
        getData();
    }

    /*
    |--------------------------------------------------------------------------
    | 데이터 파싱
    |--------------------------------------------------------------------------
    */
    private void getData(){
        Cursor mCursor = Application.mDbOpenHelper.getAllColumns();

        // The tag and each row's _id are both turned into decimal strings before comparing, so a
        // tag of 5 matches the row with _id 5.
        String getId = String.valueOf(prefs.getAdressTag());

        boolean selected;
        // Every row is appended in cursor order, and the flag is reset for each row so that only a
        // matching _id is marked. With no rows the list stays empty.
        while (mCursor.moveToNext()) {
            selected = false;

            if(getId.equals(String.valueOf(mCursor.getLong(mCursor.getColumnIndex("_id")))))
                selected = true;

            DLog.eLog(TAG, "GET : "+mCursor.getString(mCursor.getColumnIndex("name")));

            data.add(new Home_Order_Adress_Data(selected,
                    mCursor.getLong(mCursor.getColumnIndex("_id")),
                    mCursor.getString(mCursor.getColumnIndex("name")),
                    mCursor.getString(mCursor.getColumnIndex("gender")),
                    mCursor.getString(mCursor.getColumnIndex("phoneNum")),
                    mCursor.getString(mCursor.getColumnIndex("cityName")),
                    mCursor.getString(mCursor.getColumnIndex("building")),
                    mCursor.getString(mCursor.getColumnIndex("saveAdress")),
                    mCursor.getString(mCursor.getColumnIndex("detailAdress")),
                    mCursor.getString(mCursor.getColumnIndex("lat")),
                    mCursor.getString(mCursor.getColumnIndex("longt"))));
        }
        mCursor.close();
        adapter.notifyDataSetChanged();
    }

    /*
    |--------------------------------------------------------------------------
    | 이벤트
    |--------------------------------------------------------------------------
    */
    private void init_event(){
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the intent that started this screen, unchanged, as a cancelled result.
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        // The row id is sent as the "id" extra. Request code 2 routes the return to the full
        // reload in onActivityResult.
        adapter.onClickListener(new Home_Order_Adress_Adapter.onClickListener() {
            @Override
            public void onClick(Context mContext, View v, int position) {
                Intent intent = new Intent(mContext, Act_Home_Order_Adress_Detail.class);
                intent.putExtra("id", data.get(position).getId());
                DLog.eLog(TAG, "SEND ID : "+data.get(position).getId());
                startActivityForResult(intent, 2);
            }
        });

        listMyAdress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every row's flag and then sets only the tapped one. The id is also saved
                // as the address tag, so the next getData marks this row.
                for(int i = 0; i < data.size(); i++){
                    data.get(i).setAdressSelected(false);
                }
                data.get(position).setAdressSelected(true);
                prefs.setAdressTag(data.get(position).getId());

                // The id is added to the caller's intent under "id" and returned with RESULT_OK.
                Intent intent = getIntent();
                intent.putExtra("id", data.get(position).getId());
                DLog.eLog(TAG, "send ID : "+data.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        btnAddAdress.setOnClickListener(click_listener);
    }

    /**
     * Reacts only to the add button and opens the add screen under request code 1.
     */
    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnAddAdress) {
                Intent intent = new Intent(mContext, Act_Home_Add_Adress.class);
                startActivityForResult(intent, 1);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with RESULT_OK and an "id" extra other than -1 reads that single row and
        // appends it unselected at the end of the list. Any other result leaves the list as it is.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data.getLongExtra("id", -1) != -1) {
                    long id = data.getLongExtra("id", -1);
                    // Fields are read straight after getColumn with no moveToFirst here; the cursor
                    // is closed once the row is read.
                    Cursor mCursor = Application.mDbOpenHelper.getColumn(id);
                    this.data.add(new Home_Order_Adress_Data(false,
                            mCursor.getLong(mCursor.getColumnIndex("_id")),
                            mCursor.getString(mCursor.getColumnIndex("name")),
                            mCursor.getString(mCursor.getColumnIndex("gender")),
                            mCursor.getString(mCursor.getColumnIndex("phoneNum")),
                            mCursor.getString(mCursor.getColumnIndex("cityName")),
                            mCursor.getString(mCursor.getColumnIndex("building")),
                            mCursor.getString(mCursor.getColumnIndex("saveAdress")),
                            mCursor.getString(mCursor.getColumnIndex("detailAdress")),
                            mCursor.getString(mCursor.getColumnIndex("lat")),
                            mCursor.getString(mCursor.getColumnIndex("longt"))));
                    mCursor.close();
                    adapter.notifyDataSetChanged();
                }
            }
        }
        else if(requestCode == 2){
            // Request 2 reloads whatever the result code is. The list is cleared first because
            // getData only appends, so without clearing every row would appear twice.
            this.data.clear();
            getData();
        }
    }

    @Override
    public void onBackPressed() {
        // The cancelled result is set before super.onBackPressed, which also finishes the
        // activity.
        Intent intent = getIntent();
        setResult(RESULT_CANCELED, intent);
        finish();

        super.onBackPressed();
    }
}
