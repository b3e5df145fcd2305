/*
 * Shows a shop's goods in a sticky-header list next to a category list, with a cart panel that
 * slides up from the bottom. The category and goods lists arrive as fragment arguments. Tapping a
 * category scrolls the goods list to the start of its section, and when the sticky header changes,
 * the matching category is marked. Plus and minus taps from goods rows or cart rows go through the
 * static addCart and minusCart, which update the shared static goodsData, cartData, totalCellCount
 * and totalPrice and then call cellInfoValidate to redraw the bottom bar against the activity's
 * minimum delivery amount. Because those views and lists are static, init_view must have run, and
 * Act_Home_Detail.activity must be set, before any static method is called.
 */
package com.lanreza.meimeida.core.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Detail_A_Cateory_Adapter;
import com.lanreza.meimeida.core.home.adapter.Home_Detail_A_Goods_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Detail_A_Cart;
import com.lanreza.meimeida.core.home.data.Home_Detail_A_Category_Data;
import com.lanreza.meimeida.core.home.data.Home_Detail_A_Goods;
import com.lanreza.meimeida.util.CustomDialog;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.PreferenceManager;

import java.math.BigDecimal;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class Home_Detail_Fragment_A extends Fragment implements AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, StickyListHeadersListView.OnStickyHeaderChangedListener {
	private static final String TAG = "==HomeDetailFragmentA==";
	private View v;
	private PreferenceManager prefs;
	private ListView listCategory;
    private StickyListHeadersListView listHomeDetail;
	/**
	 * These views and adapters are static so the static cart methods can reach them; each
	 * onCreateView overwrites them with the newest instance's views.
	 */
	public static ImageView ivCartBack;
	public static Context mContext;
	public static TextView btnOrder;//주문하려고 나타나는거
	public static TextView tvTotalCellCount;
	public static TextView tvTotalPrice;
	private RelativeLayout parentView;
	public static View viewDimF;

	private ArrayList<Home_Detail_A_Category_Data> categoryData;

	private Home_Detail_A_Cateory_Adapter categoryAdapter;
	public static Home_Detail_A_Goods_Adapter goodsAdapter;
	public static Home_Detail_Cart_Adapter cartAdapter;

	private String cityName;
	private int CartX;	//카트 좌표 x
	private int CartY;	//카트 좌표 y
	 private Animation cartAnim;
	/**
	 * Counts units across all cart entries, not distinct goods; each successful addCart raises it
	 * by one and each minusCart on an item in the cart lowers it by one.
	 */
	public static int totalCellCount = 0;
	/**
	 * Running cart total kept as a numeric string; it is rebuilt through MUtil.formatPrice after
	 * each change and reset to "0" by initCart and deleteCart.
	 */
	public static String totalPrice = "0";
	private String myLat, myLongt;
	private String shopSeq;
	
	/**
	 * Receives the image view built on the posting side of AnimationThread and runs the
	 * fly-to-cart animation on it.
	 */
	private SendMassgeHandler mMassgeHandler = null;
	private AnimationThread mAnimationThread;
	/**
	 * Created along with the fragment, so it posts to the thread that constructed the fragment.
	 */
	private Handler handler = new Handler();
	
	private RelativeLayout rlCart;	//버튼
	private ListView listCart;	//장바구니 리스트뷰
	
	private Animation slide_up_ani;
	private Animation slide_down_ani;
	/**
	 * True while the cart panel is up; the cart button closes the panel when this is true and
	 * tries to open it otherwise.
	 */
	private boolean orderListOpenAbled = false;
	private LinearLayout btnDeleteCart;
	public static TextView tvStart;
	private static final int SEND_THREAD_INFOMATION = 0;
	/**
	 * A goods-row tap that comes within this many milliseconds of the last stamp in mLastClickTime
	 * is ignored.
	 */
	private static final long MIN_CLICK_INTERVAL=500;
	/**
	 * Goods-row taps stamp this, and so does setDoubleClickCheck. Plus, minus and cart-row binding
	 * therefore also push back the next goods-row tap that will be accepted.
	 */
	private long mLastClickTime;
	private String shopDeliveryYn, shopDeliveryAbs;
	public String minDeliveryAmount = "0";
	/**
	 * Both stay null until addSection and addLetter run. The goods adapter is built with nulls and
	 * receives the arrays later through its setters.
	 */
	int[] mSectionIndices;
	String[] mSectionLetters;
	public static CustomDialog mDialog;
	
	/**
	 * Device height read from preferences; slideUp sizes the cart panel from it.
	 */
	private int panelHeight;
	private RelativeLayout bottomSlideView;
	/**
	 * Nothing here assigns this, so it holds the int default of 0 and the collapsed panel is laid
	 * out with zero height.
	 */
	private int defaultHeight;
	
	public static ArrayList<Home_Detail_A_Cart> cartData;
	public static ArrayList<Home_Detail_A_Goods> goodsData;
	Intent intent;
	private RelativeLayout.LayoutParams bottomParams;
	/**
	 * Both start as "N" and become "Y" only when the matching argument equals "Y" exactly; both
	 * are forwarded to the goods detail and order screens.
	 */
	private String shopBillYn = "N", shopTaxBillYn =	"N";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fmt_home_detail_a, container, false);
		init();
		init_view();
		init_event();
		
		return v;
	}
	
	private void init(){
		DLog.actLog("Home_Detail_Fragment_A");

		prefs = new PreferenceManager(getActivity());
		mMassgeHandler = new SendMassgeHandler();
		mContext = getActivity();
		
		panelHeight = prefs.getDeviceHeight();
		
		// Copies the shop's delivery settings from the static Act_Home_Detail.activity, which must
		// already be set. getArguments must also be non-null here, since its result is
		// dereferenced for logging.
		minDeliveryAmount = Act_Home_Detail.activity.minDeliveryAmount;
		shopDeliveryYn = Act_Home_Detail.activity.shopDeliveryYn;
		shopDeliveryAbs = Act_Home_Detail.activity.shopDeliveryAbs;
		DLog.eLog(TAG, "get deliveryAmount   : "+getArguments().getString("deliveryAmount"));

	}
	
	private void init_view(){
		listCategory = (ListView)v.findViewById(R.id.listCategory);

		 listHomeDetail = (StickyListHeadersListView) v.findViewById(R.id.listHomeDetail);

		listHomeDetail.setOnItemClickListener(this);
		listHomeDetail.setOnHeaderClickListener(this);
		listHomeDetail.setOnStickyHeaderChangedListener(this);
		listHomeDetail.setOnStickyHeaderOffsetChangedListener(this);
		listHomeDetail.setDrawingListUnderStickyHeader(true);
		listHomeDetail.setAreHeadersSticky(true);
		
		parentView = (RelativeLayout)v.findViewById(R.id.parentView);
		viewDimF = v.findViewById(R.id.viewDimF);
		
		listCart = (ListView)v.findViewById(R.id.listCart);
		btnDeleteCart = (LinearLayout)v.findViewById(R.id.btnDeleteCart);
		
		// Fresh lists replace any left in the static fields by a previous instance; the cart
		// adapter reads cartData directly, so it always sees the current list.
		categoryData = new ArrayList<Home_Detail_A_Category_Data>();
		goodsData = new ArrayList<Home_Detail_A_Goods>();
		cartData = new ArrayList<Home_Detail_A_Cart>();
		
		
		cartAdapter = new Home_Detail_Cart_Adapter();
		categoryAdapter = new Home_Detail_A_Cateory_Adapter(getActivity(), R.layout.item_home_detail_a_left, categoryData);
		// mSectionIndices and mSectionLetters are still null at this point; getData fills them
		// once goods have arrived.
		goodsAdapter = new Home_Detail_A_Goods_Adapter(getActivity(), goodsData, mSectionIndices, mSectionLetters);
		
		listHomeDetail.setAdapter(goodsAdapter);
		listCategory.setAdapter(categoryAdapter);
		listCart.setAdapter(cartAdapter);
		
		btnOrder = (TextView)v.findViewById(R.id.btnOrder);
		tvTotalCellCount = (TextView)v.findViewById(R.id.tvTotalCellCount);
		tvTotalPrice = (TextView)v.findViewById(R.id.tvTotalPrice);
		tvStart = (TextView)v.findViewById(R.id.tvStart);
		bottomSlideView = (RelativeLayout) v.findViewById(R.id.bottomSlideView);
		// Both the cart panel and the minimum-order notice start hidden; getData and
		// cellInfoValidate decide whether the notice shows.
		bottomSlideView.setVisibility(View.GONE);
		tvStart.setVisibility(View.GONE);
		
		ivCartBack = (ImageView)v.findViewById(R.id.ivCartBack);
		ivCartBack.setBackgroundResource(R.drawable.btn_cart_off);
		rlCart = (RelativeLayout)v.findViewById(R.id.rlCart);
		
		bottomParams = (RelativeLayout.LayoutParams) bottomSlideView.getLayoutParams();
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	//하단에 꽉차게
		// With defaultHeight at 0 the panel starts collapsed; slideUp sets the real height when
		// the panel opens.
		bottomParams.height = defaultHeight;
		bottomSlideView.setLayoutParams(bottomParams);
		
		orderListOpenAbled = false;
		
		// Puts the bottom bar into its empty-cart state before any data loads. This needs the
		// static views and both adapters assigned above, or it would hit null references.
		cellInfoValidate(0, "0");
		// Static fields outlive the fragment instance, so the count, total and lists are reset
		// here before getData loads this shop's goods.
		initCart();
		getData();

	}
	
	private void initCart(){
		totalCellCount=0;
		totalPrice="0";
		goodsData.clear();
		cartData.clear();
	}

	private void getData()
	{
		// Without arguments nothing loads and all lists stay empty.
		if (getArguments() != null)
		{
			DLog.eLog(TAG, "=====GET DATA===");
			shopSeq = getArguments().getString("shopSeq");
			myLat = getArguments().getString("myLat");
			myLongt = getArguments().getString("myLongt");
			if("Y".equals(getArguments().getString("shopBillYn"))){
				shopBillYn = "Y";
			}
			if("Y".equals(getArguments().getString("shopTaxBillYn"))){
				shopTaxBillYn = "Y";
			}

			// A "shopEmpty" value of true skips loading goods entirely; a missing key counts as
			// false.
			if (!getArguments().getBoolean("shopEmpty", false))
			{
				DLog.eLog(TAG, "minDeliveryAmount compareTo: "+MUtil.compareZero(minDeliveryAmount));
				// The minimum-order notice shows only when the minimum delivery amount compares
				// above zero; the amount is formatted into the string resource.
				if(0<MUtil.compareZero(minDeliveryAmount)){
					tvStart.setText(String.format(getResources().getString(R.string.home_detail_54), minDeliveryAmount));
					tvStart.setVisibility(View.VISIBLE);
				}else
					tvStart.setVisibility(View.GONE);

				cityName = prefs.getCityName();

				// When shopEmpty is false, both parcelable lists must be present, because addAll
				// throws on a null argument.
				ArrayList<Home_Detail_A_Category_Data> tempCategory = getArguments().getParcelableArrayList("categoryData");
				categoryData.addAll(tempCategory);

				cartData.clear();
				ArrayList<Home_Detail_A_Goods> tempGoods = getArguments().getParcelableArrayList("goodsData");
				goodsData.addAll(tempGoods);
				// addLetter reads mSectionIndices, so addSection must run first. The first
				// category is then marked selected, which assumes at least one category exists
				// whenever goods do.
				if(0 != goodsData.size()){
					addSection();
					addLetter();
					categoryData.get(0).setSelected(true);
					categoryAdapter.notifyDataSetChanged();
					goodsAdapter.notifyDataSetChanged();
				}
			}
		}

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	private void init_event(){
		btnOrder.setOnClickListener(click_listener);
		btnDeleteCart.setOnClickListener(click_listener);
		
		// Clears every selection, marks the tapped category, then scrolls the goods list to that
		// section's first row. This relies on category i matching section i. For goods rows with
		// category names A, A, B, C, C the sections are {0, 2, 3}, so tapping category 1 scrolls
		// to row 2.
		categoryAdapter.onClickListener(new Home_Detail_A_Cateory_Adapter.onClickListener() {
			@Override
			public void onClick(Context mContext, View v, int position) {
				DLog.eLog(TAG, "click : "+categoryData.get(position).getGdCategoryName());
				for(int i=0;i<categoryData.size();i++){
					categoryData.get(i).setSelected(false);
				}
				categoryData.get(position).setSelected(true);
				categoryAdapter.notifyDataSetChanged();
				DLog.eLog(TAG, ""+mSectionIndices[position]);
				listHomeDetail.setSelectionFromTop(mSectionIndices[position], 0);
			}
		});
		
		// The position indexes cartData; the goods object stored in that entry is passed on, and
		// addCart locates it in goodsData with indexOf.
		cartAdapter.onCartPlusClickListener(new onCartPlusClickListener() {
			@Override
			public void onClick(Context mContext, View v, int position) {
				addCart(mContext, cartData.get(position).getGoods().getSubSeq(), cartData.get(position).getGoods());
				setDoubleClickCheck();
			}
		});
		
		// Closing the panel once the last entry is removed keeps an empty panel from staying open.
		cartAdapter.onCartMinusClickListener(new onCartMinusClickListener() {
			@Override
			public void onClick(Context mContext, View v, int position) {
				minusCart(cartData.get(position).getGoods().getSubSeq(), cartData.get(position).getGoods());
				setDoubleClickCheck();
				if(cartData.size() == 0){
					slideDown();
				}
			}
		});
		
		goodsAdapter.onPlusClickListener(new Home_Detail_A_Goods_Adapter.onPlusClickListener() {
			@Override
			public void onClick(Context mContext, View v, int position) {
				// Goods-row plus and minus pass the row's goods object and its sub sequence.
				// findCart matches on that sub sequence, so the cart holds one entry per sub
				// sequence.
				addCart(mContext, goodsData.get(position).getSubSeq(), goodsData.get(position));
				setDoubleClickCheck();
			}
		});
		
		goodsAdapter.onMinusClickListener(new Home_Detail_A_Goods_Adapter.onMinusClickListener() {
			@Override
			public void onClick(Context mContext, View v, int position) {
				minusCart(goodsData.get(position).getSubSeq(), goodsData.get(position));
				setDoubleClickCheck();
			}
		});
		
		// Opens the goods detail screen with the goods, the shop and the current cart totals.
		// Example: with the last stamp at 1000 ms, a tap at 1300 ms is dropped but becomes the new
		// stamp, so a further tap at 1600 ms is also dropped; only a gap over 500 ms gets through.
		listHomeDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				long currentClickTime = SystemClock.uptimeMillis();
				long elapsedTime = currentClickTime - mLastClickTime;
				mLastClickTime = currentClickTime;
				
				// 연속 클릭 방지
				if(elapsedTime > MIN_CLICK_INTERVAL){
					Intent intent = new Intent(getActivity(), Act_Home_Goods_Detail.class);
					Home_Detail_A_Goods goods = goodsData.get(position);
					DLog.eLog(TAG, "send cellCount : "+goods.getCellCount()+"  /  "+goodsData.get(position).getSubSeq());
					intent.putExtra("subSeq", goodsData.get(position).getSubSeq());
					intent.putExtra("shopSeq", shopSeq);
					intent.putExtra("goods", goods);
					intent.putExtra("totalPrice", String.valueOf(totalPrice));
					intent.putExtra("totalCellCount", String.valueOf(totalCellCount));
					// This position comes from the goods object itself, not from the tapped list
					// position.
					intent.putExtra("position", goods.getPosition());
					intent.putExtra("shopBillYn", shopBillYn);
					intent.putExtra("shopTaxBillYn", shopTaxBillYn);
					startActivity(intent);
				}
			}
		});
		
		rlCart.setOnClickListener(click_listener);
	}
	
	 /**
	  * Handles order, cart-button and clear-cart taps, chosen by view id.
	  */
	 private View.OnClickListener click_listener = new View.OnClickListener() {
	        public void onClick(View v) {
	        	if(v.getId() == R.id.btnOrder){
	    			Intent intent;

	            	// An empty authorization string is treated as logged out. The login screen
	            	// opens for a result with request code 1, and onActivityResult repeats the
	            	// order check afterwards.
	            	if("".equals(prefs.getAuthorization())){
	            		intent = new Intent(Home_Detail_Fragment_A.mContext, Act_Login.class);
	        			startActivityForResult(intent, 1);
	        			getActivity().overridePendingTransition(R.anim.anim_window_close_in,R.anim.anim_window_close_out);
	            	}else{
	            		// An order needs at least one unit in the cart; otherwise a toast dialog
	            		// shows instead.
	            		if(totalCellCount != 0){
	        				intent = new Intent(Home_Detail_Fragment_A.mContext, Act_Home_Order.class);
	        				intent.putExtra("shopSeq", shopSeq);
	        				intent.putExtra("shopBillYn", shopBillYn);
	        				intent.putExtra("shopTaxBillYn", shopTaxBillYn);
	        				startActivity(intent);
	        			}else{
	        				CustomDialog mDialog = new CustomDialog(mContext);
	    					mDialog.toastDialog(getString(R.string.home_order_28));
	        			}
	            	}
					
	        	}else if(v.getId() == R.id.rlCart){
	        		if(orderListOpenAbled){
	        			slideDown();
	        		}else{
	        			// The panel opens only when the cart has entries, so a tap on an empty
	        			// cart does nothing.
	        			if(cartData.size() > 0){
	        				slideUp();
	        				cartAdapter.notifyDataSetChanged();
	        			}
	        		}
				} else if (v.getId() == R.id.btnDeleteCart) {
					// deleteCart empties the cart and resets the totals before the panel slides
					// down.
					deleteCart();
					slideDown();
					orderListOpenAbled = false;
				}
	        }
	    };
	    
	@Override
	public void onPause() {
		// Only the static reference is dropped, which lets addCart create a new out-of-stock
		// dialog next time; the dialog itself is not closed here.
		if(mDialog != null)
			mDialog = null;
		super.onPause();
	}
	
	/**
	 * 카트 빼기
	 * @param goodsSeq 굿즈 시퀀스
	 * @param goodClicked 선택한 상품
	 */
	public static void minusCart(String goodsSeq, Home_Detail_A_Goods goodClicked) {
		// 장바구니에 동일 메뉴가 있는지 확인
		int findCartIndex = findCart(goodsSeq);
		// indexOf relies on the goods object's equals. The clicked goods must be in goodsData,
		// because an index of -1 makes the get in the log line below throw.
		int clickedIndex = goodsData.indexOf(goodClicked);

		DLog.eLog(TAG, "goodsSeq :"+goodClicked.getSubSeq()+"   findSeq : "+goodsData.get(clickedIndex).getSubSeq());
		// Goods that are not in the cart leave the counts, totals and bar untouched.
		if (findCartIndex > -1) {
			Home_Detail_A_Cart cart = cartData.get(findCartIndex);
			int newCount;
			// Removing the last unit drops the entry and subtracts the entry's own total.
			// Otherwise one unit price is subtracted, and a new cart entry with the lower count
			// replaces the old one. Example: total "9000", unit price "2500" and count 3 give
			// count 2 and a total built from 6500.
			if (cart.getmCount() == 1) {
				goodClicked.setCellCount(0);
				goodsData.set(clickedIndex, goodClicked);
				cartData.remove(findCartIndex);
				BigDecimal su1 = new BigDecimal(totalPrice);
				BigDecimal su2 = new BigDecimal(cart.getmTotal());
				totalPrice = MUtil.formatPrice(su1.subtract(su2).toString());
			} else {
				newCount = cart.getmCount() - 1;
				BigDecimal su1 = new BigDecimal(totalPrice);
				BigDecimal su2 = new BigDecimal(goodClicked.getTotalSellingPrice());

				totalPrice = MUtil.formatPrice(su1.subtract(su2).toString());
				goodClicked.setCellCount(newCount);
				goodsData.set(clickedIndex, goodClicked);

				Home_Detail_A_Cart new_cart = new Home_Detail_A_Cart(newCount, goodClicked);
				cartData.set(findCartIndex, new_cart);
			}
			// Both branches remove exactly one unit, so the count falls by one before the bar and
			// both adapters are refreshed.
			totalCellCount--;
			cellInfoValidate(totalCellCount, totalPrice);
		}
	}
	
	
	/**
	 * 카트 담기
	 * @param mContext 컨텍스트
	 * @param goodsSeq 굿즈 시퀀스
	 * @param goodClicked 선택한 상품
	 */
	public static void addCart(Context mContext, String goodsSeq, Home_Detail_A_Goods goodClicked) {
		DLog.eLog(TAG, "subSeq : " +	goodsSeq);

		// 장바구니에 동일 메뉴가 있는지 확인
		int findCartIndex = findCart(goodsSeq);
		int clickedIndex = goodsData.indexOf(goodClicked);

		// For an existing entry, adding is refused when one more unit would exceed getGoodsCount.
		// Example: stock 3 with 3 units in the cart gives 4 > 3, so the dialog shows and nothing
		// changes.
		if (findCartIndex > -1) {	// 담은 내역이 있을 경우
			Home_Detail_A_Cart cart = cartData.get(findCartIndex);
			if (cart.getmCount()+1 > goodClicked.getGoodsCount()){	//현재 담은 수량 + 1이 전체 재고보다 큰 경우
				// The static mDialog guard keeps at most one out-of-stock dialog open at a time;
				// the dialog's button callback and onPause clear the reference again.
				if (mDialog==null) {
					mDialog = new CustomDialog(mContext);
					mDialog.toastCallbackDialog(mContext.getResources().getString(R.string.home_order_68));
					mDialog.onClickListener(new CustomDialog.onClickListener()
					{
						@Override
						public void onClick()
						{
							CustomDialog.closeDialog();
							mDialog = null;
						}
					});
				}
				return ;
			}
			int newCount;
			newCount = cart.getmCount() + 1;
			// The unit price is added to the running total, and the goods object's count is set to
			// the new entry count, which is the figure the goods row and cart row display.
			totalPrice = MUtil.formatPrice(MUtil.addString(totalPrice, goodClicked.getTotalSellingPrice()));
			goodClicked.setCellCount(newCount);
			goodsData.set(clickedIndex, goodClicked);

			Home_Detail_A_Cart new_cart = new Home_Detail_A_Cart(newCount, goodClicked);
			cartData.set(findCartIndex, new_cart);
		} else {	// 담은 내역이 없어서 새로 담아야하는 경우
			// A first add checks only for zero stock; higher limits are enforced on later adds.
			// For example, stock 1 allows the first unit and refuses the second, since 1 + 1 > 1.
			if (goodClicked.getGoodsCount() == 0) {	//전체 재고가 0인 경우
				if (mDialog==null) {
					mDialog = new CustomDialog(mContext);
					mDialog.toastCallbackDialog(mContext.getResources().getString(R.string.home_order_68));
					mDialog.onClickListener(new CustomDialog.onClickListener()
					{
						@Override
						public void onClick()
						{
							CustomDialog.closeDialog();
							mDialog = null;
						}
					});
				}
				return ;
			}
			goodClicked.setCellCount(1);
			goodsData.set(clickedIndex, goodClicked);
			Home_Detail_A_Cart new_cart = new Home_Detail_A_Cart(1, goodClicked);

			// New entries are appended, so the cart lists goods in the order they were first
			// added.
			cartData.add(new_cart);
			totalPrice = MUtil.formatPrice(MUtil.addString(totalPrice, goodClicked.getTotalSellingPrice()));
		}
		
		// Refused adds return early, so only a real addition reaches this increment and the bar
		// refresh.
		totalCellCount++;
		cellInfoValidate(totalCellCount, totalPrice);
	}
	
	/**
	 * 카트에 아이템이 이미 들었는지 확인
	 * @param SubSeq
	 * @return 카트의 위치
	 */
	public static int findCart(String SubSeq) {
		// Scans every entry without stopping early, so with duplicate sub sequences the last match
		// wins; -1 means the item is not in the cart. addCart checks here before appending, so it
		// never adds a second entry for the same sub sequence.
		int result = -1;

		for (int i = 0; i < cartData.size(); i++) {
			Home_Detail_A_Cart mCart = cartData.get(i);
			Home_Detail_A_Goods mGoods = mCart.getGoods();
			String mGoodsNum = mGoods.getSubSeq();

			if (mGoodsNum.equals(SubSeq)) {
				result = i;
			}
		}
		return result;
	}
	
	/**
	 * Zeroes the count on each cart entry's goods object, resets the totals, redraws the bar and
	 * both lists, and only then empties cartData.
	 */
	public static void deleteCart(){
		totalCellCount = 0;
		totalPrice = "0";
		for(int i=0;i<cartData.size(); i++){
			cartData.get(i).getGoods().setCellCount(0);
		}
		cellInfoValidate(totalCellCount, totalPrice);
		goodsAdapter.notifyDataSetChanged();
		cartAdapter.notifyDataSetChanged();
		cartData.clear();
	}
	
	/**
	 * Only refreshes mLastClickTime, which the goods-row tap guard measures against.
	 */
	private void setDoubleClickCheck(){
		long currentClickTime=SystemClock.uptimeMillis();
		long elapsedTime=currentClickTime-mLastClickTime;
		mLastClickTime=currentClickTime;
	}
	
	/**
	 * 장바구니 담기 애니메이션용 이미지 뷰 생성
	 */
	private View getCountView(){
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.img_add_cart);
		ImageView imageView = new ImageView(getActivity());
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams( layoutParams );
		imageView.setImageBitmap(bm);
		
		return imageView;
	}
	
	/**
	 * The view given to setView must sit in a RelativeLayout, because its parent is cast to one.
	 * run starts a second thread that posts back through handler; the posted block adds the image
	 * beside that view and hands it to mMassgeHandler in a message.
	 */
	class AnimationThread extends Thread implements Runnable {
		View v;
		public void setView(View v){
			this.v= v;
		}
		
		@Override
        public void run() {
            super.run();
            Looper.prepare();
            
            Thread th = new Thread( new Runnable()
            {
				@Override
				public void run()
				{
					handler.post(new Runnable(){
				        @Override
				        public void run() {
				        	View aniView = getCountView();
				            RelativeLayout ll = (RelativeLayout)v.getParent();
				            ll.addView( aniView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ));
				            Message msg = mMassgeHandler.obtainMessage();
				            msg.what = SEND_THREAD_INFOMATION;
				            msg.obj = aniView;
				            mMassgeHandler.sendMessage(msg);
				            
				        }
				    });	
				}
			});
            
            
            th.start();
		}
		
	}

	class SendMassgeHandler extends Handler{
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==SEND_THREAD_INFOMATION){
				final View aniView = (View) msg.obj;

				// Here v is the fragment's root view, not the thread's view. The overlay is used
				// only above KITKAT, so on older releases the image animates only inside the
				// parent it was added to.
				final ViewGroup container = (ViewGroup) v.findViewById(R.id.container);
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT)
					container.getOverlay().add(aniView);
			    int[] location = new int[2];
			    aniView.getLocationOnScreen(location);

			    // The start point is the image's on-screen center. The translations move it toward
			    // CartX, CartY, with 500 px taken off Y so it ends above that point. Example: a
			    // cart at (100, 1800) and a center at (300, 900) give translationX -200 and
			    // translationY 400.
			    int viewX = location[0] +  aniView.getWidth()/2;
			    int viewY = location[1] +  aniView.getHeight()/2; 


	            Log.d("getWidth", aniView.getWidth()/2+"");
	            Log.d("getHeight", aniView.getHeight()/2+"");
	            Log.d("ImageViewX", "==================================");
	            Log.d("viewX", viewX+"");
	            Log.d("viewY", viewY+"");

	            Log.d("ImageViewX", "==================================");
	            Log.d("translationX", CartX-viewX+"");
	            Log.d("translationY", CartY-viewY+"");

	            ObjectAnimator rotate = ObjectAnimator.ofFloat(aniView, "rotation", 0, 180);
	            // The rotation repeats forever, so cleanup is driven by the end of the translation
	            // animators, not by the end of the set.
	            rotate.setRepeatCount(ValueAnimator.INFINITE);
			    rotate.setDuration(350);
			    ObjectAnimator animX = ObjectAnimator.ofFloat(aniView, "translationX", CartX-viewX);
			    animX.setInterpolator(new LinearInterpolator());
			    animX.setDuration(500);

			    ObjectAnimator animY = ObjectAnimator.ofFloat(aniView, "translationY", CartY-viewY-500);
			    animY.setInterpolator(new AccelerateInterpolator(1.5f));
			    animY.setDuration(500);

			    AnimatorSet set = new AnimatorSet();

			    set.playTogether(animX,animY,rotate);
	            set.start();

	            cartAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_pop_out);
	            
				// When the vertical move ends, the cart icon plays the pop-out animation, and
				// fillAfter keeps the icon in its final state.
				animY.addListener(new Animator.AnimatorListener()
				{
					@Override
					public void onAnimationStart(Animator arg0) {}

					@Override
					public void onAnimationEnd(Animator arg0)
					{
						AnimationSet animSet = new AnimationSet(true);
						animSet.setInterpolator(new AccelerateDecelerateInterpolator());
						animSet.setFillAfter(true);
						animSet.addAnimation(cartAnim);
						animSet.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation arg0) {}
							
							@Override
							public void onAnimationRepeat(Animation arg0) {}
							
							@Override
							public void onAnimationEnd(Animation arg0)
							{
							}
						});
						ivCartBack.startAnimation(animSet);
					}

					@Override
					public void onAnimationCancel(Animator arg0) {}

					@Override
					public void onAnimationRepeat(Animator arg0) {}
					
				});
				
				
				// Removing the image from the overlay on end or cancel keeps finished images from
				// staying on screen.
				animX.addListener(new Animator.AnimatorListener()
				{
					@Override
					public void onAnimationStart(Animator animation) {}
					
					@Override
					public void onAnimationRepeat(Animator animation) {}
					
					@Override
					public void onAnimationEnd(Animator animation)
					{						
						if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT)
							container.getOverlay().remove(aniView);
					}
					
					@Override
					public void onAnimationCancel(Animator animation)
					{
						if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT)
							container.getOverlay().remove(aniView);
					}
				});
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(!"".equals(prefs.getAuthorization())){
			if(totalCellCount != 0){
				Intent intent = new Intent(Home_Detail_Fragment_A.mContext, Act_Home_Order.class);
				intent.putExtra("shopSeq", shopSeq);
				intent.putExtra("shopBillYn", shopBillYn);
				intent.putExtra("shopTaxBillYn", shopTaxBillYn);
				startActivity(intent);
			}else{
				CustomDialog mDialog = new CustomDialog(mContext);
				mDialog.toastDialog(getString(R.string.home_order_28));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Rows come straight from cartData. getItem and getItemId return fixed values, so callers must
	 * index cartData themselves.
	 */
	public class Home_Detail_Cart_Adapter extends BaseAdapter {
		private onCartPlusClickListener adptCartPlusCallback = null;
		private onCartMinusClickListener adptCartMinusCallback = null;
		/**
		 * One holder field is reassigned for each row being bound; each row's views are kept in
		 * that row's own tag.
		 */
		private CartViewHolder holder;
		
		public void onCartPlusClickListener(onCartPlusClickListener callback) {
			adptCartPlusCallback = callback;
		}
		
		public void onCartMinusClickListener(onCartMinusClickListener callback) {
			adptCartMinusCallback = callback;
		}
		
		@Override
		public int getCount() {
			return cartData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View cView, ViewGroup parent) {
			if(cView==null){
				cView = LayoutInflater.from(mContext).inflate(R.layout.item_home_detail_list_cart, parent, false);
				holder = new CartViewHolder();
				holder.tvTitle = (TextView)cView.findViewById(R.id.tvTitle);
				holder.tvPrice = (TextView)cView.findViewById(R.id.tvPrice);
				holder.btnMinus = (ImageView)cView.findViewById(R.id.btnMinus);
				holder.btnPlus = (ImageView)cView.findViewById(R.id.btnPlus);
				holder.tvCellCount = (TextView)cView.findViewById(R.id.tvCellCount);
				cView.setTag(holder);
			}else{
				holder = (CartViewHolder)cView.getTag();
			}
			holder.tvTitle.setText(cartData.get(position).getGoods().getGoodsName());
			// The row price is the unit price times the goods object's cell count, computed with
			// MUtil.multiplyString; for example, 2500 and 3 give 7500, which formatPrice then
			// formats.
			String priceTotal = MUtil.multiplyString(cartData.get(position).getGoods().getTotalSellingPrice(), Integer.toString(cartData.get(position).getGoods().getCellCount()));
			holder.tvPrice.setText(MUtil.formatPrice(priceTotal));

			holder.tvCellCount.setText(String.valueOf(cartData.get(position).getGoods().getCellCount()));
			// Listeners are rebound on every bind with the current position. Both callbacks must
			// be registered first, as init_event does, or a tap dereferences null.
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
			
			// Binding a row also stamps mLastClickTime, so redrawing the cart delays the next
			// goods-row tap.
			setDoubleClickCheck();
			return cView;
		}
	}
	
	/**
	 * Callbacks that receive the cart row position; the fragment wires them to addCart and
	 * minusCart.
	 */
	public interface onCartPlusClickListener {
		void onClick(Context mContext, View v, int position);
	}
	
	public interface onCartMinusClickListener {
		void onClick(Context mContext, View v, int position);
	}
	

	public class CartViewHolder {
		private TextView tvTitle;	//상품명
		private TextView tvPrice;	//전체가격
		private ImageView btnMinus;	//-
		private ImageView btnPlus;	//+
		private TextView tvCellCount;	//수량
	}
	
	/**
	 * Dims both the activity and the fragment and makes a tap on either dim layer close the panel,
	 * then sizes the panel and animates it up.
	 */
	private void slideUp() {
		Act_Home_Detail.viewDim.setVisibility(View.VISIBLE);
		viewDimF.setVisibility(View.VISIBLE);
		Act_Home_Detail.viewDim.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				slideDown();
			}
		});
		viewDimF.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				slideDown();
			}
		});
		bottomSlideView.setVisibility(View.VISIBLE);
		bottomParams = (RelativeLayout.LayoutParams) bottomSlideView.getLayoutParams();
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	//하단에 꽉차게
		
		// Fewer than three entries use 45 percent of the device height, so 1920 gives 864; three
		// or more use the full height.
		if(cartData.size()<3){
			bottomParams.height = (int) (panelHeight * 0.45);
		}else{
			bottomParams.height = prefs.getDeviceHeight();
			bottomParams.height = panelHeight;
		}
		
		bottomSlideView.setLayoutParams(bottomParams);
		slide_up_ani = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
		slide_up_ani.setFillEnabled(true);
		bottomSlideView.startAnimation(slide_up_ani);
		slide_up_ani.setAnimationListener(up_ani_listener);
		
		orderListOpenAbled = true;
	}
	
	/**
	 * 슬라이드다운
	 */
	private void slideDown(){
		Act_Home_Detail.viewDim.setVisibility(View.GONE);
		viewDimF.setVisibility(View.GONE);
		slide_down_ani = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);
		slide_down_ani.setFillEnabled(true);
		slide_down_ani.setFillAfter(false);
		bottomSlideView.startAnimation(slide_down_ani);
		slide_down_ani.setAnimationListener(down_ani_listener);
		
		orderListOpenAbled = false;
	}
	
	
	private Animation.AnimationListener up_ani_listener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {}
		
		@Override
		public void onAnimationRepeat(Animation animation) {}
		
		@Override
		public void onAnimationEnd(Animation animation)
		{
			// Clearing the finished animation leaves the panel drawn at its laid-out position.
			bottomSlideView.clearAnimation();
		}
	};
	
	private Animation.AnimationListener down_ani_listener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {}
		
		@Override
		public void onAnimationRepeat(Animation animation) {}
		
		@Override
		public void onAnimationEnd(Animation animation)
		{
			// After the slide ends, the panel is collapsed to defaultHeight so it no longer covers
			// the list.
			bottomSlideView.clearAnimation();
			bottomParams = (RelativeLayout.LayoutParams) bottomSlideView.getLayoutParams();
			bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	//하단에 꽉차게
			bottomParams.height = defaultHeight;
			bottomSlideView.setLayoutParams(bottomParams);
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
		// Scrolls so that the tapped header's first row sits at the top.
		l.setSelectionFromTop(itemPosition , 0);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Alpha is 1 minus the offset divided by the header's measured height; a 100 px header
			// at offset 40 gets alpha 0.6.
			header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
		// itemPosition indexes goodsData, and that row's category name picks which category to
		// mark. Every category with that name is selected and the rest are cleared, and the alpha
		// is reset so a header faded by the offset callback becomes fully visible.
		String getListHeader = goodsData.get(itemPosition).getGdCategoryName();
		
		// 현재 헤더와 같은 카테고리를 선택 상태로 표시
		for(int i=0;i<categoryData.size();i++){
			if(categoryData.get(i).getGdCategoryName().equals(getListHeader)){
				categoryData.get(i).setSelected(true);
				categoryAdapter.notifyDataSetChanged();
			}else{
				categoryData.get(i).setSelected(false);
			}
		}
		
        header.setAlpha(1);
	}
	
	/**
	 * Records the index of each row whose category name differs from the row before it. Example:
	 * names A, A, B, C, C give {0, 2, 3}; a name that comes back later, as in A, B, A, opens a new
	 * section each time, giving {0, 1, 2}.
	 */
	private void addSection(){
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        String lastFirstChar = "";
        int i;
        for (i = 0; i < goodsData.size(); i++) {
            if (!goodsData.get(i).getGdCategoryName().equals(lastFirstChar)) {
                lastFirstChar = goodsData.get(i).getGdCategoryName();
                sectionIndices.add(i);
            }
        }
        //리스트 아이템 카테고리 더하는 부분
        //sectionIndices : 어디에 달지 체크
        mSectionIndices = new int[sectionIndices.size()];
        for (i = 0; i < sectionIndices.size(); i++) {
            mSectionIndices[i] = sectionIndices.get(i);
        }
        goodsAdapter.setmSectionIndices(mSectionIndices);
	}
	
	/**
	 * Each section's label is the goods name of that section's first row, one label per entry in
	 * mSectionIndices.
	 */
	private void addLetter(){
        mSectionLetters = new String[mSectionIndices.length];
        
        for (int i = 0; i < mSectionIndices.length; i++) {
            mSectionLetters[i] = goodsData.get(mSectionIndices[i]).getGoodsName();
        }
        goodsAdapter.setmSectionLetters(mSectionLetters);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 카트 셀 정보 삽입
	 * @param totalCount 총 개수
	 * @param totalPrice 총 가격
	 */
	public static void cellInfoValidate(int totalCount, String totalPrice){
		// Reads the minimum from Act_Home_Detail.activity on every call rather than from the
		// instance field, so a change there shows on the next refresh.
		String minDeliveryAmount = Act_Home_Detail.activity.minDeliveryAmount;
		
		if("".equals(totalPrice) || totalPrice == null)
			totalPrice = "-1";
		
		DLog.eLog(TAG, "total price : "+totalPrice+"    minDeliveryAmount : "+minDeliveryAmount);
		DLog.eLog(TAG, "totalPrice: "+totalPrice+"/minDeliveryAmount : "+MUtil.compareZero(minDeliveryAmount));
		
		// A blank or null total arrives here as "-1", so it takes this branch as an empty cart:
		// the cart icon is off, the count and order button are hidden and the minimum-order notice
		// shows when the shop has a minimum. Any total at or below zero lands here.
		if (0 >= MUtil.compareZero(totalPrice)){
			ivCartBack.setSelected(false);
			tvTotalCellCount.setVisibility(View.GONE);
			btnOrder.setVisibility(View.GONE);
			tvStart.setVisibility(0 < MUtil.compareZero(minDeliveryAmount) ? View.VISIBLE : View.GONE);
			tvTotalPrice.setText(mContext.getResources().getString(R.string.home_detail_4));
		}else if( 0 > MUtil.compareString(totalPrice,minDeliveryAmount)){
			ivCartBack.setSelected(true);
			btnOrder.setVisibility(View.GONE);
			tvStart.setVisibility(View.VISIBLE);
			tvTotalCellCount.setVisibility(View.VISIBLE);
			tvTotalCellCount.setText(String.valueOf(totalCount));
			tvTotalPrice.setText(String.format(mContext.getResources().getString(R.string.com_9), MUtil.formatPrice(totalPrice)));
		}else{
			ivCartBack.setSelected(true);
			btnOrder.setVisibility(View.VISIBLE);
			tvStart.setVisibility(View.GONE);
			tvTotalCellCount.setVisibility(View.VISIBLE);
			tvTotalCellCount.setText(String.valueOf(totalCount));
			tvTotalPrice.setText(String.format(mContext.getResources().getString(R.string.com_9), MUtil.formatPrice(totalPrice)));
		}
		
		tvTotalCellCount.invalidate();
		ivCartBack.invalidate();
		
		// Both adapters are redrawn after every cart change, so the counts in goods rows and cart
		// rows match the new state.
		cartAdapter.notifyDataSetChanged();
		goodsAdapter.notifyDataSetChanged();
		
		
	}


}
