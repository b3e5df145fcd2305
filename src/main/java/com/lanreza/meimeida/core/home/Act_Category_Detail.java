/*
 * Shows the shops of one kind, chosen by the "seq" intent extra, as a list that loads from the
 * server page by page. onCreate runs init, init_view and init_event in that order. init must set
 * prefs and naviHeader before init_view reads them, and init_view sends the first request with
 * cursor "0". Each request goes through asyncTaskGetShopListCategory, whose success callback hands
 * the JSON to getShopListIsDone. That method appends rows to categoryData, moves the getRowNum
 * cursor and records the server total in shopListCount. Pulling up at the end of the list asks for
 * the next page from the cursor until the loaded count reaches that total.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase.Mode;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Main_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Main_Data;
import com.lanreza.meimeida.core.home.data.Home_Main_PolicyInfo;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.PullToRefreshCompleate;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_Category_Detail extends BaseActivity{
	
	private Context mContext;
	private String TAG = "===Act_Category_Detail===";
	
	private RelativeLayout parentView;
	
	private PreferenceManager prefs;
	private View naviHeader;
	private TextView tvHeaderTitle;
	private LinearLayout liEmpty;
	
	private String getSeq;
	
	private PullToRefreshListView listCategotyDetail;
	private Home_Main_Adapter homeCategoryAdapter;
	/**
	 * Backing list given to homeCategoryAdapter. Each page is appended here, nothing here clears
	 * it, and notifyDataSetChanged follows every change.
	 */
	private ArrayList<Home_Main_Data> categoryData;

	/* 로딩다이얼로그*/
	private MyProgressDialog loadingDialog;
	/**
	 * Category key sent with every page request; it stays "" when the intent has no "seq" extra.
	 */
	private String kindSeq = "";
	
	/**
	 * Paging cursor holding the largest rownum seen so far, sent as the start row of the next
	 * request; it is "0" before the first page arrives.
	 */
	private String getRowNum = "0";
	/**
	 * Total number of shops the server reports as shopListCnt; it is compared with
	 * categoryData.size() to decide whether more pages remain.
	 */
	private int shopListCount = 0;
	
	private View.OnClickListener click_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btnBack){
				finish();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setStatusBarColor exists only from API 21, so older devices keep their default status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setStatusBarColor(getResources().getColor(R.color.red_main));
		}
		
		setContentView(R.layout.act_category_detail);
		
		overridePendingTransition(R.anim.anim_window_in,
				R.anim.anim_window_out);

		init();
		init_view();
		init_event();
	}
	
	private void init() {
		
		DLog.actLog("Act_Category_Detail");
		
		mContext = this;
		getSeq = getIntent().getStringExtra("seq");
		
		
		prefs = new PreferenceManager(mContext);
		naviHeader = findViewById(R.id.naviHeader);
		
		
	}

	@SuppressWarnings("static-access")
	private void init_view() {
		
		parentView = (RelativeLayout)findViewById(R.id.parentView);
		

		listCategotyDetail = (PullToRefreshListView)findViewById(R.id.listCategotyDetail);
		
		categoryData = new ArrayList<Home_Main_Data>();
		

		homeCategoryAdapter = new Home_Main_Adapter(mContext, R.layout.item_home_main, categoryData);
		
		
		// Starts in pull-from-end mode, so at first only the pull-up gesture, which loads the next
		// page, is active.
		listCategotyDetail.setMode(Mode.PULL_FROM_END);
		listCategotyDetail.setAdapter(homeCategoryAdapter);
		
		
		liEmpty = (LinearLayout)findViewById(R.id.liEmpty);

		
		tvHeaderTitle = (TextView)naviHeader.findViewById(R.id.tvHeaderTitle);
		
		
		try {
			
			if(this.getIntent().getStringExtra("seq") != null){
				kindSeq = this.getIntent().getStringExtra("seq");
			}
			
			// Title priority is the search keyword plus a fixed suffix string, then the "title"
			// extra, then a default string.
			if(this.getIntent().getStringExtra("searchKeyWord") != null){
				tvHeaderTitle.setText(this.getIntent().getStringExtra("searchKeyWord") + getResources().getString(R.string.home_category_1));
			}else if(this.getIntent().getStringExtra("title") != null){
				tvHeaderTitle.setText(this.getIntent().getStringExtra("title"));
			}else{
				tvHeaderTitle.setText(getResources().getString(R.string.home_category_2));
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		// First page uses cursor "0" and passes loadAble as true, while later page loads pass
		// false.
		asyncTaskGetShopListCategory(getRowNum, prefs.getMyLat(), prefs.getMyLongt(), true);
	}

	/**
	 * Builds the request for one page after rowNum and runs it asynchronously. On success
	 * getShopListIsDone parses the reply; on failure the adapter is only notified and the pull
	 * gesture is completed.
	 */
	public void asyncTaskGetShopListCategory(final String rowNum, String myLat, String myLongt, boolean loadAble){


		
		// CallBack
		AsyncTaskPost asyncTaskDrop = new AsyncTaskPost(mContext,
				prefs.getAuthorization(), loadAble, parentView,
				new AsyncTaskCallback() {
					@Override
					public void onTaskDone(String data) {
						getShopListIsDone(data);
					}
					
					@Override
					public void onTaskFail(String message) {
						homeCategoryAdapter.notifyDataSetChanged();
						
						new PullToRefreshCompleate(listCategotyDetail).execute();
					}

				});
		
		// 카테고리별 가게 리스트 가져오기
		HashMap<String, String> task = new GetData()
				.getShopListCategory(rowNum, myLat, myLongt, kindSeq);

		DLog.eLog(TAG, "GetShopList URL : " + task.get("url"));
		DLog.eLog(TAG, "GetShopList myLat : " + myLat +"  /  " +myLongt);
		

		asyncTaskDrop.execute(task.get("url"), task.get("list"));
	}
	
	/**
	 * Parses one page reply. Rows are appended only when the header code is "0000". Any other
	 * code, or a JSONException, leaves categoryData as it was, but the adapter is still notified
	 * and the pull gesture completed after the try block.
	 */
	private void getShopListIsDone(String data){
		

		try {
			
			JSONObject JSobjData = new JSONObject(data);
			

			
			if(JSobjData != null){

				
				JSONObject jobjHeader = (JSONObject) JSobjData.get("header"); 

				String code = jobjHeader.getString("code");
				
				String message = jobjHeader.getString("message");
				
				if (code.equals("0000")) {
					
					JSONObject jobjBody = (JSONObject) JSobjData.get("body");
					
					JSONArray jarrShopList = jobjBody.getJSONArray("shopList");
					
					
					//가게 리스트 총수량
					shopListCount = Integer.parseInt(jobjBody.getString("shopListCnt"));
					
					
					for(int i=0; jarrShopList.length() >i; i++){
						JSONObject job = jarrShopList.getJSONObject(i);
						
						String rowNum = job.getString("rownum");
						
						DLog.eLog(TAG, "rowNum : " + rowNum);
						
						// MUtil.compareString compares the rownums as numbers, so the cursor
						// advances only when the new rownum is larger.
						if(MUtil.compareString(rowNum, getRowNum) > 0){
							// Example: with the cursor at "20" and a page of rownums 21 to 40, the
							// cursor ends at "40", and the next request starts from there.
							getRowNum = rowNum;
							DLog.eLog(TAG, "rowNum Last : " + rowNum);
						}
						
						ArrayList<Home_Main_PolicyInfo> policyInfo = new ArrayList<Home_Main_PolicyInfo>();
						
						// Reads policyInfo1 to policyInfo8; a value with fewer than three
						// "|"-separated parts is skipped.
						for(int j=1; 9 > j; j++){
							
							String pInfo = job.getString("policyInfo" + j);
							
							// Empty values and the literal text "null" count as no policy.
							if( !"".equals(pInfo) && !"null".equals(pInfo) ){
								StringTokenizer st = new StringTokenizer(pInfo, "|");
								
								// Parts after the third are ignored: "a|b|c|d" gives a policy
								// built from "a", "b" and "c".
								if (st.countTokens() >= 3)
									policyInfo.add(new Home_Main_PolicyInfo(st.nextToken(), st.nextToken(), st.nextToken()));
							}
						}
						
						// Every key listed here must be present. A missing one makes getString
						// throw JSONException, which drops the rest of the page, while rows added
						// before it stay in the list.
						categoryData.add(new Home_Main_Data( job.getString("shopSeq"), 
															job.getString("shopKindName"), 
															job.getString("shopName"),
															job.getString("shopMainImg"), 
															job.getString("deliveryTime"),
															job.getString("distance"), 
															job.getString("starAvg"),
															job.getString("shopGradeCnt"),
															job.getString("minDeliveryAmount"),
															job.getString("deliveryFee"),
															job.getString("shopSTime"),
															job.getString("shopETime"),
															job.getString("shopPayfeesCashYn"),
															job.getString("shopPayfeesAliYn"),
															job.getString("shopPayfeesWecYn"),
															job.getString("shopDeliveryYn"),
															job.getString("shopDeliveryAbs"),
															job.getString("shopDeliveryBikeYn"),
															job.getString("shopDeliveryAutoYn"),
															job.getString("compensationYn"),
															job.getString("useYn"),
															job.getString("shopStatus"),
															job.getString("shopStatusName"),
															policyInfo,
															job.getString("nowMonthOrderCnt"),
															job.getString("rownum"),
															job.getString("shopBillYn"),
															job.getString("shopTaxbillYn"),
															job.getString("bookMarkYn"),
															job.getString("shopLat"),
															job.getString("shopLon"),
															job.getString("shopPhone"),
															job.getString("shopAddr1"),
															job.getString("shopAddr2")
															));
					}
					
					// Empty view shows only when no shop has been loaded across all pages so far.
					if(categoryData.size() > 0 ){

						liEmpty.setVisibility(View.GONE);
						
					}else{
						liEmpty.setVisibility(View.VISIBLE);
					
					}
					
					
					homeCategoryAdapter.notifyDataSetChanged();

				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		homeCategoryAdapter.notifyDataSetChanged();
		
		// Runs after both success and parse failure, so the pull gesture is completed after every
		// reply.
		new PullToRefreshCompleate(listCategotyDetail).execute();

		
	}

	
	
	private void init_event() {
		

		
		naviHeader.findViewById(R.id.btnBack).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						overridePendingTransition(R.anim.anim_window_close_in,
								R.anim.anim_window_close_out);
						
						finish();
					}
				});

		
		listCategotyDetail.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				
				DLog.eLog(TAG, ">>>>>>>>>>onLastItemVisible111111>>>>>>>>>");
				
				// 전체 가게를 다 불러왔으면 더 이상 아래로 당겨 불러오지 않는다
				if(categoryData.size() == shopListCount){
					
					DLog.eLog(TAG, ">>>>>>>>>>onLastItemVisible>>>>>>>>>");
					
					new PullToRefreshCompleate(listCategotyDetail).execute();
					
					// Switching to pull-from-start turns off the pull-up that loads pages; the
					// pull-down handler below only completes the gesture.
					listCategotyDetail.setMode(Mode.PULL_FROM_START);

				}
				
			}
		});
		
		listCategotyDetail.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				new PullToRefreshCompleate(listCategotyDetail).execute();

			}

			

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				DLog.eLog(TAG, "shopListCount : "+shopListCount +"  categoryData :"+categoryData.size());
				
				// Requests the next page from the current cursor while fewer rows are loaded than
				// the server total, for example 20 of 45; at 45 of 45 the gesture is just
				// completed.
				if(shopListCount > categoryData.size()){

					
					asyncTaskGetShopListCategory(getRowNum,prefs.getMyLat(), prefs.getMyLongt(), false);
					
					
					
				}else{
					
					DLog.eLog(TAG, "onRefreshComplete : "+shopListCount +"  categoryData :"+categoryData.size());

					new PullToRefreshCompleate(listCategotyDetail).execute();
					
				}
				
				
			}
			
		});
	}
	
	
	/* 로딩 다이얼로그*/	
	public void showProgress(){
		
		// Blocks clicks and focus on the root layout while the dialog is shown; dismissProgress
		// restores both.
		loadingDialog = new MyProgressDialog(mContext);
		loadingDialog.show();

		parentView.setClickable(false);
		parentView.setFocusable(false);

	}
	
	public  void dismissProgress(){
		
		// Copes with being called before any showProgress, when loadingDialog is still null.
		if ( loadingDialog != null )
		{
			loadingDialog.dismiss();
		}
		parentView.setClickable(true);
		parentView.setFocusable(true);

		
	}
	
	@Override
	public void onBackPressed() {
		// Plays the same closing animation pair as the header's back button.
		overridePendingTransition(R.anim.anim_window_close_in,
				R.anim.anim_window_close_out);
		finish();
		super.onBackPressed();
	}
	
}
