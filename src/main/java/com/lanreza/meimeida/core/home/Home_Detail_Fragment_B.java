/*
 * Shows a shop's customer reviews in a pull-to-refresh list whose header holds the overall, shop
 * and goods rating averages. onCreateView runs init, init_view and init_event in that order, and
 * init must come first because init_view already starts the first request with the "shopSeq"
 * argument and mContext. Each response passes through getShopGradeListIsDone, which appends rows
 * to gradeData (the list the adapter shows), stores the server's total in gradeListCnt and keeps
 * the last row's gradeSeq as the cursor for the next page. Pull-down clears the rows and reloads
 * the first page, and pull-up asks for the next page while fewer rows than the total are held.
 */
package com.lanreza.meimeida.core.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase.Mode;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Detail_B_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Detail_B_Data;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.PullToRefreshCompleate;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home_Detail_Fragment_B extends Fragment {
	private View v;
	private Context mContext;

	private String TAG = "==Detail_Fragment_B==";
	private PullToRefreshListView listHomeDetailB;
	private Home_Detail_B_Adapter adapter;
	private ArrayList<Home_Detail_B_Data> gradeData;

	/**
	 * Total review count reported by the server, not the page size; it is compared with
	 * gradeData.size() to tell whether more pages remain.
	 */
	private int gradeListCnt; // 리스트 사이즈

	private TextView tvShopRating, tvGoodsRating, tvTotalGradeAvg;
	private SimpleRatingBar ratingBarShop, ratingBarGoods;
	private LinearLayout liEmpty;
	/**
	 * The header averages are filled only from the first successful response, and a pull-down
	 * refresh does not reset this flag, so the averages keep their first values.
	 */
	private boolean isFirst = true;

	private String shopSeq = "";
	/**
	 * Cursor for paging: the gradeSeq of the last row received, sent with each pull-up request.
	 */
	private String gradeSeq = "";
	private String grade = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.fmt_home_detail_b, container, false);

		// Init
		init();
		init_view();
		init_event();
		return v;
	}

	private void init() {
		DLog.actLog("Home_Detail_Fragment_B");
		mContext = getActivity();
	}

	@SuppressLint("InflateParams")
	private void init_view() {
		listHomeDetailB = (PullToRefreshListView) v
				.findViewById(R.id.listHomeDetailB);

		View headerView = View.inflate(getActivity(),
				R.layout.view_fmt_home_detail_b_header, null);
		listHomeDetailB.getRefreshableView().addHeaderView(headerView);
		// BOTH enables pull-down and pull-up; onLastItemVisible narrows this to PULL_FROM_START
		// once every row is loaded, and pull-down restores BOTH.
		listHomeDetailB.setMode(Mode.BOTH);

		ratingBarShop = (SimpleRatingBar) headerView.findViewById(R.id.ratingBarShop);
		ratingBarGoods = (SimpleRatingBar) headerView.findViewById(R.id.ratingBarGoods);
		tvShopRating = (TextView) headerView.findViewById(R.id.tvShopRating);
		tvGoodsRating = (TextView) headerView.findViewById(R.id.tvGoodsRating);
		tvTotalGradeAvg = (TextView) headerView.findViewById(R.id.tvTotalGradeAvg);
		liEmpty = (LinearLayout) v.findViewById(R.id.liEmpty);

		// Without a "shopSeq" argument no request is made, gradeData stays empty and both pull
		// gestures only end the refresh.
		if(getArguments() != null){
			shopSeq = getArguments().getString("shopSeq");
			asyncGetShopGradeList(shopSeq, "","", false);
		}

		// The adapter shares this list object, so rows are added to gradeData and shown through
		// notifyDataSetChanged; the list must exist before any response callback runs and must not
		// be replaced.
		gradeData = new ArrayList<Home_Detail_B_Data>();
		adapter = new Home_Detail_B_Adapter(getActivity(),
				R.layout.item_home_detail_b, gradeData);

		listHomeDetailB.setAdapter(adapter);
	}

	private void init_event() {

		listHomeDetailB.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Once every review has been loaded, pull-up is turned off so that only pull-down
				// refresh remains, until a refresh loads the first page again.
				if (gradeData.size() == gradeListCnt) {
					DLog.eLog(TAG, ">>>>>>>>>>onLastItemVisible>>>>>>>>>");
					new PullToRefreshCompleate(listHomeDetailB).execute();
					listHomeDetailB.setMode(Mode.PULL_FROM_START);
				}
			}
		});
		listHomeDetailB
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Clearing first lets the first page replace the old rows rather than
						// append to them; an empty list is not re-fetched, and the indicator is
						// just stopped.
						if (gradeData.size() > 0) {
							gradeData.clear();
							listHomeDetailB.setMode(Mode.BOTH);
							asyncGetShopGradeList(shopSeq, "","", false);
						} else {
							new PullToRefreshCompleate(listHomeDetailB).execute();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Example: if gradeListCnt is 25 and 10 rows are held, the request asks
						// for rows after the 10th row's gradeSeq; once 25 are held it only ends
						// the refresh.
						if (gradeListCnt > gradeData.size()) {
							asyncGetShopGradeList(shopSeq, gradeSeq, grade, false);
						} else {
							new PullToRefreshCompleate(listHomeDetailB).execute();
						}
					}
				});
	}

	private OnClickListener click_listener = new OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	// API :: 매장 평가리스트 가져오기
	public void asyncGetShopGradeList(String shopSeq, String gradeSeq, String grade, boolean loadAble) {
		AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, "", loadAble,
				null, new AsyncTaskCallback() {
					@Override
					public void onTaskDone(String data) {
						getShopGradeListIsDone(data);
						DLog.eLog(TAG, data);
					}

					@Override
					public void onTaskFail(String errorCode) {
						// The rows are left unchanged, but the list is redrawn and the pull
						// indicator is stopped so it does not keep spinning.
						adapter.notifyDataSetChanged();
						new PullToRefreshCompleate(listHomeDetailB).execute();
					}

				});

		// GetData builds the request as a map whose "url" and "list" entries become the two
		// execute arguments.
		HashMap<String, Object> returnValue = new GetData().getShopGradeList(shopSeq, gradeSeq, grade);
		asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
	}

	private void getShopGradeListIsDone(String data) {
		try {
			JSONObject jobj = new JSONObject(data);
			if (jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");
				String code = headerObj.getString("code"); // 리턴 코드
				String errMessage = headerObj.getString("message"); // 리턴 메세지

				if (code.equals("0000")) {
					JSONObject bodyObj = (JSONObject) jobj.get("body");

					// The count arrives as a string; a non-numeric value throws, which the catch
					// below absorbs before any row of this page is added.
					gradeListCnt = Integer.parseInt(bodyObj.getString("gradeListCnt"));
					JSONArray gradeList = bodyObj.getJSONArray("gradeList");
					
					for (int i = 0; i < gradeList.length(); i++) {
						JSONObject gradeObj = gradeList.getJSONObject(i);
						DLog.eLog(TAG, gradeObj.toString());
						// Each row takes image, user id and star, an empty fourth field, regDate
						// reformatted by MUtil.DateParse_second, and the comment text read from
						// the key "commant".
						gradeData.add(new Home_Detail_B_Data(gradeObj
								.getString("userImage"), gradeObj
								.getString("userId"), gradeObj
								.getString("star"), "", MUtil.DateParse_second(gradeObj
								.getString("regDate")), gradeObj
								.getString("commant")));
					}
					
					if(isFirst){
						tvTotalGradeAvg.setText(bodyObj.getString("totalGradeAvg"));
						
						String shopGradeAvg = bodyObj.getString("shopGradeAvg");
						String goodsGradeAvg = bodyObj.getString("goodsGradeAvg");
						setRating(Float.valueOf(shopGradeAvg), Float.valueOf(goodsGradeAvg));
						
						isFirst = false;
					}
					
					// The empty view changes only on a success code; an error code or an exception
					// leaves it as it was.
					if(gradeData.size() > 0) {
						liEmpty.setVisibility(View.GONE);
					} else {
						liEmpty.setVisibility(View.VISIBLE);
					}

					// The next page is asked below the last (oldest) row of this page.
					if(!bodyObj.isNull("gradeList") && gradeList.length() > 0) {
						gradeSeq = gradeList.getJSONObject(gradeList.length() - 1).getString("gradeSeq");
					}

				} else {
					DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after success, an error code or a caught exception alike, so the list is redrawn
		// and the pull indicator stops in every case.
		adapter.notifyDataSetChanged();

		new PullToRefreshCompleate(listHomeDetailB).execute();
	}
	
	/**
	 * Indicator mode makes both bars read-only; the labels use String.valueOf, so 4.5 shows as
	 * "4.5" and 4 as "4.0".
	 */
	private void setRating(float ratingShop, float ratingGoods) {
		ratingBarGoods.setRating(ratingGoods);
		ratingBarShop.setRating(ratingShop);
		ratingBarShop.setIndicator(true);
		ratingBarGoods.setIndicator(true);
		
		tvGoodsRating.setText(String.valueOf(ratingGoods));
		tvShopRating.setText(String.valueOf(ratingShop));
	}

}
