/*
 * Drives the orders tab inside Main_Fragment under Robolectric against the server held by
 * TestEnv.App. openOrdersTab builds the main screen, clicks the static Main_Fragment.btnList and
 * returns the order fragment's root view. The list, pull and refreshHeader helpers all reach into
 * that view's PullToRefreshListView listOrder. Between them the tests cover paging and reload, the
 * row click into the detail, a tab picked through the static vpHome before the screen is visible,
 * the login prompt when logged out, a failing reload and the empty view.
 */
package com.lanreza.meimeida.core.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.Main_Fragment;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The orders tab (Order_Fragment in Main_Fragment's pager) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    @Rule
    public final TestEnv.App app = new TestEnv.App();
    /**
     * Set by openOrdersTab or directly by a test; shadowOf(main) reads the activities this screen
     * started.
     */
    private Main_Fragment main;

    /** Starts the main screen and shows the orders tab, as its tab button does. */
    private View openOrdersTab() {
        main = Robolectric.buildActivity(Main_Fragment.class).setup().get();
        TestEnv.settle();
        // btnList is a static field of Main_Fragment, read once the screen above is built.
        Main_Fragment.btnList.performClick();
        TestEnv.settle();
        return main.orderFragment.getView();
    }

    private static ListView list(View tab) {
        return ((PullToRefreshListView) tab.findViewById(R.id.listOrder)).getRefreshableView();
    }

    /** Pulls the orders list down (reload) or up (next page). */
    private static void pull(View tab, boolean down) {
        TestEnv.pull((PullToRefreshListView) tab.findViewById(R.id.listOrder), down);
    }

    /** The refresh line shown above the list while a pull-down reload runs. */
    private static View refreshHeader(View tab) {
        // The first child of the pull-to-refresh view is the refresh header; the tests expect it
        // GONE once a reload has ended.
        return ((PullToRefreshListView) tab.findViewById(R.id.listOrder)).getChildAt(0);
    }

    @Test
    public void listPagesByOrderSeqAndARowOpensTheDetail() throws Exception {
        String token = TestEnv.login(app.server);
        for (int i = 0; i < 4; i++) {
            // Worked example: 2 seeded + 4 placed = 6 orders, and with 5 per page the first load
            // shows 5, one pull up shows 6, and a second pull up still shows 6.
            TestEnv.placeCashOrder(token); // 6 orders with the 2 seeded ones; a page holds 5
        }
        View tab = openOrdersTab();
        assertEquals(5, list(tab).getAdapter().getCount());

        pull(tab, false);
        assertEquals(6, list(tab).getAdapter().getCount());
        pull(tab, false); // past the end: nothing more, nothing twice
        assertEquals(6, list(tab).getAdapter().getCount());
        assertEquals("人民广场小笼馆", ((TextView) list(tab).getAdapter().getView(0, null, list(tab)).findViewById(R.id.tvShopName)).getText());

        pull(tab, true); // reload from the first page
        // A reload keeps only the first page, so the count falls from 6 back to 5.
        assertEquals(5, list(tab).getAdapter().getCount());
        assertEquals(View.GONE, refreshHeader(tab).getVisibility());

        // Row 4 comes after the four placed orders, which sit ahead of the seeded ones.
        View row = list(tab).getAdapter().getView(4, null, list(tab)); // the seeded parcel order
        row.findViewById(R.id.liOrder).performClick();
        // The row click starts the detail from the main activity, so its shadow records the
        // intent.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_Order_Detail.class.getName(), detail.getComponent().getClassName());
        Act_Order_Detail act = Robolectric.buildActivity(Act_Order_Detail.class, detail).setup().get();
        TestEnv.settle();
        assertEquals("MD20240522000002", ((TextView) act.findViewById(R.id.tvOrderNo)).getText().toString());
    }

    @Test
    public void ordersTabChosenBeforeTheMainScreenShowsLoadsItsList() throws Exception {
        TestEnv.login(app.server);
        // Only create() runs here, so the pager is moved to tab 1 before start and resume, and the
        // tab has to load its list without a click.
        ActivityController<Main_Fragment> screen = Robolectric.buildActivity(Main_Fragment.class).create();
        Main_Fragment.vpHome.setCurrentItem(1); // as the end of a payment does
        main = screen.start().resume().visible().get();
        TestEnv.settle();
        // The two seeded orders of the logged-in user.
        assertEquals(2, list(main.orderFragment.getView()).getAdapter().getCount());
    }

    @Test
    public void loggedOutTabAsksForLogin() {
        openOrdersTab();
        // The login screen is started for a result, so it is read with
        // getNextStartedActivityForResult.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Act_Login.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void failedReloadStopsTheSpinnerAndSaysSo() throws Exception {
        TestEnv.login(app.server);
        View tab = openOrdersTab();
        // Stopping the server makes the next request fail.
        app.server.stop();
        pull(tab, true);
        // The refresh header still hides after the failed reload.
        assertEquals(View.GONE, refreshHeader(tab).getVisibility());
        assertEquals(main.getString(R.string.str_network_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyViewGoesWhenOrdersCome() throws Exception {
        // The returned token lets this user place an order further down.
        String token = TestEnv.login(app.server, "13900139000"); // seeded user without orders
        View tab = openOrdersTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.liEmpty).getVisibility());

        TestEnv.placeCashOrder(token);
        // A pull-down reload fetches the new order and hides liEmpty.
        pull(tab, true);
        assertEquals(1, list(tab).getAdapter().getCount());
        assertEquals(View.GONE, tab.findViewById(R.id.liEmpty).getVisibility());
    }
}
