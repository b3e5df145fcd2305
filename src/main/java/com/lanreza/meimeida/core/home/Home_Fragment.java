/*
 * Builds a home screen with a pull-to-refresh shop list. The list's header holds a rolling event
 * line, a paged icon menu of shop kinds, and top and middle auto-rolling banners. onCreateView
 * runs init, init_view and init_event in that order. init_view reads the locationYn and wifiYn
 * arguments and, through setMain, either shows an empty state or starts the first load.
 * asyncTaskMainDefault fetches the first response, and mianDefaultIsDone rebuilds every section
 * and resets paging. Pulling up at the list end calls asyncTaskGetShopList, whose
 * getShopListIsDone appends rows; both parsers share homeMainData, the getRowNum cursor and the
 * shopListCnt total.
 */
package com.lanreza.meimeida.core.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.jude.rollviewpager.RollPagerView;
import com.nd.ui.lib.CirclePageIndicator;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;
import com.lanreza.meimeida.Main_Fragment;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Main_Adapter;
import com.lanreza.meimeida.core.home.adapter.Home_Main_Banner_Adapter;
import com.lanreza.meimeida.core.home.adapter.Home_Main_IconMenu_GridAdapter;
import com.lanreza.meimeida.core.home.adapter.Home_Main_IconMenu_Page_Adapter;
import com.lanreza.meimeida.core.home.adapter.Home_Main_Middle_Banner_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Event_Line_Data;
import com.lanreza.meimeida.core.home.data.Home_Main_Banner;
import com.lanreza.meimeida.core.home.data.Home_Main_Data;
import com.lanreza.meimeida.core.home.data.Home_Main_IconMenu;
import com.lanreza.meimeida.core.home.data.Home_Main_PolicyInfo;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.PullToRefreshCompleate;
import com.lanreza.meimeida.util.RollingEventView;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields, except mContext and tvSearchTop, which are static and
 * therefore shared by every instance of this fragment.
 */
public class Home_Fragment extends Fragment {

	private View v;
	private View viewSearchTop;
	/**
	 * Set to the hosting activity in init and used by the listeners and network callbacks to start
	 * activities and build views; being static, it holds whichever activity ran init last.
	 */
	public static Context mContext;

	private LinearLayout liEmptyWifi;
	private LinearLayout liEmptyHome;
	private LinearLayout btnSearchTop;
	private LinearLayout btnSearchText;
	private LinearLayout liSearchArea;

	private RelativeLayout rlSearchTop;
	private RelativeLayout parentView;
	private RelativeLayout rlCategory;
	/**
	 * Static so it can be reached without a fragment reference; setMain writes the saved address
	 * from prefs into it.
	 */
	public static TextView tvSearchTop;
	
	private FrameLayout flContent;

	private PreferenceManager prefs;
	private View listHeader;
	private ArrayList<Home_Main_Data> homeMainData;
	private Home_Main_Adapter homeMainAdapter;
	private PullToRefreshListView listHomeMain;

	private final String TAG = "=====Home_Fragment====";
	/**
	 * Delay in milliseconds between automatic page changes, given to both the top and the middle
	 * RollPagerView.
	 */
	private final int BANNER_DISPLAY_TIME = 3000;

	private LinearLayout liEvent;
	private LinearLayout liRollingEvent;

	private ArrayList<Home_Main_Banner> homeMainBannerData;
	@SuppressWarnings("rawtypes")
	private RollPagerView vpBanner;
	private ArrayList<Home_Event_Line_Data> homeEventLineData;

	private ViewPager vpIconMenu;
	private ArrayList<Home_Main_IconMenu> homeMainIconMenuData;
	private List<GridView> gridViewList  ;
	private CirclePageIndicator piIconMenu;
	private Home_Main_IconMenu_Page_Adapter homeMainIconMenuPageAdapter;

	private ArrayList<Home_Main_Banner> homeMiddleBannerData;
	@SuppressWarnings("rawtypes")
	private RollPagerView vpMiddleBanner;

	/**
	 * Total shop count reported by the server, where 0 means not yet read. getShopListIsDone fills
	 * it from the first page response after each full load, and paging stops once
	 * homeMainData.size() equals it.
	 */
	private int shopListCnt = 0;

	private boolean homeListEnabled = false;

	/**
	 * Paging cursor holding the largest rownum seen so far as a string; it is sent as rowNum with
	 * the next page request. For example, after rows with rownum 1 to 10 it holds "10".
	 */
	private String getRowNum = "0";
	private double myLongt = 0;
	private double myLat = 0;
	private String cityName;
	private String countryName = "";
	/**
	 * Compared against "Y" and "N" in setMain. The defaults only stand when no arguments are
	 * passed, and in that case setMain is never called.
	 */
	private String locationYn = "N";
	private String wifiYn = "N";
	
	private Home_Main_Middle_Banner_Adapter middleBannerAdapter;

	private MyProgressDialog loadingDialog;
	
	private Animation topAnimation;
	private Animation bottomAnimation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Each step relies on the one before: init sets mContext and prefs, init_view finds and
		// prepares the views, and init_event attaches listeners to them.
		v = inflater.inflate(R.layout.fmt_home, container, false);
		init();
		init_view();
		init_event();


		return v;
	}

	private void init() {
		mContext = getActivity();
		prefs = new PreferenceManager(mContext);
		DLog.actLog("HOME_FRAGMENT");

		// Initializes the Baidu map SDK with the application context rather than the activity.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		Main_Fragment.backListener = null;
	}

	private void init_view() {

		viewSearchTop = v.findViewById(R.id.viewSearchTop);
		liSearchArea = (LinearLayout) viewSearchTop.findViewById(R.id.liSearchArea);
		liSearchArea.setVisibility(View.GONE);
		btnSearchText = (LinearLayout) viewSearchTop.findViewById(R.id.btnSearchText);
		btnSearchTop = (LinearLayout) viewSearchTop.findViewById(R.id.btnSearchTop);
		btnSearchTop.setVisibility(View.VISIBLE);

		parentView = (RelativeLayout) v.findViewById(R.id.parentView);
		rlSearchTop = (RelativeLayout) v.findViewById(R.id.rlSearchTop);
		tvSearchTop = (TextView) viewSearchTop.findViewById(R.id.tvSearchTop);

		listHomeMain = (PullToRefreshListView) v
				.findViewById(R.id.listHomeMain);
		liEmptyHome = (LinearLayout) v.findViewById(R.id.liEmptyHome);
		liEmptyWifi = (LinearLayout) v.findViewById(R.id.liEmptyWifi);
		flContent = (FrameLayout) v.findViewById(R.id.flContent);

		listHeader = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_home_main_list_header, null);
		// The header is added before setAdapter, which ListView requires on older Android
		// versions; it holds the event line and category views looked up below.
		listHomeMain.getRefreshableView().addHeaderView(listHeader);

		// With PULL_FROM_END only pulling up past the last row starts a refresh, and
		// onPullUpToRefresh turns that into a page request.
		listHomeMain.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		liEvent = (LinearLayout) listHeader.findViewById(R.id.liEvent);
		liRollingEvent = (LinearLayout) listHeader
				.findViewById(R.id.liRollingEvent);
		
		rlCategory = (RelativeLayout) listHeader.findViewById(R.id.rlCategory);

		homeMainData = new ArrayList<Home_Main_Data>();

		// Both parsers change homeMainData in place and then call notifyDataSetChanged on this
		// adapter instead of creating a new one.
		homeMainAdapter = new Home_Main_Adapter(getActivity(),
				R.layout.item_home_main, homeMainData);
		listHomeMain.setAdapter(homeMainAdapter);

		homeMainBannerData = new ArrayList<Home_Main_Banner>();
		
		homeMiddleBannerData = new ArrayList<Home_Main_Banner>();
		
		vpBanner = (RollPagerView) v
				.findViewById(R.id.vpBanner);
		vpBanner.setPlayDelay(BANNER_DISPLAY_TIME);
		
		vpMiddleBanner = (RollPagerView) v.findViewById(R.id.vpMiddleBanner);
		vpMiddleBanner.setPlayDelay(BANNER_DISPLAY_TIME);
		
		homeEventLineData = new ArrayList<Home_Event_Line_Data>();

		vpIconMenu = (ViewPager) v.findViewById(R.id.vpIconMenu);
		piIconMenu = (CirclePageIndicator) v.findViewById(R.id.piIconMenu);

		homeMainIconMenuData = new ArrayList<Home_Main_IconMenu>();
		gridViewList = new ArrayList<GridView>();
		// The page adapter receives gridViewList, which addHomeMainIconMenuData refills with one
		// GridView per icon page before notifying this adapter.
		homeMainIconMenuPageAdapter = new Home_Main_IconMenu_Page_Adapter(
				mContext, gridViewList);

		vpIconMenu.setAdapter(homeMainIconMenuPageAdapter);

		piIconMenu.setViewPager(vpIconMenu);

		// All content and empty-state views start hidden, and setMain picks which one to show.
		flContent.setVisibility(View.GONE);
		liEmptyHome.setVisibility(View.GONE);

		liEmptyWifi.setVisibility(View.GONE);

		// Without arguments no request is made and every content and empty view stays hidden.
		if (getArguments() != null) {

			locationYn = getArguments().getString("locationYn");
			wifiYn = getArguments().getString("wifiYn");
			Log.e(TAG, "getLocationYn : " + locationYn);

			setMain();
		}
	}

	private void init_event() {

		// Four views share one listener that branches on the clicked view's id.
		btnSearchText.setOnClickListener(viewSearchTop_click_listener);
		btnSearchTop.setOnClickListener(viewSearchTop_click_listener);
		
		viewSearchTop.findViewById(R.id.btnBackSearchTop).setOnClickListener(
				viewSearchTop_click_listener);

		viewSearchTop.findViewById(R.id.btnSelectCity).setOnClickListener(
				viewSearchTop_click_listener);

		listHomeMain.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {

				// shopListCnt stays 0 until a page response arrives, so after a non-empty first
				// page this check fails and pulling stays on. With shopListCnt 25, for example, it
				// matches once 25 rows are loaded.
				if (homeMainData.size() == shopListCnt) {
					DLog.eLog(TAG, ">>>>>>>>>>onLastItemVisible>>>>>>>>>");
					new PullToRefreshCompleate(listHomeMain).execute();
					// Once the last row shows, pulling is turned off until the next reload.
					listHomeMain.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}
		});

		liEvent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Guards the index lookup below when no event line entries have been loaded.
				if (homeEventLineData == null || homeEventLineData.size() == 0) {
					return;
				}

				// The static RollingEventView.countNext is used as the index into
				// homeEventLineData, the same list handed to the RollingEventView built in
				// mianDefaultIsDone.
				int position = RollingEventView.countNext;

				Intent intent = new Intent(mContext, Act_banner_Event.class);

				intent.putExtra(
						"imageUrl",
						homeEventLineData.get(position)
								.getContentsImageUrl());

				intent.putExtra("eventUrl",
						homeEventLineData.get(position).getEventUrl());
				intent.putExtra("eventTitle",
						homeEventLineData.get(position).getEventTitle());

				DLog.eLog(TAG,
						"Line eventUrl : "
								+ homeEventLineData.get(position).getEventUrl());

				mContext.startActivity(intent);

			}
		});

		listHomeMain
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// No data is requested on this path; the list is only handed to
						// PullToRefreshCompleate.
						new PullToRefreshCompleate(listHomeMain).execute();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						 
						// When every row the server reported is loaded, only the refresh state is
						// finished. Otherwise the shops for the current cursor are requested with
						// the last known coordinates.
						if (homeMainData.size() == shopListCnt) {
							new PullToRefreshCompleate(listHomeMain)
									.execute();
						} else {
							DLog.eLog(TAG, "pullDown getRowNum : " + getRowNum);
							asyncTaskGetShopList(getRowNum,
									String.valueOf(myLat),
									String.valueOf(myLongt));
						}
						

					}
				});
	}

	private void setMain() {
		if (AppConfig.DEBUG_MODE) {
		
		}
		// Content loads only when both flags are "Y". The coordinates come from prefs as strings
		// and are parsed as doubles, so a non-numeric stored value makes parseDouble throw.
		if ("Y".equals(locationYn)
				&& "Y".equals(wifiYn)) {
			
			DLog.eLog(TAG, "adapter cityName : " + cityName);

			myLat = Double.parseDouble(prefs.getMyLat());
			myLongt = Double.parseDouble(prefs.getMyLongt());
			cityName = prefs.getCityName();
			
			flContent.setVisibility(View.VISIBLE);
			liEmptyHome.setVisibility(View.GONE);
			
			asyncTaskMainDefault(String.valueOf(myLat),
					String.valueOf(myLongt));
			
			tvSearchTop.setText(prefs.getAddress());

		
		} else {

			btnSearchText.setVisibility(View.INVISIBLE);
			btnSearchTop.setVisibility(View.INVISIBLE);
			flContent.setVisibility(View.GONE);

			// Location takes priority, so with both flags "N" only liEmptyHome is shown.
			if ("N".equals(locationYn)) {
				liEmptyHome.setVisibility(View.VISIBLE);
			} else if ("N".equals(wifiYn)) {
				liEmptyWifi.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private View.OnClickListener viewSearchTop_click_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The search-detail screen is started for a result with request code 1, and
			// onActivityResult reloads the home data when it returns RESULT_OK.
			if (v.getId() == R.id.rlSearchTop || v.getId() == R.id.btnSearchText) {
				Intent intent = new Intent(mContext, Act_Home_Search_Detail.class);
				startActivityForResult(intent, 1);
				
			} else if (v.getId() == R.id.btnSearchTop) {
				// The shop search is opened without expecting a result.
				Intent intent = new Intent(mContext, Act_Home_Search_Shop.class);
				startActivity(intent);
				
			} 
		}
	};

	/**
	 * Starts the full home load. GetData.mainDefault supplies the request URL and parameter list
	 * under the keys "url" and "list", which are passed to execute in that order.
	 */
	public void asyncTaskMainDefault(String lat, String longt) {
		// The boolean shows AsyncTaskPost's loading dialog: true here, false for paging.
		AsyncTaskPost asynTaskPost =new AsyncTaskPost(mContext, prefs.getAuthorization(), true,parentView,new AsyncTaskCallback() {
					@Override
					public void onTaskDone(String data) {
						mianDefaultIsDone(data);
						// Main_Fragment's shared instance is asked to dismiss its progress display
						// only after the screen has been rebuilt.
						Main_Fragment.main_fragment.dismissProgress();
					}
					@Override
					public void onTaskFail(String error_message) {
						// On failure the lists keep their previous contents; the adapter is still
						// notified and the list handed to PullToRefreshCompleate, as on success.
						homeMainAdapter.notifyDataSetChanged();
						new PullToRefreshCompleate(listHomeMain).execute();
					}
				});
		
		HashMap returnValue = new GetData().mainDefault(lat, longt);
		asynTaskPost.execute(returnValue.get("url"),returnValue.get("list"));
		
		
	}
	
	/**
	 * Rebuilds the whole home screen from one response: event line, middle and top banners, icon
	 * menu and the first shop page. It resets the paging cursor, shopListCnt and the pull mode.
	 */
	private void mianDefaultIsDone (String data) {
		
		
		try {

			// A missing key or malformed body throws JSONException, which is caught at the end;
			// any list already cleared before the throw stays cleared.
			JSONObject jobj = new JSONObject(data);

			if (jobj != null) {

				// This reset runs before the code check, so a response whose code is not "0000"
				// still zeroes the cursor and total and turns pull-up back on.
				getRowNum = "0";
				shopListCnt = 0;
				listHomeMain.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				
				JSONObject header = (JSONObject) jobj.get("header");

				String code = header.getString("code");
				header.getString("message");


				// Only code "0000" rebuilds the sections.
				if (code.equals("0000")) {

					JSONObject body = (JSONObject) jobj.get("body");
					
					
					homeEventLineData.clear();

					JSONArray eventLineList = body.getJSONArray("eventLineList");
					
					for(int i=0 ; i < eventLineList.length();i++) {
						
						JSONObject homeEventLineObj = eventLineList.getJSONObject(i);

						homeEventLineData.add(new Home_Event_Line_Data(homeEventLineObj.getString("eventTitle"), homeEventLineObj
								.getString("smallBannerUrl"), homeEventLineObj
								.getString("contentsImageUrl"), homeEventLineObj
								.getString("eventUrl")));
						
						
					}
					
					
					// Each successful load replaces the RollingEventView in liRollingEvent.
					liRollingEvent.removeAllViews();
					// With no event line entries the rolling area is left empty.
					if(eventLineList.length() > 0) {
						RollingEventView rollingEvent = new RollingEventView(mContext, homeEventLineData);
						
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						liRollingEvent.addView(rollingEvent,params);

						rollingEvent.roll();
					}
					
					JSONArray eventMiddleList = body.getJSONArray("eventMiddleList");
					
					DLog.eLog(TAG, eventMiddleList.toString());
					
					homeMiddleBannerData.clear();
					
					for(int i=0 ; i < eventMiddleList.length(); i ++) {
						
						JSONObject eventMiddleObj = eventMiddleList.getJSONObject(i);
						
						// Entries whose smallBannerUrl reads as the string "null" are left out of
						// the banner.
						if(!"null".equals(eventMiddleObj.getString("smallBannerUrl"))) {
							
							homeMiddleBannerData.add(new Home_Main_Banner(eventMiddleObj
									.getString("eventUrl"), eventMiddleObj
									.getString("smallBannerUrl"), eventMiddleObj
									.getString("contentsImageUrl"), eventMiddleObj
									.getString("eventTitle")));
						}
					}

					DLog.eLog(TAG, "homeMiddleBannerData size : " + homeMiddleBannerData.size());

					// A new adapter is set on every load over the refilled list.
					vpMiddleBanner.setAdapter(new Home_Main_Banner_Adapter(
							getActivity(), vpMiddleBanner,
							homeMiddleBannerData));
					
					vpMiddleBanner.getViewPager().getAdapter().notifyDataSetChanged();
					
					homeMainBannerData.clear();
					
					
					
					JSONArray eventTopList = body.getJSONArray("eventTopList");
					
					for(int i=0 ; i < eventTopList.length(); i ++) {
						
						JSONObject eventTopObj = eventTopList.getJSONObject(i);
						
						if(!"null".equals(eventTopObj.getString("smallBannerUrl"))) {
							
							homeMainBannerData.add(new Home_Main_Banner(eventTopObj
									.getString("eventUrl"), eventTopObj
									.getString("smallBannerUrl"), eventTopObj
									.getString("contentsImageUrl"), eventTopObj
									.getString("eventTitle")));
						}
					}

					vpBanner.setAdapter(new Home_Main_Banner_Adapter(
							getActivity(), vpBanner,
							homeMainBannerData));
					
					vpBanner.getViewPager().getAdapter().notifyDataSetChanged();

					// GET KIND LIST

					JSONArray shopKindList = body.getJSONArray("shopKindList");

					JSONArray shopList = body.getJSONArray("shopList");

					// Clearing gridViewList before addHomeMainIconMenuData makes each load replace
					// the icon pages instead of adding to them.
					homeMainIconMenuData.clear();
					gridViewList.clear();

					for (int i = 0; i < shopKindList.length(); i++) {
						JSONObject kindMenu = shopKindList.getJSONObject(i);
						DLog.eLog(
								TAG,
								kindMenu.getString("shopKindSeq") + " \n seq  : "
										+ kindMenu.getString("firstImgUrl"));
						homeMainIconMenuData.add(new Home_Main_IconMenu(
								kindMenu.getString("shopKindSeq"), kindMenu
										.getString("shopKindName"), kindMenu
										.getString("firstImgUrl")));

					}

					// 아이콘 메뉴 추가
					addHomeMainIconMenuData();
					// The first page replaces any earlier rows, and later pages are appended by
					// getShopListIsDone.
					homeMainData.clear();
					for (int i = 0; i < shopList.length(); i++) {
						JSONObject shop = shopList.getJSONObject(i);

						String row = shop.getString("rownum");

						// MUtil.compareString compares the rownums as numbers, and the largest
						// rownum becomes the cursor for the next page.
						if (MUtil.compareString(row, getRowNum) > 0) {
							getRowNum = row;
						}

						String deliveryFee = shop.getString("deliveryFee");

						ArrayList<Home_Main_PolicyInfo> policyInfo_arr = new ArrayList<Home_Main_PolicyInfo>();

						// Reads policyInfo1 to policyInfo8. One that is "null" or has fewer than
						// three "|"-separated tokens is skipped.
						for (int j = 1; j < 9; j++) {
							String policyInfo = shop.getString("policyInfo" + j);

							if (!"null".equals(policyInfo)) {

								StringTokenizer st = new StringTokenizer(
										policyInfo, "|");

								if (st.countTokens() >= 3)
									policyInfo_arr
											.add(new Home_Main_PolicyInfo(st
													.nextToken(), st.nextToken(), st
													.nextToken()));
							}
						}

						homeMainData
								.add(new Home_Main_Data(shop.getString("shopSeq"),
										shop.getString("shopKindName"), shop
												.getString("shopName"), shop
												.getString("shopMainImg"), shop
												.getString("deliveryTime"), shop
												.getString("distance"), shop
												.getString("starAvg"), shop
												.getString("shopGradeCnt"), shop
												.getString("minDeliveryAmount"),
												deliveryFee, shop
														.getString("shopSTime"), shop
														.getString("shopETime"),
														
												// 현금, 알리페이, 위챗
												shop.getString("shopPayfeesCashYn"), shop
														.getString("shopPayfeesAliYn"), shop
														.getString("shopPayfeesWecYn"),

												// 배달 관련
												shop.getString("shopDeliveryYn"), shop
														.getString("shopDeliveryAbs"), shop
														.getString("shopDeliveryBikeYn"), shop
														.getString("shopDeliveryAutoYn"),

												// 보상여부
												shop.getString("compensationYn"),
												policyInfo_arr, shop
														.getString("useYn"),
														shop.getString("shopStatus"), shop
														.getString("shopStatusName"), shop
														.getString("nowMonthOrderCnt"), shop
														.getString("rownum")));

					}
					
					// If the first page is empty, the content and empty views keep whatever
					// visibility they had.
					if(homeMainData.size() != 0) {
						liEmptyHome.setVisibility(View.GONE);
						liEmptyWifi.setVisibility(View.GONE);
						flContent.setVisibility(View.VISIBLE);
					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs whether parsing succeeded or threw JSONException, so the list is handed to
		// PullToRefreshCompleate and redrawn after every response.
		new PullToRefreshCompleate(listHomeMain).execute();
		homeMainAdapter.notifyDataSetChanged();
	}



	 
	/**
	 * Requests shops for the given rowNum cursor without the loading dialog, and getShopListIsDone
	 * appends the result.
	 */
	public void asyncTaskGetShopList(String rowNum, String myLat, String myLongt) {
		
		
		AsyncTaskPost asynTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), false, 
				parentView,
				new AsyncTaskCallback() {

					@Override
					public void onTaskDone(String data) {
						getShopListIsDone(data);
						DLog.eLog(TAG, data);
					}

					@Override
					public void onTaskFail(String error_message) {
						homeMainAdapter.notifyDataSetChanged();
						new PullToRefreshCompleate(listHomeMain).execute();
						 

					}
				});

		HashMap returnValue = new GetData().getShopList(rowNum, myLat, myLongt);
		DLog.eLog(TAG, "GetShopList URL : " + returnValue.get("url"));
		DLog.eLog(TAG, "GetShopList myLat : " + myLat + "  /  " + myLongt);
		asynTaskPost.execute(returnValue.get("url"),returnValue.get("list"));
		
	}
	

	
	private void getShopListIsDone(String data) {
		try {

			// Unlike mianDefaultIsDone, nothing is cleared or reset here; rows are only added.
			JSONObject jobj = new JSONObject(data);

			if (jobj != null) {
				JSONObject header = (JSONObject) jobj.get("header");

				String code = header.getString("code");
				header.getString("message");

				if (code.equals("0000")) {

					JSONObject body = (JSONObject) jobj.get("body");

					// The total is read once per load; mianDefaultIsDone sets it back to 0.
					if (shopListCnt == 0) {
						shopListCnt = Integer.parseInt(body
								.getString("shopListCnt"));
						DLog.eLog(TAG, "shopListCount :" + shopListCnt);

					}
					
					
					JSONArray shopList = body.getJSONArray("shopList");

					// Each row is appended to homeMainData and may raise the cursor.
					for (int i = 0; i < shopList.length(); i++) {
						JSONObject shop = shopList.getJSONObject(i);

						String row = shop.getString("rownum");

						DLog.eLog(TAG, "rowNum : " + row);

						if (MUtil.compareString(row, getRowNum) > 0) {
							getRowNum = row;
							DLog.eLog(TAG, "rowNum Last : " + row);
						}

						String deliveryFee = shop.getString("deliveryFee");

						ArrayList<Home_Main_PolicyInfo> policyInfo_arr = new ArrayList<Home_Main_PolicyInfo>();

						for (int j = 1; j < 9; j++) {
							String policyInfo = shop.getString("policyInfo" + j);

							if (!"null".equals(policyInfo)) {

								StringTokenizer st = new StringTokenizer(
										policyInfo, "|");

								if (st.countTokens() >= 3)
									policyInfo_arr.add(new Home_Main_PolicyInfo(st
											.nextToken(), st.nextToken(), st
											.nextToken()));
							}
						}

						

						// This constructor call takes a different argument list from the one in
						// mianDefaultIsDone; here shopBillYn and shopTaxBillYn are passed as
						// empty strings.
						homeMainData
								.add(new Home_Main_Data(shop.getString("shopSeq"),
										shop.getString("shopKindName"), shop
												.getString("shopName"), shop
												.getString("shopMainImg"), shop
												.getString("deliveryTime"), shop
												.getString("distance"), shop
												.getString("starAvg"), shop
												.getString("shopGradeCnt"), shop
												.getString("minDeliveryAmount"),
												deliveryFee, shop
														.getString("shopSTime"), shop
														.getString("shopETime"), shop
														.getString("shopPayfeesCashYn"), shop
														.getString("shopPayfeesAliYn"), shop
														.getString("shopPayfeesWecYn"), shop
														.getString("shopDeliveryYn"), shop
														.getString("shopDeliveryAbs"), shop
														.getString("shopDeliveryBikeYn"), shop
														.getString("shopDeliveryAutoYn"), shop
														.getString("compensationYn"), shop
														.getString("useYn"), shop
														.getString("shopStatus"), shop
														.getString("shopStatusName"),
												policyInfo_arr, shop
														.getString("nowMonthOrderCnt"), shop
														.getString("rownum"),
														
														 // 거리 (미터)
														"",
														
														// 관리자 Best Seq
														"",
														
														// 즐겨찾기여부
														shop.getString("bookMarkYn"),
														
														// Latitude
														shop.getString("shopLat"),
														 
														// Longitude
														shop.getString("shopLon"),
														
														// 가게 전화번호
														shop.getString("shopPhone"),
														
														// 가게 주소
														shop.getString("shopAddr1"),			
														
														// 가게 상세주소
														shop.getString("shopAddr2")));
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		DLog.eLog(TAG, "size : " + homeMainData.size() + "    " + shopListCnt);
		// Runs after success or a caught JSONException alike.
		homeMainAdapter.notifyDataSetChanged();
		new PullToRefreshCompleate(listHomeMain).execute();
	}

	@Override
	public void onResume() {
	
		// Only done once banners are loaded; in the code here an adapter is set on vpBanner only
		// in mianDefaultIsDone.
		if (homeMainBannerData.size() > 0) {
			vpBanner.getViewPager().getAdapter().notifyDataSetChanged();
			
		}
		
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled search leaves the location and data as they were.
		if (Activity.RESULT_OK ==resultCode) {
			// With RESULT_OK and any request code, the coordinates are re-read from prefs and the
			// full load runs again, which also resets paging.
			myLat = Double.parseDouble(prefs.getMyLat());
			myLongt = Double.parseDouble(prefs.getMyLongt());
			asyncTaskMainDefault(prefs.getMyLat(), prefs.getMyLongt());
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	private void addHomeMainIconMenuData() {

		// 10 icons per page
		int pageCnt = (int) Math.ceil(homeMainIconMenuData.size() / 10f);
		
		// With fewer than 6 icons (at most one row of 5), the category area height
		// is set to a fixed 400 px. It is never set back when a later load brings more icons.
		if(homeMainIconMenuData.size() < 6) {
			ViewGroup.LayoutParams params = rlCategory.getLayoutParams();
			params.height = 400;
			rlCategory.setLayoutParams(params);
		} 

		DLog.eLog(TAG,"size    :   "+homeMainIconMenuData.size());
		
		for (int i = 0; i < pageCnt; i++) {

			// Each page gets its own GridView and its own adapter, built from the whole icon list
			// together with the page index i.
			GridView gridView = new GridView(mContext);

			gridView.setAdapter(new Home_Main_IconMenu_GridAdapter(mContext,
					homeMainIconMenuData, i));

			gridView.setGravity(Gravity.CENTER);

			gridView.setClickable(true);
			gridView.setFocusable(true);

			// With five columns, a full page of 10 icons shows as two rows.
			gridView.setNumColumns(5);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

				

				}

			});

			gridViewList.add(gridView);

			// Notifying inside the loop lets the pager pick up each page as soon as it is added.
			homeMainIconMenuPageAdapter.notifyDataSetChanged();

		}
	}

}
