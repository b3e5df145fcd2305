/*
 * An Android screen for searching one shop's goods by name while editing a cart that other screens
 * also use. The goods list is copied from Home_Detail_Fragment_A.goodsData, and a Filter narrows
 * it with a case-insensitive substring match. Plus and minus taps on goods rows or cart rows go to
 * Home_Detail_Fragment_A.addCart/minusCart, then setData and cellInfoValidate repaint the bottom
 * bar from the fragment's static totals and the minimum delivery amount on
 * Act_Home_Detail.activity. The cart panel slides up over a dim view. The order button sends the
 * user to login (request 1) or to the order screen, and a goods tap opens a detail screen (request
 * 2); onActivityResult re-syncs the list when either one returns. onCreate must run init,
 * init_view and init_event in that order, because the listeners are attached to views and adapters
 * that init_view creates.
 */
package com.lanreza.meimeida.core.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Detail_Search_Goods_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Detail_A_Goods;
import com.lanreza.meimeida.util.CustomDialog;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.PreferenceManager;

import java.util.ArrayList;

/**
 * Implements Filterable so that typing, the search button and the keyboard search action all run
 * the one Filter instance held in the filter field.
 */
public class Act_Home_Search_Goods extends BaseActivity implements Filterable {
    private String TAG = "===" + Act_Home_Search_Goods.class.getSimpleName() + "===";
    private Context mContext;
    private SendMassgeHandler mMassgeHandler = null;
    private final static long MIN_CLICK_INTERVAL = 500;
    /**
     * Static copies of the fragment totals, refreshed by settingPrice only while the cart count is
     * nonzero, and sent as strings to the goods detail screen; being static, they keep their last
     * values across instances of this screen.
     */
    public static String totalPrice = "0";
    public static int totalCellCount = 0;

    private EditText etHeaderSearch;
    private LinearLayout btnSearch;
    private PreferenceManager prefs;
    private View viewDimAct;

    private InputMethodManager imm;
    private RelativeLayout parentView;
    private ListView listGoods;
    /**
     * Static and replaced by a new adapter each time init_view runs.
     */
    public static Home_Detail_Cart_Adapter cartAdapter;
    public Home_Detail_Search_Goods_Adapter goodsAdapter;
    public ArrayList<Home_Detail_A_Goods> goodsData;
    private LinearLayout liEmpty;

    private TextView btnOrder;
    private TextView tvTotalCellCount;
    private TextView tvTotalPrice;
    private TextView tvStart;
    /**
     * Static; its selected state marks a non-empty cart in every branch that sets it.
     */
    public static ImageView ivCartBack;
    private RelativeLayout rlCart;
    private RelativeLayout bottomSlideView;
    private LinearLayout btnDeleteCart;

    private ListView listCart;
    private RelativeLayout.LayoutParams bottomParams;
    private int defaultHeight;
    private Animation slide_up_ani;
    private Animation slide_down_ani;
    private int panelHeight;
    private Animation cartAnim;
    private int CartX, CartY;
    private AnimationThread mAnimationThread; 
    private Handler handler = new Handler();
    private long mLastClickTime;
	/**
	 * True while the cart panel is slid up; a tap on rlCart reads it to choose slideDown or
	 * slideUp.
	 */
	private boolean orderListOpenAbled = false;
	private boolean isFirst = true;
    private String shopSeq;

    /**
     * "N" unless the launching intent passes exactly "Y"; both flags are forwarded unchanged to
     * the detail and order screens.
     */
    private String shopBillYn = "N";
    private String shopTaxBillYn = "N";
	/**
	 * Invoked by the cart adapter with a row position that indexes
	 * Home_Detail_Fragment_A.cartData.
	 */
	public interface onCartPlusClickListener {
        public void onClick(Context context, View v, int position);
    }

    public interface onCartMinusClickListener {
        public void onClick(Context context, View v, int position);
    }
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from Lollipop, so older devices keep the theme's status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
  		      getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
  		  }
		setContentView(R.layout.act_home_search_goods);
		overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
		
		// Order matters: init creates the preferences and input manager that init_view and
		// settingPrice use, and init_event wires views and adapters created by init_view.
		init();
		init_view();
		init_event();
	}

	private void init(){
		DLog.actLog("Act_Home_Search_Goods");
    	mContext = this;

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	prefs = new PreferenceManager(mContext);

        mMassgeHandler = new SendMassgeHandler();

        // Stored device height, which slideUp uses to size the cart panel as a fraction of the
        // screen.
        panelHeight = prefs.getDeviceHeight();
	}

	private void init_view(){
	    etHeaderSearch = (EditText) findViewById(R.id.etHeaderSearch);
        btnSearch = (LinearLayout) findViewById(R.id.btnSearch);

		btnSearch.setVisibility(View.GONE);
	    viewDimAct = findViewById(R.id.viewDimAct);
        parentView = (RelativeLayout) findViewById(R.id.parentView);
		listGoods = (ListView) findViewById(R.id.listGoods);
		goodsData = new ArrayList<Home_Detail_A_Goods>();
        // addAll copies references, so rows here are the same goods objects the fragment holds,
        // and cell counts changed through the fragment show in this list once it is notified.
        goodsData.addAll(Home_Detail_Fragment_A.goodsData);
        goodsAdapter = new Home_Detail_Search_Goods_Adapter(mContext, goodsData);
        listGoods.setAdapter(goodsAdapter);

		liEmpty = (LinearLayout) findViewById(R.id.liEmpty);

		btnOrder = (TextView) findViewById(R.id.btnOrder);
        tvTotalCellCount = (TextView) findViewById(R.id.tvTotalCellCount);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvStart = (TextView) findViewById(R.id.tvStart);
		ivCartBack = (ImageView) findViewById(R.id.ivCartBack);
        rlCart = (RelativeLayout) findViewById(R.id.rlCart);

        container = (ViewGroup) findViewById(R.id.container);

        btnDeleteCart =(LinearLayout) findViewById(R.id.btnDeleteCart);
		listCart = (ListView) findViewById(R.id.listCart);
		cartAdapter = new Home_Detail_Cart_Adapter();
		listCart.setAdapter(cartAdapter);
		bottomSlideView = (RelativeLayout) findViewById(R.id.bottomSlideView);
		// The panel starts collapsed: aligned to the parent bottom with height 0 until slideUp
		// gives it a height.
		bottomParams = (RelativeLayout.LayoutParams) bottomSlideView.getLayoutParams();
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomParams.height = 0;
		bottomSlideView.setLayoutParams(bottomParams); 	


        orderListOpenAbled = false;
        // The search button hidden a few lines above ends up visible here, before any listener is
        // attached.
        showSearchButton();
        
        // Any exception in this block, including one from reading Act_Home_Detail.activity, is
        // only printed; settingPrice still runs because it sits outside the try.
        try {
            Intent intent = getIntent();
            if(intent.getStringExtra("shopSeq") != null){
                shopSeq = intent.getStringExtra("shopSeq");
            }

            if("Y".equals(intent.getStringExtra("shopBillYn"))) {
                shopBillYn = "Y";
            }

            if("Y".equals(intent.getStringExtra("shopTaxBillYn"))) {
                shopTaxBillYn = "Y";
            }

            DLog.eLog(TAG, "minDeliveryAmount compareTo: "+MUtil.compareZero(Act_Home_Detail.activity.minDeliveryAmount));
            // When MUtil.compareZero puts the minimum delivery amount above zero, the hint text is
            // filled with that amount and shown; otherwise the hint is hidden.
            if(MUtil.compareZero(Act_Home_Detail.activity.minDeliveryAmount) > 0) {
                tvStart.setText(String.format(getResources().getString(R.string.home_detail_54), Act_Home_Detail.activity.minDeliveryAmount));
                tvStart.setVisibility(View.VISIBLE);
            }else {
                tvStart.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

            settingPrice();

	}

	private void init_event(){
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				hideKeybord();
                finish();
            }
        });

		// One shared listener serves all three buttons and dispatches on the view id.
		btnOrder.setOnClickListener(click_listener);
		rlCart.setOnClickListener(click_listener);
        btnDeleteCart.setOnClickListener(click_listener);

        cartAdapter.onCartPlusClickListener(new onCartPlusClickListener() {
            @Override
            public void onClick(Context context, View v, int position) {
               // The position indexes the fragment's cartData, so the goods passed on is that cart
               // entry's own goods object.
               addCart(Home_Detail_Fragment_A.cartData.get(position).getGoods().getSubSeq(), Home_Detail_Fragment_A.cartData.get(position).getGoods());
            }
        });
        
        cartAdapter.onCartMinusClickListener(new onCartMinusClickListener() {
            @Override
            public void onClick(Context context, View v, int position) {
                minusCart(Home_Detail_Fragment_A.cartData.get(position).getGoods().getSubSeq(), Home_Detail_Fragment_A.cartData.get(position).getGoods());

                // After the last entry is removed, the panel closes and setData resets the bar to
                // its empty state.
                if(Home_Detail_Fragment_A.cartData.size()==0){
                     slideDown();
                     setData();
                }
            }
        });
        
        goodsAdapter.onPlusClickListener(new Home_Detail_Search_Goods_Adapter.onPlusClickListener() {
			@Override
			public void onClick(Context context, View v, int position) {
				// The position indexes goodsData, which holds the currently filtered rows, so a
				// tap on a filtered row acts on the goods shown there.
				addCart(goodsData.get(position).getSubSeq(), goodsData.get(position));
			}
		});
		
        goodsAdapter.onMinusClickListener(new Home_Detail_Search_Goods_Adapter.onMinusClickListener() {
			@Override
			public void onClick(Context context, View v, int position) {
                minusCart(goodsData.get(position).getSubSeq(), goodsData.get(position));
			}
		});

		btnSearch.setOnClickListener(click_listener);
        etHeaderSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs the filter on the worker thread Filter uses; only the latest
                // results are published. An empty constraint lists every goods again.
                getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

		etHeaderSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        hideKeybord();
                        // Empty text restores the full list at once on the main thread and
                        // repaints the bottom bar instead of running the filter.
                        if(!"".equals(etHeaderSearch.getText().toString())){
                            getFilter().filter(etHeaderSearch.getText().toString());
                        }else{
                            goodsData.clear();
                            goodsData.addAll(Home_Detail_Fragment_A.goodsData);
                            goodsAdapter.notifyDataSetChanged();

                            settingPrice();
                            cartAdapter.notifyDataSetChanged();
                        }
                        // Returning true consumes the search action; any other action is left to
                        // the default handling.
                        handled = true;
                        break;
                    default:
                        break;
                }
                return handled;
            }
        });

		listGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setDoubleClickCheck();

                Intent intent = new Intent(mContext, Act_Home_Goods_Detail.class);

				Home_Detail_A_Goods goods = goodsData.get(position);
				DLog.eLog(TAG, "send cellCount : "+goods.getCellCount()+"  /  "+goodsData.get(position).getSubSeq());
                intent.putExtra("subSeq", goodsData.get(position).getSubSeq());
                intent.putExtra("shopSeq", shopSeq);

				intent.putExtra("goods", goods);
                intent.putExtra("totalPrice", String.valueOf(totalPrice));
                intent.putExtra("totalCellCount", String.valueOf(totalCellCount));
                // Sends the goods' own stored position rather than the row index, which only
                // refers to the filtered list.
                intent.putExtra("position", goods.getPosition());

                intent.putExtra("shopBillYn", shopBillYn);
                intent.putExtra("shopTaxBillYn", shopTaxBillYn);

				hideKeybord();
                // Request code 2; when the detail screen returns without RESULT_OK,
                // onActivityResult re-runs the search and repaints prices so that count changes
                // made there appear.
                startActivityForResult(intent, 2);
            }
        });
    }


	/**
	 * The fragment updates the shared cart and totals first, so the setData and cellInfoValidate
	 * calls after it read the new totals.
	 */
	private void addCart(String subSeq, Home_Detail_A_Goods goods){
		Home_Detail_Fragment_A.addCart(mContext, subSeq, goods);
        setData();
		setDoubleClickCheck();

        cartAdapter.notifyDataSetChanged();

        cellInfoValidate(Home_Detail_Fragment_A.totalCellCount, Home_Detail_Fragment_A.totalPrice);
	}


    /**
     * Mirrors addCart, with the fragment's minusCart doing the removal before the bar is
     * repainted.
     */
    private void minusCart(String subSeq, Home_Detail_A_Goods goods){
        Home_Detail_Fragment_A.minusCart(subSeq, goods);
        setData();
        setDoubleClickCheck();

        cartAdapter.notifyDataSetChanged();

        cellInfoValidate(Home_Detail_Fragment_A.totalCellCount, Home_Detail_Fragment_A.totalPrice);
    }

    public Filter getFilter(){
        return filter;
    }

    /**
     * performFiltering runs on the Filter's worker thread and publishResults on the main thread,
     * so the worker only builds a new list and never touches goodsData.
     */
    private Filter filter = new Filter() {
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            DLog.eLog(TAG, "=====publishResults : "+results.count+"====");
            // A search with no match empties the list and shows the empty view; publishResults
            // runs on the main thread, so goodsData is changed only there.
            if(results.values != null){
                goodsData.clear();
                goodsData.addAll((ArrayList<Home_Detail_A_Goods>)results.values);
                goodsAdapter.notifyDataSetChanged();
                liEmpty.setVisibility(results.count > 0 ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            DLog.eLog(TAG, "=====performFiltering : "+constraint+" ====");
            FilterResults filterResults = new FilterResults();

            // An empty text matches every goods, so deleting the search text lists them all again.
            if(constraint != null){
                // The text and each name are lowercased, so matching ignores case: "ap" matches
                // "Green Apple". startsWith implies contains, so contains alone decides each
                // match.
                String findText = constraint.toString().toLowerCase();

                ArrayList<Home_Detail_A_Goods> filterList = new ArrayList<Home_Detail_A_Goods>();
                ArrayList<Home_Detail_A_Goods> originalList = new ArrayList<Home_Detail_A_Goods>();
                // Starts from the fragment's full list, not from goodsData, so each search narrows
                // all goods rather than the previous result; the copy gives the loop its own list.
                originalList.addAll(Home_Detail_Fragment_A.goodsData);

                for(int i=0; i<originalList.size(); i++){
                    String name = originalList.get(i).getGoodsName().toLowerCase();
                    if(name.startsWith(findText) || name.contains(findText)){
                        DLog.eLog(TAG, "ADD : "+name);
                        filterList.add(originalList.get(i));
                    }
                }

                filterResults.count = filterList.size();
                filterResults.values = filterList;
            }

            // With a null constraint, values stay null and publishResults leaves the list
            // unchanged.
            return filterResults;
        }
    };


    /**
     * Only records the current uptime in mLastClickTime.
     */
    private void setDoubleClickCheck(){
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = (currentClickTime - mLastClickTime);
        mLastClickTime = currentClickTime;
    }
	
	private void setData(){
        // The fragment's own cellInfoValidate runs first; the lines below then repaint this
        // screen's count and price from the fragment totals.
        Home_Detail_Fragment_A.cellInfoValidate(Home_Detail_Fragment_A.totalCellCount, Home_Detail_Fragment_A.totalPrice);

        tvTotalCellCount.setText(String.valueOf(Home_Detail_Fragment_A.totalCellCount));
        tvTotalPrice.setText(Home_Detail_Fragment_A.totalPrice);

        // An empty cart overrides the price text with the home_detail_4 string and hides the count
        // and order button; the minimum hint shows only when a positive minimum exists.
        if(Home_Detail_Fragment_A.cartData.size() == 0){
            ivCartBack.setSelected(false);
            tvTotalCellCount.setVisibility(View.GONE);
            btnOrder.setVisibility(View.GONE);
            tvStart.setVisibility(0 < MUtil.compareZero(Act_Home_Detail.activity.minDeliveryAmount) ? View.VISIBLE : View.GONE);
            tvTotalPrice.setText(mContext.getResources().getString(R.string.home_detail_4));

        }else{
            tvTotalPrice.setText(Home_Detail_Fragment_A.totalPrice);
        }

        cartAdapter.notifyDataSetChanged();

    }


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode is not checked, so any RESULT_OK opens the order screen as long as an
		// authorization is now stored.
		if(resultCode == Activity.RESULT_OK){
			//로그인에서 넘어온 경우
			if(!"".equals(prefs.getAuthorization())){
				Intent intent = new Intent(mContext, Act_Home_Order.class);
				intent.putExtra("shopSeq", shopSeq);
                intent.putExtra("shopBillYn", shopBillYn);
                intent.putExtra("shopTaxBillYn", shopTaxBillYn);
                startActivity(intent);
			}
		}
		else{
                if (!"".equals(etHeaderSearch.getText().toString())) {
                    getFilter().filter(etHeaderSearch.getText().toString());
                }else {
                    goodsData.clear();
                    goodsData.addAll(Home_Detail_Fragment_A.goodsData);
                    goodsAdapter.notifyDataSetChanged();
                }

                settingPrice();
                cartAdapter.notifyDataSetChanged();
		}


		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * cellInfoValidate paints the bar first; the branches below then override the cart icon, the
	 * count and the order button from the fragment's count.
	 */
	private void settingPrice(){
        cellInfoValidate(Home_Detail_Fragment_A.totalCellCount, Home_Detail_Fragment_A.totalPrice);

        if (Home_Detail_Fragment_A.totalCellCount != 0) {
            totalCellCount = Home_Detail_Fragment_A.totalCellCount;
            totalPrice = Home_Detail_Fragment_A.totalPrice;

            tvTotalPrice.setText(Home_Detail_Fragment_A.totalPrice);
            // After the com_11 text is removed, a price equal to the home_detail_4 text is treated
            // as an empty cart even when the count is nonzero.
            String getTotalPrice = Home_Detail_Fragment_A.totalPrice.replace(getResources().getString(R.string.com_11), "");

            if (getTotalPrice.equals(getResources().getString(R.string.home_detail_4))) {
                ivCartBack.setSelected(false);
                tvTotalCellCount.setVisibility(View.GONE);
                btnOrder.setVisibility(View.GONE);
            } else {
                ivCartBack.setSelected(true);
                tvTotalCellCount.setText(String.valueOf(Home_Detail_Fragment_A.totalCellCount));
                tvTotalCellCount.setVisibility(View.VISIBLE);
            }

        } else {
            ivCartBack.setSelected(false);
            tvTotalCellCount.setVisibility(View.GONE);
            btnOrder.setVisibility(View.GONE);
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same empty-text rule as the keyboard search action: an empty field restores every
            // goods, any other text is filtered.
            if(v.getId() == R.id.btnSearch){
                if("".equals(etHeaderSearch.getText().toString())){
                    goodsData.clear();
                    goodsData.addAll(Home_Detail_Fragment_A.goodsData);
                    goodsAdapter.notifyDataSetChanged();

                    settingPrice();
                    cartAdapter.notifyDataSetChanged();

                }else{
                    getFilter().filter(etHeaderSearch.getText().toString());
                    hideKeybord();
                }

            }else if(v.getId() == R.id.btnOrder){


                //로그인 아닐경우에 로그인 먼저
                if("".equals(prefs.getAuthorization())){
                    Intent intent = new Intent(mContext, Act_Login.class);
                    hideKeybord();
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);

                }else{

                    //결제 가능시에 결제창으로
                    if(Home_Detail_Fragment_A.totalCellCount != 0) {
                        Intent intent = new Intent(mContext, Act_Home_Order.class);
                        intent.putExtra("shopSeq", shopSeq);
                        intent.putExtra("shopBillYn", shopBillYn);
                        intent.putExtra("shopTaxBillYn", shopTaxBillYn);
                        startActivity(intent);
                    }else{
                        new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_28));
                    }
                }

            }else if(v.getId() == R.id.rlCart){
                // The panel closes when open, and opens only when the cart has at least one entry.
                if (orderListOpenAbled == true) {
                    slideDown();
                } else {
                    if(Home_Detail_Fragment_A.cartData.size() > 0){
                        slideUp();
                    }
                }

            }else if(v.getId() == R.id.btnDeleteCart){

                cellInfoValidate(Home_Detail_Fragment_A.totalCellCount, Home_Detail_Fragment_A.totalPrice);

                // After the fragment clears the cart, goodsAdapter is notified so the goods rows
                // repaint their counts; then the panel closes and setData shows the empty bar.
                Home_Detail_Fragment_A.deleteCart();
                goodsAdapter.notifyDataSetChanged();

                slideDown();
                setData();
            }
        }
    };

	private Animation.AnimationListener up_ani_listener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		// The height set in slideUp stays in place after the animation ends, so the panel remains
		// open.
		@Override
		public void onAnimationEnd(Animation animation) {
			bottomSlideView.clearAnimation();

		}
	};
	
	private Animation.AnimationListener down_ani_listener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		// The collapse to height 0 waits for the end of the animation so the slide stays visible;
		// collapsing earlier would make the panel vanish at once.
		@Override
		public void onAnimationEnd(Animation animation) {
			bottomSlideView.clearAnimation();
			bottomParams = (RelativeLayout.LayoutParams) bottomSlideView.getLayoutParams();
			bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomParams.height = 0;
			bottomSlideView.setLayoutParams(bottomParams);
		}
	};

	
	/**
	 * Panel height is 45% of panelHeight for fewer than three cart entries and 70% otherwise; with
	 * panelHeight 2000 that gives 900 or 1400 pixels.
	 */
	private void slideUp(){

		viewDimAct.setVisibility(View.VISIBLE);
		
		if(Home_Detail_Fragment_A.cartData.size() < 3){
			bottomParams.height = (int) (panelHeight * 0.45);
		}else{
			bottomParams.height = (int) (panelHeight * 0.7);
		}
		
		// A tap on the dim area behind the panel closes it.
		viewDimAct.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				slideDown();
			}
		});
		
		bottomSlideView.setVisibility(View.VISIBLE);
		
		// bottomParams still refers to the params object the view holds, so the height set above
		// is kept when the params are fetched and applied again.
		bottomParams = (RelativeLayout.LayoutParams) bottomSlideView.getLayoutParams();
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomSlideView.setLayoutParams(bottomParams);
		slide_up_ani = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
		slide_up_ani.setFillEnabled(true);
		bottomSlideView.startAnimation(slide_up_ani);

		slide_up_ani.setAnimationListener(up_ani_listener);
		
		orderListOpenAbled = true;
	}
	
	/**
	 * The dim view hides and the flag clears at once, while the panel height drops to 0 only when
	 * down_ani_listener sees the animation end.
	 */
	private void slideDown() {
		viewDimAct.setVisibility(View.GONE);
		slide_down_ani = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);
		slide_down_ani.setFillEnabled(true);
		slide_down_ani.setFillAfter(false);
		bottomSlideView.startAnimation(slide_down_ani);
		
		slide_down_ani.setAnimationListener(down_ani_listener);
		
		orderListOpenAbled = false;


	}

    /**
     * Three states, chosen from the price string: no positive total shows the empty bar; a total
     * below the minimum, as judged by MUtil.compareString, shows count and price but hides the
     * order button and shows the minimum hint; otherwise the order button shows and the hint
     * hides. totalCount is used only for display.
     */
    public void cellInfoValidate(int totalCount, String totalPrice){
        if (MUtil.compareZero(totalPrice) <= 0) {
            ivCartBack.setSelected(false);
            tvTotalCellCount.setVisibility(View.GONE);
            tvTotalPrice.setText(mContext.getResources().getString(R.string.home_detail_4));
            tvStart.setVisibility(0 < MUtil.compareZero(Act_Home_Detail.activity.minDeliveryAmount) ? View.VISIBLE : View.GONE);
            btnOrder.setVisibility(View.GONE);

        } else if ( MUtil.compareString(totalPrice, Act_Home_Detail.activity.minDeliveryAmount) < 0 ) {
            ivCartBack.setSelected(true);
            btnOrder.setVisibility(View.GONE);
            tvStart.setVisibility(View.VISIBLE);
            tvTotalCellCount.setVisibility(View.VISIBLE);
            tvTotalCellCount.setText(String.valueOf(totalCount));
            tvTotalPrice.setText(String.format(mContext.getResources().getString(R.string.com_9), MUtil.formatPrice(totalPrice)));
        } else {
            ivCartBack.setSelected(true);
            btnOrder.setVisibility(View.VISIBLE);
            tvStart.setVisibility(View.GONE);
            tvTotalCellCount.setVisibility(View.VISIBLE);
            tvTotalCellCount.setText(String.valueOf(totalCount));
            tvTotalPrice.setText(String.format(mContext.getResources().getString(R.string.com_9), MUtil.formatPrice(totalPrice)));
        }

        btnOrder.invalidate();
        tvTotalCellCount.invalidate();
        ivCartBack.invalidate();

        // Both adapters are refreshed so cart rows and goods rows show the same counts as the bar.
        cartAdapter.notifyDataSetChanged();
        goodsAdapter.notifyDataSetChanged();
    }
	
	/**
	 * Reads Home_Detail_Fragment_A.cartData directly with no copy, so notifyDataSetChanged after a
	 * fragment change is all it needs; getItem and getItemId carry no data.
	 */
	public class Home_Detail_Cart_Adapter extends BaseAdapter{
		private CartViewHolder holder;
		private onCartPlusClickListener adptCartPlusCallback = null;
        private onCartMinusClickListener adptCartMinusCallback = null;
        
        public void onCartPlusClickListener(onCartPlusClickListener callback) {
            this.adptCartPlusCallback = callback;
        }
        
        public void onCartMinusClickListener(onCartMinusClickListener callback) {
            this.adptCartMinusCallback = callback;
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

		@Override
		public View getView(final int position, View cView, ViewGroup parent) {
			// View-holder reuse: a new row inflates its views once and tags them, and a recycled
			// row takes its holder back from the tag.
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
            // The row price combines the goods' total selling price with its cell count through
            // MUtil.multiplyString and is then formatted for display.
            String priceTotal = MUtil.multiplyString(Home_Detail_Fragment_A.cartData.get(position).getGoods().getTotalSellingPrice(), Integer.toString(Home_Detail_Fragment_A.cartData.get(position).getGoods().getCellCount()));
            holder.tvPrice.setText(MUtil.formatPrice(priceTotal));
			holder.tvCellCount.setText(String.valueOf(Home_Detail_Fragment_A.cartData.get(position).getGoods().getCellCount()));
			
			// Listeners are set again on every getView so a recycled row reports its current
			// position; the callbacks must already be registered, which init_event does.
			holder.btnPlus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					adptCartPlusCallback.onClick(mContext, v, position);
				}
			});
			
			holder.btnMinus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					adptCartMinusCallback.onClick(mContext, v,  position);
				}
			});
			
			return cView;
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

    private void hideKeybord(){
        // Uses the search field's window token, so the keyboard is hidden wherever focus sits in
        // this window.
        imm.hideSoftInputFromWindow(etHeaderSearch.getWindowToken(), 0);
    }

    private void showSearchButton(){
        btnSearch.setVisibility(View.VISIBLE);
    }

    private void hideSearchButton(){
        btnSearch.setVisibility(View.GONE);
    }
	
	public class CartViewHolder{
		private TextView tvTitle;
		private TextView tvPrice;
		private ImageView btnMinus;
		private ImageView btnPlus;
		private TextView tvCellCount;
	}

	
	
	/**
	 * setView must be called before start, because the posted work casts v's parent to
	 * RelativeLayout and adds a view beside v.
	 */
	class AnimationThread extends Thread implements Runnable {  
		View v;
		
		public void setView(View v){
			this.v = v;
		}
        @Override  
        public void run() {  
        	super.run();  
            
            Looper.prepare(); 
            new Thread(new Runnable() {  
    	                @Override  
    	                public void run() {  
    	                    // handler was created while the activity was being constructed on the
    	                    // main thread, so this posted work adds the view there.
    	                    handler.post(new Runnable() {  
    	        	              @Override  
    	        	              public void run() {  
    	        	            		View aniView = getCountView();
    	        	            		
    	        	            		RelativeLayout ll = (RelativeLayout) v.getParent();
    	        	            		ll.addView(aniView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	        	                    
    	        	                    // The added view is sent to mMassgeHandler as message what
    	        	                    // 0 after it has been attached to the layout.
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
	
}
