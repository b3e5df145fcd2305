/*
 * Shows one product's detail page and lets the user change its quantity in a cart held by
 * Home_Detail_Fragment_A, whose static cartData, goodsData, totalCellCount and totalPrice are read
 * and updated here. onCreate runs init, init_view and init_event in that order: preferences and
 * image options first, then views and intent extras, then listeners that need the cart adapter to
 * exist already. Product images are fetched by asyncGetGoodsImageList and split by fileType
 * between the photo pager and a column of info images. Quantity changes go through the fragment's
 * addCart or minusCart, after which setData and cellInfoValidate redraw counts, totals and the
 * order button against Act_Home_Detail.activity.minDeliveryAmount. A bottom panel listing the cart
 * slides up and down by resizing its layout height.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ui.lib.CirclePageIndicator;
import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Goods_Detail_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Detail_A_Goods;
import com.lanreza.meimeida.core.home.data.Home_Detail_A_Goods_File;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.CustomDialog;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.PhotoViewPager;
import com.lanreza.meimeida.util.PreferenceManager;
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

public class Act_Home_Goods_Detail extends BaseActivity {

	private final String TAG = "==ActHomeGoodsDetail==";
	private Context mContext;

	private View naviHeader;
	private TextView title;
	private MyProgressDialog loadingDialog;
	private ListView listCart;
	private int CartX;
	private int CartY;
	private View viewDimAct;

	private RelativeLayout parentView;
	private PhotoViewPager vpPhotoView;
	private CirclePageIndicator piIconMenu;
	/**
	 * Static, so the adapter built by the most recent instance of this screen is the one reachable
	 * from outside; its rows always read the fragment's shared cartData.
	 */
	public static Home_Detail_Cart_Adapter cartAdapter;
	private Home_Goods_Detail_Adapter goodsAdapter;
	/**
	 * Image URLs for the photo pager; goodsAdapter holds this same list, so items are appended in
	 * place and then goodsAdapter.notifyDataSetChanged is called rather than building a new list.
	 */
	private ArrayList<String> mainDetailImgList;
	/**
	 * Relative URLs of images whose fileType is neither "L" nor "M"; each becomes a stacked
	 * ImageView in liGoodsInfo.
	 */
	private ArrayList<String> goodsInfoImgList;
	private String mainImgUrl;
	private TextView tvPrice;
	private ImageView btnMinus;
	private ImageView btnPlus;
	private TextView tvCellCount, tvProductInfo;
	private LinearLayout liGoodsInfo;
	private Home_Detail_A_Goods goods;
	private ArrayList<Home_Detail_A_Goods_File> goodsFile;
	private TextView btnOrder;
	private TextView tvTotalCellCount, tvTotalPrice, tvStart;
	private ImageView ivInfo, ivCartBack;
	private RelativeLayout rlCart;
	private String subSeq;
	private double price;
	private int cellCount;
	private PreferenceManager prefs;
	private ViewGroup container ;
	private TextView tvGoodsName, tvGoodsInfo, tvGoodsPrice;
	private LinearLayout btnGoodsGrade, btnDeleteCart;
	private double totalPrice;
	private int totalCellCount;
	/**
	 * getTotalPrice and getTotalCellCount hold the raw strings from the intent extras, not
	 * computed values; getTotalPrice is trimmed of the currency text before use.
	 */
	private String shopSeq, getTotalPrice, getTotalCellCount;
	private RelativeLayout bottomSlideView;
	/**
	 * Shared with slideUp and the slide-down listener; the panel is closed by setting height to 0
	 * and opened by setting a fraction of panelHeight.
	 */
	private RelativeLayout.LayoutParams bottomParams ;
	/**
	 * True while the cart panel is open; rlCart clicks read it to decide between slideUp and
	 * slideDown.
	 */
	private boolean orderListOpenAbled = false;
	private Animation slide_up_ani;
	private Animation slide_down_ani;
	/**
	 * "Y" only when the caller passes "Y" in the matching extra; forwarded unchanged to
	 * Act_Home_Order.
	 */
	private String shopBillYn = "N";
    private String shopTaxBillYn = "N";
	int deviceHeight;
	/**
	 * Base for the cart panel height; it equals the device height stored in preferences.
	 */
	private int panelHeight;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from API 21, so older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.setStatusBarColor(this.getResources().getColor(R.color.red_main));
		}
		setContentView(R.layout.act_home_goods_detail);

		// Order matters: init creates prefs and the image options used while parsing images, and
		// init_view creates cartAdapter, which init_event registers callbacks on.
		init();
		init_view();
		init_event();
	}

	private SendMassgeHandler mMassgeHandler = null;
	/**
	 * Set to SystemClock.uptimeMillis at each cart change by setDoubleClickCheck; uptime does not
	 * jump when the wall clock is changed.
	 */
	private long mLastClickTime ;

	private void init() {
		DLog.actLog("Act_Home_Goods_Detail");
		mContext = this;
		mMassgeHandler = new SendMassgeHandler();
		prefs = new PreferenceManager(mContext);
		// panelHeight starts equal to this value; slideUp derives the panel height from it.
		deviceHeight = prefs.getDeviceHeight();
		panelHeight = deviceHeight;
		
		// Shared by every info image loaded in getGoodsImageListIsDone: placeholders for loading,
		// failure and empty URI, memory and disk caching, and power-of-two downsampling to limit
		// bitmap size.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.my_noimage)
				.showImageOnLoading(R.drawable.progress)
				.showImageForEmptyUri(R.drawable.my_noimage)
				.cacheInMemory(true).cacheOnDisc(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.handler(new Handler()).build();
	}

	private void init_view() {
		naviHeader = findViewById(R.id.naviHeader);
		TextView headerTitle = (TextView) naviHeader
				.findViewById(R.id.tvHeaderTitle);
		headerTitle.setText(getResources().getString(
				R.string.home_product_detail_title));
		parentView = (RelativeLayout) findViewById(R.id.parentView);
		mainDetailImgList = new ArrayList<String>();
		goodsInfoImgList = new ArrayList<String>();
		viewDimAct = findViewById(R.id.viewDimAct);
		vpPhotoView = (PhotoViewPager) findViewById(R.id.vpPhotoView);
		piIconMenu = (CirclePageIndicator) findViewById(R.id.piIconMenu);

		// The pager adapter and the indicator are bound before any image URL arrives; the list is
		// filled later by the image request.
		goodsAdapter = new Home_Goods_Detail_Adapter(mContext, mainDetailImgList);
        vpPhotoView.setAdapter(goodsAdapter);
        piIconMenu.setViewPager(vpPhotoView);
		
		title = (TextView) findViewById(R.id.title);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		btnMinus = (ImageView) findViewById(R.id.btnMinus);
		tvCellCount = (TextView) findViewById(R.id.tvCellCount);
		btnPlus = (ImageView) findViewById(R.id.btnPlus);
		tvProductInfo = (TextView) findViewById(R.id.tvProductInfo);
		liGoodsInfo = (LinearLayout) findViewById(R.id.liGoodsInfo);
		btnOrder = (TextView) findViewById(R.id.btnOrder);
		tvTotalCellCount = (TextView) findViewById(R.id.tvTotalCellCount);
		tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
		tvStart = (TextView) findViewById(R.id.tvStart);
		ivCartBack = (ImageView) findViewById(R.id.ivCartBack);
		rlCart = (RelativeLayout) findViewById(R.id.rlCart);
		container = (ViewGroup) findViewById(R.id.container);

		tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
		tvGoodsInfo = (TextView) findViewById(R.id.tvGoodsInfo);
		tvGoodsPrice = (TextView) findViewById(R.id.tvGoodsPrice);
		btnGoodsGrade = (LinearLayout) findViewById(R.id.btnGoodsGrade);
		btnDeleteCart = (LinearLayout) findViewById(R.id.btnDeleteCart);

		listCart = (ListView) findViewById(R.id.listCart);
		cartAdapter = new Home_Detail_Cart_Adapter();
		listCart.setAdapter(cartAdapter);
		bottomSlideView = (RelativeLayout) findViewById(R.id.bottomSlideView);
        // The panel starts collapsed at height 0, anchored to the parent bottom, so slideUp only
        // has to raise the height.
        bottomParams = (RelativeLayout.LayoutParams) bottomSlideView.getLayoutParams();
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.height = 0;
        bottomSlideView.setLayoutParams(bottomParams);
        orderListOpenAbled = false;
        
		
		// Any exception in this block, such as a missing "goods" extra or an unparsable price, is
		// printed and the rest of the setup in the block is skipped.
		try {
			Intent intent = getIntent();
			goods = intent.getParcelableExtra("goods");
			subSeq = intent.getStringExtra("subSeq");
			shopSeq  = intent.getStringExtra("shopSeq");
			getTotalPrice = intent.getStringExtra("totalPrice");
			getTotalCellCount = intent.getStringExtra("totalCellCount");
			
			tvCellCount.setText(String.valueOf(goods.getCellCount()));
			tvTotalCellCount.setText(getTotalPrice);
			
			// Parsed from the goods' total selling price string; a non-numeric value throws
			// NumberFormatException into the catch below.
			price = Double.parseDouble(goods.getTotalSellingPrice());

			
			tvGoodsName.setText(goods.getGoodsName());
			tvGoodsInfo.setText(goods.getGoodsEffect()); 
			tvGoodsPrice.setText(getString(R.string.com_9, goods.getTotalSellingPrice()));
			// The request runs asynchronously; the pager and info images are filled when its
			// callback reaches getGoodsImageListIsDone.
			asyncGetGoodsImageList(subSeq); 
			
			
			DLog.eLog(TAG, "minDeliveryAmount compareTo: "+MUtil.compareZero(Act_Home_Detail.activity.minDeliveryAmount));
			// The minimum-order hint is shown only when MUtil.compareZero reports the shop's
			// minDeliveryAmount as above zero; this needs Act_Home_Detail.activity to be set
			// already.
			if(MUtil.compareZero(Act_Home_Detail.activity.minDeliveryAmount) > 0){
				tvStart.setText(String.format(getResources().getString(R.string.home_detail_54), Act_Home_Detail.activity.minDeliveryAmount));
				tvStart.setVisibility(View.VISIBLE);
			}else{
				tvStart.setVisibility(View.GONE);
			}
			
			DLog.eLog(TAG, "getTotalPrice : "+getTotalPrice);
			DLog.eLog(TAG, "child : "+liGoodsInfo.getChildCount());
			DLog.eLog(TAG, "mainUrl : " + AppConfig.DEFULT_IMG_URL + mainImgUrl);
			
			cellCount = goods.getCellCount();

			// An empty string means the caller had no cart totals, so the cart area is shown
			// empty; a non-empty value must parse as an int.
			if(!"".equals(getTotalCellCount)){
				totalCellCount = Integer.parseInt(getTotalCellCount);
				tvTotalPrice.setText(getTotalPrice);
				// The currency text from R.string.com_11 is stripped so the remainder can be
				// compared with the "empty cart" text, and otherwise read as a number.
				getTotalPrice = getTotalPrice.replace(getResources().getString(R.string.com_11), "");
				// After stripping the currency text, a remainder equal to the "empty cart" text
				// means nothing is in the cart; any other remainder is parsed as the total price.
				if(getTotalPrice.equals(getResources().getString(R.string.home_detail_4))){
					ivCartBack.setSelected(false);
					tvTotalCellCount.setVisibility(View.GONE);
					btnOrder.setVisibility(View.GONE);
				}else{
					totalPrice = Double.parseDouble(getTotalPrice);
					ivCartBack.setSelected(true);
					tvTotalCellCount.setText(getTotalCellCount);
					tvTotalCellCount.setVisibility(View.VISIBLE); 
				}

				if("Y".equals(intent.getStringExtra("shopBillYn"))) {
                    shopBillYn = "Y";
                }

				if("Y".equals(intent.getStringExtra("shopTaxBillYn"))) {
                    shopTaxBillYn = "Y";
                }
				
			}else{
				ivCartBack.setSelected(false);
				tvTotalCellCount.setVisibility(View.GONE);
				btnOrder.setVisibility(View.GONE);
			}
			
			// These two calls redraw totals from the fragment's shared state, so the values read
			// from the intent above only show until this point.
			setData();
			cellInfoValidate(Home_Detail_Fragment_A.totalCellCount, Home_Detail_Fragment_A.totalPrice);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}
	
	/**
	 * GetData supplies the request URL under "url" and the body under "list"; a successful
	 * response goes to getGoodsImageListIsDone, and a failure is ignored, leaving the pager and
	 * info area empty.
	 */
	public void asyncGetGoodsImageList(String mainSeq){

		final AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, "",
				true, null, new AsyncTaskCallback() {

					@Override
					public void onTaskDone(String data) {
						getGoodsImageListIsDone(data);
						DLog.eLog(TAG, data);
					}

					@Override
					public void onTaskFail(String message) {
					}
				});
		HashMap<String, String> returnValue = new GetData().getGoodsImageList(mainSeq);
		asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
	}
	
	/**
	 * Expects a JSON object with header.code and header.message; only code "0000" is processed,
	 * any other code is only logged, and malformed JSON is printed and dropped.
	 */
	private void getGoodsImageListIsDone(String data) {

		try {
			JSONObject jobj = new JSONObject(data);
			if (jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");
				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				if (code.equals("0000")) {
					JSONObject bodyObj = jobj.getJSONObject("body");
					JSONArray shopImageList = bodyObj.getJSONArray("goodsImageList");
					
					ArrayList<String> tempDetail = new ArrayList<String>(); 
					// fileType "L" sets the main image (a later "L" replaces an earlier one), "M"
					// collects pager images in response order, and any other type goes to the info
					// column.
					for(int i=0 ;i<shopImageList.length(); i++){
						JSONObject imageObj = shopImageList.getJSONObject(i);
						String fileUrl = imageObj.getString("fileUrl"); 
						String fileType = imageObj.getString("fileType");
						if(fileType.equals("L")){
							mainImgUrl = fileUrl;
						}else if(fileType.equals("M")){
							tempDetail.add(fileUrl);
						}else{
							goodsInfoImgList.add(fileUrl);
							DLog.eLog(TAG, "temp add : "+fileUrl);
						}

					}
					
					// The main image is always first in the pager, followed by the "M" images,
					// each prefixed with AppConfig.DEFULT_IMG_URL.
					mainDetailImgList.add(AppConfig.DEFULT_IMG_URL + mainImgUrl);
					DLog.eLog(TAG, "mainUrl : " + AppConfig.DEFULT_IMG_URL +mainImgUrl);
					for(String temp : tempDetail){
						mainDetailImgList.add(AppConfig.DEFULT_IMG_URL + temp);
						DLog.eLog(TAG, "temp : " + temp);
					}
					goodsAdapter.notifyDataSetChanged();
					int[] maxTextureSize = new int[1];
					GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
					DLog.eLog(TAG, "MaxTexureSize : " + maxTextureSize[0]);
					
					// Each info image gets its own full-width ImageView; adjustViewBounds with
					// WRAP_CONTENT height lets the view's height follow the loaded bitmap's aspect
					// ratio, and views are appended in list order.
					for(int i=0 ; i<goodsInfoImgList.size() ; i++){
						// ivInfo is reassigned on every pass, so afterwards it refers only to the
						// last info image view.
						ivInfo = new ImageView(mContext);
						ivInfo.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)); 
						ivInfo.setScaleType(ImageView.ScaleType.FIT_START);
						ivInfo.setAdjustViewBounds(true);
						String url = AppConfig.DEFULT_IMG_URL + goodsInfoImgList.get(i);
						imageLoader.displayImage(url, ivInfo, options);
						DLog.eLog(TAG, "goodsInfoImgUrl : "+AppConfig.DEFULT_IMG_URL +goodsInfoImgList.get(i));
						liGoodsInfo.addView(ivInfo);
						
						liGoodsInfo.invalidate();
					}

				} else {
					DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
				}
				 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	private void init_event() {
		naviHeader.findViewById(R.id.btnBack).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The back button and onBackPressed both return RESULT_CANCELED with the
						// starting intent to the caller.
						Intent intent = getIntent();
						setResult(RESULT_CANCELED, intent);
						finish();
					}
				});

		btnPlus.setOnClickListener(click_listener);
		btnMinus.setOnClickListener(click_listener);
		btnOrder.setOnClickListener(click_listener);
		btnGoodsGrade.setOnClickListener(click_listener);
		rlCart.setOnClickListener(click_listener);
		btnDeleteCart.setOnClickListener(click_listener);
		
		// Cart rows for this page's product (same subSeq) go through addCart so this screen's own
		// counter is redrawn; rows for other products update the shared cart directly and then
		// refresh totals.
		cartAdapter.onCartPlusClickListener(new onCartPlusClickListener() {
			@Override
			public void onClick(Context mContext, View v, int position) { 
				
				if(Home_Detail_Fragment_A.cartData.get(position).getGoods().getSubSeq().equals(subSeq)){
					addCart();
				}else{
					Home_Detail_Fragment_A.addCart(mContext, Home_Detail_Fragment_A.cartData.get(position).getGoods().getSubSeq(), Home_Detail_Fragment_A.cartData.get(position).getGoods());
					setDoubleClickCheck();
					cartAdapter.notifyDataSetChanged();
					cellInfoValidate(Home_Detail_Fragment_A.totalCellCount, Home_Detail_Fragment_A.totalPrice);
				}
				
			}
		});
		
		cartAdapter.onCartMinusClickListener(new onCartMinusClickListener() {
			@Override
			public void onClick(Context mContext, View v, int position) {

				if(Home_Detail_Fragment_A.cartData.get(position).getGoods().getSubSeq().equals(subSeq)){
					minusCart();
				}else{
					Home_Detail_Fragment_A.minusCart(Home_Detail_Fragment_A.cartData.get(position).getGoods().getSubSeq(), Home_Detail_Fragment_A.cartData.get(position).getGoods());
					setDoubleClickCheck();
					cartAdapter.notifyDataSetChanged();
					cellInfoValidate(Home_Detail_Fragment_A.totalCellCount, Home_Detail_Fragment_A.totalPrice);
				}
				
				// Once the last item is removed, the panel is closed, since an open panel would
				// list nothing.
				if (Home_Detail_Fragment_A.cartData.size() == 0) {
					slideDown();
				} 
				
				
			}
		});
		 
	}
	
	/**
	 * The shared cart is updated first, so setData and cellInfoValidate read the new
	 * totalCellCount and totalPrice.
	 */
	private void addCart(){
		Home_Detail_Fragment_A.addCart(mContext, subSeq, goods);
		setData();
		setDoubleClickCheck();
		cartAdapter.notifyDataSetChanged();
		cellInfoValidate(Home_Detail_Fragment_A.totalCellCount, Home_Detail_Fragment_A.totalPrice);
	}
	
	/**
	 * Mirrors addCart; when the count reaches zero, setData hides the minus button and this
	 * product's counter.
	 */
	private void minusCart(){
		Home_Detail_Fragment_A.minusCart(subSeq, goods);
		setData();
		setDoubleClickCheck();
		cartAdapter.notifyDataSetChanged();
		
		cellInfoValidate(Home_Detail_Fragment_A.totalCellCount, Home_Detail_Fragment_A.totalPrice);
	}
	
	private void setDoubleClickCheck(){
		long currentClickTime = SystemClock.uptimeMillis();
	    long clickInterval = currentClickTime - mLastClickTime;
	    mLastClickTime = currentClickTime;
	}

	/**
	 * Refreshes the fragment's display and then this screen's from the same shared totals, so both
	 * show the same numbers.
	 */
	private void setData(){
		Home_Detail_Fragment_A.cellInfoValidate(Home_Detail_Fragment_A.totalCellCount, Home_Detail_Fragment_A.totalPrice);

		cellInfoValidate(Home_Detail_Fragment_A.totalCellCount, Home_Detail_Fragment_A.totalPrice);
		tvTotalCellCount.setText(String.valueOf(Home_Detail_Fragment_A.totalCellCount));
		tvTotalPrice.setText(Home_Detail_Fragment_A.totalPrice);

		if(Home_Detail_Fragment_A.totalCellCount > 0){
			// indexOf matches by equals, so goods must be present in goodsData; the index is used
			// directly without a check.
			int goodsPosition = Home_Detail_Fragment_A.goodsData.indexOf(goods);
			tvCellCount.setText(String.valueOf(Home_Detail_Fragment_A.goodsData.get(goodsPosition).getCellCount()));
			tvCellCount.setVisibility(View.VISIBLE);
			btnMinus.setVisibility(View.VISIBLE);
		}else{
			tvCellCount.setText("0");
			tvCellCount.setVisibility(View.GONE);
			btnMinus.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reached after the login screen opened by btnOrder; the order screen opens only if login
		// returned RESULT_OK and an authorization is now stored.
		if (resultCode == RESULT_OK) {
			if (!"".equals(prefs.getAuthorization())) {
				Intent intent = new Intent(mContext, Act_Home_Order.class);
				intent.putExtra("shopSeq", shopSeq);
				intent.putExtra("shopBillYn", shopBillYn);
				intent.putExtra("shopTaxBillYn", shopTaxBillYn);
				startActivity(intent);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		setResult(RESULT_CANCELED, intent); 
		super.onBackPressed();
	}
	
	/**
	 * Height depends on how many cart lines there are: with panelHeight 1920, fewer than 3 items
	 * give (int)(1920*0.45) = 864 and 3 or more give (int)(1920*0.7) = 1344.
	 */
	private void slideUp() {
    	
    	viewDimAct.setVisibility(View.VISIBLE);
        
        final int cartCount = Home_Detail_Fragment_A.cartData.size(); 
        
        if(cartCount < 3){
        	bottomParams.height = (int)(panelHeight*0.45);
        }else{
        	bottomParams.height = (int)(panelHeight*0.7);
        }
        
        // Tapping the dimmed background closes the panel, the same as tapping the cart button.
        viewDimAct.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				slideDown();
			}
		});
        
        bottomSlideView.setVisibility(View.VISIBLE);
        // The height set above is applied before the slide-up animation starts, so the animation
        // moves an already sized panel.
        bottomParams = (RelativeLayout.LayoutParams) bottomSlideView.getLayoutParams();
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomSlideView.setLayoutParams(bottomParams);
        
        slide_up_ani  = AnimationUtils.loadAnimation(
                mContext, R.anim.slide_up);
        slide_up_ani.setFillEnabled(true);
        bottomSlideView.startAnimation(slide_up_ani);
        slide_up_ani.setAnimationListener(up_ani_listener);
        
        orderListOpenAbled = true;
    }

    /**
     * The height is not reset here; down_ani_listener sets it to 0 only after the animation ends,
     * so the panel stays visible while it slides out.
     */
    private void slideDown() {
    	viewDimAct.setVisibility(View.GONE);
    	// Also hides the fragment's dim view through its static field, so that field must already
    	// be set.
    	Home_Detail_Fragment_A.viewDimF.setVisibility(View.GONE);
        slide_down_ani = AnimationUtils.loadAnimation(
                mContext, R.anim.slide_down);
        slide_down_ani.setFillEnabled(true);
        slide_down_ani.setFillAfter(false);
        bottomSlideView.startAnimation(slide_down_ani);

        slide_down_ani.setAnimationListener(down_ani_listener);
        orderListOpenAbled = false;
    }
    

    private AnimationListener up_ani_listener = new AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // The layout already has the open height, so clearing the animation leaves the panel
            // where the slide ended.
            bottomSlideView.clearAnimation();
        }

    };
    private AnimationListener down_ani_listener = new AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            
            bottomSlideView.clearAnimation();
            // Collapsing to height 0 only at animation end keeps the panel from disappearing
            // before the slide finishes.
            bottomParams = (RelativeLayout.LayoutParams) bottomSlideView.getLayoutParams();
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomParams.height = 0;
            bottomSlideView.setLayoutParams(bottomParams);
            
        }

    };

	/**
	 * The parent view is made unclickable and unfocusable while the dialog shows; dismissProgress
	 * restores both.
	 */
	public void showProgress() {
		loadingDialog = new MyProgressDialog(mContext);
		loadingDialog.show();
		parentView.setClickable(false);
		parentView.setFocusable(false);
	}

	/**
	 * Safe to call before showProgress: a null dialog is skipped and the parent is still
	 * re-enabled.
	 */
	public void dismissProgress() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		parentView.setClickable(true);
		parentView.setFocusable(true);
	}
	 
	/**
	 * Lists the fragment's shared cartData; getItem and getItemId are not meaningful here, as rows
	 * read cartData by position directly.
	 */
	public class Home_Detail_Cart_Adapter extends BaseAdapter{
		
		private CartViewHolder holder;
		
		private onCartPlusClickListener adptCartPlusCallback = null;
	    private onCartMinusClickListener adptCartMinusCallback = null;
	    
	    /**
	     * Both callbacks are registered by init_event; rows call them without a null check, so
	     * they must be set before a plus or minus is clicked.
	     */
	    public void onCartPlusClickListener(onCartPlusClickListener callback) {
	        adptCartPlusCallback = callback;
	    }
	     
	    public void onCartMinusClickListener(onCartMinusClickListener callback){
	    	adptCartMinusCallback = callback;
	    }

		@Override
		public int getCount() {
			return Home_Detail_Fragment_A.cartData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Rows are recycled through CartViewHolder; the click listeners are set again on every
		 * call so a reused row reports its current position, not the one it was built for.
		 */
		@Override
		public View getView(final int position, View cView, ViewGroup parent) {
			if(cView == null){
				cView = LayoutInflater.from(mContext).inflate(R.layout.item_home_detail_list_cart, parent, false);
				holder = new CartViewHolder();
				holder.tvTitle = (TextView) cView.findViewById(R.id.tvTitle);
				holder.tvPrice = (TextView) cView.findViewById(R.id.tvPrice);
				holder.btnMinus = (ImageView) cView.findViewById(R.id.btnMinus);
				holder.btnPlus = (ImageView) cView.findViewById(R.id.btnPlus);
				holder.tvCellCount = (TextView) cView.findViewById(R.id.tvCellCount);
				cView.setTag(holder);
			}else{
				holder = (CartViewHolder) cView.getTag();
			}
			
			holder.tvTitle.setText(Home_Detail_Fragment_A.cartData.get(position).getGoods().getGoodsName());
			// The line total is the unit price string times the item's count as a string, passed
			// to MUtil.multiplyString and then formatted for display.
			String priceTotal = MUtil.multiplyString(Home_Detail_Fragment_A.cartData.get(position).getGoods().getTotalSellingPrice(), Integer.toString(Home_Detail_Fragment_A.cartData.get(position).getGoods().getCellCount()));
			holder.tvPrice.setText(MUtil.formatPrice(priceTotal));
			holder.tvCellCount.setText(String.valueOf(Home_Detail_Fragment_A.cartData.get(position).getGoods().getCellCount()));
			
			holder.btnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	adptCartPlusCallback.onClick(mContext, v, position);
                }
            });
			
			holder.btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	adptCartMinusCallback.onClick(mContext, v, position);
                }
            });
            
	
			return cView;
		}
	}
	
	public class CartViewHolder {
		private TextView tvTitle, tvPrice, tvCellCount;
		private ImageView btnMinus, btnPlus;
	}
	
	public interface onCartPlusClickListener {
        void onClick(Context mContext, View v, int position);
    }
	
	public interface onCartMinusClickListener {
        void onClick(Context mContext, View v, int position);
    }

	/**
	 * Chooses one of three cart states. A price MUtil.compareZero reports as zero or below shows
	 * the empty cart; a price MUtil.compareString ranks below minDeliveryAmount shows the count
	 * and price but hides the order button; anything else shows the order button.
	 */
	public void cellInfoValidate(int totalCount, String totalPrice){
		// "".equals(null) is false rather than throwing, so the null check after it still runs;
		// either case becomes "-1", which takes the empty-cart branch.
		if("".equals(totalPrice) || totalPrice==null){
			totalPrice="-1";
		}
		
		if(MUtil.compareZero(totalPrice) <= 0){
			ivCartBack.setSelected(false);
			tvTotalCellCount.setVisibility(View.GONE);
			tvTotalPrice.setText(mContext.getResources().getString(R.string.home_detail_4));
			// In the empty state the minimum-order hint is still shown when the shop has a
			// positive minDeliveryAmount.
			tvStart.setVisibility(0 < MUtil.compareZero(Act_Home_Detail.activity.minDeliveryAmount) ? View.VISIBLE : View.GONE);
			btnOrder.setVisibility(View.GONE);
		}
		else if(MUtil.compareString(totalPrice, Act_Home_Detail.activity.minDeliveryAmount) < 0){
				ivCartBack.setSelected(true);
				btnOrder.setVisibility(View.GONE);
				tvStart.setVisibility(View.VISIBLE);
				tvTotalCellCount.setVisibility(View.VISIBLE);
				tvTotalCellCount.setText(String.valueOf(totalCount));
				tvTotalPrice.setText(String.format(mContext.getResources().getString(R.string.com_9),MUtil.formatPrice(totalPrice)));
		}else{
			ivCartBack.setSelected(true);
			tvStart.setVisibility(View.GONE);
			tvTotalCellCount.setVisibility(View.VISIBLE); 
			btnOrder.setVisibility(View.VISIBLE);
			tvTotalCellCount.setText(String.valueOf(totalCount));
			tvTotalPrice.setText(String.format(mContext.getResources().getString(R.string.com_9),MUtil.formatPrice(totalPrice)));
		}

		tvTotalCellCount.invalidate();
		ivCartBack.invalidate();
		// Both adapters are refreshed here, so every caller of this method also redraws the cart
		// list and the pager.
		cartAdapter.notifyDataSetChanged(); 
		goodsAdapter.notifyDataSetChanged();
	}

	private Act_Home_Goods_Detail.AnimationThread mAnimationThread;
	
	class AnimationThread extends Thread implements Runnable {
		View v;
		public void setView(View view){
			v = view;
		}

		@Override
		public void run() {
			super.run();
			Looper.prepare();

			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							View aniView = getCountView();
							RelativeLayout ll = (RelativeLayout) v.getParent();
							ll.addView(aniView, new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));

							Message msg = mMassgeHandler.obtainMessage();
							msg.what = 0;
							msg.obj = aniView;
							mMassgeHandler.sendMessage(msg);
					   		
						}
					});
				}	

			}).start();
		}
	}

	private Handler handler = new Handler();
	
	/**
	 * One listener serves all buttons on the page and branches on the clicked view's id.
	 */
	private View.OnClickListener click_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnMinus) {
				minusCart();
			} else if (v.getId() == R.id.btnPlus) {
				addCart();
				
			} else if (v.getId() == R.id.btnOrder) {
				// Without a stored authorization the login screen opens with request code 1, and
				// onActivityResult continues to the order screen after a successful login.
				if ("".equals(prefs.getAuthorization())) {
					Intent intent = new Intent(mContext, Act_Login.class);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.anim_window_close_in,
							R.anim.anim_window_close_out);
				} else {
					// Even when logged in, an empty cart shows a toast instead of opening the
					// order screen.
					if(Home_Detail_Fragment_A.totalCellCount != 0){
						Intent intent = new Intent(mContext, Act_Home_Order.class);
						intent.putExtra("shopSeq", shopSeq);
						intent.putExtra("shopBillYn", shopBillYn);
						intent.putExtra("shopTaxBillYn", shopTaxBillYn);
						startActivity(intent);	
					}else{
						new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_28));
					}
					
				}
			} else if (v.getId() == R.id.btnGoodsGrade) {
				Intent intent = new Intent(mContext,
						Act_Home_Goods_Detail_Grade.class);
				intent.putExtra("shopSeq", shopSeq);
				intent.putExtra("subSeq", subSeq);
				intent.putExtra("goodsName", tvGoodsName.getText().toString());
				startActivity(intent);
			}else if (v.getId() == R.id.rlCart) {
				DLog.eLog(TAG, "rlCart : " + orderListOpenAbled);
				// Closes when open; opens only when the cart has at least one line, so an empty
				// cart does nothing.
				if (orderListOpenAbled) {
					slideDown();
				} else {
					if (Home_Detail_Fragment_A.cartData.size() > 0) {
						slideUp();
					}
				}
			} else if (v.getId() == R.id.btnDeleteCart) {
				// Clears the whole shared cart, then zeroes this screen's goods so setData finds a
				// zero count and hides the counter and minus button.
				Home_Detail_Fragment_A.deleteCart();
				goods.setCellCount(0); // stays equal to its zeroed entry in the shared goods list
				goodsAdapter.notifyDataSetChanged();
				cartAdapter.notifyDataSetChanged();
				slideDown();
				setData();
			}
		}
	};
	
}
