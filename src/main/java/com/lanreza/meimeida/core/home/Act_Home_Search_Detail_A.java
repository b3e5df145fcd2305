/*
 * Lets the user choose the current location from three sources: recent searches kept in
 * preferences, addresses saved in the local database, and live Baidu POI search results for the
 * typed keyword within a chosen city. onCreate runs init, init_view and init_event in that order.
 * init_view loads the area, recent and saved lists from storage, sizes the two fixed lists to fit
 * their content, and starts a Baidu location client whose fixes are passed to the result adapter.
 * POI callbacks store their results in the shared poiInfos field and post to handler, which
 * installs a new result adapter on the UI thread. Picking an entry sets
 * Home_Fragment.tvSearchTop's text, writes the entry's latitude, longitude and city into
 * preferences, and finishes with RESULT_OK.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Search_Detail_PrevList_Adapter;
import com.lanreza.meimeida.core.home.adapter.Home_Search_Detail_SaveList_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Search_Detail_PrevList;
import com.lanreza.meimeida.core.home.data.Home_Search_Detail_SaveList;
import com.lanreza.meimeida.core.mypage.Act_Mypage_MyAdress_Edit;
import com.lanreza.meimeida.core.mypage.adapter.MyPage_MyAdress_Area_Adapter;
import com.lanreza.meimeida.core.mypage.adapter.PoiSearchAdapter;
import com.lanreza.meimeida.core.mypage.data.Mypage_Adress_Area;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Also registered as mLocClient's BDLocationListener, so onReceiveLocation runs for every location
 * fix while the client is started.
 */
public class Act_Home_Search_Detail_A extends BaseActivity implements BDLocationListener {
    private String TAG = "===Home_Search_Detail_A===";
    private Context mContext;
    private RelativeLayout parentView;
    private LinearLayout liMainView, liSaveHeader, liSearchEmptyView;
    private ListView listPrevSearch, listSaveAdress, listSearchArea, listSearchResult;
    private EditText etSearchAddress;
    private MyProgressDialog loadingDialog;
    private LinearLayout spArea;
    private TextView tvArea;
    private ImageView ivAreaArrow;
    private InputMethodManager inputMethodManager;
    private SuggestionSearch mSuggestionSearch = null;
    private PoiSearch mPoiSearch = null;
    private LinearLayout btnRemovehSearchList, btnAddAdress, btnBackSearchTop;
    private View viewSearchTop;
    private TextView tvSearchTop;
    private MyPage_MyAdress_Area_Adapter areaAdapter;
    /**
     * Results of the latest POI search. Search callbacks write it, and handler and the result-list
     * click handler read it, so a position in listSearchResult is an index into this list.
     */
    private List<PoiInfo> poiInfos;

    private PreferenceManager prefs;
    private ArrayList<Mypage_Adress_Area> areaData;
    /**
     * City name passed to every POI search. setArea sets it from preferences or from the first
     * area row, and the area picker replaces it later.
     */
    private String searchCity = "";
    private LocationClient mLocClient;
    /**
     * Last device position, null until the first fix arrives; it is handed to each new
     * PoiSearchAdapter when results are shown.
     */
    private LatLng locationLatLng;

    private Home_Search_Detail_PrevList_Adapter prevListAdapter;
    /**
     * Recent-search entries that setPrevSearchList parses from the preferences string, in stored
     * order.
     */
    private ArrayList<Home_Search_Detail_PrevList> prevData;
    private Home_Search_Detail_SaveList_Adapter saveListAdapter;
    /**
     * Saved-address rows in database cursor order, plus any row added on return from the address
     * editor.
     */
    private ArrayList<Home_Search_Detail_SaveList> saveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_search_detail_a);
        // init must run first because init_view uses mContext and prefs, and init_event attaches
        // listeners to views that init_view looks up.
        init();
        init_view();
        init_event();
    }

    private void init() {
        Log.i(">>>>>>>>>>>>>>>>>>>>>>", "Act_Home_Search_Detail_A");
        mContext = Act_Home_Search_Detail_A.this;
        prefs = new PreferenceManager(mContext);
    }

    private void init_view() {
        liMainView = (LinearLayout) findViewById(R.id.liMainView);
        parentView = (RelativeLayout) findViewById(R.id.parentView);
        liSaveHeader = (LinearLayout) findViewById(R.id.liSaveHeader);
        liSearchEmptyView = (LinearLayout) findViewById(R.id.liSearchEmptyView);
        listSearchResult = (ListView) findViewById(R.id.listSearchResult);
        listPrevSearch = (ListView) findViewById(R.id.listPrevSearch);
        listSaveAdress = (ListView) findViewById(R.id.listSaveAdress);

        // The header holds the clear-history button. It is added before setAdapter because older
        // ListView versions reject headers added after an adapter is set.
        View headerView = View.inflate(mContext, R.layout.view_home_search_header, null);
        listPrevSearch.addHeaderView(headerView);
        btnRemovehSearchList = (LinearLayout) headerView.findViewById(R.id.btnRemovehSearchList);

        viewSearchTop = findViewById(R.id.viewSearchTop);
        // The shared top bar is reused here: its search button and area box are hidden, and the
        // back and add-address buttons are shown instead.
        viewSearchTop.findViewById(R.id.btnSearchTop).setVisibility(View.GONE);
        viewSearchTop.findViewById(R.id.liSearchArea).setVisibility(View.GONE);

        btnBackSearchTop = (LinearLayout) viewSearchTop.findViewById(R.id.btnBackSearchTop);
        btnAddAdress = (LinearLayout) viewSearchTop.findViewById(R.id.btnAddAdress);
        tvSearchTop = (TextView) viewSearchTop.findViewById(R.id.tvSearchTop);
        btnBackSearchTop.setVisibility(View.VISIBLE);
        btnAddAdress.setVisibility(View.VISIBLE);
        tvSearchTop.setText(getResources().getString(R.string.home_search_detail_title));

        etSearchAddress = (EditText) findViewById(R.id.main_search_address);

        areaData = new ArrayList<Mypage_Adress_Area>();
        listSearchArea = (ListView) findViewById(R.id.listSearchArea);
        areaAdapter = new MyPage_MyAdress_Area_Adapter(mContext, R.layout.item_adress_area_row, areaData);
        listSearchArea.setAdapter(areaAdapter);
        listSearchArea.setVisibility(View.GONE);
        spArea = (LinearLayout) findViewById(R.id.spArea);
        tvArea = (TextView) findViewById(R.id.tvArea);
        ivAreaArrow = (ImageView) findViewById(R.id.ivAreaArrow);

        mSuggestionSearch = SuggestionSearch.newInstance();
        mPoiSearch = PoiSearch.newInstance();

        // setArea needs areaData, areaAdapter and tvArea to exist already, which is why it runs
        // only after they are created above.
        setArea();

        prevData = new ArrayList<Home_Search_Detail_PrevList>();
        prevListAdapter = new Home_Search_Detail_PrevList_Adapter(mContext, R.layout.item_home_search_detail_prevlist, prevData);
        listPrevSearch.setAdapter(prevListAdapter);

        setPrevSearchList();
        prevListAdapter.notifyDataSetChanged();

        // The list gets a fixed height equal to the sum of its rows, so every entry shows without
        // inner scrolling. Because listPrevSearch has a header, getAdapter returns the
        // header-wrapping adapter, so the header row is measured too.
        int prevListHeight = calculateHeight(listPrevSearch);
        ViewGroup.LayoutParams params = listPrevSearch.getLayoutParams();
        params.height = prevListHeight;
        listPrevSearch.setLayoutParams(params);
        listPrevSearch.invalidate();

        prevListAdapter.notifyDataSetChanged();

        saveData = new ArrayList<Home_Search_Detail_SaveList>();
        saveListAdapter = new Home_Search_Detail_SaveList_Adapter(mContext, R.layout.item_home_search_detail_list, saveData);
        listSaveAdress.setAdapter(saveListAdapter);

        // Besides filling saveData, this shows or hides the saved-address header, so it must run
        // before the height below is measured.
        getAllSaveData();

        saveListAdapter.notifyDataSetChanged();

        int saveListHeight = calculateHeight(listSaveAdress);
        ViewGroup.LayoutParams saveParams = listSaveAdress.getLayoutParams();
        saveParams.height = saveListHeight;
        listSaveAdress.setLayoutParams(saveParams);
        listSaveAdress.invalidate();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //BaiduMap 지도 관련
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        // Requests fixes in bd09ll coordinates, with address and location description, in
        // high-accuracy mode with GPS enabled; start() begins delivery to onReceiveLocation.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // A fix is requested every 3000 ms until onDestroy stops the client. Each fix overwrites
        // locationLatLng in onReceiveLocation.
        option.setScanSpan(3000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void init_event() {
        btnRemovehSearchList.setOnClickListener(click_listener);
        btnAddAdress.setOnClickListener(click_listener);
        btnBackSearchTop.setOnClickListener(click_listener);
        // Toggles the area dropdown between shown and hidden and flips the arrow icon to match.
        spArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listSearchArea.getVisibility() == View.GONE) {
                    listSearchArea.setVisibility(View.VISIBLE);
                    ivAreaArrow.setImageResource(R.drawable.all_category_arrow_up);
                } else {
                    listSearchArea.setVisibility(View.GONE);
                    ivAreaArrow.setImageResource(R.drawable.all_category_arrow_down);
                }
                listSearchArea.invalidate();
            }
        });
        // Choosing a city updates searchCity, so only searches started afterwards use the new
        // city; the city code goes into tvArea's tag.
        listSearchArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "====searchCity  : " + areaData.get(position).getCityName());
                tvArea.setText(areaData.get(position).getCityName());
                tvArea.setTag(areaData.get(position).getCode());
                listSearchArea.setVisibility(View.GONE);
                ivAreaArrow.setImageResource(R.drawable.all_category_arrow_down);
                searchCity = areaData.get(position).getCityName();
            }
        });

        etSearchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

                // An empty field hides the result list and starts no search.
                if (cs.length() == 0 || "".equals(cs.toString())) {
                    listSearchResult.setVisibility(View.GONE);
                } else {
                    // Every text change starts its own search for the first page of up to 10
                    // results in searchCity. Each callback overwrites poiInfos, so the last
                    // response to arrive wins.
                    PoiSearch poiSearch = PoiSearch.newInstance();
                    PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
                    poiCitySearchOption.city(searchCity);

                    poiCitySearchOption.keyword(cs.toString());
                    poiCitySearchOption.pageCapacity(10);
                    poiCitySearchOption.pageNum(0);
                    poiSearch.searchInCity(poiCitySearchOption);
                    poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                        @Override
                        public void onGetPoiResult(PoiResult poiResult) {
                            poiInfos = poiResult.getAllPoi();
                            // The worker thread only posts to handler, which was created on the
                            // main thread, so the adapter swap happens on the UI thread.
                            new Thread() {
                                @Override
                                public void run() {

                                    Message msg = handler.obtainMessage();
                                    handler.sendMessage(msg);
                                }
                            }.start();
                        }

                        @Override
                        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        etSearchAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with non-empty text is consumed; anything else returns
                // false so the default editor action still runs.
                boolean handled = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!"".equals(etSearchAddress.getText().toString())) {
                            // Runs the same city search as typing does, so pressing search on
                            // unchanged text repeats the last query.
                            PoiSearch poiSearch = PoiSearch.newInstance();
                            PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
                            poiCitySearchOption.city(searchCity);
                            poiCitySearchOption.keyword(etSearchAddress.getText().toString());
                            poiCitySearchOption.pageCapacity(10);
                            poiCitySearchOption.pageNum(0);
                            poiSearch.searchInCity(poiCitySearchOption);
                            poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                                @Override
                                public void onGetPoiResult(PoiResult poiResult) {
                                    poiInfos = poiResult.getAllPoi();

                                    new Thread() {
                                        @Override
                                        public void run() {

                                            Message msg = handler.obtainMessage();
                                            handler.sendMessage(msg);
                                        }
                                    }.start();

                                }

                                @Override
                                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                                }
                            });
                            handled = true;
                        }
                        break;
                }
                return handled;
            }
        });

        // A tapped recent entry takes effect only while Home_Fragment's tvSearchTop exists;
        // otherwise the tap does nothing and the screen stays open.
        prevListAdapter.onClickListener(new Home_Search_Detail_PrevList_Adapter.onClickListener() {
            @Override
            public void onClick(Context mContext, View v, int position) {
                if (Home_Fragment.tvSearchTop != null) {
                    Home_Fragment.tvSearchTop.setText(prevData.get(position).getTitle());

                    // The latitude, longitude and city strings parsed from preferences are written
                    // back unchanged.
                    prefs.setMyLat(prevData.get(position).getLat());
                    prefs.setMyLongt(prevData.get(position).getLongt());
                    prefs.setCityName(prevData.get(position).getCityName());

                    Log.e(TAG, "updateLocation : "+prevData.get(position).getLongt()+"/"+prevData.get(position).getLat() +"/"+prevData.get(position).getCityName());
                    // The launching intent goes back unchanged with RESULT_OK; the chosen location
                    // travels through preferences and tvSearchTop, not through extras.
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        listSaveAdress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Home_Fragment.tvSearchTop != null) {
                    Home_Fragment.tvSearchTop.setText(saveData.get(position).getBuilding());
                    // Only this path tags tvSearchTop with the saved row's id as a Long; the
                    // recent-search and POI paths leave the tag as it was.
                    Home_Fragment.tvSearchTop.setTag(Long.valueOf(saveData.get(position).getId()));

                    prefs.setMyLat(saveData.get(position).getLat());
                    prefs.setMyLongt(saveData.get(position).getLongt());
                    prefs.setCityName(saveData.get(position).getCityName());

                    Log.e(TAG, "updateLocation : "+saveData.get(position).getLongt()+"/"+saveData.get(position).getLat() +"/"+saveData.get(position).getCityName());
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }

        });

        listSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (Home_Fragment.tvSearchTop != null) {
                    Home_Fragment.tvSearchTop.setText(poiInfos.get(position).name);

                    Log.e(TAG, poiInfos.get(position).name+"&&"+ poiInfos.get(position).location.longitude+"&&"+ poiInfos.get(position).location.latitude+"&&"+ poiInfos.get(position).city);
                    // A recent-search entry is stored as name&&longitude&&latitude&&city, the name's
                    // "%", "/" and "&" escaped. setPrevSearchList splits it by that same
                    // separator and field order, so both places must change together.
                    prefs.setPrevAdressList(poiInfos.get(position).name.replace("%", "%25").replace("/", "%2F").replace("&", "%26")+"&&"
                            + poiInfos.get(position).location.longitude+"&&"
                            + poiInfos.get(position).location.latitude+"&&"
                            + poiInfos.get(position).city);

                    // Coordinates are stored as strings, in the same form that recent entries and
                    // saved rows supply them.
                    prefs.setMyLongt(String.valueOf(poiInfos.get(position).location.longitude));
                    prefs.setMyLat(String.valueOf(poiInfos.get(position).location.latitude));
                    prefs.setCityName(poiInfos.get(position).city);

                    // Re-parses the updated history into prevData before finishing. Any parse
                    // exception is printed and ignored, so the selection still completes.
                    try{
                        // Entries are separated by "/", which is why names escape "/" before they
                        // are stored.
                        String getPrevList[] = prefs.getPrevAdressList().split("/");
                        for (int i = 0; i < getPrevList.length; i++) {
                            String list[] = getPrevList[i].toString().split("&&");
                            prevData.add(new Home_Search_Detail_PrevList(Uri.decode(list[0].toString()), list[1].toString(), list[2].toString(), list[3].toString()));
                        }

                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }
        });

    }

    /**
     * Fills areaData from the area table, then picks the starting city: the stored city code is
     * looked up by name, and the first area row is used when no code is stored or the lookup
     * throws. Both fallbacks read areaData.get(0), so the area table must have at least one row.
     */
    private void setArea() {
        Cursor mCursor = Application.mDbOpenHelper.getSearchAllColumns();
        while (mCursor.moveToNext()) {
            areaData.add(new Mypage_Adress_Area(
                    mCursor.getString(mCursor.getColumnIndex("cityName")),
                    mCursor.getString(mCursor.getColumnIndex("cityCode"))
            ));
        }

        Log.e(TAG, "cityCode : " + prefs.getCityCode());

        // An empty stored code means no city was chosen before, so the first area row is used
        // directly.
        if (!"".equals(prefs.getCityCode())) {
            try {
                Cursor findCursor = Application.mDbOpenHelper.getSearchCityNameForCode(prefs.getCityCode());
                searchCity = findCursor.getString(mCursor.getColumnIndex("cityName"));
                tvArea.setTag(prefs.getCityCode());
                findCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                searchCity = areaData.get(0).getCityName();
                tvArea.setTag(areaData.get(0).getCode());
            }
        } else {
            searchCity = areaData.get(0).getCityName();
            tvArea.setTag(areaData.get(0).getCode());
        }

        tvArea.setText(searchCity);


        mCursor.close();

        areaAdapter.notifyDataSetChanged();
    }

    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the history empties the in-memory list and the stored list together, then
            // hides the list.
            if (v.getId() == R.id.btnRemovehSearchList) {
                prevData.clear();
                // "clear" makes the preferences store an empty list, so setPrevSearchList then
                // finds no entries.
                prefs.setPrevAdressList("clear");

                prevListAdapter.notifyDataSetChanged();

                listPrevSearch.setVisibility(View.GONE);
            } else if (v.getId() == R.id.btnAddAdress) {
                Intent intent = new Intent(mContext, Act_Mypage_MyAdress_Edit.class);
                intent.putExtra("type", "add");
                // Request code 1 is the one onActivityResult checks for before it appends the new
                // address.
                startActivityForResult(intent, 1);
            } else if (v.getId() == R.id.btnBackSearchTop) {
                finish();
            }
        }
    };

    @Override
    protected void onPause() {
        // Hides the soft keyboard whenever the screen leaves the foreground, including on
        // finish().
        hideKeyboard();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the 3000 ms location updates started in init_view.
        mLocClient.stop();
        super.onDestroy();
    }

    public void showKeybord() {
        inputMethodManager.showSoftInput(etSearchAddress, 0);
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(etSearchAddress.getWindowToken(), 0);
    }

    /**
     * Blocks clicks and focus on parentView until dismissProgress restores them.
     */
    public void showProgress() {
        loadingDialog = new MyProgressDialog(mContext);
        loadingDialog.show();
        parentView.setClickable(false);
        parentView.setFocusable(false);
    }

    public void dismissProgress() {
        // The null check covers a dismiss with no earlier show, since loadingDialog is created
        // only in showProgress.
        if (loadingDialog != null) loadingDialog.dismiss();
        parentView.setClickable(true);
        parentView.setFocusable(true);
    }

    /**
     * Measures every adapter row with unspecified width and height, sums the heights, then adds
     * dividerHeight once per row. For example, 3 rows of 48 px with a 1 px divider give 144 + 3 =
     * 147 px.
     */
    private int calculateHeight(ListView list) {
        int totalHeight = 0;

        for (int i = 0; i < list.getCount(); i++) {
            View listItem = list.getAdapter().getView(i, null, list);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        totalHeight += (list.getDividerHeight() * list.getCount());

        return totalHeight;
    }

    // Shows the latest POI search results on the UI thread
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A new adapter is built for each result set from the current poiInfos and the last
            // location fix, which may still be null.
            PoiSearchAdapter poiSearchAdapter = new PoiSearchAdapter(mContext, poiInfos, locationLatLng);
            listSearchResult.setVisibility(View.VISIBLE);
            listSearchResult.setAdapter(poiSearchAdapter);
        }
    };

    /**
     * Reads every saved-address row into saveData. liSaveHeader is shown only when at least one
     * row exists.
     */
    private void getAllSaveData() {
        Cursor mCursor = Application.mDbOpenHelper.getAllColumns();

        while (mCursor.moveToNext()) {
            saveData.add(new Home_Search_Detail_SaveList(
                    mCursor.getInt(mCursor.getColumnIndex("_id")),
                    mCursor.getString(mCursor.getColumnIndex("name")),
                    mCursor.getString(mCursor.getColumnIndex("gender")),
                    mCursor.getString(mCursor.getColumnIndex("phoneNum")),
                    mCursor.getString(mCursor.getColumnIndex("cityName")),
                    mCursor.getString(mCursor.getColumnIndex("building")),
                    mCursor.getString(mCursor.getColumnIndex("saveAdress")),
                    mCursor.getString(mCursor.getColumnIndex("detailAdress")),
                    mCursor.getString(mCursor.getColumnIndex("lat")),
                    mCursor.getString(mCursor.getColumnIndex("longt"))
            ));
        }

        if (saveData.size() == 0) {
            liSaveHeader.setVisibility(View.GONE);
        } else {
            liSaveHeader.setVisibility(View.VISIBLE);
        }

        mCursor.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and an id extra adds a row; -1 is the default that
        // marks a missing id.
        if (requestCode == 1 && resultCode == RESULT_OK && data.getLongExtra("id", -1) != -1) {
            long id = data.getLongExtra("id", -1);
            // Reads the single new row, appends it to saveData, and re-measures the list so its
            // fixed height grows to fit it.
            Cursor mCursor = Application.mDbOpenHelper.getColumn(id);

            saveData.add(new Home_Search_Detail_SaveList(
                    mCursor.getInt(mCursor.getColumnIndex("_id")),
                    mCursor.getString(mCursor.getColumnIndex("name")),
                    mCursor.getString(mCursor.getColumnIndex("gender")),
                    mCursor.getString(mCursor.getColumnIndex("phoneNum")),
                    mCursor.getString(mCursor.getColumnIndex("cityName")),
                    mCursor.getString(mCursor.getColumnIndex("building")),
                    mCursor.getString(mCursor.getColumnIndex("saveAdress")),
                    mCursor.getString(mCursor.getColumnIndex("detailAdress")),
                    mCursor.getString(mCursor.getColumnIndex("lat")),
                    mCursor.getString(mCursor.getColumnIndex("longt"))
            ));

            saveListAdapter.notifyDataSetChanged();

            int saveListHeight = calculateHeight(listSaveAdress);
            ViewGroup.LayoutParams saveParams = listSaveAdress.getLayoutParams();
            saveParams.height = saveListHeight;
            listSaveAdress.setLayoutParams(saveParams);
            listSaveAdress.invalidate();
        }
    }

    /**
     * Splits the stored history on "/" and each entry on "&&" into name, longitude, latitude and
     * city. Empty segments are skipped. For example, "Cafe%2FBar&&121.47&&31.23&&CityX" gives the
     * name "Cafe/Bar" after Uri.decode. A non-empty entry with fewer than four fields throws here,
     * because this method has no catch.
     */
    private void setPrevSearchList() {
        String getPrevList[] = prefs.getPrevAdressList().split("/");
        for (int i = 0; i < getPrevList.length; i++) {
            Log.e(TAG, "i : "+i+"    "+getPrevList[i].toString());
            String t = getPrevList[i].toString();
            if (!"".equals(t)) {
                Log.e(TAG, "E : "+t);
                String list[] = t.split("&&");
                prevData.add(new Home_Search_Detail_PrevList(Uri.decode(list[0].toString()), list[1].toString(), list[2].toString(), list[3].toString()));
            }
        }

        // With no entries the whole list is hidden, including the clear-history header.
        if (prevData.size() == 0) {
            listPrevSearch.setVisibility(View.GONE);
        } else {
            listPrevSearch.setVisibility(View.VISIBLE);
        }

        prevListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Null fixes are ignored, so locationLatLng keeps the last good position.
        if (bdLocation != null) {
            locationLatLng = new LatLng(bdLocation.getLatitude()
                    , bdLocation.getLongitude());
        }
    }
}
