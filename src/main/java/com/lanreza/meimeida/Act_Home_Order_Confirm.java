/*
 * Fills a confirmation screen from the Home_Temp_Order_Info parcel passed in the starting intent,
 * then hands payment to the path its payType selects. onCreate runs init, init_view and init_event
 * in that order: init reads the order that init_view displays, and init_view finds btnPay before
 * init_event attaches its listener. A cash order goes to the server, and a "0000" reply leads to
 * orderDone, which closes the shop, order and confirm screens through their static references. The
 * static actHomeOrderConfirm is shared with other screens and is cleared in onDestroy only while
 * it still points at this instance.
 */
package com.lanreza.meimeida;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanreza.meimeida.core.home.Act_Home_Detail;
import com.lanreza.meimeida.core.home.Act_Home_Order;
import com.lanreza.meimeida.core.home.adapter.Home_Order_Confirm_Adapter;
import com.lanreza.meimeida.core.home.data.Home_Temp_Order_Info;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.CustomDialog;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Shows the temporary order made by Act_Home_Order and pays it by its payType: "01" cash through
 * insertOrderByCash, "03" WeChat (the answer comes back to WXPayEntryActivity). AliPay ("02") has
 * no SDK or server step, so such an order is not confirmed here.
 */
public class Act_Home_Order_Confirm extends BaseActivity {

    /**
     * Log tag used when printing the raw server reply for a cash order.
     */
    private String TAG = "==Act_Home_Order_Confirm==";

    /** The open confirm screen; WXPayEntryActivity finishes it after a WeChat payment. */
    public static Act_Home_Order_Confirm actHomeOrderConfirm;

    /** Must be the id WXPayEntryActivity uses. */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Pay-type codes compared with orderInfo.getPayType(); the same three values drive both the
     * label in init_view and the branch in the pay button listener.
     */
    private final String payType_cash = "01";
    private final String payType_ali = "02";
    private final String payType_weixin = "03";

    private PreferenceManager prefs;
    private RelativeLayout parentView;
    private View naviHeader;

    private Home_Temp_Order_Info orderInfo;

    private ListView listOrder;
    private TextView btnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from Lollipop, so older devices keep the theme's status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }

        setContentView(R.layout.act_home_order_confirm);

        init();
        init_view();
        init_event();
    }

    private void init() {
        DLog.actLog("Act_Home_Order_Confirm");
        actHomeOrderConfirm = this;
        prefs = new PreferenceManager(mContext);
        // init_view reads this object with no null check, so the starting screen must put an
        // "orderInfo" parcelable into the intent or the screen fails while building its views.
        orderInfo = getIntent().getParcelableExtra("orderInfo");
    }

    private void init_view() {
        parentView = (RelativeLayout) findViewById(R.id.parentView);
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.home_order_confirm_title));

        // recipient
        ((TextView) findViewById(R.id.tvName)).setText(orderInfo.getRecipientName());
        // Any value other than "F", including null, shows the male label.
        if ("F".equals(orderInfo.getRecipientSex())) {
            ((TextView) findViewById(R.id.tvGender)).setText(getResources().getString(R.string.com_gender_F));
        } else {
            ((TextView) findViewById(R.id.tvGender)).setText(getResources().getString(R.string.com_gender_M));
        }
        ((TextView) findViewById(R.id.tvPhoneNum)).setText(orderInfo.getRecipientPhone());
        ((TextView) findViewById(R.id.tvAdress)).setText(orderInfo.getRecipientAddr());

        // delivery, payment and the note
        String delivery = getResources().getString("02".equals(orderInfo.getDeliveryType()) ? R.string.home_order_parcel : R.string.home_order_dada);
        ((TextView) findViewById(R.id.tvDeliveryType)).setText(getResources().getString(R.string.home_order_confirm_delivery, delivery));

        // Cash is the default label, so an unknown or null pay type is shown as cash; for example,
        // "02" shows the AliPay label and "05" shows the cash label.
        int payName = R.string.home_order_cash;
        if (payType_ali.equals(orderInfo.getPayType())) {
            payName = R.string.home_order_ali;
        } else if (payType_weixin.equals(orderInfo.getPayType())) {
            payName = R.string.home_order_weixin;
        }
        ((TextView) findViewById(R.id.tvPayType)).setText(getResources().getString(R.string.home_order_confirm_pay_type, getResources().getString(payName)));

        TextView tvOrderMsg = (TextView) findViewById(R.id.tvOrderMsg);
        // The string "null" counts as empty here, as well as null and "", so a note that arrives
        // as the text "null" hides the row instead of showing it.
        if (isEmpty(orderInfo.getDeliveryReq())) {
            tvOrderMsg.setVisibility(View.GONE);
        } else {
            tvOrderMsg.setText(getResources().getString(R.string.home_order_confirm_msg, orderInfo.getDeliveryReq()));
        }

        // invoice: a tax invoice shows the company details and images as well
        LinearLayout liBill = (LinearLayout) findViewById(R.id.liBill);
        TextView tvBillType = (TextView) findViewById(R.id.tvBillType);
        // The tax invoice branch is checked first, so when both flags are "Y" only the tax invoice
        // details appear; when neither is "Y", liBill keeps the visibility set in the layout.
        if ("Y".equals(orderInfo.getTaxbillYn())) {
            liBill.setVisibility(View.VISIBLE);
            tvBillType.setText(getResources().getString(R.string.home_order_confirm_bill, getResources().getString(R.string.home_order_30), orderInfo.getTaxbillBusiName()));
            findViewById(R.id.liTaxBill).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvTaxbillCode)).setText(getResources().getString(R.string.home_order_confirm_tax_code, orderInfo.getTaxbillCode()));
            ((TextView) findViewById(R.id.tvTaxbillAddr)).setText(getResources().getString(R.string.home_order_confirm_tax_addr, orderInfo.getTaxbillAddr()));
            ((TextView) findViewById(R.id.tvTaxbillPhone)).setText(getResources().getString(R.string.home_order_confirm_tax_phone, orderInfo.getTaxbillPhone()));
            ((TextView) findViewById(R.id.tvTaxbillBank)).setText(getResources().getString(R.string.home_order_confirm_tax_bank, orderInfo.getTaxbillBankName(), orderInfo.getTaxbillBankNo()));
            // Each image is shown only when its path is non-empty, so a tax invoice with one image
            // shows one ImageView and leaves the other two as the layout sets them.
            showTaxBillImg(R.id.ivTaxBillImg1, orderInfo.getTaxbillImg1());
            showTaxBillImg(R.id.ivTaxBillImg2, orderInfo.getTaxbillImg2());
            showTaxBillImg(R.id.ivTaxBillImg3, orderInfo.getTaxbillImg3());
        } else if ("Y".equals(orderInfo.getBillYn())) {
            liBill.setVisibility(View.VISIBLE);
            tvBillType.setText(getResources().getString(R.string.home_order_confirm_bill, getResources().getString(R.string.home_order_29), orderInfo.getBillBusiName()));
        }

        // prices
        ((TextView) findViewById(R.id.tvRetailPrice)).setText(getResources().getString(R.string.home_order_confirm_retail, orderInfo.getRetailPrice()));
        ((TextView) findViewById(R.id.tvSalePrice)).setText(getResources().getString(R.string.home_order_confirm_sale, orderInfo.getSalePrice()));
        ((TextView) findViewById(R.id.tvDcPrice)).setText(getResources().getString(R.string.home_order_confirm_dc, orderInfo.getDcPrice()));
        ((TextView) findViewById(R.id.tvDeliveryPrice)).setText(getResources().getString(R.string.home_order_confirm_delivery_price, orderInfo.getDeliveryPrice()));
        ((TextView) findViewById(R.id.tvPayPrice)).setText(getResources().getString(R.string.home_order_confirm_pay_price, orderInfo.getPayPrice()));

        // goods: the list sits in a ScrollView, so it gets the height of all its rows
        listOrder = (ListView) findViewById(R.id.listOrder);
        // The adapter must be set before calculateHeight, which asks it for every row view.
        listOrder.setAdapter(new Home_Order_Confirm_Adapter(mContext, R.layout.item_home_orderlist, orderInfo.getOrderGoodsList()));
        ViewGroup.LayoutParams params = listOrder.getLayoutParams();
        // Without an explicit height, a ListView inside a ScrollView would show only a small part
        // of its rows.
        params.height = calculateHeight(listOrder);
        listOrder.setLayoutParams(params);

        btnPay = (TextView) findViewById(R.id.btnPay);
    }

    private void init_event() {
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so that the closing animation plays instead of the
                // default transition.
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every pay type other than "01" and "03", including "02" and null, falls through
                // to the AliPay dialog.
                if (payType_cash.equals(orderInfo.getPayType())) {
                    asyncTaskInsertOrderByCash();
                } else if (payType_weixin.equals(orderInfo.getPayType())) {
                    payByWeixin();
                } else {
                    // AliPay: no SDK or server step exists, so the payment can't be confirmed.
                    new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_confirm_ali));
                }
            }
        });
    }

    private boolean isEmpty(String value) {
        // Also treats the literal text "null" as empty, as a server can send it in place of a
        // missing value.
        return value == null || "".equals(value) || "null".equals(value);
    }

    private void showTaxBillImg(int id, String path) {
        if (!isEmpty(path)) {
            ImageView iv = (ImageView) findViewById(id);
            iv.setVisibility(View.VISIBLE);
            // The stored path is relative and is appended to AppConfig.DEFULT_IMG_URL to form the
            // full image address.
            ImageLoader.getInstance().displayImage(AppConfig.DEFULT_IMG_URL + path, iv);
        }
    }

    /**
     * Cash: the order is placed at once and paid on delivery.
     */
    public void asyncTaskInsertOrderByCash() {
        // On a reply, the body is logged and then parsed by insertOrderByCashIsDone; a failed
        // request shows the same failure message as a non-success code.
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), true, parentView, new AsyncTaskCallback() {
            @Override
            public void onTaskDone(String data) {
                DLog.eLog(TAG, data);
                insertOrderByCashIsDone(data);
            }

            @Override
            public void onTaskFail(String message) {
                new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_58));
            }
        });

        // GetData returns the request URL under "url" and the request parameters under "list",
        // built from the temporary order's sequence number, and both are passed to execute.
        HashMap returnValue = new GetData().insertOrderByCash(orderInfo.getTempOrderSeq());
        asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
    }

    private void insertOrderByCashIsDone(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            JSONObject headerObj = jobj.getJSONObject("header");
            String code = headerObj.getString("code");

            // "0000" completes the order. "0002" opens the login screen with request code 1. Any
            // other code shows the failure message. A reply that is not valid JSON, or that lacks
            // header or code, is only printed, with no message to the user.
            if (code.equals("0000")) {
                orderDone();
            } else if (code.equals("0002")) {
                Intent intent = new Intent(mContext, Act_Login.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
            } else {
                new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_58));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * WeChat: the request goes to WeChat, whose answer reaches WXPayEntryActivity; that screen
     * closes the order screens when the payment went through.
     */
    private void payByWeixin() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID);
        api.registerApp(WX_APP_ID);

        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.prepayId = orderInfo.getTempOrderSeq();
        // A random UUID without its four dashes, giving 32 hex characters, so each request carries
        // a new nonce.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // WeChat expects seconds, so milliseconds are divided by 1000; for example, 1700000000123
        // becomes "1700000000".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";

        // A false return means the request never reached WeChat, so the user is told at once. A
        // true return only means it was sent, and the payment result is handled elsewhere.
        if (!api.sendReq(req)) {
            new CustomDialog(mContext).toastDialog(getResources().getString(R.string.home_order_confirm_weixin_fail));
        }
    }

    /**
     * The same steps as WXPayEntryActivity after a payment: the orders tab, and the shop, order
     * and confirm screens closed.
     */
    private void orderDone() {
        Main_Fragment.vpHome.setCurrentItem(1);

        // The null checks let this run when those screens have already been closed or were never
        // opened.
        if (Act_Home_Detail.activity != null) {
            Act_Home_Detail.activity.finish();
        }

        if (Act_Home_Order.mContext != null) {
            ((Act_Home_Order) Act_Home_Order.mContext).finish();
        }

        finish();
    }

    private int calculateHeight(ListView list) {
        int height = 0;
        // Each row is inflated fresh (null convertView) and measured with no size limit, so its
        // measured height is its natural height.
        for (int i = 0; i < list.getCount(); i++) {
            View listItem = list.getAdapter().getView(i, null, list);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += listItem.getMeasuredHeight();
        }
        // One divider height is added per row; for example, three rows of 120 px with a 2 px
        // divider give 360 + 6 = 366.
        return height + (list.getDividerHeight() * list.getCount());
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only when it still refers to this instance, so a newer
        // confirm screen that has replaced it keeps its reference.
        if (actHomeOrderConfirm == this) {
            actHomeOrderConfirm = null;
        }
        super.onDestroy();
    }
}
