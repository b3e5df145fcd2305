/*
 * Loads one order's details from the server by its orderSeq and shows them: the shop header,
 * prices, the goods list, a status history and, for orders in status "09", panels for rating the
 * shop and each item. Every load goes through asyncTaskGetOrderDetailInfo, whose result
 * getOrderDetailInfoIsDone parses to refill goodsData and rebuild llHisContents from scratch.
 * Pulling the scroll view in either direction, a successful shop rating, and a qualifying activity
 * result all trigger that same reload. Item ratings are posted directly and update their own panel
 * in place without a reload. onCreate must run init, init_view and init_event in that order,
 * because each step uses fields the one before it set.
 */
package com.lanreza.meimeida.core.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshScrollView;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.order.adapter.Order_Goods_Adapter;
import com.lanreza.meimeida.core.order.data.Order_Goods_Data;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.CustomDialog;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyToast;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.PullToRefreshScrollViewCompleate;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_Order_Detail extends Activity {
	private final String TAG = "===Act_Order_Detail===";
	// 부모뷰
	public Context mContext;
	public RelativeLayout parentView;

	// 주문리스트
	private ArrayList<Order_Goods_Data> goodsData = null;
	/**
	 * Adapter bound to the goodsData list; that list is refilled in place on each load, so
	 * notifyDataSetChanged is enough to show new rows.
	 */
	private Order_Goods_Adapter goodsAdapter = null;

	private View naviHeader;
	private TextView headerTitle;

	// 콘텐츠 넣어주기 때에 적용되는 뷰 (리니어)
	private LinearLayout llHisContents;
	private LinearLayout liOrderParent;
	private LinearLayout lvListParent; // 상품목록전체
	private TextView tvRegDate; // 주문날짜
	private TextView tvShopName;
	private TextView tvOrderNo;
	private TextView tvDadaPrice;
	private TextView tvTotalPrice;
	private TextView tvDeliveryTypeName;
	private TextView tvPayType;
	private ListView listOrderGoods;
	private ImageView ivShopMainImg;


	private double dmLat;
	private double dmLongt;

	/**
	 * Starts as the intent extra and is then replaced by the server's orderSeq on each successful
	 * load; the rating requests and the history button send this value.
	 */
	private String orderSeq;
	/**
	 * Set only from a successful detail response, so it is filled before any rating panel that
	 * sends it can be built.
	 */
	private String shopSeq;
	/**
	 * Chooses which history rows are shown: "01" and "02" are handled, and any other value adds no
	 * history rows.
	 */
	private String deliveryType;

	/**
	 * Full pixel height of all goods rows, computed after each load and applied to listOrderGoods.
	 */
	private int viewHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from API 21, so older devices keep the default status bar.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lollipop specific code :
			getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
		}
		setContentView(R.layout.act_order_main_detail);
		overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
		init();
		init_view();
		init_event();
	}

	private void init() {
		DLog.actLog("Act_Order_PascelHis");
		mContext = this;
		parentView = (RelativeLayout) findViewById(R.id.parentView);
		// prefs and options must exist before init_view starts the first request, which reads the
		// authorization from prefs.
		prefs = new PreferenceManager(mContext);
		// Images are cached in memory and on disk; a failed or empty URL shows the no-image
		// drawable, and IN_SAMPLE_POWER_OF_2 downscales by factors of two to save memory.
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.top_image_noimage)
				.showImageOnLoading(R.drawable.ic_loading).showImageForEmptyUri(R.drawable.top_image_noimage).cacheInMemory(true)
				.cacheOnDisc(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).handler(new Handler()).build();
	}

	private void init_view() {
		naviHeader = findViewById(R.id.naviHeader);
		headerTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
		headerTitle.setText(getResources().getText(R.string.orderlist_title));

		tvPayType = (TextView) findViewById(R.id.tvPayType);
		ivShopMainImg = (ImageView) findViewById(R.id.ivShopMainImg);
		tvShopName = (TextView) findViewById(R.id.tvShopName);
		lvListParent = (LinearLayout) findViewById(R.id.lvListParent);
		listOrderGoods = (ListView) findViewById(R.id.listOrderGoods);
		tvDadaPrice = (TextView) findViewById(R.id.tvDadaPrice);
		tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
		liOrderParent = (LinearLayout) findViewById(R.id.liOrderParent);

		tvRegDate = (TextView) findViewById(R.id.tvRegDate);
		tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
		tvDeliveryTypeName = (TextView) findViewById(R.id.tvDeliveryTypeName);

		goodsData = new ArrayList<Order_Goods_Data>();
		// Mode BOTH lets the view be pulled from the top and from the bottom; both directions
		// reload the same order.
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
		pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

		goodsAdapter = new Order_Goods_Adapter(mContext, R.layout.item_home_orderlist, goodsData);
		listOrderGoods.setAdapter(goodsAdapter);

		try {
			// Only the request is started here; the response is applied later in
			// getOrderDetailInfoIsDone, which uses llHisContents, so that field must be assigned
			// before any response is handled.
			orderSeq = getIntent().getStringExtra("orderSeq");

			// The first load shows a progress indicator, while later reloads pass false and rely
			// on the pull-to-refresh indicator.
			asyncTaskGetOrderDetailInfo(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		llHisContents = (LinearLayout) findViewById(R.id.llHisContents);

	}

	private void init_event() {
		naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Both pull directions only reload the order; nothing is appended, so pulling up behaves
		// the same as pulling down.
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				asyncTaskGetOrderDetailInfo(false);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				asyncTaskGetOrderDetailInfo(false);

			}
		});
	};

	/**
	 * Holds only the latest detail request so onDestroy can cancel it; the rating requests use
	 * their own local variables and are not tracked here.
	 */
	AsyncTaskPost asyncTaskPost = null;
	private PreferenceManager prefs;
	private PullToRefreshScrollView pullToRefreshScrollView;
	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 가게 평가 등록 스레드
	 *
	 * @param shopSeq
	 *
	 * @param orderSeq
	 *
	 * @param star
	 *
	 * @param commant
	 */
	public void asyncTaskInsertShopGrade(String shopSeq, String orderSeq, String star, String commant) {
		// Posts with the stored authorization and no progress indicator; a failure only shows the
		// message as a toast.
		AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), false, parentView, new AsyncTaskCallback() {

			@Override
			public void onTaskDone(String data) {
				DLog.eLog(TAG, data);
				insertShopGradeIsDone(data);
			}

			@Override
			public void onTaskFail(String message) {
				MyToast.show(mContext, message);
			}
		});

		// 값설정
		HashMap returnValue = new GetData().insertShopGrade(shopSeq, orderSeq, star, commant);
		DLog.eLog(TAG, "insertShopGrade URL : " + returnValue.get("url"));
		DLog.eLog(TAG, "insertShopGrade commant : " + commant);
		// 통신시작
		asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));

	}

	/**
	 * 가게 평가 등록 결과 처리 (성공 시 주문 상세 재조회)
	 *
	 * @param data
	 */
	private void insertShopGradeIsDone(String data) {
		// On code "0000" the order is reloaded, which rebuilds the grade panel from server data so
		// it shows the saved rating; any other code is only logged, with no message to the user.
		try {
			JSONObject jobj = new JSONObject(data);
			if(jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");

				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				if(code.equals("0000")) {
					asyncTaskGetOrderDetailInfo(false);

				} else {
					DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 주문 상세 조회
	 *
	 * @param progressAble 진행 표시 여부
	 */
	public void asyncTaskGetOrderDetailInfo(boolean progressAble) {
		// Replaces the stored task each time, so only the most recent detail request can be
		// cancelled in onDestroy.
		asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), progressAble, null, new AsyncTaskCallback() {

			@Override
			public void onTaskDone(String data) {
				DLog.eLog(TAG, "data : " + data);
				getOrderDetailInfoIsDone(data);
			}

			@Override
			public void onTaskFail(String message) {
				// On failure no message is shown; the adapter is refreshed and the pull indicator
				// is released so it doesn't keep spinning.
				goodsAdapter.notifyDataSetChanged();
				new PullToRefreshScrollViewCompleate(pullToRefreshScrollView).execute();
			}
		});

		// 값설정
		HashMap returnValue = new GetData().getOrderDetail(orderSeq);
		// 통신시작
		asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
	}

	/**
	 * Parses the response and rebuilds the screen; getString throws JSONException on a missing
	 * key, which ends the build early but still reaches the adapter refresh and indicator release
	 * at the end.
	 */
	private void getOrderDetailInfoIsDone(String data) {
		try {
			JSONObject jobj = new JSONObject(data);
			if(jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");

				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				if(code.equals("0000")) {
					JSONObject bodyObj = (JSONObject) jobj.get("body");

					JSONObject orderInfo = bodyObj.getJSONObject("orderInfo");

					tvShopName.setText(orderInfo.getString("shopName"));

					// Date Parse
					tvRegDate.setText(MUtil.DateParse(orderInfo.getString("regDate")));

					tvDeliveryTypeName.setText(orderInfo.getString("deliveryTypeName"));
					tvOrderNo.setText(orderInfo.getString("orderNo"));
					deliveryType = orderInfo.getString("deliveryType");
					shopSeq = orderInfo.getString("shopSeq");
					// Overwrites the intent's orderSeq with the server value used by later
					// requests and by the history button.
					orderSeq = orderInfo.getString("orderSeq");

					tvTotalPrice.setText(getString(R.string.com_9, orderInfo.getString("payPrice")));
					tvDadaPrice.setText(getString(R.string.com_9, orderInfo.getString("deliveryPrice")));
					// A payment type whose text is "null" is treated as absent, so the field keeps
					// its layout text.
					if(!"null".equals(orderInfo.getString("payTypeName"))) {
						tvPayType.setText("(" + orderInfo.getString("payTypeName") + ")");
					}
					String orderState = orderInfo.getString("orderStatus");
					String shopGradeYn = orderInfo.getString("shopGradeYn");
					String shopGrade = orderInfo.getString("star");
					String shopComment = orderInfo.getString("commant");

					// 이미지로더 사용
					imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + orderInfo.getString("shopMainImg"), ivShopMainImg, options);

					// Both containers are emptied before refilling, so repeated reloads don't
					// stack duplicate goods rows, history rows or grade panels.
					goodsData.clear();
					if(llHisContents.getChildCount() > 0) {
						llHisContents.removeAllViews();
					}

					JSONArray goodsList = bodyObj.getJSONArray("orderGoodsList");

					for(int i = 0; i < goodsList.length(); i++) {
						JSONObject goodsObj = goodsList.getJSONObject(i);

						goodsData.add(new Order_Goods_Data(orderSeq, goodsObj.getString("orderGoodsSeq"), goodsObj
								.getString("subSeq"), goodsObj.getString("goodsCnt"), goodsObj.getString("sellingPrice"), goodsObj
								.getString("totalSellingPrice"), goodsObj.getString("goodsImg"), goodsObj.getString("goodsName"),
								goodsObj.getString("goodsGradeYn"), goodsObj.getString("star"), goodsObj.getString("commant"),
								goodsObj.getString("regDate")));

					}

					// The adapter must see the new rows before calculateHeight, which reads the
					// row count and views through it.
					goodsAdapter.notifyDataSetChanged();

					// For example, three rows of 100 px each with a 2 px divider give 300 + 3 × 2
					// = 306 px.
					viewHeight = calculateHeight(listOrderGoods);

					liOrderParent.setVisibility(View.VISIBLE);

					// Fixing the list's height to the sum of its rows lays every item out inside
					// the outer scroll view instead of leaving the list to scroll on its own.
					ViewGroup.LayoutParams params = listOrderGoods.getLayoutParams();
					params.height = viewHeight;
					listOrderGoods.setLayoutParams(params);
					listOrderGoods.invalidate();

					// 콘텐츠 넣어주기 시작

					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					JSONArray orderHisList = bodyObj.getJSONArray("orderHisList");
					JSONObject dadaInfo = bodyObj.getJSONObject("dadaInfo");

					DLog.eLog(TAG, dadaInfo.getString("dmLat"));
					DLog.eLog(TAG, dadaInfo.getString("dmLng"));

					DLog.eLog(TAG, "===orderHisList SIZE : " + orderHisList.length() + "====");

					// Each history entry is inflated, but it is added to llHisContents only if
					// deliveryType and status match one of the cases below.
					for(int i = 0; i < orderHisList.length(); i++) {
						JSONObject orderHisObj = orderHisList.getJSONObject(i);

						String status = orderHisObj.getString("status");

						LinearLayout hisLinear = (LinearLayout) inflater.inflate(R.layout.item_order_his, null);

						TextView tvOrderTitle = (TextView) hisLinear.findViewById(R.id.tvOrderTitle);
						tvOrderTitle.setText(orderHisObj.getString("title"));

						TextView tvOrderDate = (TextView) hisLinear.findViewById(R.id.tvOrderDate);
						tvOrderDate.setText(orderHisObj.getString("regDate"));

						TextView tvSubTitle = (TextView) hisLinear.findViewById(R.id.tvSubTitle);
						tvSubTitle.setText(orderHisObj.getString("subTitle"));

						if("01".equals(deliveryType)) {
							DLog.eLog(TAG, "==status : " + status + "   " + deliveryType);

							if("D_03".equals(status)) { // D_03 상태는 히스토리에 넣지 않는다.
								DLog.eLog(TAG, "==status 03: " + status + "   " + deliveryType);
								continue;
							} else {
								llHisContents.addView(hisLinear);
							}
						}

						else if("02".equals(deliveryType)) {
							if("D_21".equals(status)) {
								llHisContents.addView(hisLinear);
								Button btnShowParscelHis = (Button) hisLinear.findViewById(R.id.btnShowParscelHis);
								btnShowParscelHis.setVisibility(View.VISIBLE);
								btnShowParscelHis.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(mContext, Act_Order_PascelHis.class);

										intent.putExtra("orderSeq", orderSeq);
										mContext.startActivity(intent);

									}
								});
							}

						}

					}

					// The grade panels are added after the history rows, so they appear below them
					// in llHisContents.
					if("09".equals(orderState)) {

						LinearLayout gradeLinear = (LinearLayout) inflater.inflate(R.layout.item_order_grade, null);
						llHisContents.addView(gradeLinear);

						final LinearLayout liEvaluate = (LinearLayout) gradeLinear.findViewById(R.id.liEvaluate);
						final LinearLayout liSEvaluate = (LinearLayout) gradeLinear.findViewById(R.id.liSEvaluate);

						final SimpleRatingBar ratingBar = (SimpleRatingBar) gradeLinear.findViewById(R.id.ratingBar);
						SimpleRatingBar ratingBarSave = (SimpleRatingBar) gradeLinear.findViewById(R.id.ratingBarSave);

						TextView tvSEvaluate = (TextView) gradeLinear.findViewById(R.id.tvSEvaluate);
						Button btnSend = (Button) gradeLinear.findViewById(R.id.btnSend);

						final EditText etEvaluate = (EditText) gradeLinear.findViewById(R.id.etEvaluate);
						liEvaluate.setVisibility(View.GONE);
						liSEvaluate.setVisibility(View.GONE);

						// "N" shows the input form with the rating preset to 1; any other value
						// shows the saved rating and comment, skipping fields whose text is
						// "null".
						if("N".equals(shopGradeYn)) { // 평점을 받는다.
							liEvaluate.setVisibility(View.VISIBLE);
							ratingBar.setRating(1);
						} else {
							liSEvaluate.setVisibility(View.VISIBLE);

							if(!"null".equals(shopComment)) {
								tvSEvaluate.setText(shopComment);
							}
							if(!"null".equals(shopGrade)) {
								ratingBarSave.setRating(Float.parseFloat(shopGrade));
							}

						}

						btnSend.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The shop rating is sent only with a non-empty comment and at
								// least one star; otherwise a dialog shows the home_detail_58
								// message.
								if("".equals(etEvaluate.getText().toString()) || ratingBar.getRating() < 1) {
									new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_detail_58));
								} else {
									asyncTaskInsertShopGrade(shopSeq, orderSeq, String.valueOf(ratingBar.getRating()), etEvaluate
											.getText().toString());

								}
							}
						});

						// Adds one item panel per goods row, in the same order as goodsData;
						// position is copied to a final variable so the click callbacks can index
						// the matching item.
						for(int i = 0; i < goodsData.size(); i++) {
							final int position = i;
							final LinearLayout goodsGradeLinear = (LinearLayout) inflater.inflate(R.layout.item_order_goods_grade, null);
							llHisContents.addView(goodsGradeLinear);

							final LinearLayout liGoodsGrade = (LinearLayout) goodsGradeLinear.findViewById(R.id.liGoodsGrade);
							final LinearLayout liSaveGoodsGrade = (LinearLayout) goodsGradeLinear
									.findViewById(R.id.liSaveGoodsGrade);
							final ImageView ivGoodsImg = (ImageView) goodsGradeLinear.findViewById(R.id.ivGoodsImg);

							final TextView tvGoodsName = (TextView) goodsGradeLinear.findViewById(R.id.tvGoodsName);
							final TextView tvTotalCellingPrice = (TextView) goodsGradeLinear.findViewById(R.id.tvTotalCellingPrice);

							imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + goodsData.get(position).getGoodsImg(), ivGoodsImg, options);

							tvGoodsName.setText(goodsData.get(position).getGoodsName() + "x" + goodsData.get(position).getGoodsCnt());
							tvTotalCellingPrice.setText(mContext.getString(R.string.com_9, goodsData.get(position)
									.getTotalSellingPrice()));

							// Items already graded show their saved comment and star value
							// read-only; other items show an input form with its own send button.
							if("Y".equals(goodsData.get(position).getGoodsGradeYn())) { // 이미 등록된 상품 평을 보여준다.

								liGoodsGrade.setVisibility(View.GONE);
								liSaveGoodsGrade.setVisibility(View.VISIBLE);

								SimpleRatingBar goodsRatingBarSave = (SimpleRatingBar) goodsGradeLinear
										.findViewById(R.id.goodsRatingBarSave);
								TextView tvSGrade = (TextView) goodsGradeLinear.findViewById(R.id.tvSGrade);

								tvSGrade.setText(goodsData.get(position).getCommant());
								goodsRatingBarSave.setRating(Float.parseFloat(goodsData.get(position).getGoodsGrade()));

								goodsRatingBarSave.setEnabled(false);
							} else {
								liGoodsGrade.setVisibility(View.VISIBLE);
								liSaveGoodsGrade.setVisibility(View.GONE);

								final SimpleRatingBar goodsRatingBar = (SimpleRatingBar) goodsGradeLinear
										.findViewById(R.id.goodsRatingBar);
								final EditText etGoodsGrade = (EditText) goodsGradeLinear.findViewById(R.id.etGoodsGrade);
								LinearLayout btGoodsnSend = (LinearLayout) goodsGradeLinear.findViewById(R.id.btGoodsnSend);

								btGoodsnSend.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										String rating = String.valueOf(goodsRatingBar.getRating());

										// The float rating is turned into text, parsed back and
										// truncated to an int, so 0.5 becomes 0 and is rejected
										// while 1.5 becomes 1 and is accepted.
										if((int) Double.parseDouble(rating) < 1) {
											new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_detail_58));
										} else {

											// The item is marked graded before the request is
											// sent; a failed or refused request resets the flag.
											goodsData.get(position).setGoodsGradeYn("Y");

											// Unlike the shop rating, this request shows a
											// progress indicator, and a success does not reload
											// the order.
											AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true,
													parentView, new AsyncTaskCallback() {

														@Override
														public void onTaskDone(String data) {
															try {

																JSONObject jobj = new JSONObject(data);
																if(jobj != null) {
																	JSONObject headerObj = (JSONObject) jobj.get("header");

																	String code = headerObj.getString("code");
																	String errMessage = headerObj.getString("message");

																	// On success the entered comment and rating are
																	// copied into the read-only view and the panels are
																	// swapped, updating only this item.
																	if(code.equals("0000")) {
																		SimpleRatingBar goodsRatingBarSave = (SimpleRatingBar) goodsGradeLinear
																				.findViewById(R.id.goodsRatingBarSave);
																		TextView tvSGrade = (TextView) goodsGradeLinear
																				.findViewById(R.id.tvSGrade);

																		tvSGrade.setText(etGoodsGrade.getText().toString());
																		goodsRatingBarSave.setRating(goodsRatingBar.getRating());

																		goodsRatingBarSave.setEnabled(false);
																		liGoodsGrade.setVisibility(View.GONE);
																		liSaveGoodsGrade.setVisibility(View.VISIBLE);
																	} else {
																		// Resetting to "N" on a refused request lets the
																		// item be rated again without a reload.
																		goodsData.get(position).setGoodsGradeYn("N");
																		MyToast.show(mContext, errMessage);
																		DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
																	}

																}

															} catch (JSONException e) {
																e.printStackTrace();
															}
														}

														@Override
														public void onTaskFail(String message) {
															goodsData.get(position).setGoodsGradeYn("N");
															MyToast.show(mContext, message);
														}
													});

											// subSeq identifies which goods row the rating belongs
											// to, together with the shop and order.
											HashMap returnValue = new GetData().insertGoodsGrade(shopSeq, orderSeq,
													rating, etGoodsGrade.getText().toString(), goodsData.get(position).getSubSeq());
											DLog.eLog(TAG, "insertGoodsGrade URL : " + returnValue.get("url"));

											// 통신시작
											asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));

										}
									}
								});

							}
						}
					}

				} else {
					DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs on every outcome of the parse, including an error code or a JSONException, so the
		// list and the pull indicator are always brought back to a settled state.
		goodsAdapter.notifyDataSetChanged();

		new PullToRefreshScrollViewCompleate(pullToRefreshScrollView).execute();

	}

	private View.OnClickListener click_listner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	// 리스트 항목 전체 높이 계산 (구분선 포함)
	private int calculateHeight(ListView list) {
		// Each row is built fresh with no view to reuse and measured with UNSPECIFIED specs, which
		// gives its natural height; an empty list yields 0.
		int listviewHeight = 0;
		for(int i = 0; i < list.getCount(); i++) {
			View childView =
					list.getAdapter().getView(i, null, list);

			childView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			listviewHeight += childView.getMeasuredHeight();
		}
		// A divider is counted for every row, including the last one.
		listviewHeight += list.getDividerHeight()*list.getCount();
		return listviewHeight;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads only for request code 1 with RESULT_OK and a non-zero "addCount" extra; any
		// other result changes nothing.
		if(requestCode == 1) {
			if(resultCode == RESULT_OK) {
				int addCount = data.getIntExtra("addCount", 0);

				if(addCount != 0) {
					asyncTaskGetOrderDetailInfo(false);
				}
			}
		}

	}

	@Override
	public void onBackPressed() {
		finish();
		// The closing animation is set right after finish so it replaces the default exit
		// transition.
		overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		try {
			// Cancels only the tracked detail request, and only while it is running; any exception
			// is ignored so super.onDestroy still runs.
			if(asyncTaskPost != null && asyncTaskPost.getStatus() == AsyncTask.Status.RUNNING) {
				asyncTaskPost.cancel(true);
			}

		} catch (Exception e) {
		}
		super.onDestroy();
	}

}
