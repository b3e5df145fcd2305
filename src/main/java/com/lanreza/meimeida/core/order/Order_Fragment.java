/*
 * Shows the signed-in user's order list as a tab with pull-down reload and pull-up paging. Loading
 * starts from setUserVisibleHint, from the refresh callbacks, or from the login screen result.
 * setUserVisibleHint can run before the view exists; it then defers through loadOnView to
 * onCreateView. getDataList clears the list and requests the first page, and getShopOrderInfo
 * picks the request type by whether a cursor sequence is given. shopOrderInfoIsDone appends the
 * rows, stores the last row's sequence as the next cursor and, on the first response of a load,
 * switches between the list and the empty view.
 */
package com.lanreza.meimeida.core.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;
import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.Main_Fragment;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.order.adapter.Order_Adapter;
import com.lanreza.meimeida.core.order.data.Order_Data;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.MyProgressDialog;
import com.lanreza.meimeida.util.MyToast;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.PullToRefreshCompleate;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.AsyncTaskPostUrl;
import com.lanreza.meimeida.util.api.GetData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Order_Fragment extends Fragment {
    /*
     * View Init
     * */
    private TextView headerTitle;
    private View naviHeader;

    private MyProgressDialog loadingDialog;

    private PullToRefreshListView listOrder;

    private LinearLayout liEmpty, liLogin;
    /*
     * Value Init
     * */
    private View v;

    private String TAG = "===Order_Fragment===";

    private PreferenceManager prefs;
    /**
     * Static, and set from either the host activity or Main_Fragment.mContext, whichever path runs
     * first; the request tasks and the login intent use it.
     */
    public static Context mContext;
    private RelativeLayout parentView;

    private Order_Adapter orderAdapter;
    private ArrayList<Order_Data> orderData;

    /**
     * Paging cursor: the orderSeq of the last row received, sent with a pull-up to ask for the
     * rows after it. Empty means no cursor and selects the first-page request.
     */
    private String orderSeq = "";

    /**
     * True until the first response of a load is handled; only then are the empty and list views
     * switched.
     */
    private boolean isFirst = true;

    /** Set when the tab is shown before its view exists; onCreateView then loads the first page. */
    private boolean loadOnView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DLog.eLog(TAG, "onAttach=============Order_Fragment====================");
        // Sets mContext and prefs here, so setUserVisibleHint calls arriving after attach find
        // prefs ready.
        init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLog.eLog(TAG, "onCreate=============Order_Fragment====================");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DLog.eLog(TAG, "onCreateView=============Order_Fragment====================");
        v = inflater.inflate(R.layout.fmt_order, container, false);
        init_view();
        init_event();
        // init_view has now created orderData and the adapter, so a load requested while the view
        // did not exist can run.
        if (loadOnView) {
            loadOnView = false;
            getDataList("", true);
        }

        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before onAttach, while prefs is still null; prefs is then built from
        // Main_Fragment.mContext. Because the check below runs after this, the same call can go on
        // to load the list if authorization is stored.
        if (this.getUserVisibleHint() && prefs == null) {
            DLog.eLog(TAG, "prefs null");
            if (prefs == null) {
                prefs = new PreferenceManager(Main_Fragment.mContext);
                mContext = Main_Fragment.mContext;
                DLog.eLog(TAG, "prefs create");
            }
        } else if (this.getUserVisibleHint() && prefs != null && "".equals(prefs.getAuthorization())) {
            checkLogin();
        }
        // Visible and logged in reloads the first page every time the tab is shown, or once the
        // view exists when it is shown before that.
        if (this.getUserVisibleHint() && prefs != null && !"".equals(prefs.getAuthorization())) {
            // orderData is only created in init_view, so null means the view does not exist yet.
            if (orderData == null) {
                loadOnView = true;
            } else {
                getDataList("", true);
            }
        }
    }

    private void init() {

        DLog.actLog("Order_Fragment");

        mContext = getActivity();
        prefs = new PreferenceManager(mContext);
    }

    private void init_view() {
        parentView = (RelativeLayout) v.findViewById(R.id.parentView);
        naviHeader = v.findViewById(R.id.naviHeader);
        headerTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);

        headerTitle.setText(getResources().getText(R.string.orderlist_title));
        naviHeader.findViewById(R.id.btnBack).setVisibility(View.GONE);

        listOrder = (PullToRefreshListView) v.findViewById(R.id.listOrder);

        orderData = new ArrayList<>();
        orderAdapter = new Order_Adapter(mContext, R.layout.item_order, orderData);
        listOrder.setMode(PullToRefreshBase.Mode.BOTH);
        listOrder.setAdapter(orderAdapter);

        liEmpty = (LinearLayout) v.findViewById(R.id.liEmpty);
        liLogin = (LinearLayout) v.findViewById(R.id.liLogin);

        Main_Fragment.goBack(v);

        DLog.eLog(TAG, "=======orderFragment create========");

    }

    /**
     * Does nothing without stored authorization. Otherwise it empties the list and redraws it
     * before the request, and resets isFirst so the response decides between the list and the
     * empty view. loadingAbled goes to the request task unchanged: true for tab and view loads,
     * false for pull-down.
     */
    public void getDataList(String seq, boolean loadingAbled) {
        if (prefs != null && !"".equals(prefs.getAuthorization())) {
            orderData.clear();
            orderAdapter.notifyDataSetChanged();
            isFirst = true;
            getShopOrderInfo(seq, loadingAbled);
            DLog.eLog(TAG, "==========GET DATA=======");
        }
    }

    // Opens the login screen when no authorization is stored
    private void checkLogin() {
        if ("".equals(prefs.getAuthorization())) {
            DLog.eLog(TAG, "로그인 체크");
            Intent intent = new Intent(mContext, Act_Login.class);
            // Request code 1; onActivityResult checks neither request nor result code and reads
            // prefs afresh instead.
            startActivityForResult(intent, 1);
            getActivity().overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Decides from the stored authorization, not from resultCode. With authorization it hides
        // the login prompt and requests the first page with isFirst reset, so the response sets
        // the views. Without authorization it hides the list and shows the login prompt, whose
        // click repeats checkLogin.
        if (!"".equals(prefs.getAuthorization())) {
            liLogin.setVisibility(View.GONE);
            isFirst = true;
            getShopOrderInfo("", true);
        } else {
            listOrder.setVisibility(View.GONE);
            liLogin.setVisibility(View.VISIBLE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init_event() {

        liLogin.setOnClickListener(clickListener);

        listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down reloads from the first page. Pull-up requests the rows after the stored
            // cursor and appends them; isFirst is already false by then, so the visible views stay
            // as they are.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDataList("", false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                DLog.eLog(TAG, "ADD SEQ : " + orderSeq);
                getShopOrderInfo(orderSeq, false);
            }
        });

        orderAdapter.onClickListener(new Order_Adapter.onClickListener() {
            @Override
            public void onClick(Context mContext, View v, int position) {
                Intent intent = new Intent(mContext, Act_Order_Detail.class);
                intent.putExtra("orderSeq", orderData.get(position).getOrderSeq());
                intent.putExtra("deliveryType", orderData.get(position).getDeliveryType());

                DLog.eLog(TAG, "clickSeq : " + orderData.get(position).getOrderSeq());
                startActivity(intent);
            }
        });
    }

    /**
     * An empty sequence sends only the url from GetData.getOrderList through AsyncTaskPostUrl. A
     * cursor sequence also sends the request list through AsyncTaskPost. Both report to
     * shopOrderInfoIsDone on success. On failure they stop the refresh indicator and show the
     * message as a toast, leaving the list and isFirst unchanged.
     */
    public void getShopOrderInfo(String orderSeq, boolean loadingAbled) {
        if ("".equals(orderSeq)) {
            AsyncTaskPostUrl asyncTaskPost = new AsyncTaskPostUrl(mContext, prefs.getAuthorization(), loadingAbled, parentView, new AsyncTaskCallback() {
                @Override
                public void onTaskDone(String data) {
                    shopOrderInfoIsDone(data);
                    DLog.eLog(TAG, data);
                }
                @Override
                public void onTaskFail(String message) {
                    listOrder.onRefreshComplete();
                    MyToast.show(mContext, message);
                }
            });

            HashMap returnValue = new GetData().getOrderList(orderSeq);
            DLog.eLog(TAG, "getShopOrderInfo URL : " + returnValue.get("url"));
            asyncTaskPost.execute(returnValue.get("url"));

        } else {
            AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, prefs.getAuthorization(), loadingAbled, parentView, new AsyncTaskCallback() {
                @Override
                public void onTaskDone(String data) {
                    shopOrderInfoIsDone(data);
                    DLog.eLog(TAG, data);
                }
                @Override
                public void onTaskFail(String message) {
                    listOrder.onRefreshComplete();
                    MyToast.show(mContext, message);
                }
            });

            HashMap returnValue = new GetData().getOrderList(orderSeq);
            DLog.eLog(TAG, "getShopOrderInfo URL : " + returnValue.get("url"));
            asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
        }

    }

    private void shopOrderInfoIsDone(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            if (jobj != null) {
                JSONObject headerObj = (JSONObject) jobj.get("header");

                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                if (code.equals("0000")) {
                    JSONObject bodyObj = (JSONObject) jobj.get("body");
                    JSONArray orderList = bodyObj.getJSONArray("orderList");

                    // The last row's sequence becomes the cursor: a page ending with order 103
                    // stores 103, and the next pull-up asks for orders after 103. An empty page
                    // keeps the previous cursor.
                    if(orderList.length()>0) {
                        orderSeq = orderList.getJSONObject(orderList.length() - 1).getString("orderSeq");
                        DLog.eLog(TAG, "set SEQ : " + orderSeq);
                    }
                    for (int i = 0; i < orderList.length(); i++) {
                        JSONObject orderObj = orderList.getJSONObject(i);
                        // Each order becomes one Order_Data row appended after the current rows,
                        // with regDate converted by MUtil.DateParse_second. A missing key throws;
                        // the exception is caught below, and the rows already added are kept.
                        orderData.add(new Order_Data(orderObj.getString("orderSeq"), orderObj.getString("orderNo"), orderObj.getString("shopName"),
                                MUtil.DateParse_second(orderObj.getString("regDate")), orderObj.getString("payPrice"), orderObj.getString("deliveryTypeName"),
                                orderObj.getString("payTypeName"), orderObj.getString("orderStatus"), orderObj.getString("orderStatusName"),
                                orderObj.getString("expressNo"), orderObj.getString("expressCodeName"), orderObj.getString("goodsName"),
                                orderObj.getString("goodsCnt"), orderObj.getString("shopMainImg"),orderObj.getString("deliveryType")));
                    }
                    // Only the first response of a load switches views. A page with rows shows the
                    // list; an empty page hides the login prompt and shows the empty view.
                    if (isFirst) {
                        if (orderList.length() > 0) {
                            liEmpty.setVisibility(View.GONE);
                            listOrder.setVisibility(View.VISIBLE);
                        } else {
                            liLogin.setVisibility(View.GONE);
                            liEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (code.equals("0002")) {
                    // Code 0002 opens the login screen; its result starts a new load through
                    // onActivityResult, which resets isFirst itself.
                    Intent intent = new Intent(mContext, Act_Login.class);
                    startActivityForResult(intent, 1);
                    isFirst = true;
                    getActivity().overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
                } else {
                    DLog.eLog("==orderFragment==", errMessage + "\n[ code : " + code + "]");
                }
                // Reached for every header code, so later pages of the same load keep the views.
                isFirst = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try block whether parsing succeeded or not, so the indicator stops and
        // the list shows whatever rows were added.
        orderAdapter.notifyDataSetChanged();
        listOrder.onRefreshComplete();
        orderAdapter.notifyDataSetChanged();

        new PullToRefreshCompleate(listOrder).execute();
    }

    /**
     * Only the login prompt is handled; it reopens the login screen when authorization is still
     * missing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.liLogin:
                    checkLogin();
                    break;
            }
        }
    };
}
