package com.lanreza.meimeida.core.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.Main_Fragment;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.api.HttpUtil;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.ApiServer;

/** The orders tab (Order_Fragment in Main_Fragment's pager) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    private ApiServer server;
    private Main_Fragment main;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        TestEnv.setPosition(TestEnv.LAT, TestEnv.LON);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the main screen and shows the orders tab, as its tab button does. */
    private View openOrdersTab() {
        main = Robolectric.buildActivity(Main_Fragment.class).setup().get();
        TestEnv.settle();
        Main_Fragment.btnList.performClick();
        TestEnv.settle();
        return main.orderFragment.getView();
    }

    private static ListView list(View tab) {
        return ((PullToRefreshListView) tab.findViewById(R.id.listOrder)).getRefreshableView();
    }

    /** A finger drag on the pull-to-refresh list: dy > 0 pulls down (reload), dy < 0 pulls up (next page). */
    private static void pull(View tab, float dy) {
        PullToRefreshListView ptr = tab.findViewById(R.id.listOrder);
        // from the top for a pull down, from the end for a pull up
        ptr.getRefreshableView().setSelection(dy > 0 ? 0 : ptr.getRefreshableView().getCount() - 1);
        TestEnv.settle();
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 10 : 1000;
        ptr.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        ptr.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        ptr.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y + dy, 0));
        TestEnv.settle();
    }

    /** The refresh line shown above the list while a pull-down reload runs. */
    private static View refreshHeader(View tab) {
        return ((PullToRefreshListView) tab.findViewById(R.id.listOrder)).getChildAt(0);
    }

    /** Places a cash order at the seeded shop through the stand-in's order endpoints, as the order screens do. */
    private static void placeOrder(String token) throws Exception {
        ArrayList<NameValuePair> temp = new ArrayList<>();
        temp.add(new BasicNameValuePair("shopSeq", "1"));
        temp.add(new BasicNameValuePair("goodsDataArr", "101!;!2"));
        temp.add(new BasicNameValuePair("deliveryType", "01"));
        temp.add(new BasicNameValuePair("payType", "01"));
        temp.add(new BasicNameValuePair("recipientAddrLat", String.valueOf(TestEnv.LAT)));
        temp.add(new BasicNameValuePair("recipientAddrLon", String.valueOf(TestEnv.LON)));
        String tempOrderSeq = new JSONObject(HttpUtil.POST(token, AppConfig.DEFULT_URL + AppConfig.INSERT_TEMP_ORDER, temp))
                .getJSONObject("body").getJSONObject("tempOrderInfo").getString("tempOrderSeq");
        ArrayList<NameValuePair> cash = new ArrayList<>();
        cash.add(new BasicNameValuePair("tempOrderSeq", tempOrderSeq));
        assertEquals("0000", new JSONObject(HttpUtil.POST(token, AppConfig.DEFULT_URL + AppConfig.INSERT_ORDER_BY_CASH, cash))
                .getJSONObject("header").getString("code"));
    }

    @Test
    public void listPagesByOrderSeqAndARowOpensTheDetail() throws Exception {
        String token = TestEnv.login(server);
        for (int i = 0; i < 4; i++) {
            placeOrder(token); // 6 orders with the 2 seeded ones; a page holds 5
        }
        View tab = openOrdersTab();
        assertEquals(5, list(tab).getAdapter().getCount());

        pull(tab, -300);
        assertEquals(6, list(tab).getAdapter().getCount());
        pull(tab, -300); // past the end: nothing more, nothing twice
        assertEquals(6, list(tab).getAdapter().getCount());
        assertEquals("人民广场小笼馆", ((TextView) list(tab).getAdapter().getView(0, null, list(tab)).findViewById(R.id.tvShopName)).getText());

        pull(tab, 300); // reload from the first page
        assertEquals(5, list(tab).getAdapter().getCount());
        assertEquals(View.GONE, refreshHeader(tab).getVisibility());

        View row = list(tab).getAdapter().getView(4, null, list(tab)); // the seeded parcel order
        row.findViewById(R.id.liOrder).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_Order_Detail.class.getName(), detail.getComponent().getClassName());
        Act_Order_Detail act = Robolectric.buildActivity(Act_Order_Detail.class, detail).setup().get();
        TestEnv.settle();
        assertEquals("MD20240522000002", ((TextView) act.findViewById(R.id.tvOrderNo)).getText().toString());
    }

    @Test
    public void loggedOutTabAsksForLogin() {
        openOrdersTab();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Act_Login.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void failedReloadStopsTheSpinner() throws Exception {
        TestEnv.login(server);
        View tab = openOrdersTab();
        server.stop();
        pull(tab, 300);
        assertEquals(View.GONE, refreshHeader(tab).getVisibility());
    }

    @Test
    public void emptyViewGoesWhenOrdersCome() throws Exception {
        String token = TestEnv.login(server, "13900139000"); // seeded user without orders
        View tab = openOrdersTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.liEmpty).getVisibility());

        placeOrder(token);
        pull(tab, 300);
        assertEquals(1, list(tab).getAdapter().getCount());
        assertEquals(View.GONE, tab.findViewById(R.id.liEmpty).getVisibility());
    }
}
