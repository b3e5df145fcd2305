/*
 * Lets the user pick the location that the home screen works from. Choices come from three places:
 * recent searches parsed from a preference string, saved addresses read from the local database,
 * and Baidu place suggestions fetched as the user types. onCreate runs init, init_view and
 * init_event in that order. init reads the stored coordinates into locationLatLng, init_view
 * builds and sizes the lists, and init_event attaches listeners to the views and adapters
 * init_view created. Picking a row in any list while Home_Fragment.tvSearchTop is non-null writes
 * that row's coordinates and city name to PreferenceManager, sets the home header text, returns
 * RESULT_OK and closes the screen.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Search_Detail_PrevList_Adapter;
import com.lanreza.meimeida.core.home.adapter.Home_Search_Detail_SaveList_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Search_Detail_PrevList;
import com.lanreza.meimeida.core.home.data.Home_Search_Detail_SaveList;
import com.lanreza.meimeida.core.home.data.PoiSearch_data;
import com.lanreza.meimeida.core.mypage.Act_Mypage_MyAdress_Edit;
import com.lanreza.meimeida.core.mypage.adapter.MyPage_MyAdress_Area_Adapter;
import com.lanreza.meimeida.core.mypage.adapter.PoiSearchAdapter;
import com.lanreza.meimeida.core.mypage.data.Mypage_Adress_Area;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements BDLocationListener so the activity itself can be registered with the LocationClient
 * started in init_view.
 */
public class Act_Home_Search_Detail extends BaseActivity implements  BDLocationListener {

    private String TAG = "===Home_Search_Detail_A===";
    private Context mContext;
    private PreferenceManager prefs;
    /**
     * Origin for the distance shown on each search result. It is set once in init from the stored
     * coordinates and is not changed afterwards.
     */
    private LatLng locationLatLng;
    private LinearLayout liMainView , liSearchEmptyView , btnRemovehSearchList ,  liSaveHeader ,  btnAddAdress , btnBackSearchTop;
    private TextView tvSearchTop;
    private View viewSearchTop;
    private RelativeLayout parentView;

    private ListView listSearchResult , listPrevSearch , listSaveAdress;
    private MyProgressDialog loadingDialog;

    private EditText etSearchAddress;
    private InputMethodManager  inputMethodManager;

    //list 주소 검색 만들때 사용
    private MyPage_MyAdress_Area_Adapter areaAdapter;
    private ListView listSearchArea;

    private ArrayList<Mypage_Adress_Area> areaData;
    /**
     * Rows behind the search result list; searchForText replaces the whole list, and the
     * item-click index reads from it.
     */
    private ArrayList<PoiSearch_data> poiInfos;
    private PoiSearchAdapter poiSearchAdapter;
    /**
     * Recent searches parsed by setPrevSearchList. Positions match those handed to the
     * prevListAdapter click callback.
     */
    private ArrayList<Home_Search_Detail_PrevList> prevData;
    private Home_Search_Detail_PrevList_Adapter prevListAdapter;
    /**
     * Saved addresses loaded by getAllSaveData. onActivityResult appends one row after a new
     * address is added.
     */
    private ArrayList<Home_Search_Detail_SaveList> saveData;
    private Home_Search_Detail_SaveList_Adapter saveListAdapter;
    private LinearLayout  spArea;
    private TextView tvArea;
    private ImageView ivAreaArrow;
    /**
     * Both start empty. setArea sets searchCity before any search can run, and typing or the IME
     * search key sets searchTxt.
     */
    private String searchCity = "" , searchTxt ="";


    /**
     * Started at the end of init_view and stopped in onDestroy.
     */
    private LocationClient mLocClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }
        setContentView(R.layout.act_search_detail);
        // init_event attaches listeners to the fields set by init_view, so it must run last.
        init();
        init_view();
        init_event();
    }

    private void init() {

        DLog.actLog("Act_Home_Search_Detail");
        mContext = this;
        prefs = new PreferenceManager(mContext);
        // Both stored strings must parse as doubles. Double.parseDouble throws on anything else,
        // and nothing here catches it.
        locationLatLng = new LatLng(Double.parseDouble(prefs.getMyLat()) , Double.parseDouble(prefs.getMyLongt()));

    }

    private void init_view() {
        liMainView = (LinearLayout)findViewById(R.id.liMainView);
        parentView = (RelativeLayout)findViewById(R.id.parentView);
        liSaveHeader = (LinearLayout)findViewById(R.id.liSaveHeader);

        liSearchEmptyView = (LinearLayout)findViewById(R.id.liSearchEmptyView);
        listSearchResult = (ListView)findViewById(R.id.listSearchResult);
        listPrevSearch = (ListView)findViewById(R.id.listPrevSearch);
        listSaveAdress = (ListView)findViewById(R.id.listSaveAdress);

        // The header holds btnRemovehSearchList and is part of the list, so hiding listPrevSearch
        // also hides the clear button.
        final View headerView = View.inflate(mContext, R.layout.view_home_search_header,null);
         listPrevSearch.addHeaderView(headerView);
        btnRemovehSearchList = (LinearLayout)headerView.findViewById(R.id.btnRemovehSearchList);

        viewSearchTop =  findViewById(R.id.viewSearchTop);
        // The shared top bar is reused: its search button and area selector are hidden, and the
        // back and add-address buttons are shown instead.
        viewSearchTop.findViewById(R.id.btnSearchTop).setVisibility(View.GONE);
        viewSearchTop.findViewById(R.id.liSearchArea).setVisibility(View.GONE);

        btnBackSearchTop = (LinearLayout)viewSearchTop.findViewById(R.id.btnBackSearchTop);
        btnAddAdress = (LinearLayout)viewSearchTop.findViewById(R.id.btnAddAdress);
        tvSearchTop = (TextView)viewSearchTop.findViewById(R.id.tvSearchTop);
        btnBackSearchTop.setVisibility(View.VISIBLE);
        btnAddAdress.setVisibility(View.VISIBLE);
        tvSearchTop.setText(getResources().getString(R.string.home_search_detail_title));

        etSearchAddress = (EditText)findViewById(R.id.main_search_address);
        // Filled by setArea from the database's city table.
        areaData = new ArrayList<Mypage_Adress_Area>(); //어댑터에 사용할 배열 초기화
        listSearchArea = (ListView)findViewById(R.id.listSearchArea);
        areaAdapter = new MyPage_MyAdress_Area_Adapter(mContext, R.layout.item_adress_area_row, areaData);
        listSearchArea.setAdapter(areaAdapter);
        listSearchArea.setVisibility(View.GONE);
        spArea = (LinearLayout)findViewById(R.id.spArea);
        tvArea = (TextView)findViewById(R.id.tvArea);
        ivAreaArrow = (ImageView)findViewById(R.id.ivAreaArrow);
        // setArea writes tvArea's text and tag, so it must run after tvArea is looked up.
        setArea();

        poiInfos = new ArrayList<>();
        // Starts empty; each suggestion result installs a new adapter over its own list.
        poiSearchAdapter = new PoiSearchAdapter(mContext , poiInfos , locationLatLng);
        listSearchResult.setAdapter(poiSearchAdapter);

        prevData = new ArrayList<>();
        prevListAdapter = new Home_Search_Detail_PrevList_Adapter(mContext , R.layout.item_home_search_detail_prevlist, prevData);
        listPrevSearch.setAdapter(prevListAdapter);
        // Fills prevData from preferences and shows or hides the list depending on whether any
        // entry was found.
        setPrevSearchList();

        prevListAdapter.notifyDataSetChanged();
        // Fixes the list height to the measured total of its rows, so every recent search shows at
        // once without the list scrolling itself.
        int prevListHeight = calculateHeight(listPrevSearch);
        ViewGroup.LayoutParams params = listPrevSearch.getLayoutParams();
        params.height = prevListHeight;
        listPrevSearch.setLayoutParams(params);
        listPrevSearch.invalidate();
        prevListAdapter.notifyDataSetChanged();



        saveData = new ArrayList<>();
        saveListAdapter = new Home_Search_Detail_SaveList_Adapter(mContext , R.layout.item_home_search_detail_list, saveData);
        listSaveAdress.setAdapter(saveListAdapter);
        // Loads every saved address and toggles liSaveHeader. The list is then sized to full
        // height the same way as the recent searches.
        getAllSaveData();
        saveListAdapter.notifyDataSetChanged();
        int saveListHeight = calculateHeight(listSaveAdress);
        ViewGroup.LayoutParams saveParams = listSaveAdress.getLayoutParams();
        saveParams.height = saveListHeight;
        listSaveAdress.setLayoutParams(saveParams);
        listSaveAdress.invalidate();


        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // Starts repeated location updates every 3000 ms in bd09ll coordinates with address data
        // requested, until onDestroy. onReceiveLocation has no body, so the updates change nothing
        // here.
        mLocClient = new LocationClient(this);
        // The listener is registered before start so that no update is delivered without a
        // receiver.
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 设置坐标类型 bd0911 gcj02
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setScanSpan(3000);
        mLocClient.setLocOption(option);
        mLocClient.start(); // 定位SDK

    }

    private void init_event(){
        btnRemovehSearchList.setOnClickListener(click_listener);
        btnAddAdress.setOnClickListener(click_listener);
        btnBackSearchTop.setOnClickListener(click_listener);


        // Toggles the city dropdown; the arrow icon shows up while it is open and down while it is
        // closed.
        spArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listSearchArea.getVisibility() == View.GONE){
                    listSearchArea.setVisibility(View.VISIBLE);
                    ivAreaArrow.setImageResource(R.drawable.up_icon);
                }else{
                    listSearchArea.setVisibility(View.GONE);
                    ivAreaArrow.setImageResource(R.drawable.down_icon);
                }
                listSearchArea.invalidate();
            }
        });
        listSearchArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a city stores its name as the text and its code as the tag of tvArea,
                // then reruns the search for searchTxt. searchTxt is still "" if nothing has been
                // typed yet.
                DLog.eLog(TAG , "====searchCity  : "+areaData.get(i).getCityName());
                tvArea.setText(areaData.get(i).getCityName());
                tvArea.setTag(areaData.get(i).getCode());
                listSearchArea.setVisibility(View.GONE);
                ivAreaArrow.setImageResource(R.drawable.down_icon);
                searchCity = areaData.get(i).getCityName();
                searchForText();
            }
        });

        etSearchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence changeTxt, int i, int i1, int i2) {

                // Clearing the field only hides the results; searchTxt keeps the last text, so a
                // later city change searches that old text again.
                if (changeTxt.length() == 0 || "".equals(changeTxt.toString())) {
                    listSearchResult.setVisibility(View.GONE);

                }else{
                    searchTxt = changeTxt.toString();
                    // Every keystroke starts a new suggestion query.
                    searchForText();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etSearchAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for a non-empty search action, so an empty field or any other
                // action falls through to default IME handling.
                boolean handled = false;
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        if(!"".equals(etSearchAddress.getText().toString())){
                            searchTxt = etSearchAddress.getText().toString();
                            searchForText();
                            handled = true;
                        }
                        break;
                }
                return handled;
            }
        });

        // A recent search sets the coordinates and city but leaves the address tag untouched,
        // unlike a saved address. If Home_Fragment.tvSearchTop is null, the tap does nothing.
        prevListAdapter.onClickListener(new Home_Search_Detail_PrevList_Adapter.onClickListener() {
            @Override
            public void onClick(Context mContext, View v, int position) {
                if(Home_Fragment.tvSearchTop != null){
                    Home_Fragment.tvSearchTop.setText(prevData.get(position).getTitle());
                    prefs.setMyLat(prevData.get(position).getLat());
                    prefs.setMyLongt(prevData.get(position).getLongt());
                    prefs.setCityName(prevData.get(position).getCityName());
                    DLog.eLog(TAG , "updateLocation : "+prevData.get(position).getLongt()+"/"+prevData.get(position).getLat()+"/"+prevData.get(position).getCityName());
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });


        // A saved address also stores its database id as the address tag, along with the
        // coordinates and city.
        listSaveAdress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(Home_Fragment.tvSearchTop != null){
                    Home_Fragment.tvSearchTop.setText(saveData.get(i).getBuilding());
                    prefs.setAdressTag(saveData.get(i).getId());
                    prefs.setMyLat(saveData.get(i).getLat());
                    prefs.setMyLongt(saveData.get(i).getLongt());
                    prefs.setCityName(saveData.get(i).getCityName());
                    DLog.eLog(TAG , "updateLocation : "+saveData.get(i).getLongt()+"/"+saveData.get(i).getLat()+"/"+saveData.get(i).getCityName());
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Clicking a suggestion records it in the recent-search history, then makes it the current
        // location.
        listSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(Home_Fragment.tvSearchTop != null){
                    Home_Fragment.tvSearchTop.setText(poiInfos.get(i).getName());
                    DLog.eLog(TAG , poiInfos.get(i).getName()+"&&"+poiInfos.get(i).getLon()+"&&"+poiInfos.get(i).getLat()+ "&&"+poiInfos.get(i).getCity() );
                    // The chosen place is saved as name&&lon&&lat&&city, with longitude before
                    // latitude. setPrevSearchList splits entries on "/" and then on "&&", and it
                    // needs all four parts, so the name's "%", "/" and "&" are stored escaped.
                    prefs.setPrevAdressList(poiInfos.get(i).getName().replace("%", "%25").replace("/", "%2F").replace("&", "%26")+"&&"+poiInfos.get(i).getLon()+"&&"+poiInfos.get(i).getLat()+ "&&"+poiInfos.get(i).getCity());

                    // Coordinates are stored as strings, the same form in which init later parses
                    // them back.
                    prefs.setMyLongt(String.valueOf(poiInfos.get(i).getLon()));
                    prefs.setMyLat(String.valueOf(poiInfos.get(i).getLat()));
                    prefs.setCityName(poiInfos.get(i).getCity());

                    // Reparses the whole history into prevData just before finishing; any parsing
                    // exception is printed and the screen still returns its result.
                    try {
                        String[] getPrevList = prefs.getPrevAdressList().split("/");
                        for(int j =0; j<getPrevList.length; j++){
                            String[] list = getPrevList[j].toString().split("&&");
                            prevData.add(new Home_Search_Detail_PrevList(Uri.decode(list[0].toString()), list[1].toString(), list[2].toString(), list[3].toString()));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    // The launching intent itself is returned as the result data.
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }


    /**
     * Starts a suggestion query for searchTxt within searchCity. A fresh list is made on every
     * call, so each query fills its own list, and the one shown is replaced as a whole, not
     * appended to.
     */
    private void searchForText(){
        // Final so the anonymous listener can fill it; the UI thread takes it over later as
        // poiInfos.
        final ArrayList<PoiSearch_data> found = new ArrayList<>();
        SuggestionSearch mSuggestionSearch = SuggestionSearch.newInstance();
        SuggestionSearchOption option = new SuggestionSearchOption();
        String city = searchCity;
        // Removes every occurrence of that character from the city name before it is used as the
        // query's city restriction.
        if(searchCity.contains("市")) city = searchCity.replace("市","");
        option.keyword(searchTxt);
        option.city(city);
        DLog.eLog(TAG , "searchCity : "+city+ "  "+searchTxt);
        mSuggestionSearch.requestSuggestion(option);
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener(){
            public void onGetSuggestionResult(SuggestionResult res) {
                // On a null result or no suggestions, returns early, so the list on screen keeps
                // the previous query's rows.
                if (res == null || res.getAllSuggestions() == null) {
                    DLog.eLog(TAG, "=====return====");
                    return;
                }


                DLog.eLog(TAG , "SIZE : "+poiInfos.size());
                for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                    // Suggestions without a point are skipped, because the distance needs
                    // coordinates.
                    if (info.pt != null) {
                        DLog.eLog(TAG ,"city : "+ info.city+info.district + "   "+info.key);
                        // The distance from locationLatLng comes from MUtil.distance and is
                        // truncated by the int cast, e.g. 812.9 becomes 812.
                        found.add(new PoiSearch_data(info.key, info.city, info.district, (int)(MUtil.distance(locationLatLng.latitude,  locationLatLng.longitude ,  info.pt.latitude , info.pt.longitude)), info.pt.latitude ,  info.pt.longitude));
                    }
                }


                // Taking the list, sorting, swapping the adapter and showing the list all happen on
                // the UI thread, so poiInfos always holds the rows shown. The search instance is
                // destroyed only after its one result has been handled.
                Act_Home_Search_Detail.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        poiInfos = found;
                        // Rows are ordered with MUtil.DistanceSort before being shown.
                        Collections.sort(poiInfos , new MUtil.DistanceSort());
                        poiSearchAdapter = new PoiSearchAdapter(mContext , poiInfos ,locationLatLng);
                        listSearchResult.setAdapter(poiSearchAdapter);
                         listSearchResult.setVisibility(View.VISIBLE);
                       // The adapter receives searchTxt as it is when this runnable runs, which
                       // may be newer than the keyword this result was fetched for.
                       poiSearchAdapter.setSearchTxt(searchTxt);
                        mSuggestionSearch.destroy();
                    }
                });

            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
    }



    /**
     * 주소검색 도시 선택 목록 만들기
     */
    private void setArea(){

        // areaData is cleared first, so calling setArea again rebuilds the list instead of
        // duplicating it.
        Cursor mCursor = Application.mDbOpenHelper.getSearchAllColumns();
        areaData.clear();
        while (mCursor.moveToNext()) {
            areaData.add(new Mypage_Adress_Area(mCursor.getString(mCursor.getColumnIndex("cityName")), mCursor.getString(mCursor.getColumnIndex("cityCode"))));
        }

        DLog.eLog(TAG,"cityCode : "+prefs.getCityCode());
        // With no stored city code, or when the lookup throws, the first city row is used. Both
        // fallback paths need at least one row, since get(0) on an empty list throws.
        if(!"".equals(prefs.getCityCode())){

            try {
                Cursor findCursor = Application.mDbOpenHelper.getSearchCityNameForCode(prefs.getCityCode());
                searchCity = findCursor.getString(mCursor.getColumnIndex("cityName"));
                // The tag carries the city code, matching the tag set when a city is picked from
                // the dropdown.
                tvArea.setTag(prefs.getCityCode());
                findCursor.close();
            }catch(Exception e){
                e.printStackTrace();
                searchCity = areaData.get(0).getCityName();
                tvArea.setTag(areaData.get(0).getCode());
            }
        }else{
            searchCity = areaData.get(0).getCityName();
            tvArea.setTag(areaData.get(0).getCode());
        }
        // The label shows whichever city name the branches above settled on.
        tvArea.setText(searchCity);
        mCursor.close();
        areaAdapter.notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so it relies on being called once, from init_view.
     */
    private void getAllSaveData(){
        Cursor mCursor = Application.mDbOpenHelper.getAllColumns();
        while (mCursor.moveToNext()){
            saveData.add(new Home_Search_Detail_SaveList(mCursor.getInt(mCursor.getColumnIndex("_id")),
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
        // The saved-address header is hidden when the table has no rows.
        if(saveData.size() == 0){
            liSaveHeader.setVisibility(View.GONE);
        }else{
            liSaveHeader.setVisibility(View.VISIBLE);
        }

        mCursor.close();
    }


    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clears the in-memory history and passes the string "clear" to setPrevAdressList.
            // Hiding the list also hides its header with this button.
            if(view.getId() == R.id.btnRemovehSearchList){
                prevData.clear();
                prefs.setPrevAdressList("clear");
                prevListAdapter.notifyDataSetChanged();
                listPrevSearch.setVisibility(View.GONE);
            }else if(view.getId() == R.id.btnAddAdress){
                Intent intent = new Intent(mContext, Act_Mypage_MyAdress_Edit.class);
                intent.putExtra("type" , "add");
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent , 1);
            }else if(view.getId() == R.id.btnBackSearchTop){
                finish();
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 1 with RESULT_OK and an "id" extra other than the default -1.
        if(requestCode == 1 && resultCode  == RESULT_OK && data.getLongExtra("id" , -1) != -1){

            long id = data.getLongExtra("id" , -1);
            // Loads just the new row by id and appends it, then resizes the list the same way
            // init_view does so the extra row is visible.
            Cursor mCursor = Application.mDbOpenHelper.getColumn(id);
            saveData.add(new Home_Search_Detail_SaveList(mCursor.getInt(mCursor.getColumnIndex("_id")),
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
     * Both keyboard methods act on the window of etSearchAddress; onPause calls hideKeyboard.
     */
    public  void showKeybord() {
        inputMethodManager.showSoftInput(etSearchAddress, 0);
    }

    public  void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(etSearchAddress.getWindowToken(), 0);
    }


    /**
     * Creates a new dialog on each call and makes the root view non-clickable and non-focusable
     * until dismissProgress reverses this.
     */
    public void showProgress(){
        loadingDialog = new MyProgressDialog(mContext);
        loadingDialog.show();
        parentView.setClickable(false);
        parentView.setFocusable(false);
    }

    public void dismissProgress(){
        // Only the dialog from the most recent showProgress call is dismissed.
        if(loadingDialog !=null){
            loadingDialog.dismiss();
        }
        parentView.setClickable(true);
        parentView.setFocusable(true);
    }

    // Sums the measured heights of all rows plus dividers so the list can be shown at full height
    private int  calculateHeight(ListView list){
        // For listPrevSearch, getAdapter and getCount include the header row, so its height is
        // counted too.
        int totalHeight = 0;
        for (int i=0; i<list.getCount(); i++) {
            View listItem = list.getAdapter().getView(i, null, list);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        // One divider is added per row. For example, three rows of 60 px each with a 1 px divider
        // give 180 + 3 = 183.
        return totalHeight + (list.getDividerHeight() * (list.getCount()));
    }





    private void setPrevSearchList(){
        // The history string holds entries separated by "/", each with fields
        // name&&lon&&lat&&city, e.g. "Park&&116.40&&39.90&&CityX". Empty pieces, such as those
        // from a leading slash, are skipped.
        String[] getPrevList = prefs.getPrevAdressList().split("/");
        for(int j =0; j<getPrevList.length; j++){

            DLog.eLog(TAG , "i : "+j+"    "+getPrevList[j].toString());
            String e = getPrevList[j].toString();
            if(!"".equals(e)) {
                DLog.eLog(TAG, "E : " + e);
                String[] list = e.split("&&");
                // Uri.decode reverses the %25, %2F and %26 escapes applied when the entry was
                // saved. Every non-empty entry must have all four fields, because nothing here
                // catches an index error.
                prevData.add(new Home_Search_Detail_PrevList(Uri.decode(list[0].toString()), list[1].toString(), list[2].toString(), list[3].toString()));
            }
        }
        // An empty history hides the whole list, header included.
        if(prevData.size() == 0){
            listPrevSearch.setVisibility(View.GONE);
        }else{
            listPrevSearch.setVisibility(View.VISIBLE);
        }

        prevListAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onPause() {
        // The keyboard is hidden whenever the screen leaves the foreground.
        hideKeyboard();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic location requests started in init_view before the activity is torn
        // down.
        mLocClient.stop();
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {


    }
}
