/*
 * Hosts the app's three-tab screen: a ViewPager holding home, order and my-page fragments, with
 * bottom tab buttons whose icon and text color follow the selected page. onCreate stores the
 * activity in static fields and reads the GPS, Wi-Fi and location extras. It then posts a
 * user-settings request, looks up the views, wires the listeners and highlights the home tab.
 * onResume consumes a pending push URL kept in preferences and opens order detail, customer center
 * or the notice list; order and customer-center links go through login first when no authorization
 * is stored, and onActivityResult finishes that navigation once login returns. Back presses go to
 * a fragment back listener when off the home tab and to a close handler otherwise.
 */
package com.lanreza.meimeida;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreza.meimeida.core.home.Home_Fragment;
import com.lanreza.meimeida.core.mypage.Act_Mypage_ConsumerCenter_Detail;
import com.lanreza.meimeida.core.mypage.Act_Mypage_NotiList;
import com.lanreza.meimeida.core.mypage.MyPage_Fragment;
import com.lanreza.meimeida.core.order.Act_Order_Detail;
import com.lanreza.meimeida.core.order.Order_Fragment;
import com.lanreza.meimeida.util.BackPressCloseHandler;
import com.lanreza.meimeida.util.BackPressedListener;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.FragmentBackKeyListener;
import com.lanreza.meimeida.util.InstallBuilder;
import com.lanreza.meimeida.util.InstallBuilderListener;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.MyToast;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.util.HashMap;

import org.json.JSONObject;

/*
 *  화면통합 Main_Fragment
 *
 * */
public class Main_Fragment extends FragmentActivity {
	/**
	 * Static view references let other classes reach the tab bar; init_view assigns them, and
	 * every new instance overwrites them in onCreate.
	 */
	@SuppressLint("StaticFieldLeak")
	public static LinearLayout btnHome, btnList, btnMyPage;
	@SuppressLint("StaticFieldLeak")
	public static TextView tvHome, tvList, tvMyPage;
	@SuppressLint("StaticFieldLeak")
	public static ImageView ivHome, ivList, ivMyPage;

	/**
	 * Request codes for the login screen started from onResume; onActivityResult matches them to
	 * reopen the page the push pointed to.
	 */
	private int ORDER_DETAIL = 100; // 주문상세 페이지
	private int CUSTOMER_CENTER = 101; // 고객센터 페이지

	//-----------------------------------------------------
	@SuppressLint("StaticFieldLeak")
	public static ViewPager vpHome;
	private Home_Fragment_Adapter fragmentAdapter;
	private BackPressCloseHandler backPressCloseHandler;
	private String TAG = "===Main_Fragment===";
	@SuppressLint("StaticFieldLeak")
	public static Context mContext;
	private RelativeLayout parentView;
	@SuppressLint("StaticFieldLeak")
	public static Main_Fragment main_fragment;
	@SuppressLint("StaticFieldLeak")
	public static LinearLayout liButton;
	private MyProgressDialog loadingDialog;
	/**
	 * Null on the home tab and set for the other tabs by onPageSelected, goBack or
	 * setonBackListener; onBackPressed checks it first.
	 */
	public static FragmentBackKeyListener backListener;

	/**
	 * These values are copied from the intent extras in init and passed to Home_Fragment as
	 * arguments; they stay null or 0 when init returns early.
	 */
	private String locationYn; // gps 허용여부
	private String countryName; // 국가명
	private String cityName; // 시 이름
	private double myLat; // 내 위치 위도
	private double myLongt; // 내 위치 경도
	/**
	 * Parsed from the push URL in onResume and kept in fields so onActivityResult can still use
	 * them after login returns.
	 */
	String orderSeq; // 주문번호
	String centerType; // 고객센터 선택
	/**
	 * Defaults to "Y", so the home fragment receives "Y" when the extra is absent.
	 */
	private String wifiYn = "Y"; // wifi 사용여부

	private PreferenceManager prefs;
	/**
	 * Page count for the adapter; the tab code handles positions 0, 1 and 2.
	 */
	private int viewPagerCount = 3;
	/**
	 * The forced update runs only when the stored version code is below this value; downloadUrl is
	 * handed to InstallBuilder.
	 */
	private int versionCode = 0;
	private String downloadUrl = "";

	/**
	 * Kept as fields so the adapter reuses one instance per tab instead of creating a new fragment
	 * on every getItem call.
	 */
	public Home_Fragment homeFragment; // 홈 프래그먼트
	public MyPage_Fragment myPageFragment; // 마이페이지 프래그먼트
	public Order_Fragment orderFragment; // 주문 프래그먼트 변수

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android L: 액션바 하단색상(상태바 색상) 테마칼라 적용하기
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red_main));
        }

		setContentView(R.layout.fmt_main);
		overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
		// init must run first because it sets mContext and prefs, which asyncTaskSetUser reads;
		// init_view must precede init_event and tabClear because both dereference the views it
		// assigns.
		init();
		asyncTaskSetUser();
		init_view();
		init_event();
		tabClear();
		ivHome.setImageResource(R.drawable.tab_icon_home_selected);
		tvHome.setTextColor(getResources().getColor(R.color.red_main));
    }

	private void init() {
        //현재 페이지 관련 로그
        DLog.actLog("Main_Fragment");

		mContext = this;
		main_fragment = this;
		prefs = new PreferenceManager(mContext);

		//GPS 사용여부 받기
		if(getIntent().getStringExtra("locationYn")!=null){
			DLog.eLog(TAG, "noGPS");
			locationYn = getIntent().getStringExtra("locationYn");
			if("N".equals(locationYn)){
				return;
			}
		}
		//WIFI 사용여부 받기
		if(getIntent().getStringExtra("wifiYn")!=null){
			wifiYn = getIntent().getStringExtra("wifiYn");
			if("N".equals(wifiYn)){
				return;
			}
		}
		
		if(getIntent().getStringExtra("countryName")!=null){
			countryName = getIntent().getStringExtra("countryName");
			// An empty stored latitude means no saved position, so both coordinates fall back to 0
			// instead of parseDouble failing on ""; only the latitude is checked before the
			// longitude is parsed.
			if(!"".equals(prefs.getMyLat())){
				myLat = Double.parseDouble(prefs.getMyLat());
				myLongt = Double.parseDouble(prefs.getMyLongt());
			}else{
				myLat = 0;
				myLongt = 0;
			}
			cityName = prefs.getCityName();
			DLog.eLog(TAG, "cityName : "+cityName);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 푸시 페이지 전환시 intent로 url 받아서 처리
		if(!"".equals(prefs.gettNotiUrl())){
			String url = prefs.gettNotiUrl();
			if(url.contains("orderDetail?")){ // 주문상태 변경
				orderSeq = url.replace("push://orderDetail?orderSeq=", "");
				// An empty authorization means the user is not logged in; login is started for a
				// result so onActivityResult can open the order with the saved orderSeq.
				if("".equals(prefs.getAuthorization())){ // 로그인 페이지
					Intent intent = new Intent(mContext, Act_Login.class);
					startActivityForResult(intent, ORDER_DETAIL);
					overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
				}else{
					Intent intent = new Intent(mContext, Act_Order_Detail.class);
					intent.putExtra("orderSeq", orderSeq);
					startActivity(intent);
					overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
				}
			}else if(url.contains("customerCenter?")){ // 고객센터
				DLog.eLog(TAG, "url : "+url);
				centerType = url.replace("push://customerCenter?centerType=", "");
				if("".equals(prefs.getAuthorization())){ // 로그인 페이지
					Intent intent = new Intent(mContext, Act_Login.class);
					startActivityForResult(intent, CUSTOMER_CENTER);
					overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
				}else{
					Intent intent = new Intent(mContext, Act_Mypage_ConsumerCenter_Detail.class);
					// D, S and G map to three customer-center names; any other value opens the
					// detail screen with no extras.
					if(centerType.equals("D")){
						intent.putExtra("centerName", getResources().getString(R.string.mypage_consumer_detail_1) );
						intent.putExtra("centerType", "D");
					}else if(centerType.equals("S")){
						intent.putExtra("centerName", getResources().getString(R.string.mypage_consumer_detail_2));
						intent.putExtra("centerType", "S");
					}else if(centerType.equals("G")){
						intent.putExtra("centerName", getResources().getString(R.string.mypage_consumer_detail_3));
						intent.putExtra("centerType", "G");
					}
					startActivity(intent);
					overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
				}
			}else if(url.contains("noticeList")){ // 공지사항
				Intent intent = new Intent(mContext, Act_Mypage_NotiList.class);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
			}
			// Clearing the stored URL keeps the same push from being handled again on a later
			// resume.
			prefs.setNotiUrl("");
		}
	}

	private void init_view(){
		btnHome = (LinearLayout) findViewById(R.id.btnHome);
		btnList = (LinearLayout) findViewById(R.id.btnList);
		btnMyPage = (LinearLayout) findViewById(R.id.btnMyPage);
		tvHome = (TextView) findViewById(R.id.tvHome);
		tvList = (TextView) findViewById(R.id.tvList);
		tvMyPage = (TextView) findViewById(R.id.tvMyPage);
		ivHome = (ImageView) findViewById(R.id.ivHome);
		ivList = (ImageView) findViewById(R.id.ivList);
		ivMyPage = (ImageView) findViewById(R.id.ivMyPage);
		vpHome = (ViewPager) findViewById(R.id.vpHome);
		parentView = (RelativeLayout) findViewById(R.id.parentView);
		backPressCloseHandler = new BackPressCloseHandler(this);
		// The adapter is built with viewPagerCount pages and uses the support fragment manager.
		fragmentAdapter = new Home_Fragment_Adapter(getSupportFragmentManager(), viewPagerCount);
		vpHome.setAdapter(fragmentAdapter);
	}

	private void init_event(){
		liButton = (LinearLayout) findViewById(R.id.liButton);
		
		//이벤트 등록하기
		btnHome.setOnClickListener(click_listener);
		btnList.setOnClickListener(click_listener);
		btnMyPage.setOnClickListener(click_listener);

		// With three pages, a limit of 2 keeps every page alive whichever one is shown.
		vpHome.setOffscreenPageLimit(2);
		vpHome.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Clearing the listener on the home tab sends back presses to the close handler;
				// any other tab gets a new BackPressedListener bound to the pager.
				backListener = position == 0 ? null : new BackPressedListener(main_fragment, vpHome);
				if(position==0){
					tabClear();
					ivHome.setImageResource(R.drawable.tab_icon_home_selected);
					tvHome.setTextColor(getResources().getColor(R.color.red_main));
				}else if(position==1){
					tabClear();
					ivList.setImageResource(R.drawable.tab_icon_dingdan_selected);
					tvList.setTextColor(getResources().getColor(R.color.red_main));
				}else if(position==2){
					tabClear();
					ivMyPage.setImageResource(R.drawable.tab_icon_me_selected);
					tvMyPage.setTextColor(getResources().getColor(R.color.red_main));
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}


	//-----------------------------------------------------------------------
	// 서버 POST 처리코드
	//-----------------------------------------------------------------------

	//---------------------------------------------------------사용자 설정 API
	// 사용자 설정
	public void asyncTaskSetUser() {
		// On success the response goes to setUserIsDone; on failure only a toast with the message
		// is shown.
		AsyncTaskPost asyncTask = new AsyncTaskPost(mContext, true, parentView, new AsyncTaskCallback() {
			@Override
			public void onTaskDone(String responseData) {
				setUserIsDone(responseData);
			}

			@Override
			public void onTaskFail(String message) {
				MyToast.show(mContext, message);
			}
		});
			
		GetData getData = new GetData();
		// GetData.setUser builds the request from the device id, push channel id and stored
		// version code; its map supplies the "url" and "list" values passed to execute.
		HashMap returnValue = getData.setUser(MUtil.getDeviceId(mContext), prefs.getChannelId(), String.valueOf(prefs.getMyVersionCode()));
		// The request is sent only when a push channel id is stored; without one, only the local
		// forced-update check runs.
		if(!"".equals(prefs.getChannelId())) {
			DLog.eLog(TAG, "ChannelId "+prefs.getChannelId());
			asyncTask.execute(returnValue.get("url"), returnValue.get("list"));
		}else{
			DLog.eLog(TAG, "ChannelId null");
			//푸시용 토큰이 안올때 설치 확인
			if (prefs.getMyVersionCode() < versionCode) { //강제업데이트
				new InstallBuilder(mContext, downloadUrl, new InstallBuilderListener() {
					@Override
					public void onInstallStateResult(int resultCode) {
						DLog.eLog(TAG, "onInstallStateResult: " + resultCode);
						// The install callback closes this activity when it reports 1000.
						if (resultCode == 1000) {
							finish();
						}
					}
				});
			}
		}
	}
	// 설정 완료 메소드
	private void setUserIsDone(String responseData){
		JSONObject jobj;
		try {
			// The response must be JSON with a "header" object holding "code" and "message"; a
			// parse error or a missing key falls to the catch block, where it is only printed.
			jobj = new JSONObject(responseData);
			if (jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");
				
				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				// "0000" is the success code; any other code is only logged with its message.
				if (code.equals("0000")) {
					// 버전 체크 후 업데이트
					if (prefs.getMyVersionCode() < versionCode) {
						new InstallBuilder(mContext, downloadUrl, new InstallBuilderListener() {
							@Override
							public void onInstallStateResult(int resultCode) {
								DLog.eLog(TAG, "onInstallStateResult: " + resultCode);
								if (resultCode == 1000) {
									finish();
								}
							}
						});
					}
				} else {
					DLog.eLog("==login==", errMessage + "\n[ code : " +code+ "]");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//--------------------------------------------------------뷰페이저 어댑터
	class Home_Fragment_Adapter extends FragmentPagerAdapter {
		/**
		 * Holds the fragment most recently returned by getItem; the empty Fragment made in the
		 * constructor is replaced on the first call.
		 */
		private Fragment curFragment;
		private int MAX_PAGE = 0;
		public Home_Fragment_Adapter(FragmentManager fragmentManager, int MAX_PAGE) {
			super(fragmentManager);
			this.MAX_PAGE = MAX_PAGE;
			curFragment = new Fragment();
		}

		@Override
		public Fragment getItem(int position) {
			// Positions outside 0 to MAX_PAGE-1 return null.
			if(position < 0 || MAX_PAGE <= position)
				return null;

			switch(position){
				case 0:
					if(homeFragment == null)
						homeFragment = new Home_Fragment();
					curFragment = homeFragment;
					// The home fragment gets the location, country and Wi-Fi flags as string
					// arguments each time page 0 is requested.
					Bundle bund = new Bundle();
					bund.putString("locationYn", locationYn);
					bund.putString("countryName", countryName);
					bund.putString("wifiYn", wifiYn);
					curFragment.setArguments(bund);
					break;
				case 1:
					if(orderFragment == null)
						orderFragment = new Order_Fragment();
					curFragment = orderFragment;
					break;
				case 2:
					if(myPageFragment == null)
						myPageFragment = new MyPage_Fragment();
					curFragment = myPageFragment;
					break;
			}
			return curFragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		@Override
		public int getCount() {
			return MAX_PAGE;
		}
	}
	
	//--------------------------------------------------------마무리
	//프로그래스 다얼로그 표시
	public void showProgress() {
        // parentView is looked up again so this works even when init_view has not yet assigned it;
        // the root stops taking clicks and focus while the dialog shows.
        parentView = (RelativeLayout) findViewById(R.id.parentView);
		// Each call creates a new dialog, and dismissProgress only dismisses the one stored last.
		loadingDialog = new MyProgressDialog(mContext);
		loadingDialog.show();
		parentView.setClickable(false);
		parentView.setFocusable(false);
	}

	//프로그래스 다얼로그 감춤
	public void dismissProgress() {
		parentView = (RelativeLayout) findViewById(R.id.parentView);
		if (loadingDialog != null)
			loadingDialog.dismiss();
		// Restores clicks and focus on the root that showProgress disabled.
		parentView.setClickable(true);
		parentView.setFocusable(true);
	}
	
	// 뒤로가기 버튼 처리
	@Override
	public void onBackPressed() {
		// Off the home tab the fragment back listener takes priority; otherwise the close handler
		// decides whether to exit.
		if(backListener != null && vpHome.getCurrentItem() != 0) {
			// 이전 펙이지 여부 전달
			DLog.eLog(TAG, "goBack");
			backListener.doBack();
		}else {
			DLog.eLog(TAG, "backPressCloseHandler");
			backPressCloseHandler.onBackPressed();
		}
	}

	//------------------------------------------------- 클릭 이벤트
	private OnClickListener click_listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicking a tab only changes the page; the highlight changes afterward in
			// onPageSelected.
			if(v.getId()==R.id.btnHome) {
				vpHome.setCurrentItem(0);
			}else if(v.getId()==R.id.btnList) {
				vpHome.setCurrentItem(1);
			}else if(v.getId()==R.id.btnMyPage) {
				vpHome.setCurrentItem(2);
			}
		}
	};
	
	/**
	 * Resets all three tabs to the default icon and color before a caller highlights one; it needs
	 * init_view and init to have run, since it uses the static views and main_fragment.
	 */
	public static void tabClear(){
		ivHome.setImageResource(R.drawable.tab_icon_home);
		ivList.setImageResource(R.drawable.tab_icon_dingdan);
		ivMyPage.setImageResource(R.drawable.tab_icon_me);
		
		tvHome.setTextColor(main_fragment.getResources().getColor(R.color.text_default));
		tvList.setTextColor(main_fragment.getResources().getColor(R.color.text_default));
		tvMyPage.setTextColor(main_fragment.getResources().getColor(R.color.text_default));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from the login screen continues the navigation that onResume started.
		if(resultCode == RESULT_OK && requestCode != -1){
			if(requestCode == CUSTOMER_CENTER){ // 고객센터
				Intent intent = new Intent(mContext, Act_Mypage_ConsumerCenter_Detail.class);
				// centerType was set in onResume before login and maps to the same names as there.
				if(centerType.equals("D")){
					intent.putExtra("centerName", getResources().getString(R.string.mypage_consumer_detail_1) );
					intent.putExtra("centerType", "D");
				}else if(centerType.equals("S")){
					intent.putExtra("centerName", getResources().getString(R.string.mypage_consumer_detail_2));
					intent.putExtra("centerType", "S");
				}else if(centerType.equals("G")){
					intent.putExtra("centerName", getResources().getString(R.string.mypage_consumer_detail_3));
					intent.putExtra("centerType", "G");
				}
				startActivity(intent);
			}else if(requestCode == ORDER_DETAIL){ // 주문상세 페이지
				Intent intent = new Intent(mContext, Act_Order_Detail.class);
				intent.putExtra("orderSeq", orderSeq);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//-------------------------------------------------fragment back button 이벤트 공통처리
	public void setonBackListener(BackPressedListener mBackListener) {
		// Replaces the static listener that onBackPressed uses while off the home tab.
		backListener = mBackListener;
	}

	/**
	 * Lets fragments install a back listener bound to a given view; it casts mContext, which init
	 * sets to the activity.
	 */
	public static void goBack(View view) {
		((Main_Fragment)mContext).setonBackListener(new BackPressedListener(main_fragment, view));
	}
}
