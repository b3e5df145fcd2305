/*
 * Builds the checkout screen for one shop's cart. It reads the cart from
 * Home_Detail_Fragment_A.cartData, the shop's invoice flags from the intent and its delivery flags
 * from Act_Home_Detail.activity, then lists the items with a running total. It loads the recipient
 * address and asks the server for the shop's payment and delivery options, which fill shared
 * "Y"/"N" and fee strings that the click handlers check before a pay type or delivery type may be
 * picked; the order button appears only once both are set. An optional invoice section switches
 * between a plain invoice and a tax invoice with up to three images, each going through camera or
 * album, crop, resize and setFile. Submitting posts a temporary order, as multipart when a tax
 * invoice is included, and a successful reply opens Act_Home_Order_Confirm with the parsed order.
 */
package com.lanreza.meimeida.core.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Home_Order_Confirm;
import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Detail_Order_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Detail_A_Goods;
import com.lanreza.meimeida.core.home.data.Home_Detail_Order;
import com.lanreza.meimeida.core.home.data.Home_Temp_Order_Goods_List;
import com.lanreza.meimeida.core.home.data.Home_Temp_Order_Info;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.CustomDialog;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskMultiPart;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Act_Home_Order extends BaseActivity {

    private String TAG = "==Act_Home_Order==";

    /**
     * Public and static, holding the most recently created instance; init sets it before
     * init_view, whose adapter, dialogs and resource lookups all use it as their Context.
     */
    public static Context mContext;

    private PreferenceManager prefs;

    private RelativeLayout parentView;

    private View naviHeader;
    private ListView listOrder;

    private ScrollView scrollView;

    private LinearLayout btnMyAdress;

    private TextView tvName;
    private TextView tvGender;
    private TextView tvPhoneNum;
    private TextView tvAdress;
    private TextView tvDetailAdress;

    private LinearLayout btnWeixinPay;
    private LinearLayout btnAlipay;
    private LinearLayout btnCash;

    private LinearLayout btnDada;
    private LinearLayout btnParcel;

    private ImageView radioWeixin;
    private ImageView radioAli;
    private ImageView radioCash;
    private ImageView radioDada;
    private ImageView radioParcel;

    private LinearLayout btnBill;
    private LinearLayout liBillBottom;
    private ImageView btnBillIcon;

    private LinearLayout btnOrder;

    private LinearLayout btnOrderMsg;
    /**
     * Public and static; this class only reads its text, when the message dialog opens and when
     * deliveryReq is posted.
     */
    public static TextView tvOrderMsg;

    private LinearLayout lvListParent;
    /**
     * Rows shown by orderAdapter, filled once by addOrderList with name, count and line total for
     * each cart item.
     */
    private ArrayList<Home_Detail_Order> data;
    private Home_Detail_Order_Adapter orderAdapter;

    /**
     * Pixel height that calculateHeight sums over every row plus its divider, applied to listOrder
     * so the list shows all rows inside the scroll view.
     */
    private int viewHeight;

    private View lineBillBottom;

    private LinearLayout liBillParent;

    private LinearLayout btnBillType;
    private LinearLayout listBillTax;
    private TextView btnBillType1;
    private TextView btnBillType2;
    private TextView tvBillType;
    private ImageView ivBillArrow;
    private LinearLayout liBillTypeDefault;
    private RadioGroup rgBillType;
    private RadioButton radioBillTypeB;
    private RadioButton radioBillTypeP;
    private EditText etBillName;
    private LinearLayout liBillTypeTax;

    private EditText etComName;
    private EditText etComCode;
    private EditText etComAddr;
    private EditText etComPhone;
    private EditText etComBankName;
    private EditText etComBankNo;

    private LinearLayout btnTaxBillImg1;
    private LinearLayout btnTaxBillImg2;
    private LinearLayout btnTaxBillImg3;

    private ImageView ivTaxBillImg1;
    private ImageView ivTaxBillImg2;
    private ImageView ivTaxBillImg3;

    /**
     * Delivery type codes posted as deliveryType; setDeliveryType treats any value other than the
     * dada code as parcel.
     */
    private final String deliveryType_dada = "01";
    private final String deliveryType_parcel = "02";

    /**
     * Pay type codes posted as payType; setPayType checks ali and weixin and treats every other
     * value as cash.
     */
    private final String payType_cash = "01";
    private final String payType_ali = "02";
    private final String payType_weixin = "03";

    /**
     * "Y"/"N" request flags; setBill and the btnBill close branch write them, and
     * asyncTaskGetInsertTempOrder checks taxBillYn before billYn, so tax invoice data is what goes
     * out if both read "Y".
     */
    private String billYn = "N";
    private String taxBillYn = "N";

    /**
     * setBill maps "B" and "P" to a plain invoice and "" to a tax invoice; billType starts as ""
     * but carries no meaning until billYn or taxBillYn is "Y".
     */
    private final String billType_default = "B";
    private final String billType_default_com = "P";
    private String billType = "";

    /**
     * Both stay "" until the user or a default picks one; the order button is shown only from
     * setDeliveryType and only when payType is already non-empty.
     */
    private String payType = "";
    private String deliveryType = "";

    private Animation slide_up_ani;
    private Animation slide_down_ani;

    /**
     * Request codes for onActivityResult; the address screen uses the literal 0x01 and the login
     * screen uses 1, so these three must stay clear of both.
     */
    private static final int PICK_FROM_CAMERA = 10001;
    private static final int PICK_FROM_ALBUM = 10002;
    private static final int CROP_FROM_CAMERA = 10003;

    /**
     * One file per tax invoice image slot, set only by setFile; a null entry means no image, and
     * checkTempOrder requires mFile1 for a tax invoice.
     */
    private File mFile1, mFile2, mFile3;

    /**
     * Absolute paths matching mFile1..3; they are posted as the multipart file values and their
     * string lengths are summed into filesLength.
     */
    private String filePath1 = "";
    private String filePath2 = "";
    private String filePath3 = "";

    /**
     * The image in flight, shared by the camera launch, the album copy, the crop request and
     * setFile; each new pick overwrites it, so only one image can be in progress at a time.
     */
    private Uri mImageCaptureUri;
    /**
     * Path of the cropped file, set just before resizePhoto reads and rewrites it.
     */
    private String mImageCapturePath;

    /**
     * Target slot 1 to 3, set by the matching image button and reset to 0 by setFile; resizePhoto
     * and setFile do nothing slot-specific while it is 0.
     */
    private int mCurrentFileId = 0;

    /**
     * shopSeq comes from the intent; shopDeliveryYn and shopDeliveryAbs come from
     * Act_Home_Detail.activity; getTotalPrice is the cart total string built by addOrderList and
     * added to the delivery fee in setDeliveryType.
     */
    private String shopSeq;
    private String shopDeliveryYn = "N";
    private String shopDeliveryAbs = "0";
    private String getTotalPrice = "0";

    /**
     * Recipient fields copied from the saved address row, in getAdress or after the address screen
     * returns, and posted with the temporary order; they stay null when no row was found.
     */
    private String gender;
    private String cityName;
    private String saveAddress;
    private String detailAdress;

    /**
     * Coordinates sent to the shop info request and the order; taken from the address row, or from
     * prefs when no row is found.
     */
    private String myLat;
    private String myLongt;

    private MyProgressDialog loadingDialog;

    private CustomDialog customDialog = null;

    /**
     * Payment methods the shop accepts, as "Y"/"N" from the server; setInit resets them to "N" so
     * nothing is selectable before a reply arrives.
     */
    private String shopPayfeesAliYn = "N";
    private String shopPayfeesWecYn = "N";
    private String shopPayfeesCashYn = "N";

    /**
     * Delivery availability and fees from the server; "-1" is the value setInit and the parcel-off
     * branch store, and the click handlers require the fee to pass MUtil.compareZero(...) >= 0
     * before allowing that delivery.
     */
    private String deliveryFee = "-1";
    private String dadaServiceYn = "N";
    private String parcelServiceYn = "N";
    private String parcelServiceFee = "-1";

    private String deliveryTime = "0";

    private TextView tvDadaPrice;
    private TextView tvTotalPrice;
    private TextView tvPaymentPrice;

    /**
     * Only an intent extra equal to "Y" turns these on; a missing or other value leaves "N".
     */
    private String shopBillYn = "N";
    private String shopTaxBillYn = "N";

    /**
     * One entry per cart line in the form subSeq + "!;!" + count, e.g. subSeq 12 with count 3
     * gives "12!;!3"; sent with the shop info request and as repeated goodsDataArr fields in the
     * order.
     */
    private ArrayList<String> goodsDataArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar color is applied only on API 21 and up, where Window.setStatusBarColor
        // exists.
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }

        setContentView(R.layout.act_home_order);

        // Order matters: init sets mContext and prefs that init_view uses for the adapter and for
        // getAdress, and init_view must bind the views before init_event attaches listeners to
        // them.
        init();
        init_view();
        init_event();
    }

    /**
     * 초기셋팅
     */
    private void init() {
        DLog.actLog("Act_Home_Order");
        mContext = this;

        // Recreated in fileCreateDialog; both instances are built from the same context.
        prefs = new PreferenceManager(mContext);

    }

    private void init_view() {
        parentView = (RelativeLayout) findViewById(R.id.parentView);
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.home_order_title));
        listOrder = (ListView) findViewById(R.id.listOrder);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        btnMyAdress = (LinearLayout) findViewById(R.id.btnMyAdress);
        tvAdress = (TextView) findViewById(R.id.tvAdress);
        tvDetailAdress = (TextView) findViewById(R.id.tvDetailAdress);
        tvName = (TextView) findViewById(R.id.tvName);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);
        btnWeixinPay = (LinearLayout) findViewById(R.id.btnWeixinPay);
        radioWeixin = (ImageView) findViewById(R.id.radioWeixin);
        btnAlipay = (LinearLayout) findViewById(R.id.btnAlipay);
        radioAli = (ImageView) findViewById(R.id.radioAli);
        btnCash = (LinearLayout) findViewById(R.id.btnCash);
        radioCash = (ImageView) findViewById(R.id.radioCash);
        btnDada = (LinearLayout) findViewById(R.id.btnDada);
        radioDada = (ImageView) findViewById(R.id.radioDada);
        btnParcel = (LinearLayout) findViewById(R.id.btnParcel);
        radioParcel = (ImageView) findViewById(R.id.radioParcel);

        btnBill = (LinearLayout) findViewById(R.id.btnBill);
        liBillBottom = (LinearLayout) findViewById(R.id.liBillBottom);
        // Starts the invoice section closed, so the first btnBill click takes the open branch.
        liBillBottom.setVisibility(View.GONE);
        btnBillIcon = (ImageView) findViewById(R.id.btnBillIcon);
        btnBillIcon.setSelected(false);
        btnBill = (LinearLayout) findViewById(R.id.btnBill);
        liBillBottom = (LinearLayout) findViewById(R.id.liBillBottom);
        lineBillBottom = findViewById(R.id.lineBillBottom);

        liBillParent = (LinearLayout) findViewById(R.id.liBillParent);

        btnBillType = (LinearLayout) findViewById(R.id.btnBillType);
        listBillTax = (LinearLayout) findViewById(R.id.listBillTax);
        btnBillType1 = (TextView) findViewById(R.id.btnBillType1);
        btnBillType2 = (TextView) findViewById(R.id.btnBillType2);
        tvBillType = (TextView) findViewById(R.id.tvBillType);
        ivBillArrow = (ImageView) findViewById(R.id.ivBillArrow);
        liBillTypeDefault = (LinearLayout) findViewById(R.id.liBillTypeDefault);
        rgBillType = (RadioGroup) findViewById(R.id.rgBillType);
        radioBillTypeB = (RadioButton) findViewById(R.id.radioBillTypeB);
        radioBillTypeP = (RadioButton) findViewById(R.id.radioBillTypeP);
        etBillName = (EditText) findViewById(R.id.etBillName);
        liBillTypeTax = (LinearLayout) findViewById(R.id.liBillTypeTax);

        etComName = (EditText) findViewById(R.id.etComName);
        etComCode = (EditText) findViewById(R.id.etComCode);
        etComAddr = (EditText) findViewById(R.id.etComAddr);
        etComPhone = (EditText) findViewById(R.id.etComPhone);
        etComBankName = (EditText) findViewById(R.id.etComBankName);
        etComBankNo = (EditText) findViewById(R.id.etComBankNo);

        btnTaxBillImg1 = (LinearLayout) findViewById(R.id.btnTaxBillImg1);
        btnTaxBillImg2 = (LinearLayout) findViewById(R.id.btnTaxBillImg2);
        btnTaxBillImg3 = (LinearLayout) findViewById(R.id.btnTaxBillImg3);

        ivTaxBillImg1 = (ImageView) findViewById(R.id.ivTaxBillImg1);
        ivTaxBillImg2 = (ImageView) findViewById(R.id.ivTaxBillImg2);
        ivTaxBillImg3= (ImageView) findViewById(R.id.ivTaxBillImg3);

        // The default panel starts visible with the plain invoice label, before any setBill call.
        liBillTypeDefault.setVisibility(View.VISIBLE);
        tvBillType.setText(getResources().getString(R.string.home_order_29));

        btnOrderMsg = (LinearLayout) findViewById(R.id.btnOrderMsg);
        tvOrderMsg = (TextView) findViewById(R.id.tvOrderMsg);

        // Posted so the scroll reset runs after the first layout pass; scrolling right away could
        // be undone once the list height is set.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        lvListParent = (LinearLayout) findViewById(R.id.lvListParent);


        data = new ArrayList<>();
        orderAdapter = new Home_Detail_Order_Adapter(mContext, R.layout.item_home_orderlist, data);
        listOrder.setAdapter(orderAdapter);

        btnOrder = (LinearLayout) findViewById(R.id.btnOrder);
        tvDadaPrice = (TextView) findViewById(R.id.tvDadaPrice);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvPaymentPrice = (TextView) findViewById(R.id.tvPaymentPrice);

        // Read before getAdress, which passes it to getShopOrderInfo.
        shopSeq = getIntent().getStringExtra("shopSeq");

        if ( "Y".equals(getIntent().getStringExtra("shopBillYn"))) {
            shopBillYn = "Y";
        }

        if ( "Y".equals(getIntent().getStringExtra("shopTaxBillYn"))) {
            shopTaxBillYn = "Y";
        }

        DLog.eLog(TAG,"shopBillYn : " + shopBillYn + "   shopTaxBillYn : " + shopTaxBillYn);

        // Reads a static field of Act_Home_Detail, so that screen's activity reference must be set
        // when this screen is created or this line throws.
        shopDeliveryYn = Act_Home_Detail.activity.shopDeliveryYn;

        // The free-delivery threshold is taken only when the flag is "Y" and the value is
        // non-empty; otherwise it stays "0".
        if ( "Y".equals(shopDeliveryYn) ) {
            if ( Act_Home_Detail.activity.shopDeliveryAbs != null && !"".equals(Act_Home_Detail.activity.shopDeliveryAbs)){
                shopDeliveryAbs = Act_Home_Detail.activity.shopDeliveryAbs;
            }
        }

        // Built before getAdress, whose server request sends this list.
        for( int i = 0; i < Home_Detail_Fragment_A.cartData.size(); i++ ) {
            Home_Detail_A_Goods g = Home_Detail_Fragment_A.cartData.get(i).getGoods();

            goodsDataArr.add(g.getSubSeq() + "!;!" + g.getCellCount());

        }

        // Options are reset before getAdress can start the request whose reply fills them again.
        setInit();

        // Computes getTotalPrice, which the shop info reply displays and setDeliveryType adds the
        // fee to, so it has to run before the reply can arrive.
        addOrderList();

        getAdress();

    }

    private void setInit() {
        shopPayfeesAliYn = "N";
        shopPayfeesWecYn = "N";
        shopPayfeesCashYn = "N";
        deliveryFee = "-1";
        dadaServiceYn = "N";
        parcelServiceYn = "N";
        parcelServiceFee = "-1";
        deliveryTime = "0";

        radioParcel.setSelected(false);
        radioDada.setSelected(false);
        radioWeixin.setSelected(false);
        radioAli.setSelected(false);
        radioCash.setSelected(false);

        btnOrder.setVisibility(View.GONE);

    }

    private void getAdress() {
        // A null tag means no saved address is chosen; then the search text and stored location
        // are shown and no shop info request is made, so every payment and delivery option stays
        // off and the order button stays hidden.
        Long addressTag = prefs.getAdressTag();

        if (addressTag != null) {
            try {
                // Only a found row fills the recipient fields and starts getShopOrderInfo; a tag
                // with no row takes the same fallback as a null tag.
                Cursor mCursor = Application.mDbOpenHelper.getColumn(addressTag);
                if (!mCursor.moveToFirst()) {

                    myLat = prefs.getMyLat();
                    myLongt = prefs.getMyLongt();

                    // Reads a static view of Home_Fragment, so that fragment must still hold it.
                    tvAdress.setText(Home_Fragment.tvSearchTop.getText().toString());
                    tvName.setVisibility(View.GONE);
                    tvGender.setVisibility(View.GONE);
                    tvPhoneNum.setText(mContext.getResources().getText(R.string.com_19));
                } else {
                    tvName.setText(mCursor.getString(mCursor.getColumnIndex("name")));
                    tvName.setVisibility(View.VISIBLE);
                    gender = mCursor.getString(mCursor.getColumnIndex("gender"));
                    // Any gender code other than "F" is shown as male; a null gender throws and is
                    // caught below, which skips the shop info request.
                    if (gender.equals("F")) {
                        tvGender.setText(mContext.getResources().getText(R.string.com_gender_F));
                    } else {
                        tvGender.setText(mContext.getResources().getText(R.string.com_gender_M));
                    }
                    tvGender.setVisibility(View.VISIBLE);
                    tvPhoneNum.setText(mCursor.getString(mCursor.getColumnIndex("phoneNum")));
                    tvAdress.setText(mCursor.getString(mCursor.getColumnIndex("building")));

                    cityName = mCursor.getString(mCursor.getColumnIndex("cityName"));
                    saveAddress = mCursor.getString(mCursor.getColumnIndex("saveAdress"));
                    detailAdress = mCursor.getString(mCursor.getColumnIndex("detailAdress"));
                    tvDetailAdress.setText(detailAdress);

                    myLat = mCursor.getString(mCursor.getColumnIndex("lat"));
                    myLongt = mCursor.getString(mCursor.getColumnIndex("longt"));

                    DLog.dLog(TAG, "name ===> " + mCursor.getString(mCursor.getColumnIndex("name")));
                    DLog.dLog(TAG, "gender ===> " + mCursor.getString(mCursor.getColumnIndex("gender")));
                    DLog.dLog(TAG, "phoneNum ===> " + mCursor.getString(mCursor.getColumnIndex("phoneNum")));
                    DLog.dLog(TAG, "building ===> " + mCursor.getString(mCursor.getColumnIndex("building")));
                    DLog.dLog(TAG, "cityName ===> " + mCursor.getString(mCursor.getColumnIndex("cityName")));
                    DLog.dLog(TAG, "saveAdress ===> " + mCursor.getString(mCursor.getColumnIndex("saveAdress")));
                    DLog.dLog(TAG, "detailAdress ===> " + mCursor.getString(mCursor.getColumnIndex("detailAdress")));
                    DLog.dLog(TAG, "lat ===> " + mCursor.getString(mCursor.getColumnIndex("lat")));
                    DLog.dLog(TAG, "longt ===> " + mCursor.getString(mCursor.getColumnIndex("longt")));

                    getShopOrderInfo(shopSeq, myLat, myLongt, cityName);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {

            myLat = prefs.getMyLat();
            myLongt = prefs.getMyLongt();

            tvAdress.setText(Home_Fragment.tvSearchTop.getText().toString());
            tvName.setVisibility(View.GONE);
            tvGender.setVisibility(View.GONE);
            tvPhoneNum.setText(mContext.getResources().getText(R.string.com_19));

        }

    }

    private void init_event() {

        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without sending anything; the cart data in Home_Detail_Fragment_A is not
                // touched here.
                finish();
            }
        });

        btnOrder.setOnClickListener(click_listener);
        btnBill.setOnClickListener(click_listener);
        btnOrderMsg.setOnClickListener(click_listener);
        btnAlipay.setOnClickListener(click_listener);
        btnWeixinPay.setOnClickListener(click_listener);
        btnCash.setOnClickListener(click_listener);
        btnDada.setOnClickListener(click_listener);
        btnParcel.setOnClickListener(click_listener);
        btnMyAdress.setOnClickListener(click_listener);
        btnBillType.setOnClickListener(click_listener);
        btnBillType1.setOnClickListener(click_listener);
        btnBillType2.setOnClickListener(click_listener);
        // Radio changes are routed into click_listener with the group as the view, so the
        // rgBillType branch reads the checked id and calls setBill.
        rgBillType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                click_listener.onClick(group);
            }
        });
        btnTaxBillImg1.setOnClickListener(click_listener);
        btnTaxBillImg2.setOnClickListener(click_listener);
        btnTaxBillImg3.setOnClickListener(click_listener);

    }

    /**
     * One listener for every control, dispatching on view id; the invoice, payment and delivery
     * branches all write shared fields that asyncTaskGetInsertTempOrder later reads.
     */
    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.btnOrder) {

                // 수령인 정보 체크
                if ("".equals(tvName.getText().toString())) {
                    DLog.eLog(TAG,"===>toast 3");
                    new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_47));

                } else {
                    DLog.eLog(TAG,"billYn " + billYn);
                    DLog.eLog(TAG,"taxBillYn " + taxBillYn);
                    DLog.eLog(TAG,"billType " + billType);

                    asyncTaskGetInsertTempOrder();
                }

            } else if( v.getId() == R.id.btnBill) {

                // With neither invoice kind offered the section never opens and only a notice is
                // shown.
                if ( "N".equals(shopBillYn) && "N".equals(shopTaxBillYn) ) {

                    customDialog = new CustomDialog(mContext);
                    customDialog.toastCallbackDialog(getResources().getString(R.string.home_order_70));
                    customDialog.onClickListener(new CustomDialog.onClickListener() {
                        @Override
                        public void onClick() {
                            customDialog.closeDialog();
                        }
                    });

                } else {

                    // The invoice section works as a toggle: closing it clears every invoice flag
                    // so nothing invoice-related is sent; opening it again takes up the kind its
                    // panels still show.
                    if (liBillBottom.getVisibility() == View.VISIBLE) {
                        // 세금계산서 안쓰는 걸로

                        billYn = "N";
                        taxBillYn = "N";
                        billType = "";

                        slideUp();

                    } else {
                        // 세금계산서 쓰는 걸로
                        billYn = "Y";
                        // Reopening restores the kind whose panel is still shown: a visible tax
                        // panel makes it a tax invoice again, and a checked company radio makes it
                        // "P"; with the personal radio, billType stays "" from the close branch,
                        // and slideDown may still override the choice when the shop offers only
                        // one kind.
                        if (liBillTypeTax.getVisibility() == View.VISIBLE) {
                            setBill("");
                        } else if (rgBillType.getCheckedRadioButtonId() == R.id.radioBillTypeP) {
                            setBill("P");
                        }

                        slideDown();

                    }

                }
            } else if( v.getId() == R.id.btnBillType ) {

                DLog.eLog(TAG,"billType click");

                // The type dropdown only opens when the shop offers both kinds; if either flag is
                // "N" the click does nothing.
                if ( "N".equals(shopBillYn) || "N".equals(shopTaxBillYn) ) {

                } else {

                    if (listBillTax.getVisibility() == View.VISIBLE) {
                        ivBillArrow.setImageResource(R.drawable.btn_red_down);
                        listBillTax.setVisibility(View.GONE);
                    } else {
                        ivBillArrow.setImageResource(R.drawable.btn_red_up);
                        listBillTax.setVisibility(View.VISIBLE);
                    }

                }

            } else if( v.getId() == R.id.btnBillType1 ) {
                // The first dropdown entry chooses a plain invoice and the second a tax invoice;
                // setBill also closes the dropdown.
                setBill("B");
            } else if( v.getId() == R.id.btnBillType2) {
                setBill("");
            } else if( v.getId() == R.id.rgBillType){
                if( rgBillType.getCheckedRadioButtonId() == R.id.radioBillTypeB ) {
                    setBill("B");
                } else if( rgBillType.getCheckedRadioButtonId() == R.id.radioBillTypeP ) {
                    setBill("P");
                }
            } else if( v.getId() == R.id.btnAlipay) {
                DLog.dLog(TAG, "======create=====> shopPayfeesWecYn : " + shopPayfeesWecYn + "  shopPayfeesAliYn : " + shopPayfeesAliYn);

                // Alipay can be picked only if the shop accepts it; otherwise a notice is shown
                // and the current pay type stays.
                if ("Y".equals(shopPayfeesAliYn) ) {
                    setPayType(payType_ali);
                } else {
                    new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_25));
                }

            } else if( v.getId() == R.id.btnWeixinPay) {
                DLog.dLog(TAG, "======create=====> shopPayfeesWecYn : " + shopPayfeesWecYn + "  shopPayfeesAliYn : " + shopPayfeesAliYn);

                if ("Y".equals(shopPayfeesWecYn)) {
                    DLog.eLog(TAG, "====setPayType 222");
                    setPayType(payType_weixin);
                } else {
                    DLog.eLog(TAG,"===>toast 5");
                    new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_26));
                }

            } else if( v.getId() == R.id.btnCash) {

                DLog.eLog(TAG, "deliveryFee : " + deliveryFee);

                // Cash needs the shop to accept cash and dada delivery to be on with a fee passing
                // the check; choosing cash also forces dada delivery, which can reveal the order
                // button.
                if ( "Y".equals(shopPayfeesCashYn) && "Y".equals(dadaServiceYn) && MUtil.compareZero(deliveryFee) >= 0  ) {

                    setPayType(payType_cash);
                    setDeliveryType(deliveryType_dada);

                } else {
                    new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_56));
                }

            } else if( v.getId() == R.id.btnDada) {

                DLog.eLog(TAG, "deliveryFee : " + deliveryFee);

                if ( MUtil.compareZero(deliveryFee) >= 0  && "Y".equals(dadaServiceYn) ) {
                    setDeliveryType(deliveryType_dada);
                } else {
                    new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_50));
                }

            } else if( v.getId() == R.id.btnParcel) {

                DLog.eLog(TAG, "parcelServiceFee : " + parcelServiceFee);

                // While cash is selected, parcel is refused with a notice and dada is selected
                // again, keeping cash paired with dada.
                if ( "Y".equals(shopPayfeesCashYn) && radioCash.isSelected()) {
                    DLog.eLog(TAG,"===>toast 9");
                    new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_57));
                    setDeliveryType(deliveryType_dada);
                } else if ( MUtil.compareZero(parcelServiceFee) >= 0 && "Y".equals(parcelServiceYn)) {
                    setDeliveryType(deliveryType_parcel);
                } else {
                    new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_49));
                }

            } else if( v.getId() == R.id.btnOrderMsg) {
                String msg = "";
                // The dialog opens prefilled with any message already entered.
                if (!"".equals(tvOrderMsg.getText().toString())) {
                    msg = tvOrderMsg.getText().toString();
                }

                new CustomDialog(mContext).dialogOrderMsg(msg);
            } else if( v.getId() == R.id.btnMyAdress) {
                Intent intent = new Intent(mContext, Act_Home_Order_Adress.class);
                // The chosen address returns under request code 0x01 with an "id" extra, handled
                // in onActivityResult.
                startActivityForResult(intent, 0x01);
            } else if( v.getId() == R.id.btnTaxBillImg1 ){
                // Remembers which slot the next picked image belongs to; resizePhoto and setFile
                // read it after the camera or album returns.
                mCurrentFileId = 1;
                fileCreateDialog();
            } else if( v.getId() == R.id.btnTaxBillImg2 ){
                mCurrentFileId = 2;
                fileCreateDialog();
            } else if( v.getId() == R.id.btnTaxBillImg3 ){
                mCurrentFileId = 3;
                fileCreateDialog();
            }
        }
    };

    /**
     * 임시 주문 등록
     */
    public void asyncTaskGetInsertTempOrder() {
        // Invoice fields are validated only when an invoice is requested; a failed check returns
        // before anything is sent.
        if ( "Y".equals(billYn) || "Y".equals(taxBillYn) ) {
            if (!checkTempOrder()) {
                return;
            }
        }

        // Becomes true only for a tax invoice, which selects the multipart request.
        boolean isFileSend = false;
        int filesLength = 0;

        String url = AppConfig.DEFULT_URL + AppConfig.INSERT_TEMP_ORDER;

        ArrayList<NameValuePair> datalist = new ArrayList<>();
        ArrayList<NameValuePair> fileValues = new ArrayList<>();

        // Recipient values come from the text views and the fields set from the address row.
        datalist.add(new BasicNameValuePair("recipientName", tvName.getText().toString()));
        datalist.add(new BasicNameValuePair("recipientPhone", tvPhoneNum.getText().toString()));
        datalist.add(new BasicNameValuePair("recipientAddr", saveAddress));
        datalist.add(new BasicNameValuePair("recipientAddrDetail", detailAdress));
        datalist.add(new BasicNameValuePair("cityName", cityName));
        datalist.add(new BasicNameValuePair("recipientSex", gender));
        datalist.add(new BasicNameValuePair("recipientAddrLat", myLat));
        datalist.add(new BasicNameValuePair("recipientAddrLon", myLongt));

        datalist.add(new BasicNameValuePair("shopSeq", shopSeq));
        datalist.add(new BasicNameValuePair("deliveryReq", tvOrderMsg.getText().toString()));
        datalist.add(new BasicNameValuePair("deliveryType", deliveryType));
        datalist.add(new BasicNameValuePair("payType", payType));

        // Every cart line is sent under the same key goodsDataArr, so the server receives it as a
        // repeated field.
        for ( int i = 0; i < goodsDataArr.size(); i++ ) {
            datalist.add(new BasicNameValuePair("goodsDataArr", goodsDataArr.get(i)));
        }

        // A tax invoice takes precedence, so billYn data is sent only when taxBillYn is not "Y".
        if ("Y".equals(taxBillYn)) {

            isFileSend = true;

            datalist.add(new BasicNameValuePair("taxbillYn", "Y"));
            datalist.add(new BasicNameValuePair("taxbillBusiName", etComName.getText().toString()));
            datalist.add(new BasicNameValuePair("taxbillAddr", etComAddr.getText().toString()));
            datalist.add(new BasicNameValuePair("taxbillPhone", etComPhone.getText().toString()));
            datalist.add(new BasicNameValuePair("taxbillCode", etComCode.getText().toString()));
            datalist.add(new BasicNameValuePair("taxbillBankName", etComBankName.getText().toString()));
            datalist.add(new BasicNameValuePair("taxbillBankNo", etComBankNo.getText().toString()));

            // Only slots with a file are attached; filesLength adds up the path string lengths,
            // e.g. two 40-character paths give 80, and that value is handed to AsyncTaskMultiPart.
            if (mFile1 != null) {
                fileValues.add(new BasicNameValuePair("taxbillImgFile1", filePath1));
                filesLength += filePath1.length();
                DLog.eLog("filesLength 1: ", filesLength + "");
            }
            if (mFile2 != null) {
                fileValues.add(new BasicNameValuePair("taxbillImgFile2", filePath2));
                filesLength += filePath2.length();
                DLog.eLog("filesLength2 : ", filesLength + "");
            }
            if (mFile3 != null) {
                fileValues.add(new BasicNameValuePair("taxbillImgFile3", filePath3));
                filesLength += filePath3.length();
                DLog.eLog("filesLength3 : ", filesLength + "");
            }
        }
        else if ("Y".equals(billYn)) {
            datalist.add(new BasicNameValuePair("billYn", "Y"));

            // The billType code sent is swapped from the selection: "P" (company) goes out as "B",
            // and any other value, "B" (personal, the default choice) or none, goes out as "P".
            if ("P".equals(billType)) {
                // Placed after checkTempOrder has already required the name field for this invoice
                // kind.
                datalist.add(new BasicNameValuePair("billType", "B"));
            } else {
                datalist.add(new BasicNameValuePair("billType", "P"));
            }

            datalist.add(new BasicNameValuePair("billBusiName", etBillName.getText().toString()));

        }

        if (isFileSend) {

            // Both branches send the reply to getInsertTempOrderIsDone.
            AsyncTaskMultiPart asyncTaskMultiPartPost = new AsyncTaskMultiPart(mContext, true, filesLength, new AsyncTaskCallback() {
                @Override
                public void onTaskDone(String data) {
                    DLog.eLog(TAG, "data: " + data);
                    getInsertTempOrderIsDone(data);
                }

                @Override
                public void onTaskFail(String message) {

                }
            });

            // Arguments are url, authorization, form fields and file fields, in that order.
            asyncTaskMultiPartPost.execute(url, prefs.getAuthorization(), datalist, fileValues);

        } else {
            AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true, null, new AsyncTaskCallback() {
                        @Override
                        public void onTaskDone(String data) {

                            getInsertTempOrderIsDone(data);

                            DLog.eLog(TAG, data);
                        }

                        @Override
                        public void onTaskFail(String message) {

                        }
                    }
            );

            // The plain post sends the same fields without any files.
            asyncTaskPost.execute(url, datalist);
        }

    }

    /**
     * Returns false at the first problem, shows its message and focuses the field where there is
     * one; a tax invoice checks its six text fields in screen order and then image 1, while images
     * 2 and 3 are optional.
     */
    private boolean checkTempOrder() {

        boolean rtn = true;

        if (taxBillYn.equals("Y")) {
            if ("".equals(etComName.getText().toString())) {
                new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_59));
                etComName.requestFocus();
                rtn = false;
            } else if ("".equals(etComCode.getText().toString())) {
                new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_62));
                etComCode.requestFocus();
                rtn = false;
            } else if ("".equals(etComAddr.getText().toString())) {
                new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_60));
                etComAddr.requestFocus();
                rtn = false;
            } else if ("".equals(etComPhone.getText().toString())) {
                new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_61));
                etComPhone.requestFocus();
                rtn = false;
            } else if ("".equals(etComBankName.getText().toString())) {
                new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_63));
                etComBankName.requestFocus();
                rtn = false;
            } else if ("".equals(etComBankNo.getText().toString())) {
                new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_64));
                etComBankNo.requestFocus();
                rtn = false;
            } else if (mFile1 == null) {
                new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_65));
                rtn = false;
            }
        } else {
            // 개인(기업)명 체크
            if ("".equals(etBillName.getText().toString())) {
                new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_59));
                etBillName.requestFocus();
                rtn = false;
            }
        }

        return rtn;
    }

    /**
     *
     * 온라인결제 default
     *
     */
    private void checkPayType() {
        // Picks a default in the order WeChat, Alipay, cash; since it runs after each successful
        // shop info reply, it replaces any pay type chosen before a re-query, and when nothing is
        // accepted payType keeps its previous value.
        if ("Y".equals(shopPayfeesWecYn) ) {
            DLog.eLog(TAG, "====setPayType 111");
            setPayType(payType_weixin);
        } else if ( "Y".equals(shopPayfeesAliYn) ) {
            DLog.eLog(TAG, "====setPayType 222");
            setPayType(payType_ali);
        } else if ( "Y".equals(shopPayfeesCashYn) ) {
            DLog.eLog(TAG, "====setPayType 333");
            setPayType(payType_cash);
        } else {
            DLog.eLog(TAG,"===>toast 2222222");
            new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_24));
        }
    }

    /**
     * Success needs header.code "0000"; the goods list and every tempOrderInfo key must be
     * present, since getString throws on a missing key and the catch at the end then leaves the
     * user on this screen with no message.
     */
    private void getInsertTempOrderIsDone(String data) {

        try {
            JSONObject jobj = new JSONObject(data);

            if (jobj != null) {

                JSONObject headerObj = (JSONObject) jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                if (code.equals("0000")) {

                    JSONObject bodyObj = (JSONObject) jobj.get("body");

                    JSONObject tempOrderInfoObj = bodyObj.getJSONObject("tempOrderInfo");

                    JSONArray orderGoodsList = tempOrderInfoObj.getJSONArray("orderGoodsList");

                    ArrayList<Home_Temp_Order_Goods_List> orderGoods = new ArrayList<>();

                    for (int i = 0; i < orderGoodsList.length(); i++) {
                        JSONObject obj = orderGoodsList.getJSONObject(i);

                        Home_Temp_Order_Goods_List goods = new Home_Temp_Order_Goods_List(
                                obj.getString("goodsName"),
                                obj.getString("goodsCnt"),
                                obj.getString("customerPrice"),
                                obj.getString("sellingPrice"),
                                obj.getString("totalSellingPrice")
                        );
                        orderGoods.add(goods);
                    }

                    DLog.eLog(TAG, "tempOrderInfoObj : " + tempOrderInfoObj.toString());
                    // Arguments are positional, so their order must match the Home_Temp_Order_Info
                    // constructor parameters exactly.
                    Home_Temp_Order_Info orderInfo = new Home_Temp_Order_Info(
                            tempOrderInfoObj.getString("tempOrderSeq"),
                            tempOrderInfoObj.getString("recipientName"),
                            tempOrderInfoObj.getString("recipientPhone"),
                            tempOrderInfoObj.getString("recipientSex"),
                            tempOrderInfoObj.getString("recipientAddr"),
                            tempOrderInfoObj.getString("recipientAddrLat"),
                            tempOrderInfoObj.getString("recipientAddrLon"),
                            tempOrderInfoObj.getString("deliveryReq"),
                            tempOrderInfoObj.getString("billYn"),
                            tempOrderInfoObj.getString("billBusiName"),
                            tempOrderInfoObj.getString("billType"),
                            tempOrderInfoObj.getString("taxbillYn"),
                            tempOrderInfoObj.getString("taxbillBusiName"),
                            tempOrderInfoObj.getString("taxbillAddr"),
                            tempOrderInfoObj.getString("taxbillPhone"),
                            tempOrderInfoObj.getString("taxbillCode"),
                            tempOrderInfoObj.getString("taxbillBankName"),
                            tempOrderInfoObj.getString("taxbillBankNo"),
                            tempOrderInfoObj.getString("taxbillImg1"),
                            tempOrderInfoObj.getString("taxbillImg2"),
                            tempOrderInfoObj.getString("taxbillImg3"),
                            tempOrderInfoObj.getString("retailPrice"),
                            tempOrderInfoObj.getString("salePrice"),
                            tempOrderInfoObj.getString("dcPrice"),
                            tempOrderInfoObj.getString("deliveryPrice"),
                            tempOrderInfoObj.getString("payPrice"),
                            tempOrderInfoObj.getString("deliveryType"),
                            tempOrderInfoObj.getString("payType"),
                            orderGoods
                    );

                    DLog.eLog(TAG, "orderInfo : " + orderInfo.getRecipientSex());

                    // 주문 정보 컨펌으로~
                    DLog.eLog(TAG,"START ORDER COMFIRM");
                    Intent intent = new Intent(mContext, Act_Home_Order_Confirm.class);
                    // Passed as an extra, so Home_Temp_Order_Info must be Serializable or
                    // Parcelable.
                    intent.putExtra("orderInfo", orderInfo);
                    startActivity(intent);

                } else {
                    // Only "PAY0001" shows the server's own message; any other failure code shows
                    // one generic message.
                    if(code.equals("PAY0001")) {
                        DLog.eLog(TAG,"===>toast 13");
                        new CustomDialog(mContext).toastDialog(errMessage);
                    } else {
                        DLog.eLog(TAG,"===>toast 14");
                        new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_58));
                    }

                    if(AppConfig.DEBUG_MODE)
                        DLog.eLog("==login==", errMessage + "\n[ code : " + code + "]");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 주문정보 가져오기
     *
     * @param shopSeq - 사업자고유번호
     * @param myLat - 내위치 위도
     * @param myLongt - 내위치 경도
     */
    public void getShopOrderInfo(String shopSeq, String myLat, String myLongt, String cityName) {

        // Unlike the order post, this request is given parentView.
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true, parentView,
                new AsyncTaskCallback() {
                    @Override
                    public void onTaskDone(String data) {
                        DLog.eLog(TAG, data);
                        getShopOrderInfoIsDone(data);
                    }

                    @Override
                    public void onTaskFail(String message) {

                    }
                }
        );

        // GetData returns the URL under "url" and the form fields under "list"; both are passed on
        // unchanged.
        HashMap returnValue = new GetData().getShopOrderInfo(shopSeq, myLat, myLongt, cityName, goodsDataArr);
        DLog.eLog(TAG, "getShopOrderInfo URL : " + returnValue.get("url"));
        DLog.eLog(TAG, "getShopOrderInfo myLat : " + shopSeq + "   /   " + myLat + "  /  " + myLongt);
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));

    }

    /**
     * 주문정보 가져오기 이후
     * @param data
     */
    private void getShopOrderInfoIsDone(String data) {

        // On "0000" it stores the shop's options, resets the price display to the bare cart total
        // and picks default pay and delivery types; on "0002" it opens the login screen.
        try {
            JSONObject jobj = new JSONObject(data);

            if (jobj != null) {

                JSONObject headerObj = (JSONObject) jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                if (code.equals("0000")) {

                    JSONObject bodyObj = (JSONObject) jobj.get("body");

                    JSONObject deliveryInfo = (JSONObject) bodyObj.get("deliveryInfo");

                    // Any missing key throws and skips everything after it, including the price
                    // reset and the defaults.
                    deliveryTime = deliveryInfo.getString("deliveryTime");
                    shopPayfeesAliYn = deliveryInfo.getString("shopPayfeesAliYn");
                    shopPayfeesWecYn = deliveryInfo.getString("shopPayfeesWecYn");
                    shopPayfeesCashYn = deliveryInfo.getString("shopPayfeesCashYn");
                    deliveryFee = deliveryInfo.getString("deliveryFee");
                    dadaServiceYn = deliveryInfo.getString("dadaServiceYn");
                    parcelServiceYn = deliveryInfo.getString("parcelServiceYn");

                    // parcelServiceFee is read only when parcel is on; otherwise "-1" makes the
                    // parcel fee check fail in later clicks.
                    if ( "Y".equals(parcelServiceYn) ) {
                        parcelServiceFee = deliveryInfo.getString("parcelServiceFee");
                        DLog.eLog(TAG, "===parcelServiceFee ===> " + parcelServiceFee);
                    } else {
                        parcelServiceFee = "-1"; // 상점에서 해당 배송을 사용하지 않으면 -1로 표현
                        DLog.eLog(TAG, "===parcelServiceFee ===> " + parcelServiceFee);
                    }

                    DLog.dLog(TAG, "===============getShopOrderInfoIsDone============>");
                    DLog.dLog(TAG, "deliveryTime ===> " + deliveryTime);
                    DLog.dLog(TAG, "shopPayfeesAliYn ===> " + shopPayfeesAliYn);
                    DLog.dLog(TAG, "shopPayfeesWecYn ===> " + shopPayfeesWecYn);
                    DLog.dLog(TAG, "shopPayfeesCashYn ===> " + shopPayfeesCashYn);
                    DLog.dLog(TAG, "deliveryFee ===> " + deliveryFee);
                    DLog.dLog(TAG, "deliveryTime ===> " + deliveryTime);
                    DLog.dLog(TAG, "dadaServiceYn ===> " + dadaServiceYn);
                    DLog.dLog(TAG, "parcelServiceYn ===> " + parcelServiceYn);
                    DLog.dLog(TAG, "parcelServiceFee ===> " + parcelServiceFee);
                    DLog.dLog(TAG, "shopSeq ===> " + shopSeq);

                    // 총 주문금액
                    tvDadaPrice.setText("");
                    tvTotalPrice.setText(String.format(getResources().getString(R.string.com_9), MUtil.formatPrice(getTotalPrice)));
                    tvPaymentPrice.setText(String.format(getResources().getString(R.string.com_9), MUtil.formatPrice(getTotalPrice)));

                    // 온라인, 오프라인 결제
                    checkPayType();

                    // 다시 정보 재조회시, 기존에 선택된 값이 있을때 이외에는 실행하지 않는다.
                    if ( !"".equals(payType) ) {
                        // 결제금액 셋팅
                        setPrice();
                    }

                } else {

                    // Code "0002" opens the login screen under request code 1.
                    if (code.equals("0002")) {
                        Intent intent = new Intent(mContext, Act_Login.class);
                        startActivityForResult(intent, 1);
                        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                    }

                    if (AppConfig.DEBUG_MODE)
                        DLog.eLog("==splash==", errMessage + "\n[ code : " + code + "]");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selects the default delivery type: dada when its service is on and its fee passes the check,
     * otherwise parcel under the same test, otherwise a notice; each failed service also hides the
     * order button and clears both delivery radios.
     */
    private void setPrice() {

        DLog.dLog(TAG, "======setPrice=====> shopPayfeesWecYn : " + shopPayfeesWecYn + "  shopPayfeesAliYn : " + shopPayfeesAliYn);

        DLog.dLog(TAG, "======setPrice=====> parcelServiceYn : " + parcelServiceYn + "  dadaServiceYn : " + dadaServiceYn);
        if ( "Y".equals(dadaServiceYn) ) {

            if (MUtil.compareZero(deliveryFee) >= 0) {
                // Returning here skips the parcel check and the final notice.
                setDeliveryType(deliveryType_dada);
                return;
            }else {
                btnOrder.setVisibility(View.GONE);
                radioDada.setSelected(false);
                radioParcel.setSelected(false);
            }
        }

        if ( "Y".equals(parcelServiceYn) ) {
            if (MUtil.compareZero(parcelServiceFee) >= 0) {
                setDeliveryType(deliveryType_parcel);
                return;
            }else {
                btnOrder.setVisibility(View.GONE);
                radioDada.setSelected(false);
                radioParcel.setSelected(false);
            }
        }

        // Reached only when neither delivery type could be chosen.
        DLog.eLog(TAG,"===>toast 11111");
        new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_48));
        btnOrder.setVisibility(View.GONE);

        radioDada.setSelected(false);
        radioParcel.setSelected(false);

    }

    /**
     * "B" or "P" set billYn and show the default panel at wrap_content height; "" sets taxBillYn
     * and shows the tax panel at match_parent; any other value leaves both panels hidden and both
     * flags "N". In every case the type dropdown closes.
     */
    private void setBill( String bill ) {

        billType = bill;
        taxBillYn = "N";
        billYn = "N";

        // Both panels are hidden first so exactly one is visible after a recognised value.
        liBillTypeDefault.setVisibility(View.GONE);
        liBillTypeTax.setVisibility(View.GONE);

        if ( billType.equals(billType_default) || billType.equals(billType_default_com) ) {
            billYn = "Y";
            liBillTypeDefault.setVisibility(View.VISIBLE);
            tvBillType.setText(getResources().getString(R.string.home_order_29));
            liBillBottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else if ( "".equals(billType) ) {
            taxBillYn = "Y";
            liBillTypeTax.setVisibility(View.VISIBLE);
            tvBillType.setText(getResources().getString(R.string.home_order_30));
            liBillBottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        listBillTax.setVisibility(View.GONE);
        liBillTypeTax.invalidate();
        ivBillArrow.setImageResource(R.drawable.btn_red_down);
        
    }

    /**
     * The parameter shadows the field, which is updated only near the end after the price has been
     * recalculated.
     */
    private void setDeliveryType( String deliveryType ) {

        radioDada.setSelected(false);
        radioParcel.setSelected(false);

        String fee;

        DLog.eLog(TAG, "deliveryAmount : " + deliveryFee);
        DLog.eLog(TAG, "shopDeliveryAbs : " + shopDeliveryAbs);

        boolean feeTag = true;

        // Anything other than the dada code takes the parcel branch and parcel fee.
        if(deliveryType.equals(deliveryType_dada)) {
            radioDada.setSelected(true);
            fee = deliveryFee;
        } else {
            radioParcel.setSelected(true);
            fee = parcelServiceFee;
        }

        DLog.eLog(TAG,"shopDeliveryYn : " + shopDeliveryYn );

        // 배송비가 설정금액 이상이면 무료로 처리
        if ( "Y".equals(shopDeliveryYn) ) {
            DLog.eLog(TAG, "shopDeliveryAbs : " + shopDeliveryAbs + "  " + fee);
            DLog.eLog(TAG, "shopDeliveryAbs compare : " + MUtil.compareString(fee, shopDeliveryAbs));

            if ( MUtil.compareString(fee, shopDeliveryAbs) >= 0) {
                fee = "0";
                feeTag = false;
            }
        }

        DLog.eLog(TAG,"===Fee  : " + fee + "  feeTag : " + feeTag );
        if ( feeTag ) {
            tvDadaPrice.setText(getResources().getString(R.string.com_9, MUtil.formatPrice(fee) ));
        } else {
            tvDadaPrice.setText(getResources().getString(R.string.home_order_69));
        }

        // MUtil.addString combines the cart total with the fee; in the free case the fee is "0",
        // so both totals show the cart total.
        String getPaymentPrice = MUtil.addString(getTotalPrice, fee);

        tvTotalPrice.setText(String.format(getResources().getString(R.string.com_9), MUtil.formatPrice(getPaymentPrice)));
        tvPaymentPrice.setText(String.format(getResources().getString(R.string.com_9), MUtil.formatPrice(getPaymentPrice)));

        // Stored before the button check so the value posted matches the highlighted radio.
        this.deliveryType = deliveryType;

        // 결제수단이 선택되지 않았을 때는 결제버튼을 렌더링하지 않는다
        if ( !"".equals(payType) ){
            btnOrder.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Exactly one payment radio is highlighted afterwards; any code other than ali or weixin
     * highlights cash.
     */
    private void setPayType( String payType ) {

        radioAli.setSelected(false);
        radioWeixin.setSelected(false);
        radioCash.setSelected(false);

        if( payType.equals(payType_ali) ) {
            radioAli.setSelected(true);
        } else if( payType.equals(payType_weixin) ) {
            radioWeixin.setSelected(true);
        } else {
            radioCash.setSelected(true);
        }

        this.payType = payType;
    }

    /**
     * Hides the section and its divider at once; callers clear the invoice flags themselves.
     */
    private void slideUp() {

        btnBillIcon.setSelected(false);
        liBillBottom.setVisibility(View.GONE);
        lineBillBottom.setVisibility(View.GONE);

    }

    /**
     * When only one invoice kind is offered, the type arrow is hidden and that kind is forced with
     * setBill; when both are offered, the current panel is kept.
     */
    private void slideDown() {

        if ( "Y".equals(shopBillYn) && "N".equals(shopTaxBillYn) ) {
            ivBillArrow.setVisibility(View.GONE);
            tvBillType.setText(getResources().getString(R.string.home_order_29));
            setBill("B");
        } else if ( "Y".equals(shopTaxBillYn) && "N".equals(shopBillYn) ) {
            ivBillArrow.setVisibility(View.GONE);
            tvBillType.setText(getResources().getString(R.string.home_order_30));
            setBill("");
        }

        btnBillIcon.setSelected(true);
        // setBill may have just replaced the layout params, so these are the ones it set; the
        // measured height is then fixed on them.
        ViewGroup.LayoutParams params = liBillBottom.getLayoutParams();
        // Measured with UNSPECIFIED specs so the height covers the whole content of the now
        // visible panel.
        liBillBottom.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        int totalHeight = liBillBottom.getMeasuredHeight();
        params.height = totalHeight;
        liBillBottom.setLayoutParams(params);
        liBillBottom.setVisibility(View.VISIBLE);
        lineBillBottom.setVisibility(View.VISIBLE);

    }

    /**
     * 상품 데이터 셋팅
     */
    private void addOrderList() {

        // Each line total is totalSellingPrice times count in BigDecimal, e.g. "12.50" and 2 give
        // 25.00; the running sum is stored formatted in getTotalPrice.
        for( int i = 0; i < Home_Detail_Fragment_A.cartData.size(); i++ ) {
            Home_Detail_A_Goods g = Home_Detail_Fragment_A.cartData.get(i).getGoods();

            BigDecimal param1 = new BigDecimal(g.getTotalSellingPrice());
            BigDecimal param2 = new BigDecimal(g.getCellCount());

            BigDecimal comp = param1.multiply(param2);

            DLog.eLog(TAG,g.getTotalSellingPrice() + "  *   " + g.getCellCount() + "  =  "+ comp.toString() );

            // The formatted total from the previous pass is parsed back here, so MUtil.formatPrice
            // must return a string BigDecimal accepts or this throws NumberFormatException.
            BigDecimal sum = new BigDecimal(getTotalPrice);
            getTotalPrice = MUtil.formatPrice(comp.add(sum).toString());

            DLog.eLog(TAG,getTotalPrice + "  *   ");

            // The row keeps the unformatted line total, while the screen total is the formatted
            // sum.
            data.add(new Home_Detail_Order(g.getGoodsName(), String.valueOf(g.getCellCount()), comp.toString()));
        }

        // 총 주문금액
        tvTotalPrice.setText(String.format(getResources().getString(R.string.com_9), getTotalPrice));
        tvPaymentPrice.setText(String.format(getResources().getString(R.string.com_9), getTotalPrice));

        orderAdapter.notifyDataSetChanged();

        //ListView 동적 높이 지정
        viewHeight = calculateHeight(listOrder);
        ViewGroup.LayoutParams params = listOrder.getLayoutParams();
        params.height = viewHeight;
        listOrder.setLayoutParams(params);
        listOrder.invalidate();
    }

    /**
     * 프로그레스바 셋팅
     */
    public void showProgress() {
        // While the dialog shows, parentView is made neither clickable nor focusable;
        // dismissProgress restores both.
        loadingDialog = new MyProgressDialog(mContext);
        loadingDialog.show();
        parentView.setClickable(false);
        parentView.setFocusable(false);
    }

    public void dismissProgress() {
        // Safe to call before showProgress: only the view flags are restored when no dialog
        // exists.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        parentView.setClickable(true);
        parentView.setFocusable(true);
    }

    //ListView 동적 높이 구하기
    private int calculateHeight(ListView list) {

        // Each row is inflated fresh with a null convertView and measured without limits; one
        // divider is added per row, so three rows add three dividers.
        int height = 0;
        for (int i = 0; i < list.getCount(); i++) {
            View listItem = list.getAdapter().getView(i, null, list);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += listItem.getMeasuredHeight();
        }

        int calHeight = height + (list.getDividerHeight() * list.getCount());

        return calHeight;
    }

    /**
     * 이미지 선택(카메라/앨범) 다이얼로그
     *
     */
    private void fileCreateDialog() {

        // The dialog cannot be cancelled by touch or back; only its three buttons close it.
        final Dialog dialog = new Dialog(mContext);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(
                R.layout.view_dialog, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);

        LinearLayout dialogView = (LinearLayout) view
                .findViewById(R.id.dialogView);

        prefs = new PreferenceManager(mContext);
        int deviceHeight = prefs.getDeviceHeight();
        int deviceWidth = prefs.getDeviceWidth();

        // Width is 90% of the stored device width, e.g. 1080 gives 972; height is the full stored
        // device height.
        int width = (int) ((deviceWidth * 0.9));
        int height = deviceHeight;

        View dview = inflater.inflate(R.layout.dialog_getphoto, null, false);
        dview.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        dialogView.addView(dview);

        dview.findViewById(R.id.btnCamera).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the camera before closing the dialog; the slot chosen in
                        // mCurrentFileId stays set until setFile.
                        doTakePhotoAction();
                        dialog.dismiss();
                    }
                });

        dview.findViewById(R.id.btnGallery).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doTakeAlbumAction();
                        dialog.dismiss();
                    }
                });

        dview.findViewById(R.id.btnCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

        dialog.show();

    }

    /**
     * 카메라에서 이미지 가져오기
     */
    private void doTakePhotoAction() {
        DLog.dLog(TAG, "doTakePhotoAction()");
        /*
         * 참고 해당 URI 를 intent 에 담아서 던져주면, 실제 외장 SD 에 임시 사진 파일이 생성됩니다.
		 */

        // 임시로 사용할 파일의 경로를 생성
        String url = "tmp_"+ String.valueOf(System.currentTimeMillis())+".jpg";
        // A new timestamped temp file at the external storage root receives the photo; its URI is
        // kept in mImageCaptureUri for the crop step.
        mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), url));

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);

        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    /**
     * 앨범에서 이미지 가져오기
     */
    private void doTakeAlbumAction() {
        DLog.dLog(TAG, "doTakeAlbumAction()");

        // The picked image's URI comes back in the result data under PICK_FROM_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
        startActivityForResult(intent, PICK_FROM_ALBUM);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG,"onActivityResultX");

        // 성공했을 때
        if(resultCode == RESULT_OK) {
            switch (requestCode){
                case 0x01 :
                    // -1 is the default when no "id" extra is present, meaning no address was
                    // chosen.
                    if ( data.getLongExtra("id", -1) != -1 ) {
                        Long addressTag = data.getLongExtra("id", -1);

                        Cursor mCursor = Application.mDbOpenHelper.getColumn(addressTag);
                        DLog.eLog(TAG,"getId : " + addressTag + mCursor );
                        tvName.setText(mCursor.getString(mCursor.getColumnIndex("name")));
                        gender = mCursor.getString(mCursor.getColumnIndex("gender"));
                        // Same gender mapping as getAdress: anything but "F" shows as male.
                        if ( gender.equals("F") ) {
                            tvGender.setText(mContext.getResources().getText(R.string.com_gender_F));
                        } else {
                            tvGender.setText(mContext.getResources().getText(R.string.com_gender_M));
                        }
                        tvGender.setVisibility(View.VISIBLE);
                        tvName.setVisibility(View.VISIBLE);
                        tvPhoneNum.setText(mCursor.getString(mCursor.getColumnIndex("phoneNum")));
                        tvAdress.setText(mCursor.getString(mCursor.getColumnIndex("building")));

                        cityName = mCursor.getString(mCursor.getColumnIndex("cityName"));
                        saveAddress = mCursor.getString(mCursor.getColumnIndex("saveAdress"));
                        detailAdress = mCursor.getString(mCursor.getColumnIndex("detailAdress"));
                        tvDetailAdress.setText(detailAdress);
                        myLat = mCursor.getString(mCursor.getColumnIndex("lat"));
                        myLongt = mCursor.getString(mCursor.getColumnIndex("longt"));

                        // 셋팅 완료 후 정보 재조회
                        getShopOrderInfo(shopSeq, myLat, myLongt, cityName );
                    }
                    break;
                // The picked image is copied to a new temp file so the crop writes to that copy;
                // the case then falls into the camera case to start the crop.
                case PICK_FROM_ALBUM: { // 앨범에서 선택
                    Log.d(TAG,"PICK_FROM_ALBUM");
                    // 이후의 처리가 카메라와 같으므로 일단  break없이 진행

                    // 선택된 파일이 다른 위치에 있을 경우, 처리하기 위해서
                    // getImageFile -> copyFile을 실행

                    // 선택한 이미지의 URI
                    mImageCaptureUri = data.getData();

                    // 소스 파일오픈

                    File original_file = getImageFile(mImageCaptureUri);

                    // 타깃 파일 생성
                    mImageCaptureUri = createSaveCropFile();

                    // Built from the new temp URI, which is the crop's input and output from here
                    // on.
                    File cpoy_file = new File(mImageCaptureUri.getPath());

                    // 이전디렉터리 파일을 현재 디렉터리로 복사
                    copyFile(original_file, cpoy_file);
                }
                case PICK_FROM_CAMERA: { // 카메라로 촬영
                    Log.d(TAG,"PICK_FROM_CAMERA");
                    // 이미지 크롭 하기 위한 인텐트 호출
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // The crop reads and writes the same URI, so the cropped image replaces the
                    // temp file in place.
                    intent.setDataAndType(mImageCaptureUri, "image/*");

                    // The 300:450 aspect matches the bounds resizePhoto scales to.
                    intent.putExtra("aspectX", 300); // CROP 박스의 X축 비율
                    intent.putExtra("aspectY", 450); // CROP 박스의 Y축 비율

                    intent.putExtra("output", mImageCaptureUri); // 크롭된 이미지를 해당 경로에 저장

                    startActivityForResult(intent, CROP_FROM_CAMERA);
                    break;
                }

                case CROP_FROM_CAMERA: { // CROP된 이미지를 저장하기 위한 FILE경로
                    Log.w(TAG,"CROP_FROM_CAMERA");
                    Log.w(TAG,"mImageCaptureUri = " + mImageCaptureUri);

                    // Resize must run before setFile, which resets mCurrentFileId that resizePhoto
                    // uses to pick the preview slot.
                    mImageCapturePath = mImageCaptureUri.getPath();
                    Log.w(TAG,"비트맵 Image path = " + mImageCapturePath);

                    resizePhoto();  // bitmap Resizing
                    setFile();

                    break;
                }
            }
        }

    }

    /*****************************************************
     * 크롭된 이미지를 300*450 이내로 resizing 하여 같은 경로에 다시 저장하고 화면에 보여주는 작업
     *****************************************************/
    public  void resizePhoto(){

        Bitmap orgImage = BitmapFactory.decodeFile(mImageCapturePath);
        // No crop file, or none that decodes: nothing to resize or show.
        if (orgImage == null) {
            return;
        }
        // Only one axis is fitted: width above 300 scales the image to 300 wide, otherwise height
        // above 450 scales it to 450 tall; e.g. 600x900 becomes 300x450, 200x900 becomes 100x450
        // and 600x2000 becomes 300x1000.
        int iWidth = 300;
        int iHeight = 450;
        float fWidth = (float) orgImage.getWidth();
        float fHeight = (float) orgImage.getHeight();

        float newWidth = (float)iWidth;

        try
        {
            // fScale is the target as a percentage of the current size, e.g. width 600 gives
            // mWidth 6 and fScale 50, so both sides are halved.
            if(fWidth > newWidth){
                float mWidth = fWidth / 100;
                float fScale = (float)iWidth / mWidth;

                fWidth = fWidth * (fScale / 100);
                fHeight = fHeight * (fScale / 100);
            }else if(fHeight > iHeight){
                float mHeight = fHeight / 100;
                float fScale = (float)iHeight / mHeight;

                fWidth = fWidth * (fScale / 100);
                fHeight = fHeight * (fScale / 100);
            }


            // Images already inside both bounds keep their size but are still recompressed below.
            int iScaleWidth = (int)fWidth;
            int iScaleHeight = (int)fHeight;

            Bitmap resized = null;
            try
            {
                resized = Bitmap.createScaledBitmap(orgImage, iScaleWidth, iScaleHeight, true);
            }
            catch (Exception e)
            {
                return;
            }

            // Recompress 한 이미지를 이미지 경로와 같은 경로에 Fileoutputstream을 생성하여 Write 한다.
            FileOutputStream fosObj = new FileOutputStream(mImageCapturePath);

            // JPEG 포멧, 80%품질로 다시 압축한다.
            resized.compress(Bitmap.CompressFormat.JPEG, 80, fosObj);


            // The resized bitmap is shown in the slot chosen before the pick; slot 0 shows
            // nothing.
            if(mCurrentFileId == 1){
                ivTaxBillImg1.setImageBitmap(resized);
                ivTaxBillImg1.setScaleType(ImageView.ScaleType.FIT_XY);
                ivTaxBillImg1.invalidate();
            }else if(mCurrentFileId == 2){
                ivTaxBillImg2.setImageBitmap(resized);
                ivTaxBillImg2.setScaleType(ImageView.ScaleType.FIT_XY);
                ivTaxBillImg2.invalidate();
            }else if(mCurrentFileId == 3){
                ivTaxBillImg3.setImageBitmap(resized);
                ivTaxBillImg3.setScaleType(ImageView.ScaleType.FIT_XY);
                ivTaxBillImg3.invalidate();
            }


            fosObj.flush();
            fosObj.close();
        }
        catch (Exception i)
        {

        }
    }

    /**
     * 임시 이미지 파일 경로 생성
     *
     * @return
     */
    private Uri createSaveCropFile() {
        // Same naming as the camera temp file; the millisecond timestamp keeps names distinct
        // between picks.
        String url = "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), url));

        return uri;
    }

    /**
     * 선택한 이미지의 파일 가져오기
     *
     * @param uri
     * @return
     */
    private File getImageFile(Uri uri) {
        // projection은 가져올 column들, selection은 where절
        // selectionArgs는 where에서 물음표에 들어가는 값들
        String[] projection = new String[]{MediaStore.Images.Media.DATA};

        // With a null URI the query runs over all external images sorted newest first, so the most
        // recently modified image is returned.
        if (uri == null) {
            // 선택된 파일이 현재 디바이스에 있으므로..
            // MediaStore에 등록된 데이터베이스안에 선택된 파일의 구조를 찾기 위해서
            // EXTERNEAL...은 저장소의 특정 루트를 지정하는 함수
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        // 이미지 Uri를 이용해서 Query를 보낼 Cursor객체를 생성
        Cursor mCursor = getContentResolver().query(uri, projection, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");

        // No cursor or no rows gives null, which copyFile treats as a failed copy.
        if (mCursor == null || mCursor.getCount() < 1) {
            return null;
        }

        int column_index = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // getColumnIndex(projection) : projectio에 있는 컬럼의 index값을 반환
        // getColumnIndexOrThrow? getColumnIndex가 실패하면 예외를 던진다

        mCursor.moveToFirst(); // 커서를 첫번째 row로 이동

        // Takes the file path from the DATA column of the first row.
        String path = mCursor.getString(column_index); // 그 row의 column_index번째의
        // 스트링을 가져온다

        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }

        return new File(path);

    }

    /**
     * 파일복사하기
     *
     * @param srcFile
     * @param destFile
     * @return
     */
    public boolean copyFile(File srcFile, File destFile) {
        // Returns false for a null source or any IOException; the input stream is closed in every
        // case.
        boolean result = false;
        if (srcFile == null) {
            return result;
        }
        try {
            InputStream in = new FileInputStream(srcFile);
            try {
                result = copyToFile(in, destFile);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    private boolean copyToFile(InputStream inputStream, File destFile) {
        try {
            OutputStream out = new FileOutputStream(destFile);
            try {
                // Transfer bytes from in to out
                byte[] buffer = new byte[4096];
                int len;
                // InputStream.read returns -1 at end of stream, which ends the loop; the output is
                // closed even when a write fails.
                while ((len = inputStream.read(buffer)) >= 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 이미지 파일 셋팅
     */
    private void setFile() {
        // Records the processed image in the slot chosen before the pick, replacing any earlier
        // file there, then resets the slot to 0 so the next image needs another slot button press.
        try{
            File file = new File(mImageCaptureUri.getPath());
            String path = file.getAbsolutePath();
            DLog.eLog(TAG,"filePath : " + path);
            if(mCurrentFileId == 1){
                mFile1 = file;
                filePath1 = path;
                DLog.eLog(TAG,"filePath1 : " + filePath1);
            }else if(mCurrentFileId == 2){
                mFile2 = file;
                filePath2 = path;
            }else if(mCurrentFileId == 3){
                mFile3 = file;
                filePath3 = path;
            }

            mCurrentFileId = 0;

        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
