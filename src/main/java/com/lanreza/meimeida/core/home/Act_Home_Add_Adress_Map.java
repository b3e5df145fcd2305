/*
 * Tints the status bar with the app's main red color on Android 5.0 and newer, then initializes
 * the Baidu map SDK and inflates the screen's layout. The fields set aside state for the map view,
 * the device location, address search, point-of-interest lists and a geocoder. Nothing else runs
 * after onCreate.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Add_Adress_Map_Adapter;
import com.lanreza.meimeida.core.mypage.adapter.MyPage_MyAdress_Area_Adapter;
import com.lanreza.meimeida.core.mypage.adapter.PoiAdapter;
import com.lanreza.meimeida.core.mypage.data.Mypage_Adress_Area;

import java.util.ArrayList;
import java.util.List;

/**
 * Only onCreate is implemented: it colors the status bar, initializes the map SDK and sets the
 * layout, so the map, location, search and geocoder fields stay unset (or at their initial values)
 * after it runs.
 */
public class Act_Home_Add_Adress_Map extends BaseActivity {
    private String TAG = "===Home_Add_Adress_Map===";

    private Context mContext;

    // 바이두 맵 관련 변수들
    private BaiduMap mBaiduMap;
    private MapView mMapView;

    private LocationClient mLocClient;
    private BDLocation lastLocation;
    private MyLocationConfiguration.LocationMode mCurrentMode;

    private boolean isFirstLoc = true;

    private LatLng locationLatLng;

    private double getLat;
    private double getLongt;

    // 검색 관련 변수들
    private EditText etSearchAddress;
    private ListView listSearchArea;
    private String city;
    private ArrayList<Mypage_Adress_Area> areaData;
    private MyPage_MyAdress_Area_Adapter areaAdapter;
    private Home_Add_Adress_Map_Adapter adapter;

    // 서치 커튼 관련 변수들
    private String searchCity = "";
    private LinearLayout spArea;
    private TextView tvArea;
    private ImageView ivAreaArrow;
    private PoiAdapter poiAdapter;
    private List<PoiInfo> poiInfos;
    private ListView poisLL;
    private ListView searchPois;

    //GeoCoder
    private GeoCoder geoCoder;

    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor only exists from API 21, so this guard keeps older devices from
        // calling a method they don't have. Those devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }
        // Initialization comes before setContentView so that any Baidu map views the layout
        // inflates find the SDK ready. The SDK receives the application context rather than the
        // activity.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.act_mypage_mydress_map);
    }
}
