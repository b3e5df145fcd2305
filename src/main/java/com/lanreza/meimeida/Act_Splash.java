/*
 * Shows an animated launch screen, waits for a Baidu location fix, then fetches start-up data and
 * opens Main_Fragment. With no network it forwards at once with wifiYn set to N. Otherwise init
 * starts the location client, and the listener's first usable fix stores coordinates and address
 * in preferences and starts the request chain. That chain may first register the guest device,
 * then always continues to the intro request, and every outcome of the intro request ends in
 * startMain, which compares the installed version code with the server's and may offer an update
 * first. If no usable fix arrives within the retry limit, the listener opens Main_Fragment with
 * locationYn N and sends no requests.
 */
package com.lanreza.meimeida;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.CheckDevic;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.InstallBuilder;
import com.lanreza.meimeida.util.InstallBuilderListener;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Act_Splash extends BaseActivity {

	private String TAG = "===Act_Splash===";

	private CheckDevic cwm;

	/**
	 * Installed app version code, read in init_view; stays 0 if the package lookup fails.
	 */
	private int myVersionCode = 0;
	/**
	 * Latest version code from the intro response; stays 0 unless the intro succeeds, so startMain
	 * then offers no update.
	 */
	private int versionCode = 0;
	/**
	 * Update location handed to InstallBuilder when versionCode exceeds myVersionCode.
	 */
	private String downloadUrl = "";

	private boolean timerEndable = false;
	/**
	 * Static reference to the current splash activity, set in onCreate and used as the context for
	 * preferences, the location client and the requests.
	 */
	public static Context mContext;

	private PreferenceManager prefs;

	GeoCoder geo;

	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Y once a fix with a real longitude has been stored, N otherwise; forwarded to Main_Fragment.
	 */
	private String locationYn = "N";
	private String countryName = "";
	/**
	 * Counts non-null location callbacks; the listener gives up once it reaches 10.
	 */
	private int locCheckCount = 0;

	private RelativeLayout parentView;
	/**
	 * Initializes the Baidu map SDK before the layout is inflated and saves the screen size once.
	 * It then branches on connectivity: with no network it goes straight to Main_Fragment,
	 * otherwise it starts location, animation and push setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
		}
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_splash);
		
		geo = GeoCoder.newInstance();
		
		mContext = this;
		prefs = new PreferenceManager(mContext);

		if(prefs != null) {

			// A stored width of 0 means the metrics were never saved, so they are measured only on
			// the first launch.
			if(prefs.getDeviceWidth() == 0) {
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				prefs.setDeviceWidth(metrics.widthPixels);
				prefs.setDeviceHeight(metrics.heightPixels);
			}
			cwm = new CheckDevic(this);

			if(!cwm.CheckWiFiMobile()) {
				alertWiFiMobile();
			} else {
				init();
				init_view();
			}
		}
	}

	/**
	 * Starts location updates, the animation and push registration; nothing is requested from the
	 * server until MyLocationListenner receives a usable fix.
	 */
	private void init() {

		DLog.actLog("Act_Splash");

		parentView = (RelativeLayout)findViewById(R.id.parentView);

		mLocClient = new LocationClient(mContext);
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// bd09ll is Baidu's own latitude/longitude coordinate system, so the coordinates stored
		// later are in that system.
		option.setCoorType("bd09ll");

		option.setIsNeedAddress(true);
		// Requests a new fix every 1000 ms until stop() is called, which lets the listener retry
		// up to its limit.
		option.setScanSpan(1000);
		option.setIsNeedLocationDescribe(true);
		// Uses network-based location only; GPS is not opened.
		option.setOpenGps(false);

		mLocClient.setLocOption(option);

		mLocClient.start();

		loadAnimation();

		init_setting_baiduPush();
		
		DLog.eLog(TAG, "mLocClient.start()");
	}

	/**
	 * Skips location and all server requests and finishes, so Main_Fragment receives wifiYn N and
	 * none of the other extras.
	 */
	private void alertWiFiMobile() {

		DLog.eLog(TAG, "alertWiFiMobile");

		Intent intent = new Intent(getApplicationContext(), Main_Fragment.class);
		intent.putExtra("wifiYn", "N");
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Reads the installed version code and saves it in preferences; if the lookup fails,
	 * myVersionCode stays 0.
	 */
	private void init_view() {

		try {
			PackageInfo i = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			myVersionCode = i.versionCode;
			prefs.setMyVersionCode(myVersionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 시작정보 setting
	 */
	public void asyncTaskSetGuestInfo() {
		DLog.eLog(TAG, "===asyncTaskIntro===");
		// Failure here is not fatal: both callbacks lead on to asyncTaskIntro, so the intro
		// request runs whatever happens.
		AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, false, parentView, new AsyncTaskCallback() {

			@Override
			public void onTaskFail(String message) {
				asyncTaskIntro();
			}

			@Override
			public void onTaskDone(String data) {
				setGuestInfoDone(data);
			}
		});

		// GetData builds the url and parameter list from the device id and the stored push channel
		// id; execute takes them as two positional arguments.
		HashMap returnValue = new GetData().setGuestInfo(MUtil.getDeviceId(mContext), prefs.getChannelId());
		asyncTaskPost.execute(
				returnValue.get("url"),
				returnValue.get("list")
		);
	}

	/**
	 * Only header code 0000 marks the guest as registered, so a failed registration is tried again
	 * on a later launch. Every branch, including a parse error, continues to asyncTaskIntro.
	 */
	private void setGuestInfoDone(String data) {

		try{
			JSONObject jobj = new JSONObject(data);
			if (jobj != null) {
				JSONObject headerObj = (JSONObject)jobj.get("header");
				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				if (code.equals("0000")) {
					asyncTaskIntro();
					
					prefs.setGuestInfo(true);
				} else {
					asyncTaskIntro();
					
					if(AppConfig.DEBUG_MODE) Log.e("==splash==", errMessage + "\n[ code : " + code + "]");
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			
			asyncTaskIntro();
		}
	}

	/**
	 * 시작정보 
	 */
	public void asyncTaskIntro() {
		DLog.eLog(TAG, "===asyncTaskIntro===");
		// A failed request still opens the main screen through startMain, with versionCode left at
		// 0.
		AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, false, parentView, new AsyncTaskCallback() {

			@Override
			public void onTaskFail(String message) {
				startMain();
			}

			@Override
			public void onTaskDone(String data) {
				DLog.eLog(TAG, data);
				intorDone(data);
			}
		});

		HashMap returnValue = new GetData().intro();
		asyncTaskPost.execute(
				returnValue.get("url"),
				returnValue.get("list")
		);
	}

	/**
	 * On code 0000 it replaces the cached city list, reads the latest version code and download
	 * URL, and stores the contact details before calling startMain. Any other code or any parse
	 * error also calls startMain.
	 */
	private void intorDone(String data) {

		try{
			JSONObject jobj = new JSONObject(data);
			if (jobj != null) {
				JSONObject headerObj = (JSONObject)jobj.get("header");
				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				if (code.equals("0000")) {
					JSONObject bodyObj = (JSONObject)jobj.get("body");

					// The table is cleared before the loop, so if parsing throws partway, the list
					// keeps only the rows inserted so far.
					Application.mDbOpenHelper.deleteSearchColumn();
					
					JSONArray searchAreaList = bodyObj.getJSONArray("searchAreaList");
					for(int i = 0; i < searchAreaList.length(); i++) {

						JSONObject areaObj = (JSONObject) searchAreaList.get(i);

						String cityName = areaObj.getString("cityName");
						String cityCode = areaObj.getString("CODE");

						Application.mDbOpenHelper.insertSearchColumn(cityName,cityCode);
					}

					JSONObject appInfoObj = (JSONObject)bodyObj.get("appInfo");
					// versionCode arrives as a string; a non-numeric value throws, and the catch
					// calls startMain with versionCode still 0.
					versionCode = Integer.parseInt(appInfoObj.getString("versionCode"));
					downloadUrl = appInfoObj.getString("downloadUrl");

					JSONObject commonInfo = (JSONObject)bodyObj.get("commonInfo");
					prefs.setCommonEmail(commonInfo.getString("email"));
					prefs.setCommonPhone(commonInfo.getString("phone"));
					prefs.setCommonAddr(commonInfo.getString("addr"));
					prefs.setCommonFax(commonInfo.getString("fax"));
					prefs.setCommonOperTime(commonInfo.getString("operTime"));

					startMain();

				} else {
					if(AppConfig.DEBUG_MODE) DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
					startMain();
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			startMain();
		}
	}

	/**
	 * Both branches build the same Main_Fragment intent, forwarding countryName, locationYn and
	 * any notiUrl from the intent that launched this screen. Example: installed 12 with server 13
	 * runs the InstallBuilder flow first; installed 13 with server 13, or a failed intro that
	 * leaves versionCode at 0, goes straight on.
	 */
	private void startMain() {

		if(myVersionCode < versionCode) {

			new InstallBuilder(mContext, downloadUrl, new InstallBuilderListener() {

				@Override
				public void onInstallStateResult(int code) {
					DLog.eLog(TAG, "onInstallStateResult: " + code);
					// Result code 1000 finishes the splash without opening the main screen; any
					// other result continues to Main_Fragment.
					if(code == 1000) {
						finish();
					} else {

						DLog.eLog(TAG, "===============START MAIN=========");
						Intent intent = new Intent(getApplicationContext(), Main_Fragment.class);

						intent.putExtra("countryName", countryName);
						intent.putExtra("locationYn", locationYn);
						if(getIntent() != null) intent.putExtra("notiUrl",getIntent().getStringExtra("notiUrl"));
						startActivity(intent);
						finish();
					}
				}
			});
		} else {

			DLog.eLog(TAG, "===============START MAIN=========");
			Intent intent = new Intent(getApplicationContext(), Main_Fragment.class);

			intent.putExtra("countryName", countryName);
			intent.putExtra("locationYn", locationYn);
			if(getIntent() != null) intent.putExtra("notiUrl",getIntent().getStringExtra("notiUrl"));
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Registers with Baidu push only while the stored push flag is false. The flag is set before
	 * startWork, so registration is not attempted again while the flag stays true, whatever
	 * startWork does.
	 */
	private void init_setting_baiduPush() {

		if(prefs == null) return ;

		if(!prefs.getPushSetting()) {
			prefs.setPushSetting(true);
			PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(mContext, "api_key"));
		}
	}

	/**
	 * Starts sixteen frame animations, each ImageView backed by one of four introani drawables.
	 * The cast requires each drawable to be a frame animation, otherwise a ClassCastException is
	 * thrown.
	 */
	private void loadAnimation() {
		ImageView img01 = (ImageView)findViewById(R.id.iv1);
		img01.setBackgroundResource(R.drawable.introani_01);
		AnimationDrawable frameAnimation1 = (AnimationDrawable) img01.getBackground();
		frameAnimation1.start();

		ImageView img02 = (ImageView)findViewById(R.id.iv2);
		img02.setBackgroundResource(R.drawable.introani_02);
		AnimationDrawable frameAnimation2 = (AnimationDrawable) img02.getBackground();
		frameAnimation2.start();

		ImageView img03 = (ImageView)findViewById(R.id.iv3);
		img03.setBackgroundResource(R.drawable.introani_03);
		AnimationDrawable frameAnimation3 = (AnimationDrawable) img03.getBackground();
		frameAnimation3.start();

		ImageView img04 = (ImageView)findViewById(R.id.iv4);
		img04.setBackgroundResource(R.drawable.introani_04);
		AnimationDrawable frameAnimation4 = (AnimationDrawable) img04.getBackground();
		frameAnimation4.start();

		ImageView img05 = (ImageView)findViewById(R.id.iv5);
		img05.setBackgroundResource(R.drawable.introani_04);
		AnimationDrawable frameAnimation5 = (AnimationDrawable) img05.getBackground();
		frameAnimation5.start();

		ImageView img06 = (ImageView)findViewById(R.id.iv6);
		img06.setBackgroundResource(R.drawable.introani_01);
		AnimationDrawable frameAnimation6 = (AnimationDrawable) img06.getBackground();
		frameAnimation6.start();

		ImageView img07 = (ImageView)findViewById(R.id.iv7);
		img07.setBackgroundResource(R.drawable.introani_04);
		AnimationDrawable frameAnimation7 = (AnimationDrawable) img07.getBackground();
		frameAnimation7.start();

		ImageView img08 = (ImageView)findViewById(R.id.iv8);
		img08.setBackgroundResource(R.drawable.introani_01);
		AnimationDrawable frameAnimation8 = (AnimationDrawable) img08.getBackground();
		frameAnimation8.start();

		ImageView img09 = (ImageView)findViewById(R.id.iv9);
		img09.setBackgroundResource(R.drawable.introani_01);
		AnimationDrawable frameAnimation9 = (AnimationDrawable) img09.getBackground();
		frameAnimation9.start();

		ImageView img10 = (ImageView)findViewById(R.id.iv10);
		img10.setBackgroundResource(R.drawable.introani_04);
		AnimationDrawable frameAnimation10 = (AnimationDrawable) img10.getBackground();
		frameAnimation10.start();

		ImageView img11 = (ImageView)findViewById(R.id.iv11);
		img11.setBackgroundResource(R.drawable.introani_01);
		AnimationDrawable frameAnimation11 = (AnimationDrawable) img11.getBackground();
		frameAnimation11.start();

		ImageView img12 = (ImageView)findViewById(R.id.iv12);
		img12.setBackgroundResource(R.drawable.introani_04);
		AnimationDrawable frameAnimation12 = (AnimationDrawable) img12.getBackground();
		frameAnimation12.start();

		ImageView img13 = (ImageView)findViewById(R.id.iv13);
		img13.setBackgroundResource(R.drawable.introani_04);
		AnimationDrawable frameAnimation13 = (AnimationDrawable) img13.getBackground();
		frameAnimation13.start();

		ImageView img14 = (ImageView)findViewById(R.id.iv14);
		img14.setBackgroundResource(R.drawable.introani_03);
		AnimationDrawable frameAnimation14 = (AnimationDrawable) img14.getBackground();
		frameAnimation14.start();

		ImageView img15 = (ImageView)findViewById(R.id.iv15);
		img15.setBackgroundResource(R.drawable.introani_02);
		AnimationDrawable frameAnimation15 = (AnimationDrawable) img15.getBackground();
		frameAnimation15.start();

		ImageView img16 =(ImageView)findViewById(R.id.iv16);
		img16.setBackgroundResource(R.drawable.introani_01);
		AnimationDrawable frameAnimation16 = (AnimationDrawable) img16.getBackground();
		frameAnimation16.start();
	}

	/**
	 * Each callback waits, gives up or accepts the fix, and null locations return without
	 * counting. Example: ten callbacks with no longitude raise locCheckCount from 0 to 10. The
	 * eleventh then stops the client and opens Main_Fragment with only locationYn N, and no server
	 * request is sent.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
        public void onReceiveLocation(BDLocation location){

			if (location == null) {
				DLog.eLog(TAG, "===locationNull===");
				return;
			} else if(locCheckCount == 10) {
				mLocClient.stop();
				locationYn = "N";

				Intent intent = new Intent(getApplicationContext(), Main_Fragment.class);
				intent.putExtra("locationYn", locationYn);
				startActivity(intent);
				finish();

				Log.e("=======11111========", "===locationN===");
			} else {
				locCheckCount = locCheckCount + 1;

				// A longitude of Double.MIN_VALUE counts as no fix: the client keeps polling and
				// the count keeps rising.
				if(location.getLongitude() == Double.MIN_VALUE) {
					locationYn = "N";
				} else {
					// Stopping here means no further scans start, so the request chain runs once.
					mLocClient.stop();
					locationYn = "Y";

					prefs.setMyLongt(String.valueOf(location.getLongitude()));
					prefs.setMyLat(String.valueOf(location.getLatitude()));

					prefs.setCityName(location.getCity());
					prefs.setCityCode(location.getCityCode());
					// Street is stored as the address by preference; an empty street falls back to
					// the district.
					if("".equals(location.getStreet())) {
						prefs.setAddress(location.getDistrict());
					} else prefs.setAddress(location.getStreet());

					// Guest registration is tried only when it has not yet succeeded and a push
					// channel id is stored; otherwise the code goes straight to the intro request.
					if(!prefs.getGuestInfo() && !"".equals(prefs.getChannelId())) asyncTaskSetGuestInfo();
					else asyncTaskIntro();
				}
			}
        }
	}


	/**
	 * Maps kr to the Korean locale and any other code to the Chinese one, saves the code, and
	 * applies the locale to this context's resources.
	 */
	public void changeConfigulation(String languageCode) {

        Locale mLocale = null;


        if(languageCode.equals("kr")) mLocale = Locale.KOREA;
        else mLocale = Locale.CHINA;

        prefs.setDefaultLanguage(languageCode);

        Configuration config = new Configuration();
        config.locale = mLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }
    
    /**
     * Stops location scans so a late callback cannot open Main_Fragment or send requests after the
     * activity is gone; mLocClient is null on the no-network path.
     */
    @Override
	protected void onDestroy() {
		if (mLocClient != null) mLocClient.stop();
		super.onDestroy();
	}
}
