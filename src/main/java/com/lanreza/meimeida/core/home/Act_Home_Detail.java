/*
 * Shows one shop's detail screen. On creation it reads the shop key and location from the
 * launching intent, either a "shopDetailList" string array or separate extras, and posts a
 * shop-info request. getShopInfoIsDone parses the JSON reply into a Home_Main_Data, the header
 * texts and the category and goods lists. Only after that parse does it build Home_Detail_Adapter,
 * whose three pages (Home_Detail_Fragment_A, B, C) receive that data through argument bundles, and
 * the tab labels and the pager keep each other in step. The bookmark icon's selected state tracks
 * whether the shop is bookmarked: tapping it posts an insert or delete request. A missing login or
 * a "0002" reply opens Act_Login with request 1, and its OK result retries the toggle.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.nd.ui.lib.LinePageIndicator;
import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Detail_A_Category_Data;
import com.lanreza.meimeida.core.home.data.Home_Detail_A_Goods;
import com.lanreza.meimeida.core.home.data.Home_Main_Data;
import com.lanreza.meimeida.core.home.data.Home_Main_PolicyInfo;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.CustomDialog;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the state the pager adapter reads: shop key, location, parsed shop and lists.
 * Several members are public, and vpHomeDetail, viewDim and activity are static, so those three
 * belong to the class rather than to one screen instance.
 */
public class Act_Home_Detail extends FragmentActivity {
	
	/** LOG */
	private final String		TAG						= "===Act_Home_Detail===";
	
	/** CONTEXT */
	public Context				mContext;
	
	/**
	 * Root layout handed to every AsyncTaskPost call below.
	 */
	public RelativeLayout		parentView;
	public String				test					= "0";
	
	private LinearLayout		btnSearch;
	private ImageView			btnBack;
	private TextView			tab_a, tab_b, tab_c, tvShopName, tvNowMonthOrderCnt;
	private TextView			tvshopDeliveryAbs, tvMinDeliveryAmount, tvMinDeliveryDada, tvShopTime, tvShopClose;
	private ImageView			ivShopImg, ivBookMark;
	public static ViewPager		vpHomeDetail;
	private LinePageIndicator	piHomeDetail;
	private SimpleRatingBar		ratingBar;
	
	/**
	 * Page count given to Home_Detail_Adapter. It has to match the three tabs and the three cases
	 * in getItem, since getItem returns null for any position outside 0 to MAX_PAGE-1.
	 */
	private int					viewPagerCount			= 3;
	/**
	 * Parsed shop record. In the plain-extras launch it is first set from the intent's parcel,
	 * then replaced by the server's version in getShopInfoIsDone. The search button and the
	 * adapter read it.
	 */
	private Home_Main_Data		shopInfo;
	/**
	 * Both lists are created empty in init_view and only appended to by getShopInfoIsDone, then
	 * handed to page 0 as parcelable lists.
	 */
	private ArrayList<Home_Detail_A_Category_Data>	categoryData;
	private ArrayList<Home_Detail_A_Goods>			goodsData;
	
	private Home_Detail_Adapter	homeDetailAdapter;
	/**
	 * Set to true when the reply's bookMarkYn is "Y". The toggle logic reads ivBookMark's selected
	 * state instead.
	 */
	private boolean				isBookMark				= false;
	
	private PreferenceManager	prefs;
	
	/**
	 * Shop key sent with the shop-info and bookmark requests and passed to pages 0 and 1. It stays
	 * empty if init finds no key.
	 */
	private String				shopSeq					= "";
	private String				shopName				= "";
	private String				myLat					= "";
	private String				myLongt					= "";
	private String				cityName				= "";
	
	public static View			viewDim;
	
	/**
	 * Static, so it holds whichever instance last ran init.
	 */
	public static Act_Home_Detail	activity;
	/**
	 * Delivery fields exposed on the instance. getShopInfoIsDone resets them to these defaults
	 * when the reply has no shop.
	 */
	public String				minDeliveryAmount		= "0";
	public String				shopDeliveryYn			= "N";
	public String				shopDeliveryAbs			= "0";
	
	/**
	 * Set only when the reply's shopInfo is null. getItem branches on it.
	 */
	private boolean				shopEmpty				= false;
	
	/**
	 * Shared image loader. options is built in init and used when the shop image is displayed.
	 */
	ImageLoader					imageLoader				= ImageLoader.getInstance();
	DisplayImageOptions			options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the theme's
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
		}
		
		setContentView(R.layout.act_home_detail);
		
		// Enter animation for this screen. The close animations are used on the exit paths below.
		overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
	
		// init starts the network request, init_view binds the views and creates the lists that
		// the request's callback fills, and init_event wires listeners onto those bound views.
		init();
		init_view();
		init_event();
	}
	
	
	private void init(){
		DLog.actLog("Act_Home_Detail");
		mContext = this;
		activity = Act_Home_Detail.this;
		prefs = new PreferenceManager(mContext);
		
		parentView = (RelativeLayout)findViewById(R.id.parentView);
		// Failed or empty image URLs show main_shop_noimge, and a progress drawable shows while
		// loading. Images are cached in memory and on disk and decoded with power-of-two
		// downsampling.
		options = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.main_shop_noimge)
			.showImageOnLoading(R.drawable.progress)
			.showImageForEmptyUri(R.drawable.main_shop_noimge)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.handler(new Handler())
			.build();
		
		try{
			Intent intent = getIntent();
			// Two launch forms are handled. In the first, a string array of "key=value" entries
			// supplies only shopSeq, and location and city come from stored preferences. In the
			// second, separate extras carry the key, name, location, city and a parceled shop
			// record.
			if(null != intent.getStringArrayExtra("shopDetailList")){
				String[] eventParam = intent.getStringArrayExtra("shopDetailList");
				Log.e(TAG , "param 1111: " + eventParam );
				// Every entry containing "shopSeq=" has that text removed, so "shopSeq=57" gives
				// "57". If several entries match, the last one wins; with none, shopSeq stays
				// empty.
				for(String param : eventParam){
					if(param.indexOf("shopSeq=") != -1) shopSeq = param.replace("shopSeq=", "");
				}
					
				myLat = prefs.getMyLat();
				myLongt = prefs.getMyLongt();
				cityName = prefs.getCityName();
				// The whole array is forwarded to getShopInfo as eventParam; the plain-extras path
				// passes null there.
				asyncTaskGetShopInfo(shopSeq, myLat, myLongt , eventParam);
			}else{
				shopSeq = intent.getStringExtra("shopSeq");
				shopName = intent.getStringExtra("shopName");
				myLat = intent.getStringExtra("myLat");
				myLongt = intent.getStringExtra("myLongt");
				cityName = intent.getStringExtra("cityName");
				
				shopInfo = intent.getParcelableExtra("shopInfo");
				Log.e(TAG, "shopSeq : " + shopSeq + "  /  myLat" + myLat + "   /  myLongt : " + myLongt);
				asyncTaskGetShopInfo(shopSeq, myLat, myLongt, null);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	private void init_view(){
		tab_a = (TextView)findViewById(R.id.tab_a);
		tab_b = (TextView)findViewById(R.id.tab_b);
		tab_c= (TextView)findViewById(R.id.tab_c);
		
		tvshopDeliveryAbs = (TextView)findViewById(R.id.tvshopDeliveryAbs);
		tvMinDeliveryAmount= (TextView)findViewById(R.id.tvMinDeliveryAmount);
		tvMinDeliveryDada= (TextView)findViewById(R.id.tvMinDeliveryDada);
		tvShopTime = (TextView)findViewById(R.id.tvShopTime);
		ivBookMark = (ImageView)findViewById(R.id.ivBookMark);
		// Selected means bookmarked. The click handler and both bookmark replies read and set this
		// state.
		ivBookMark.setSelected(false);
		
		btnBack = (ImageView)findViewById(R.id.btnBack);
		ratingBar = (SimpleRatingBar)findViewById(R.id.ratingBar);
		// Disabled and unfocusable, so the rating bar only displays the shop's average.
		ratingBar.setEnabled(false);
		ratingBar.setFocusable(false);
		
		tvNowMonthOrderCnt = (TextView)findViewById(R.id.tvNowMonthOrderCnt);
		tvShopName = (TextView)findViewById(R.id.tvShopName);
		btnSearch = (LinearLayout)findViewById(R.id.btnSearch);
		ivShopImg= (ImageView)findViewById(R.id.ivShopImg);
		
		viewDim = findViewById(R.id.viewDim);
		tvShopClose = (TextView)findViewById(R.id.tvShopClose);
		
		vpHomeDetail = (ViewPager)findViewById(R.id.vpHomeDetail);
		piHomeDetail = (LinePageIndicator)findViewById(R.id.piHomeDetail);
		
		// Created here, after init has already started the request, and filled later by
		// getShopInfoIsDone.
		categoryData = new ArrayList<Home_Detail_A_Category_Data>();
		goodsData = new ArrayList<Home_Detail_A_Goods>();
	}
	
	private void init_event(){
		tab_a.setOnClickListener(click_listner);
		tab_b.setOnClickListener(click_listner);
		tab_c.setOnClickListener(click_listner);
		btnBack.setOnClickListener(click_listner);
		ivBookMark.setOnClickListener(click_listner);
		btnSearch.setOnClickListener(click_listner);
		
		// Keeps the tab highlight in step with the pager. Each selection first resets all three
		// tabs, then colours the one at the new position.
		vpHomeDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				tab_clear();
				
				if(position == 0){
					tab_a.setBackgroundColor(getResources().getColor(R.color.tab_on));
				}else if(position == 1){
					tab_b.setBackgroundColor(getResources().getColor(R.color.tab_on));
				}else if(position == 2){
					tab_c.setBackgroundColor(getResources().getColor(R.color.tab_on));
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}
	
	/**
	 * One listener shared by all six clickable views, dispatched by view id.
	 */
	private View.OnClickListener click_listner = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.tab_a){
				vpHomeDetail.setCurrentItem(0);
			}else if(v.getId() == R.id.tab_b){
				vpHomeDetail.setCurrentItem(1);
			}else if(v.getId() == R.id.tab_c){
				vpHomeDetail.setCurrentItem(2);
			}else if(v.getId() == R.id.btnBack){
				overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
				finish();
			}else if(v.getId() == R.id.ivBookMark){
				// An empty stored authorization means no login. Act_Login is opened with request
				// 1, and onActivityResult completes the toggle.
				if("".equals(prefs.getAuthorization())){
					Intent intent = new Intent(mContext, Act_Login.class);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
				}else{
					// The icon's selected state, not isBookMark, chooses between delete and
					// insert.
					if(ivBookMark.isSelected()){
						removeBookMark();
					}else{
						setBookMark();
					}
				}
			}else if(v.getId() == R.id.btnSearch){
				// shopInfo has to be set here: nothing to search until the shop is loaded.
				if (shopInfo == null) return;
				Intent intent = new Intent(mContext, Act_Home_Search_Goods.class);
				intent.putExtra("shopSeq", shopSeq);
				intent.putExtra("shopBillYn", shopInfo.getShopBillYn());
				intent.putExtra("shopTaxBillYn", shopInfo.getShopTaxBillYn());
				startActivity(intent);
				overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
			}
		}
	};
	
	
	/**
	 * GetData builds a map holding "url" and "list", and both go to AsyncTaskPost.execute. The
	 * reply is parsed in getShopInfoIsDone. onTaskFail does nothing here, so a failed request
	 * leaves the screen unfilled.
	 */
	public void asyncTaskGetShopInfo(String shopSeq, String myLat, String myLongt, final String[] eventParam) {
		AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true, parentView, new AsyncTaskCallback() {
			
			@Override
			public void onTaskFail(String message) {}
			
			@Override
			public void onTaskDone(String data) {
				DLog.eLog(TAG , data);
				getShopInfoIsDone(data);
			}
		});
		
		HashMap returnValue = new GetData().getShopInfo(shopSeq, myLat, myLongt, "", eventParam);
		DLog.eLog(TAG, "GetShopList URL : " + returnValue.get("url"));
		DLog.eLog(TAG, "GetShopList myLat : " + shopSeq + "   /   " + myLat + "  /  " + myLongt);
		asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
	}
	
	/**
	 * Expected reply: header.code and header.message, plus, on code "0000", a body with shopInfo,
	 * firstCategoryList and goodsList. Any JSONException, such as a missing key, is caught at the
	 * end and stops the parse where it happened, leaving whatever views were already set.
	 */
	private void getShopInfoIsDone(String data) {
		try {
			JSONObject jobj = new JSONObject(data);
			if (jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");
				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				if (code.equals("0000")) {					
					JSONObject bodyObj = (JSONObject) jobj.get("body");
					DLog.eLog(TAG , bodyObj.toString());

					// A null shopInfo means the shop is unavailable. The delivery fields are
					// reset, shopEmpty is set, and a dialog showing home_detail_61 closes the
					// screen when tapped. The pager gets no adapter in this case.
					if(bodyObj.isNull("shopInfo")){
						minDeliveryAmount = "0";
						shopDeliveryYn = "N";
						shopDeliveryAbs = "0";
						shopEmpty = true;
						final CustomDialog customDialog = new CustomDialog(mContext);
						customDialog.toastCallbackDialog(getResources().getString(R.string.home_detail_61));
						customDialog.onClickListener(new CustomDialog.onClickListener() {
							@Override
							public void onClick() {
								CustomDialog.closeDialog();
								finish();
							}
						});
					}else{
						JSONObject shopInfoObj = bodyObj.getJSONObject("shopInfo");
						DLog.eLog(TAG , shopInfoObj.toString());
						ArrayList<Home_Main_PolicyInfo> policyInfo = new ArrayList<Home_Main_PolicyInfo>();
						// Reads the fixed keys policyInfo1 through policyInfo8; a non-empty entry
						// with fewer than three "|"-separated tokens is skipped. Only the first
						// three tokens are kept.
						for(int j = 1; j < 9; j++){
							// getString throws JSONException when a key is absent, which ends the
							// whole parse. A JSON null comes back as the text "null", hence the
							// check against "null".
							String policyTxt = shopInfoObj.getString("policyInfo" + j);
							if(!"".equals(policyTxt) && !"null".equals(policyTxt)){
								StringTokenizer tokenizer = new StringTokenizer(policyTxt, "|");
								if(tokenizer.countTokens() >= 3)
									policyInfo.add(new Home_Main_PolicyInfo(tokenizer.nextToken(), tokenizer.nextToken(), tokenizer.nextToken()));
							}
						}
						
						// Every field is read as a string, so JSON nulls arrive as "null" and the
						// later checks compare against that text.
						shopInfo = new Home_Main_Data(
								shopInfoObj.getString("shopSeq"),
								shopInfoObj.getString("shopKindName"),
								shopInfoObj.getString("shopName"),
								shopInfoObj.getString("shopMainImg"),
								shopInfoObj.getString("deliveryTime"),
								shopInfoObj.getString("distance"),
								shopInfoObj.getString("starAvg"),
								shopInfoObj.getString("shopGradeCnt"), 
								shopInfoObj.getString("minDeliveryAmount"), 
								shopInfoObj.getString("deliveryFee"), 
								
								shopInfoObj.getString("shopSTime"),
								shopInfoObj.getString("shopETime"),
								shopInfoObj.getString("shopPayfeesCashYn"),
								shopInfoObj.getString("shopPayfeesAliYn"),
								shopInfoObj.getString("shopPayfeesWecYn"), 
								shopInfoObj.getString("shopDeliveryYn"), 
								shopInfoObj.getString("shopDeliveryAbs"), 
								
								shopInfoObj.getString("shopDeliveryBikeYn"), 
								shopInfoObj.getString("shopDeliveryAutoYn"), 
								shopInfoObj.getString("compensationYn"), 
								shopInfoObj.getString("useYn"), 
								shopInfoObj.getString("shopStatus"), 
								
								shopInfoObj.getString("shopStatusName"), 
								policyInfo, 
								shopInfoObj.getString("nowMonthOrderCnt"),
								shopInfoObj.getString("rownum"), 
								shopInfoObj.getString("shopBillYn"),
								shopInfoObj.getString("shopTaxbillYn"),
								shopInfoObj.getString("bookMarkYn"),
								shopInfoObj.getString("shopLat"),
								
								shopInfoObj.getString("shopLon"),
								shopInfoObj.getString("shopPhone"),
								shopInfoObj.getString("shopAddr1"),
								shopInfoObj.getString("shopAddr2"));
						DLog.eLog(TAG, "shopBillYn : " + shopInfo.getShopBillYn() + "  shopTaxbillYn : " + shopInfo.getShopTaxBillYn());
						// The shop's image path is appended to AppConfig.DEFULT_IMG_URL.
						imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + shopInfo.getShopMainImg(), ivShopImg, options);
						tvShopName.setText(shopInfo.getShopName());
						
						// A "null" average leaves the bar at its default rating. The bar is made
						// visible either way.
						if(!"null".equals(shopInfo.getStarAvg())){
							ratingBar.setRating(Float.parseFloat(shopInfo.getStarAvg()));
							ratingBar.setIndicator(true);
						} 
						ratingBar.setVisibility(View.VISIBLE);
						
						if("Y".equals(shopInfo.getBookMarkYn())){
							isBookMark = true;
							ivBookMark.setSelected(true);
						}
						// Normalised so that a missing, "null" or empty minimum becomes "0" before
						// it is displayed or read through the public field.
						minDeliveryAmount = shopInfo.getMinDeliveryAmount();
						if(minDeliveryAmount == null || "null".equals(minDeliveryAmount) || "".equals(minDeliveryAmount)){
							DLog.eLog(TAG , "minDeliveryAmount set zero  : " + minDeliveryAmount);
							minDeliveryAmount = "0";
						}
						shopDeliveryYn = shopInfo.getShopDeliveryYn();
						shopDeliveryAbs = shopInfo.getShopDeliveryAbs();
						// deliveryFee stays local and only affects the fee text below.
						String deliveryFee = shopInfo.getDeliveryFee();
						
						if(!"null".equals(minDeliveryAmount) && !"".equals(minDeliveryAmount)){
							tvMinDeliveryAmount.setText(String.format(mContext.getResources().getString(R.string.home_51), minDeliveryAmount));
						}else{
							tvMinDeliveryAmount.setText(String.format(mContext.getResources().getString(R.string.home_51), "0"));
						}
						
						// A "null" or empty fee becomes "-1.0", so compareZero below receives a
						// number rather than those strings.
						if("null".equals(deliveryFee) || "".equals(deliveryFee)){
							deliveryFee = "-1.0";
						}
						// The fee line is shown only when the fee compares at or above zero and
						// either deliveryTime is JSON null or the distance compares below "5.0".
						// Otherwise it keeps its layout visibility.
						if((shopInfoObj.isNull("deliveryTime") || MUtil.compareString(shopInfo.getmDistance(), "5.0") < 0) && MUtil.compareZero(deliveryFee) >= 0){
							tvMinDeliveryDada.setText(String.format(mContext.getResources().getString(R.string.home_52), deliveryFee));
							tvMinDeliveryDada.setVisibility(View.VISIBLE);
						}

						// Shop delivery text appears when shopDeliveryYn is "Y" and
						// shopDeliveryAbs is neither "null" nor empty. An amount comparing equal
						// to zero shows home_order_69 and hides the fee line set just above; any
						// other amount is formatted into home_50.
						if("Y".equals(shopInfo.getShopDeliveryYn()) && !"null".equals(shopInfo.getShopDeliveryAbs()) && !"".equals(shopInfo.getShopDeliveryAbs())){
							if(MUtil.compareZero(shopInfo.getShopDeliveryAbs()) == 0 ){
								tvshopDeliveryAbs.setText(mContext.getResources().getString(R.string.home_order_69));
								tvMinDeliveryDada.setVisibility(View.GONE);
							}else{
								tvshopDeliveryAbs.setText(mContext.getResources().getString(R.string.home_50, shopInfo.getShopDeliveryAbs()));
							}
							tvshopDeliveryAbs.setVisibility(View.VISIBLE);
						}
						
						if(!"null".equals(shopInfo.getNowMonthOrderCnt())){
							tvNowMonthOrderCnt.setText(String.format(getResources().getString(R.string.com_23), shopInfo.getNowMonthOrderCnt()));
						}
						
						
						// Categories and goods are appended to the lists created in init_view. A
						// second successful reply would add to them rather than replace them.
						JSONArray firstCategoryList = bodyObj.getJSONArray("firstCategoryList");
						for(int i = 0; i < firstCategoryList.length(); i++){
							JSONObject categoryObj = firstCategoryList.getJSONObject(i);
							DLog.eLog(TAG, "CATEGORY : " + categoryObj.getString("gdCategoryName"));
							categoryData.add(new Home_Detail_A_Category_Data(categoryObj.getString("gdCategorySeq"), categoryObj.getString("gdCategoryName")));
						}
						
						JSONArray goodsList = bodyObj.getJSONArray("goodsList");
						DLog.eLog(TAG, "goodsList : " + goodsList.toString());
						for(int i = 0; i < goodsList.length(); i++){
							JSONObject goodsObj = goodsList.getJSONObject(i);

							//row값에서 카운트 데이터값을 받아 담는다.
							String goodsCount = "0";
							try{
								if(!goodsObj.isNull("goodsCount") && !"".equals(goodsObj.getString("goodsCount"))){
									goodsCount = goodsObj.getString("goodsCount");
								}else{
									goodsCount = "0";
								}
							}catch (Exception e){
								e.printStackTrace();
							}
							
							DLog.eLog(TAG, "GOODS_CATEGORYNAME : " + goodsObj.getString("gdCategoryName") + "  SEQ : " + goodsObj.getString("gdCategorySeq") + "     " + goodsObj.getString("subSeq"));
							// The loop index i is stored with each item as its position in
							// goodsList.
							goodsData.add(new Home_Detail_A_Goods(
									goodsObj.getString("subSeq"), 
									goodsObj.getString("gdCategorySeq"), 
                                    goodsObj.getString("gdCategoryName"), 
									goodsObj.getString("goodsName"),
									goodsObj.getString("sellingPrice"), 
									goodsObj.getString("salesPercent"), 
									goodsObj.getString("totalSellingPrice"), 
									goodsObj.getString("mainGoodsImage"),
									i,
									goodsObj.getString("goodsEffect"),
									Integer.parseInt(goodsCount)));
						}
						
						DLog.eLog(TAG, "====DATA ADD===");
						// The adapter is created only here, once shopInfo, categoryData and
						// goodsData are filled, because getItem reads all three when it builds
						// page 0.
						homeDetailAdapter = new Home_Detail_Adapter(getSupportFragmentManager(), viewPagerCount);
						vpHomeDetail.setAdapter(homeDetailAdapter);
						piHomeDetail.setViewPager(vpHomeDetail);
						
						String startTime = "";
						String endTime = "";
						// Opening hours arrive as "HHmm" and are shown as "HH:mm", e.g. "0930" and
						// "2200" give "09:30 - 22:00". If the start time fails to parse, neither
						// time is set. If only the end fails, the start is kept and the end stays
						// empty.
						try {
							SimpleDateFormat sdf1 = new SimpleDateFormat("HHmm");
							SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
							Date dataTime = sdf1.parse(shopInfo.getShopSTime());
							
							startTime = sdf.format(dataTime);
							
							dataTime = sdf1.parse(shopInfo.getShopETime());
						
							endTime = sdf.format(dataTime);					
						} catch (ParseException e) {
							e.printStackTrace();
						}
						tvShopTime.setText(getResources().getString(R.string.home_detail_16) + " " + startTime + " - " + endTime);
						
						if("Y".equals(shopInfo.getBookMarkYn())){
							ivBookMark.setSelected(true);
						}
					}
				}else{
					// A code other than "0000" is only logged, and only in debug mode; nothing is
					// shown to the user.
					if(AppConfig.DEBUG_MODE){
						DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A login for the bookmark (request 1) that returns RESULT_OK with a stored authorization
		// toggles the bookmark, using the icon's current selected state to pick add or remove.
		if(requestCode == 1 && resultCode == RESULT_OK){
			if(!"".equals(prefs.getAuthorization())){
				if(ivBookMark.isSelected()){
					removeBookMark();
				}else{
					setBookMark();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Both helpers send the current shopSeq. The icon changes only when the reply's code is
	 * "0000".
	 */
	private void setBookMark(){
		asyncTaskSetBookMarkInsert(shopSeq);
	}
	
	private void removeBookMark(){
		asyncTaskSetBookMarkDelete(shopSeq);
	}
	
	
	/**
	 * Same request pattern as the shop-info call: GetData builds url and list, AsyncTaskPost posts
	 * them with the stored authorization, and setBookMarkInsertIsDone handles the reply.
	 */
	public void asyncTaskSetBookMarkInsert(String shopSeq) {
		AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true, parentView, new AsyncTaskCallback() {
			
			@Override
			public void onTaskFail(String message) {}
			
			@Override
			public void onTaskDone(String data) {
				DLog.eLog(TAG , data);
				setBookMarkInsertIsDone(data);
			}
		});
		
		HashMap returnValue = new GetData().setBookMarkInsert(shopSeq);
		DLog.eLog(TAG, "setBookMarkInsert URL : " + returnValue.get("url"));
		asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
	}
	
	private void setBookMarkInsertIsDone(String data) {
		try {
			JSONObject jobj = new JSONObject(data);
			if (jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");
				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				// On "0000" the icon becomes selected. Code "0002" opens Act_Login with request 1,
				// after which onActivityResult retries the toggle. Other codes are only logged in
				// debug mode.
				if (code.equals("0000")) {
					ivBookMark.setSelected(true);
				}else{
					if(code.equals("0002")){
						Intent intent = new Intent(mContext, Act_Login.class);
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
					}
					if(AppConfig.DEBUG_MODE){
						DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	
	
	/**
	 * Mirrors the insert request, with setBookMarkDeleteIsDone handling the reply.
	 */
	public void asyncTaskSetBookMarkDelete(String shopSeq) {
		AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true, parentView, new AsyncTaskCallback() {
			
			@Override
			public void onTaskFail(String message) {}
			
			@Override
			public void onTaskDone(String data) {
				DLog.eLog(TAG , data);
				setBookMarkDeleteIsDone(data);
			}
		});
		
		HashMap returnValue = new GetData().setBookMarkDelete(shopSeq);
		DLog.eLog(TAG, "setBookMarkInsert URL : " + returnValue.get("url"));
		asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
	}
	
	private void setBookMarkDeleteIsDone(String data) {
		try {
			JSONObject jobj = new JSONObject(data);
			if (jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");
				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				// Mirrors the insert reply: "0000" clears the selected state, and "0002" sends the
				// user to log in with request 1.
				if (code.equals("0000")) {
					ivBookMark.setSelected(false);
				}else{
					if(code.equals("0002")){
						Intent intent = new Intent(mContext, Act_Login.class);
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
					}
					if(AppConfig.DEBUG_MODE){
						DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Pager adapter for the three detail pages. curFragment only keeps the fragment last returned
	 * by getItem.
	 */
	class Home_Detail_Adapter extends FragmentPagerAdapter {
		
		private Fragment curFragment;
		private int MAX_PAGE = 0;
		
		public Home_Detail_Adapter(FragmentManager fm, int MAX_PAGE) {
			super(fm);
			this.MAX_PAGE = MAX_PAGE;
			curFragment = new Fragment();
		}

		/**
		 * Left empty without calling super, so pages scrolled away from are not detached by this
		 * adapter.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		@Override
		public Fragment getItem(int position) {
			// Positions outside 0 to MAX_PAGE-1 yield null.
			if (position < 0 || MAX_PAGE <= position)
				return null;

			switch (position) {
			// Page 0 gets the shop key, location, city and bill flags, plus the category and goods
			// lists when the shop is present. The bundle is attached only in the non-empty branch.
			case 0:
				this.curFragment = new Home_Detail_Fragment_A();
				Bundle bundle = new Bundle();
				bundle.putString("shopSeq", shopSeq);
				bundle.putString("myLat", myLat);
				bundle.putString("myLongt", myLongt);
				bundle.putString("cityName", cityName);				
				bundle.putString("shopBillYn",  shopInfo.getShopBillYn());				
				bundle.putString("shopTaxBillYn",  shopInfo.getShopTaxBillYn());	
				if(!shopEmpty){
					bundle.putBoolean("shopEmpty", shopEmpty);
					bundle.putParcelableArrayList("categoryData", categoryData);
					bundle.putParcelableArrayList("goodsData", goodsData);
					
					DLog.eLog(TAG, "SET CITYNAME : " + cityName);
					this.curFragment.setArguments(bundle);
				}else{
					bundle.putBoolean("shopEmpty", shopEmpty);
					bundle.putParcelable("shopInfo",  shopInfo);	
				}
				break;
			// Page 1 only needs the shop key.
			case 1:
				this.curFragment = new Home_Detail_Fragment_B();
				Bundle bundle_b = new Bundle();
				bundle_b.putString("shopSeq", shopSeq);
				this.curFragment.setArguments(bundle_b);
				break;
			// Page 2 receives the whole parsed shop record.
			case 2:
				this.curFragment = new Home_Detail_Fragment_C();
				Bundle bundle_c = new Bundle();
				bundle_c.putParcelable("shopInfo", shopInfo);
				this.curFragment.setArguments(bundle_c);
				break;
			}

			return this.curFragment;
		}

		@Override
		public int getCount() {
			return MAX_PAGE;
		}
	}
	
	/**
	 * Resets all three tabs to the off colour. onPageSelected calls it before colouring the
	 * selected tab.
	 */
	private void tab_clear(){
		tab_a.setBackgroundColor(getResources().getColor(R.color.tab_off));
		tab_b.setBackgroundColor(getResources().getColor(R.color.tab_off));
		tab_c.setBackgroundColor(getResources().getColor(R.color.tab_off));
	}
	
	/**
	 * PROGRESS DIALOG
	 */
	public MyProgressDialog	loadingDialog;
	/**
	 * Each call creates a new dialog and overwrites loadingDialog, so dismissProgress closes only
	 * the most recent one.
	 */
	public void showProgress(){
	    loadingDialog = new MyProgressDialog(mContext);
	    loadingDialog.show();
	}

	public void dismissProgress(){
	    // Covers a call made before any showProgress.
	    if(loadingDialog != null){
	        loadingDialog.dismiss();
	    }
	}

	@Override
	public void onBackPressed() {
		// finish and the close animation run before super.onBackPressed.
		finish();
		overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
		super.onBackPressed();
	}
}
