/*
 * Shows a shop's position on a Baidu map. The shop's coordinates come from the "lat" and "longt"
 * intent extras, and a LocationClient is started that reports a fix every 1000 ms. Each fix sets
 * the map's my-location marker, but it uses the shop's coordinates, not the device's; only the
 * fix's accuracy radius is kept. The first fix also moves the camera to the shop at zoom 18 and
 * stores that point in MarkerLatLng. onDestroy stops the client, releases the geocoder and map,
 * and nulls mMapView so any late callback returns early.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.util.DLog;

public class Act_Home_Detail_ShopLocation extends BaseActivity implements OnGetGeoCoderResultListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private BitmapDescriptor bitmap;
    private MarkerOptions markerOptions;
    private Marker marker;
    /**
     * Shop latitude and longitude read from the intent in init_view; both are 0 when the extras
     * are absent, and the listener draws these values instead of the device fix.
     */
    private double getLat;
    private double getLongt;
    private View naviHeader;

    private Context mContext;
    private MyLocationConfiguration.LocationMode mCurrentMode;

    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    public LatLng MarkerLatLng = null;
    public GeoCoder geoCoder = null;

    /**
     * Cleared on the first callback, so the camera is centred on the shop only once and later
     * fixes do not pull the map back after the user pans.
     */
    boolean isFirstLoc = true; // 是否首次定位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }

        setContentView(R.layout.act_home_detail_shoplocation);

        init();
        init_view();
        init_event();
    }

    private void init() {
        DLog.actLog("Act_Home_Detail_ShopLocation");
        mContext = this;
    }

    private void init_view() {
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.order_contirm_10));

        mMapView = (MapView)findViewById(R.id.bmapView);

        mBaiduMap = mMapView.getMap();

        // The my-location layer must be on for the data set in the listener to be drawn; onDestroy
        // turns it off again.
        mBaiduMap.setMyLocationEnabled(true);

        mBaiduMap.setMyLocationEnabled(true);

        // Built with the application context rather than the activity.
        mLocClient = new LocationClient(getApplicationContext());

        // The listener is registered before start() at the end of this setup, so it receives the
        // first fix.
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        // Fixes are reported as bd09ll latitude/longitude, the coordinate type the Baidu map draws
        // in.
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms, so the listener runs repeatedly until stop() in onDestroy.
        option.setScanSpan(1000);

        getLat = getIntent().getDoubleExtra("lat", 0);
        getLongt= getIntent().getDoubleExtra("longt",0);

        mLocClient.setLocOption(option);
        mLocClient.start();

        // Created here and released with destroy() in onDestroy; both result callbacks below have
        // empty bodies.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        // A non-zero latitude counts as "coordinates given", so a shop at exactly latitude 0 is
        // treated the same as a missing extra; the shop point is then pushed into the client as a
        // Location.
        if(getIntent().getDoubleExtra("lat",0) != 0){
            Location location = new Location("");
            location.setLatitude(getLat);
            location.setLongitude(getLongt);
            mLocClient.updateLocation(location);
            mMapView.refreshDrawableState();
        }
    }

    private void init_event() {
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    public boolean trun = false;

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // 显示的是店铺的坐标，而不是定位得到的坐标
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(getLat)
                    .longitude(getLongt).build();
            // Runs on every fix with the fix's radius as accuracy, a fixed direction of 100, and
            // the shop's coordinates.
            mBaiduMap.setMyLocationData(locData);

            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(getLat,  getLongt);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                // Built from locData, so it equals (getLat, getLongt), the same point the camera
                // was moved to.
                LatLng point = new LatLng(locData.latitude, locData.longitude);

                MarkerLatLng = point;
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    @Override
    protected void onPause() {
        // The MapView's own lifecycle calls are forwarded here and in onResume and onDestroy.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
      super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped before the map is torn down; nulling mMapView below then makes any
        // callback still in flight return at its null check.
        mLocClient.stop();
        geoCoder.destroy();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
