/*
 * Lets the user pick a place on a Baidu map and returns its name, address, area and coordinates to
 * the calling activity. Start-up centers the map on coordinates from the launching intent or from
 * preferences; every recentering, and every pan that ends, reverse-geocodes the center into the
 * nearby list shown in poisLL. Typing runs a city POI search whose hits are shown by distance in
 * searchPois, and the area list runs a search on the chosen area's name; picking a hit in either
 * recenters the map. getLat and getLongt hold the current target, and searchCity holds the city
 * that text searches use. Tapping a row in the nearby list puts the result on the intent with
 * RESULT_OK and closes the activity.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.PoiSearch_data;
import com.lanreza.meimeida.core.mypage.adapter.MyPage_MyAdress_Area_Adapter;
import com.lanreza.meimeida.core.mypage.adapter.Mypage_Myadress_Map_Adapter;
import com.lanreza.meimeida.core.mypage.adapter.PoiAdapter;
import com.lanreza.meimeida.core.mypage.adapter.PoiSearchAdapter;
import com.lanreza.meimeida.core.mypage.data.Mypage_Adress_Area;
import com.lanreza.meimeida.core.mypage.data.Mypage_Myadress_Map_Data;
import com.lanreza.meimeida.util.CustomDialog;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 나의주소록 지도 좌표 셋팅 액티비티
 */
public class Act_Mypage_MyAdress_Map extends BaseActivity implements BaiduMap.OnMapStatusChangeListener {
    private String TAG = "==Mypage_MyAdress_Map==";
    /**
     * 나의주소록 LIST
     */
    private ArrayList<Mypage_Myadress_Map_Data> addMapData;
    private Mypage_Myadress_Map_Adapter addAdapter;
    public static String cityName;//市

    // 定位相关
    private MapView mMapView;
    /*
     * 现时所在位置
     */
    private LatLng locationLatLng;
    private BaiduMap mBaiduMap;
    private boolean isFirstLoc = true; // 是否首次定位

    private GeoCoder geoCoder;
    /**
     * Current map target; set from the intent or preferences at start, then overwritten by search
     * and area picks before each setMap.
     */
    private double getLat, getLongt;

    private MapStatusUpdate mMapStatusUpdate;
    private RelativeLayout topRL;
    private ListView poisLL;
    private PoiAdapter poiAdapter;
    /**
     * Nearby POIs from the latest reverse geocode; poisLL rows map to it by position, so it is
     * replaced only together with poiAdapter.
     */
    private List<PoiInfo> poiInfos;
    // 周边检索的关键词
    private EditText etSearchAddress;
    private String city;

    private InputMethodManager imm;
    // 定位图层显示方式
    private MyLocationConfiguration.LocationMode mCurrentMode;

    private PreferenceManager prefs;
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * City for keyword searches; setArea fills it from stored preferences, and picking an area
     * overwrites it.
     */
    private String searchCity = "";
    private PoiSearch mPoiSearch = null;
    /**
     * Nothing shown here changes it, so area searches always ask for page 0.
     */
    private int searchIndex = 0;
    private String searchTxt = "";
    /**
     * Typed-search hits already sorted by distance; searchPois rows index into this list.
     */
    ArrayList<PoiSearch_data> searchPoiInfos;
    private ListView searchPois;

    private BDLocation lastLocation;
    
    // 도 Spinner
    private LinearLayout spArea;
    private ListView listSearchArea;
    private ImageView ivAreaArrow;
    /**
     * One entry per row of the area table, in cursor order; setArea falls back to index 0.
     */
    private ArrayList<Mypage_Adress_Area> areaData;
    private MyPage_MyAdress_Area_Adapter areaAdapter;
    private TextView tvArea;

    /**
     * Handles area searches, whose keyword is the area's own name; the first hit becomes the new
     * map center.
     */
    OnGetPoiSearchResultListener searchResultListener = new OnGetPoiSearchResultListener() {

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
	    //nothing
	}
	
	@Override
	public void onGetPoiResult(PoiResult result) {
	    DLog.eLog("==========", "========searchResultListener : "+ result.error + "=======");
	    if (result == null
		    || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
		return;
	    }
	    if (result.error == SearchResult.ERRORNO.NO_ERROR) {

		// Only the first POI is used, e.g. the area's own entry when its name is the keyword; the
		// rest are ignored.
		final LatLng latLng = new LatLng(result.getAllPoi().get(0).location.latitude, result.getAllPoi().get(0).location.longitude);
		DLog.eLog(TAG, "LAT : "+result.getAllPoi().get(0).location.latitude+"/"+result.getAllPoi().get(0).location.longitude+"\n"+result.getAllPoi().get(0).city+" "+result.getAllPoi().get(0).address);

		Location startLocation = new Location("");
		startLocation.setLatitude(latLng.latitude);
		startLocation.setLongitude(latLng.longitude);

		// setMap here moves the marker, animates the camera and reverse-geocodes, so the nearby
		// list follows the chosen area.
		isFirstLoc = true;
		getLat = latLng.latitude;
		getLongt = latLng.longitude;
		setMap(latLng);
		mMapView.refreshDrawableState();
	    }
	    if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
		// 检索词有歧义
	    }

	}
    };

    /**
     * Receives reverse-geocode results for setMap, via getdata, and for the map center after a
     * pan; forward geocoding is not acted on.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	    if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR) {

	    }
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
	    if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR) {
		Toast.makeText(mContext, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
	    } else {
		if (poiInfos != null)
		    poiInfos.clear();
		// A new list each time, so a fresh adapter never shares rows with one that was cleared.
		poiInfos = new ArrayList<PoiInfo>();
		// A result with no POI list keeps the old adapter, told that its cleared list is now
		// empty, so the nearby list shows no rows.
		if (arg0.getPoiList() != null) {
		    poiInfos.addAll(arg0.getPoiList());
		    poiAdapter = new PoiAdapter(mContext, poiInfos);
		    poisLL.setAdapter(poiAdapter);
		    poiAdapter.notifyDataSetChanged();
		    poisLL.setVisibility(View.VISIBLE);
		} else if (poiAdapter != null) {
		    poiAdapter.notifyDataSetChanged();
		}
	    }
	}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
	}
	// The Baidu map SDK must be initialized before a layout holding a MapView is inflated, so this
	// comes before setContentView.
	SDKInitializer.initialize(getApplicationContext());
	setContentView(R.layout.act_mypage_mydress_map);
	// Order matters: init and init_view look up views from the inflated layout, and init_event
	// attaches listeners to the views init_view found.
	init();
	init_view();
	init_event();
    }

    private void init() {
	DLog.actLog("Act_Mypage_MyAdress_Map");
	mContext = this;
	prefs = new PreferenceManager(mContext);
	// Stored coordinates are strings; parseDouble throws if preferences hold a non-numeric value,
	// before the map is set up.
	locationLatLng = new LatLng(Double.parseDouble(prefs.getMyLat()), Double.parseDouble(prefs.getMyLongt()));
	mMapView = (MapView) findViewById(R.id.main_bdmap);
        mBaiduMap = mMapView.getMap();

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(searchResultListener);

	// Only a nonzero getLat extra counts as supplied; an intent with getLat 0.0 falls back to the
	// stored coordinates, even if getLongt is set.
	if(getIntent() != null && getIntent().getDoubleExtra("getLat",0.0) != 0) {
	    getLat = getIntent().getDoubleExtra("getLat", 0.0);
	    getLongt = getIntent().getDoubleExtra("getLongt", 0.0);
	    DLog.eLog(TAG, "getLat aa : "+ getLat);
	    DLog.eLog(TAG, "getLongt aa : "+ getLongt);
	}else {
	    getLat = Double.parseDouble(prefs.getMyLat());
	    getLongt = Double.parseDouble(prefs.getMyLongt());
	    DLog.eLog(TAG, "getLat : "+ getLat);
	    DLog.eLog(TAG, "getLongt : "+ getLongt);
	}
	imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

	searchCity= prefs.getCityName();
	// Created before setMap below, because setMap ends by calling geoCoder.reverseGeoCode.
	geoCoder = GeoCoder.newInstance();
	geoCoder.setOnGetGeoCodeResultListener(listener);
	// 位置聚焦 位置指定
	final LatLng ll = new LatLng(getLat,getLongt );
	setMap(ll);
    }
    
    private void init_view() {
    	/**
    	 * 도
    	 */
    	spArea = (LinearLayout) findViewById(R.id.spArea);
    	listSearchArea = (ListView) findViewById(R.id.listSearchArea);
    	tvArea = (TextView) findViewById(R.id.tvArea);
    	areaData = new ArrayList<Mypage_Adress_Area>();
    	// The adapter wraps areaData itself, so setArea can fill the list later and just notify.
    	areaAdapter = new MyPage_MyAdress_Area_Adapter(mContext, R.layout.item_adress_area_row, areaData);
    	listSearchArea.setAdapter(areaAdapter);
    	listSearchArea.setVisibility(View.GONE);
    	ivAreaArrow = (ImageView)findViewById(R.id.ivAreaArrow);
    	
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(searchResultListener);

    	poisLL = (ListView) findViewById(R.id.main_pois);
    	topRL = (RelativeLayout) findViewById(R.id.main_top_RL);

    	// poi search
    	mSuggestionSearch = SuggestionSearch.newInstance();
    	etSearchAddress = (EditText) findViewById(R.id.main_search_address);

    	searchPois = (ListView) findViewById(R.id.listSearchResult);

	// Fixes zoom 18 without a target, matching the zoom setMap animates to, and registers this
	// activity for pan callbacks.
	MapStatus mMapStatus = new MapStatus.Builder().zoom(18).build();
	mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
	mBaiduMap.setMapStatus(mMapStatusUpdate);
	mBaiduMap.setOnMapStatusChangeListener(this);
	// 开启定位图层
	mBaiduMap.setMyLocationEnabled(true);

	mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
	// NORMAL mode draws the location marker without moving the camera; setMap does the camera
	// moves itself.
	mBaiduMap
		.setMyLocationConfigeration(new MyLocationConfiguration(
			mCurrentMode, true, null));
	
	// Needs tvArea and areaAdapter, which are assigned above.
	setArea();
    }

    private void init_event() {
    	findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			finish();
    		}
    	});
    	
    	/**
    	 * 도
    	 */
    	spArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// Toggles the area list; the arrow icon shows up while it is open and down
					// while it is closed.
					if(listSearchArea.getVisibility()==View.GONE){
						listSearchArea.setVisibility(View.VISIBLE);
						ivAreaArrow.setImageResource(R.drawable.up_icon);
					}else{
						listSearchArea.setVisibility(View.GONE);
						ivAreaArrow.setImageResource(R.drawable.down_icon);
					}
					listSearchArea.invalidate();
				}
    			});
    	
    	// Picking an area shows its name, keeps its code as the tag of tvArea, closes the list,
    	// and searches for the area's name within that area.
    	listSearchArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			DLog.eLog(TAG, "====searchCity  : " +areaData.get(position).getCityName());
    			DLog.eLog(TAG, "cityName ===>" + cityName);

    			tvArea.setText(areaData.get(position).getCityName());
    		    tvArea.setTag(areaData.get(position).getCode());
    			listSearchArea.setVisibility(View.GONE);
    			ivAreaArrow.setImageResource(R.drawable.down_icon);
    			searchCity = areaData.get(position).getCityName();

    		    mPoiSearch.searchInCity(new PoiCitySearchOption().city(searchCity).keyword(searchCity).pageNum(searchIndex));
    		}
    	});

		// 近辺検索リスト touch -> 選択結果を返却

		poisLL.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    @Override
		    public void onItemClick(AdapterView<?> parent, View view,
			    int position, long id) {
			// A POI with an empty address is refused with a dialog, and the activity stays open.
			if ("".equals(poiInfos.get(position).address.toString())) {
			    new CustomDialog(mContext).toastDialog(getResources().getString(R.string.com_no_text_5));
			} else {
			    DLog.eLog(TAG, "poisLL : "+poiInfos.get(position).name+"\n"+poiInfos.get(position).address+poiInfos.get(position).city);
			    // The launching intent is reused, so its own extras, such as getLat and getLongt,
			    // go back together with the result.
			    Intent intent = getIntent();
			    intent.putExtra("name",	poiInfos.get(position).name.toString());
			    // cityName comes from the area label, not from the POI's city field.
			    intent.putExtra("cityName", tvArea.getText().toString());
			    intent.putExtra("saveAddress", poiInfos.get(position).address);
			    intent.putExtra("lat", poiInfos.get(position).location.latitude);
			    intent.putExtra("longt",poiInfos.get(position).location.longitude);
			    DLog.eLog(TAG, "name ===>" + poiInfos.get(position).name.toString());
			    DLog.eLog(TAG, "cityName ===>" + tvArea.getText().toString());
			    DLog.eLog(TAG, "saveAddress ===>" + poiInfos.get(position).address.toString());
			    DLog.eLog(TAG, "lat ===>" + poiInfos.get(position).location.latitude);
			    DLog.eLog(TAG, "longt ===>" + poiInfos.get(position).location.longitude);
			    DLog.eLog(TAG, "cityName ===>" + cityName);
			    setResult(RESULT_OK, intent);
			    finish();
			}
		    }
		});
		// 检索事件

		searchPois.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    @Override
		    public void onItemClick(AdapterView<?> parent, View view,
			    int position, long id) {
			DLog.eLog(TAG, "searchPois : "+searchPoiInfos.get(position).getName()+"\n"+
				searchPoiInfos.get(position).getCity()+
				searchPoiInfos.get(position).getAddress());
			Location startLocation = new Location("");
			startLocation.setLatitude(searchPoiInfos.get(
				position).getLat());
			startLocation.setLongitude(searchPoiInfos.get(
				position).getLon());

			// Moves the target to the chosen hit; setMap below also reverse-geocodes it, so the
			// nearby list is refreshed for that spot.
			getLat = searchPoiInfos.get(position).getLat();
			getLongt = searchPoiInfos.get(position).getLon();

			DLog.eLog(TAG ,"searchPois : "+searchPoiInfos.get(position).getLat()+"\n"+searchPoiInfos.get(position).getLon());
			isFirstLoc = true;
			final LatLng ll = new LatLng(getLat, getLongt);
			setMap(ll);
			mMapView.refreshDrawableState();

			// Hides the hit list and keyboard so the map and the nearby list are visible again.
			searchPois.setVisibility(View.GONE);
			hideKeybord();
		    }
		});
		etSearchAddress.addTextChangedListener(new TextWatcher() {

		    @Override
		    public void afterTextChanged(Editable arg0) {
		    }

		    @Override
		    public void beforeTextChanged(CharSequence arg0,
			    int arg1, int arg2, int arg3) {
		    }

		    @Override
		    public void onTextChanged(final CharSequence cs,
			    int arg1, int arg2, int arg3) {

			// An empty query hides the hit list and starts no search.
			if (cs.length() == 0 || cs == null
				|| "".equals(cs.toString())) {
			    searchPois.setVisibility(View.GONE);
			    return;
			}
			searchTxt = cs.toString();
			// A new local search instance for each keystroke, each with its own listener, so every
			// reply is paired with the text cs it was started for.
			PoiSearch mPoiSearch = PoiSearch.newInstance();
			PoiCitySearchOption option = new PoiCitySearchOption();
			DLog.eLog(TAG, "search txt : " + cs.toString());
		
			// 检索城市名去掉"市"
			String city = searchCity;
			// Searches use the city name without the 市 character, e.g. a searchCity of "X市" is
			// sent as "X".
			if(searchCity.contains("市")){
				city = searchCity.replace("市", "");
			}
			option.city(city);
			// Asks for at most 30 hits, first page only.
			option.pageCapacity(30);
			option.pageNum(0);
			option.keyword(cs.toString());
			mPoiSearch.searchInCity(option);

			mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			    @Override
			    public void onGetPoiResult(
				    PoiResult result) {

				// The new list is built aside and replaces the shown one on the UI thread, so the
				// shown adapter's list never changes under it; a result with no POIs leaves it.
				if (result.getAllPoi() != null) {
				    // Hits without a location are dropped, since the distance and the coordinates
				    // both need one.
				    final ArrayList<PoiSearch_data> found = new ArrayList<PoiSearch_data>();
				    for (PoiInfo info : result.getAllPoi()) {
					if (info.location != null) {

					    // Distance is measured from the stored position in locationLatLng, not
					    // from the map center, and the int cast drops the fraction, e.g. 1234.9
					    // becomes 1234.
					    found.add(new PoiSearch_data(info.name, info.city,
						    info.address, (int) MUtil.distance(locationLatLng.latitude,
							    locationLatLng.longitude,
							    info.location.latitude, info.location.longitude), info.location.latitude, info.location.longitude));
					}
				    }
				    // The swap of list and adapter is posted to the UI thread, because searchPois
				    // and its adapter belong to that thread.
				    runOnUiThread(new Runnable() {
					@Override
					public void run() {
					    DLog.eLog(TAG,
						    "==========poi adapter create===========");
					    if (searchPoiInfos != null) {
						searchPoiInfos.clear();
					    }
					    searchPoiInfos = found;
					    // Sorted in place before the adapter is built, so rows appear in
					    // MUtil.DistanceSort order.
					    Collections.sort(searchPoiInfos,new MUtil.DistanceSort());

					    PoiSearchAdapter _adapter = new PoiSearchAdapter(
						    mContext,
						    searchPoiInfos, locationLatLng);
					    // Hands the adapter the query these results were found for.
					    _adapter.setSearchTxt(cs.toString());
					    searchPois
						    .setVisibility(View.VISIBLE);
					    searchPois.setAdapter(_adapter);
					}
				    });

				}

			    }

			    @Override
			    public void onGetPoiDetailResult(
				    PoiDetailResult arg0) {
			    }
			});

		    }
		});
    // setOnClickListener replaces the earlier spArea listener, so this one runs on taps; it shows
    // the category arrow icons instead.
    spArea.setOnClickListener(new View.OnClickListener() {

    	@Override
    	public void onClick(View v) {
    		if(listSearchArea.getVisibility()==View.GONE){
    			listSearchArea.setVisibility(View.VISIBLE);
    			ivAreaArrow.setImageResource(R.drawable.all_category_arrow_up);
    		}else{
    			listSearchArea.setVisibility(View.GONE);
    			ivAreaArrow.setImageResource(R.drawable.all_category_arrow_down);
    		}
    		listSearchArea.invalidate();
    	}
    });
    // Registers the same listener that init already set, so replies still go to listener.
    geoCoder.setOnGetGeoCodeResultListener(listener);
    }

    /**
     * Puts the location marker at ll with a fixed direction of 100, animates the camera there at
     * zoom 18, then asks for the nearby POIs of ll.
     */
    public void setMap(LatLng ll) {
		DLog.eLog(TAG, ll.latitude + " setMap " + ll.longitude);
		MyLocationData locData = new MyLocationData.Builder().direction(100)
			.latitude(ll.latitude).longitude(ll.longitude).build();
		mBaiduMap.setMyLocationData(locData);
	
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(ll).zoom(18.0f);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
			.build()));
		// 获取数据
		getdata(ll);
    }

    private void hideKeybord() {
	imm.hideSoftInputFromWindow(etSearchAddress.getWindowToken(), 0);
    }

    /**
     * Asynchronous: the result arrives in listener.onGetReverseGeoCodeResult, which rebuilds the
     * nearby list.
     */
    private void getdata(LatLng ll) {
	geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {
    }

    @Override
    public void onMapStatusChange(MapStatus arg0) {
    }

    /**
     * After every pan or zoom settles, the new center is reverse-geocoded, so the nearby list
     * follows the map; getLat and getLongt are not changed.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus arg0) {
	LatLng cenpt = arg0.target;
	DLog.eLog(TAG, "center : "+cenpt.latitude+"/"+cenpt.longitude);
	// Guards against a geoCoder that is null by creating a new one, which has no result listener
	// attached.
	if (geoCoder == null)
	    geoCoder = GeoCoder.newInstance();

	geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cenpt));
    }

    @Override
    public void onBackPressed() {
	finish();
    }

    /**
     * The Baidu MapView needs the activity's lifecycle forwarded to it; onResume and onPause pass
     * it along.
     */
    @Override
    protected void onResume() {
	super.onResume();
	// 地图获取更新
	mMapView.onResume();
    }

    @Override
    protected void onPause() {
	super.onPause();
	// 地图获取更新
	mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Turns the location layer off while the map still exists, before the MapView is destroyed and
	// dropped.
	mBaiduMap.setMyLocationEnabled(false);
	mMapView.onDestroy();
	if (geoCoder != null)
	    geoCoder.destroy();
	mMapView = null;
    }
    
    /**
     * Loads every area from the app database into the dropdown, then selects the one whose code is
     * saved in preferences, falling back to the first area.
     */
    private void setArea() {
    	Cursor mCursor = Application.mDbOpenHelper.getSearchAllColumns();
    	// Each row adds one entry from its cityName and cityCode columns, so areaData keeps the
    	// table's order.
    	while (mCursor.moveToNext()) {
    		areaData.add(new Mypage_Adress_Area(mCursor.getString(mCursor.getColumnIndex("cityName")),
    				mCursor.getString(mCursor.getColumnIndex("cityCode"))));
    	}
    	DLog.eLog(TAG, "cityCode : " + prefs.getCityCode());
    	// An empty stored code means no saved area, so the first area is used.
    	if(!"".equals(prefs.getCityCode())){
	    	try {
	    		Cursor findCursor = Application.mDbOpenHelper.getSearchCityNameForCode(prefs.getCityCode());
	    		// Column positions are read through mCursor, so they are the positions of the
	    		// full-table query.
	    		searchCity = findCursor.getString(mCursor.getColumnIndex("cityName"));
	    		String searchCode = findCursor.getString(mCursor.getColumnIndex("cityCode"));
	    		tvArea.setTag(prefs.getCityCode());

	    		// The loop only logs the entry whose code matches; it does not change the
	    		// selection.
	    		for(int i = 0; i < areaData.size(); i++) {
	    			if(searchCode.equals(areaData.get(i).getCode())) {
	    				DLog.eLog(TAG, "searchCode : "+searchCode+"/"+areaData.get(i).getCityName());
	    			}
	    		}
	    		findCursor.close();
	    	} catch(Exception e) {
	    		e.printStackTrace();
	    		// Any failure in the lookup above falls back to the first area; both fallbacks
	    		// need at least one area row.
	    		searchCity = areaData.get(0).getCityName();
	    		tvArea.setTag(areaData.get(0).getCode());
	    	}
    	}else {
    		searchCity = areaData.get(0).getCityName();
    		tvArea.setTag(areaData.get(0).getCode());
    	}
    	// The label shows searchCity, while its tag holds the area code.
    	tvArea.setText(searchCity);
    	mCursor.close();
    	areaAdapter.notifyDataSetChanged();
    }
}
