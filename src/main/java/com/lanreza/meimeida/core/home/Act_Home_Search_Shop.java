/*
 * Shop search screen that lists saved search history, runs server searches from typed text, from a
 * tapped history entry or from an event parameter array passed in the "shopDetailList" intent
 * extra, and shows the shops from the JSON reply. onCreate runs init, which loads the history from
 * preferences, then init_view, which builds both adapters and, if the extra is present, searches
 * at once with the history hidden, then init_event, which wires the listeners. Every search goes
 * through asyncTaskGetShopListSearchValue, whose success callback hands the reply to
 * getShopListIsDone to refill shopData. The history list and shopData back the two adapters, so
 * each change to them is followed by notifyDataSetChanged.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Main_Adapter;
import com.lanreza.meimeida.core.home.adapter.Home_Search_Shop_Current_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Main_Data;
import com.lanreza.meimeida.core.home.data.Home_Main_PolicyInfo;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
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

public class Act_Home_Search_Shop extends BaseActivity {

	private String TAG = "===Act_Home_Search_Shop===";
	
	private Context mContext;
	private InputMethodManager imm;
	private PreferenceManager prefs;
	
	private EditText etHeaderSearch;
	private LinearLayout liEmpty;
	private ListView listCurrentSearch;
	private PullToRefreshListView listShop;
	
	private Home_Search_Shop_Current_Adapter currentAdapter;
	/**
	 * Search history strings read from preferences in init and handed to currentAdapter; edits
	 * here are saved back with prefs.setShopSearchList.
	 */
	private ArrayList<String> currenthData;
	
	private Home_Main_Adapter shopAdapter;
	/**
	 * Rows behind shopAdapter; getShopListIsDone clears and refills it on each successful reply.
	 */
	private ArrayList<Home_Main_Data> shopData;
	
	/**
	 * Starts at "0", is reset to "0" on every typed search, and is raised by getShopListIsDone to
	 * the largest rownum in a reply; typed and intent searches pass it as their rowNum argument.
	 */
	private String getRowNum = "0";
	
	private LinearLayout btnRemovehSearchList;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// setStatusBarColor exists only from Lollipop on, hence the version check.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    		getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
    	}
    	
    	setContentView(R.layout.act_home_search_shop);
    	overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
    	
    	init();
    	init_view();
    	init_event();
	}
	
	private void init() {
		DLog.actLog("Act_Home_Search_Shop");
		
		mContext	= this;
		imm			= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		prefs		= new PreferenceManager(mContext);
		
		// Must run before init_view, which hands this list to the history adapter.
		currenthData = prefs.getShopSearchList();
	}
	
	private void init_view() {
		etHeaderSearch 			= (EditText) findViewById(R.id.etHeaderSearch);
		
		listCurrentSearch 		= (ListView) findViewById(R.id.listCurrentSearch);
		// The history list shows only when the screen was opened without an event parameter array,
		// that is, for a plain text search.
		listCurrentSearch.setVisibility(getIntent().getStringArrayExtra("shopDetailList") == null ? View.VISIBLE : View.GONE);
		
		// Footer holding the clear-history button; it is added before setAdapter, which older
		// platform versions require.
		View footerView = View.inflate(mContext, R.layout.view_home_search_header, null);
		
		listCurrentSearch.addFooterView(footerView);
		
		btnRemovehSearchList	= (LinearLayout) footerView.findViewById(R.id.btnRemovehSearchList);
		
	
		currentAdapter 			= new Home_Search_Shop_Current_Adapter(mContext, R.layout.item_home_search_shop_a, currenthData);
		listCurrentSearch.setAdapter(currentAdapter);
		
		listShop				= (PullToRefreshListView) findViewById(R.id.listShop);
		shopData				= new ArrayList<Home_Main_Data>();
		// Pull gestures are off, since each search fills the list from a single request.
		listShop.setMode(PullToRefreshBase.Mode.DISABLED);
		shopAdapter				= new Home_Main_Adapter(mContext, R.layout.item_home_main, shopData);
		listShop				.setAdapter(shopAdapter);
		shopAdapter				.notifyDataSetChanged();
		// Kept hidden until a search or a reply makes it visible.
		listShop.setVisibility(View.GONE);
		
		liEmpty					= (LinearLayout) findViewById(R.id.liEmpty);
		
		try {
			Intent	intent		= getIntent();
			// Opened from an event link: search straight away with empty text, the array as extra
			// parameters and row "0".
			if (intent.getStringArrayExtra("shopDetailList") != null) {
				String[]	eventParam = intent.getStringArrayExtra("shopDetailList");
				asyncTaskGetShopListSearchValue(getRowNum, prefs.getMyLat(), prefs.getMyLongt(), "", eventParam);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void init_event() {
		
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				hideKeybord();
			}
		});
		
		btnRemovehSearchList.setOnClickListener(click_listener);
		
		currentAdapter.onClickListener(new Home_Search_Shop_Current_Adapter.onClickListener() {
			@Override
			public void onClick(Context mContext, View v, int position) {
				// The chosen history entry is searched again.
				String shopSearchDate = currenthData.get(position).toString();
				etHeaderSearch.setText(shopSearchDate);
				// Passes "0" directly and neither clears shopData nor resets getRowNum; the reply
				// handler clears shopData itself on success.
				asyncTaskGetShopListSearchValue("0", prefs.getMyLat(), prefs.getMyLongt(), shopSearchDate, null);
				listCurrentSearch.setVisibility(View.GONE);
				hideKeybord();
				
				listShop.setVisibility(View.VISIBLE);
				shopAdapter.notifyDataSetChanged();
				
			}
		});
		
		// Both callbacks only end the refresh indicator; neither sends a request.
		listShop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				new PullToRefreshCompleate(listShop).execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new PullToRefreshCompleate(listShop).execute();
			}
		});
		
		etHeaderSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            switch (actionId) {
	            
                case EditorInfo.IME_ACTION_SEARCH:
                	// Empty text starts no search and leaves both lists as they are.
                	if (!"".equals(etHeaderSearch.getText().toString())) {
    					// Appended even if already present, so duplicates are kept, and the whole
    					// list is saved at once.
    					currenthData.add(etHeaderSearch.getText().toString());
    					prefs.setShopSearchList(currenthData);
    					currentAdapter.notifyDataSetChanged();
    					
    					listShop.setVisibility(View.VISIBLE);
    					listCurrentSearch.setVisibility(View.GONE);
    					
    					// Old results and the row counter are reset before the request, so the
    					// reply starts from row "0".
    					shopData.clear();
    					getRowNum = "0";
    					DLog.eLog(TAG, "searchText : "+etHeaderSearch.getText().toString());
    					asyncTaskGetShopListSearchValue(getRowNum, prefs.getMyLat(), prefs.getMyLongt(), etHeaderSearch.getText().toString(), null);
    					
    					hideKeybord();
					}
                	// The search action is consumed even when the text is empty
                	return true;
                default:
                    break;
	            }
	            // Other editor actions are not consumed, so the default handling still runs.
	            return false;
	        }
	    });
	}

	private View.OnClickListener click_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnRemovehSearchList:
				// Stored history is overwritten with an empty list before the in-memory list is
				// cleared, so both stay in step.
				prefs.setShopSearchList(new ArrayList<String>());
				currenthData.clear();
				currentAdapter.notifyDataSetChanged();
				
				// After clearing, the history list is hidden and the shop list shown, and the
				// search field is emptied.
				listShop.setVisibility(View.VISIBLE);
				listCurrentSearch.setVisibility(View.GONE);
				etHeaderSearch.setText("");
				hideKeybord();
				
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * GetData builds a map whose "url" and "list" entries become the two arguments of the POST,
	 * sent with the stored authorization value; eventParam is null for text and history searches.
	 * On failure the current rows stay and only the adapter and refresh indicator are updated.
	 */
	public void asyncTaskGetShopListSearchValue(String rowNum, String myLat, String myLongt,String searchValue, String[] eventParam) {
		
		AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true, null, new AsyncTaskCallback() {
			@Override
			public void onTaskDone(String data) {
				DLog.eLog(TAG, data);
				getShopListIsDone(data);
			}

			@Override
			public void onTaskFail(String message) {
				shopAdapter.notifyDataSetChanged();
				new PullToRefreshCompleate(listShop).execute();
			}
		});
		
		HashMap returnValue = new GetData().getShopListSearchValue(rowNum, myLat, myLongt, searchValue, eventParam);
		
		DLog.eLog(TAG, "GetShopList URL : "+ returnValue.get("url"));
		DLog.eLog(TAG, "GetShopList myLat : "+ myLat + "  /  " + myLongt);
		
		asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
	}
	
	/**
	 * Only a header code of "0000" touches the data: shopData is cleared and rebuilt from
	 * body.shopList, and any other code leaves rows and the empty view as they were. A
	 * JSONException, such as a missing key, stops the loop, and rows already added stay in the
	 * list.
	 */
	private void getShopListIsDone(String data) {
		try {
			JSONObject jobj = new JSONObject(data);
			if (jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");
				String code = headerObj.getString("code");
				String message = headerObj.getString("message");
				
				if (code.equals("0000")) {
					JSONObject bodyObj = (JSONObject) jobj.get("body");
					JSONArray shopList = bodyObj.getJSONArray("shopList");
					
					shopData.clear();
					
					for (int i = 0; i < shopList.length(); i++) {
						JSONObject shopObj = shopList.getJSONObject(i);
						String rowNum = shopObj.getString("rownum");
						DLog.eLog(TAG, "rowNum : "+rowNum );
						
						// Raised whenever MUtil.compareString puts this rownum above the current
						// value, so after the loop getRowNum holds the largest rownum under that
						// comparison.
						if (MUtil.compareString(rowNum, getRowNum) > 0) {
							getRowNum = rowNum;
							DLog.eLog(TAG, "rowNum Last : "+rowNum );
						}

						ArrayList<Home_Main_PolicyInfo> policyInfo = new ArrayList<Home_Main_PolicyInfo>();
						// Reads slots policyInfo1 through policyInfo8; an empty string or the
						// literal text "null" means an unused slot.
						for (int j = 1 ; j < 9 ; j++) {
							String policyTxt= shopObj.getString("policyInfo"+j);
							
							if (!"".equals(policyTxt) && !"null".equals(policyTxt)) {
								// A filled slot holds three '|'-separated parts, as in "a|b|c";
								// one with fewer parts is skipped.
								StringTokenizer tokenizer = new StringTokenizer(policyTxt, "|");
								// StringTokenizer drops empty tokens, so "a||c" counts two tokens
								// and is skipped, while "a|b|c|d" keeps a, b and c and ignores d.
								if (tokenizer.countTokens() < 3) continue;
								String policyHead	= tokenizer.nextToken();
								String policyBody	= tokenizer.nextToken();
								String policyFoot	= tokenizer.nextToken(); 
								policyInfo.add(new Home_Main_PolicyInfo(policyHead, policyBody, policyFoot));
							}
						}
						
						DLog.eLog(TAG, shopObj.toString());
						
						// Arguments are positional and must follow the Home_Main_Data constructor
						// order; the three blank strings fill fixed slots the reply does not
						// supply.
						shopData.add(new Home_Main_Data(shopObj.getString("shopSeq"),
														shopObj.getString("shopKindName"),
														shopObj.getString("shopName"),
														shopObj.getString("shopMainImg"),
														shopObj.getString("deliveryTime"),
														shopObj.getString("distance"),
														shopObj.getString("starAvg"),
														shopObj.getString("shopGradeCnt"),
														shopObj.getString("minDeliveryAmount"),
														shopObj.getString("deliveryFee"),
														shopObj.getString("shopSTime"),
														shopObj.getString("shopETime"),
														shopObj.getString("shopPayfeesCashYn"),
														shopObj.getString("shopPayfeesAliYn"),
														shopObj.getString("shopPayfeesWecYn"),
														shopObj.getString("shopDeliveryYn"),
														shopObj.getString("shopDeliveryAbs"),
														shopObj.getString("shopDeliveryBikeYn"),
														shopObj.getString("shopDeliveryAutoYn"),
														shopObj.getString("compensationYn"),
														shopObj.getString("useYn"),
														shopObj.getString("shopStatus"),
														shopObj.getString("shopStatusName"),
														policyInfo,
														shopObj.getString("nowMonthOrderCnt"),
														"",
														"",
														"",
														shopObj.getString("bookMarkYn"),
														shopObj.getString("shopLat"),
														shopObj.getString("shopLon"),
														shopObj.getString("shopPhone"),
														shopObj.getString("shopAddr1"),
														shopObj.getString("shopAddr2")));
					}
						
	        		// With no rows the empty view shows and the shop list keeps whatever
	        		// visibility it had.
	        		if (shopData.size() > 0) {
	        			liEmpty.setVisibility(View.GONE);
	        			listShop.setVisibility(View.VISIBLE);
	        			DLog.eLog(TAG, shopData.size()+"");
					} else {
						liEmpty.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Runs for every reply, including non-"0000" codes and parse errors, so the list redraws
		// and the refresh indicator always ends.
		shopAdapter.notifyDataSetChanged();
		new PullToRefreshCompleate(listShop).execute();
	}
	
	@Override
	protected void onPause() {
		// Hides the keyboard before the screen leaves the foreground.
		hideKeybord();
		super.onPause();
	}
	
	private void hideKeybord(){
		imm.hideSoftInputFromWindow(etHeaderSearch.getWindowToken(), 0);
	}
}
