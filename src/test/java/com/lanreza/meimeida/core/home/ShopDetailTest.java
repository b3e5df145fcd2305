/*
 * Exercises the shop detail activity opened through HomeDetailTestSupport. It covers the menu tab
 * with its cart, minimum order and stock limit, the reviews tab with paging, the info tab's map,
 * photo and call buttons, and the bookmark toggle, which needs a login. Cart state is read from
 * static fields on Home_Detail_Fragment_A. Logins go through TestEnv.login against the rule's test
 * server, whose data fixes the shop names, prices and counts asserted here. Reviews are read by
 * building each non-header row view from the list adapter.
 */
package com.lanreza.meimeida.core.home;

import static com.lanreza.meimeida.core.home.HomeDetailTestSupport.openShop;
import static com.lanreza.meimeida.core.home.HomeDetailTestSupport.tapGoods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.lanreza.meimeida.util.PreferenceManager;
import com.lanreza.meimeida.util.api.GetData;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The shop page: menu and cart, reviews, shop info, bookmark. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

    @Rule
    public final TestEnv.App app = new TestEnv.App();

    /** Goods into the cart, the minimum order (20.00 at shop 1) decides the order button, then ordering. */
    @Test
    public void cartFollowsMinimumOrderAndOpensOrder() throws Exception {
        Act_Home_Detail a = openShop("1");
        assertEquals("人民广场小笼馆", ((TextView) a.findViewById(R.id.tvShopName)).getText().toString());
        // Shop 1 lists three goods. Row 1 is built straight from the adapter to read its sale
        // price.
        assertEquals(3, Home_Detail_Fragment_A.goodsData.size());
        View crab = Home_Detail_Fragment_A.goodsAdapter.getView(1, null, null);   // on sale: 32.00 less 10 %
        assertEquals("32.00", ((TextView) crab.findViewById(R.id.tvCustomerPrice)).getText().toString());
        View btnOrder = a.findViewById(R.id.btnOrder);

        tapGoods("101", true);                                     // 18.00: below the minimum
        // Below the minimum, the order button is gone and tvStart is shown in its place.
        assertEquals(View.GONE, btnOrder.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvStart).getVisibility());
        tapGoods("103", true);                                     // 30.00
        assertEquals(View.VISIBLE, btnOrder.getVisibility());
        // One each of 101 and 103 counts as two items. The price is only checked to contain the
        // total, whatever its formatting.
        assertEquals("2", ((TextView) a.findViewById(R.id.tvTotalCellCount)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tvTotalPrice)).getText().toString().contains("30"));
        tapGoods("103", false);                                    // back to 18.00
        assertEquals(View.GONE, btnOrder.getVisibility());
        assertEquals("1", ((TextView) a.findViewById(R.id.tvTotalCellCount)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tvTotalPrice)).getText().toString().contains("18"));
        // After the minus tap the cart holds a single entry, so an item whose count reaches zero
        // is removed from cartData.
        assertEquals(1, Home_Detail_Fragment_A.cartData.size());
        tapGoods("101", true);                                     // 36.00

        btnOrder.performClick();                                   // logged out: log in first
        assertEquals(Act_Login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestEnv.login(app.server);
        // Once logged in, the same button starts the order screen with the shop's seq and its tax
        // bill flag Y as extras.
        btnOrder.performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(Act_Home_Order.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("shopSeq"));
        assertEquals("Y", order.getStringExtra("shopTaxBillYn"));
    }

    /** The cart panel opens over the menu with its rows and +/-, and a tap on the dim brings the menu back. */
    @Test
    public void cartPanelShowsOverMenu() {
        new PreferenceManager(RuntimeEnvironment.getApplication())       // as the splash stores it
                .setDeviceHeight(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels);
        // Opening the shop directly skips the splash, which is why the device height is stored
        // first.
        Act_Home_Detail a = openShop("1");
        tapGoods("101", true);
        tapGoods("103", true);
        View menu = a.findViewById(R.id.vpHomeDetail);
        View panel = a.findViewById(R.id.bottomSlideView);
        // Tapping the cart bar opens the panel. After settling, both the menu pager and the panel
        // have a real height, and the panel is visible on screen.
        a.findViewById(R.id.rlCart).performClick();
        TestEnv.settle();
        assertTrue(menu.getHeight() > 0);
        assertTrue(panel.isShown() && panel.getHeight() > 0 && panel.getGlobalVisibleRect(new Rect()));
        android.widget.ListView cart = (android.widget.ListView) a.findViewById(R.id.listCart);
        // Two child rows, one for each distinct goods item in the cart.
        assertEquals(2, cart.getChildCount());
        assertTrue(cart.getChildAt(0).findViewById(R.id.btnPlus).isShown());

        // A tap on the dim hides the dim again and shows the menu list.
        a.findViewById(R.id.viewDim).performClick();
        TestEnv.settle();
        assertEquals(View.GONE, a.findViewById(R.id.viewDim).getVisibility());
        assertTrue(menu.getHeight() > 0 && a.findViewById(R.id.listHomeDetail).isShown());
    }

    @Test
    public void cartStopsAtStock() {
        openShop("2");
        // Eleven taps against a stock of 10 leave the count at 10, and the total is ten units'
        // price.
        for (int i = 0; i < 11; i++) tapGoods("202", true);       // stock 10
        assertEquals(10, Home_Detail_Fragment_A.totalCellCount);
        // totalPrice is a string, so commas are removed before comparing and a thousands separator
        // does not matter.
        assertEquals("351.00", Home_Detail_Fragment_A.totalPrice.replace(",", ""));
    }

    /** Reviews: the first page, then a pull-up brings the older reviews once each; after a refresh again. */
    @Test
    public void reviewsPageDownToTheOldest() {
        Act_Home_Detail a = openShop("1");                         // 7 seeded shop reviews, 5 a page
        a.findViewById(R.id.tab_b).performClick();
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listHomeDetailB);
        // Waits for the first page of five reviews to arrive before pulling.
        TestEnv.waitUntil(() -> reviews(list).size() == 5, 10);
        TestEnv.pull(list, false);
        java.util.List<String> comments = reviews(list);
        assertEquals(7, comments.size());
        // The newest review comes first and the oldest last. The set size shows no review appears
        // twice after the pull-up.
        assertEquals("评价6", comments.get(0));
        assertEquals("小笼包皮薄汁多", comments.get(6));
        assertEquals(7, new java.util.HashSet<>(comments).size());

        android.widget.ListView lv = list.getRefreshableView();   // scrolled to the end, all loaded
        // Selecting the last row, idling 100 ms and firing an idle scroll state reproduce the list
        // coming to rest at its end, as the screen's scroll listener sees it.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A pull-down refresh reloads only the first five reviews, and a following pull-up brings
        // the total back to seven.
        TestEnv.pull(list, true);
        assertEquals(5, reviews(list).size());
        TestEnv.pull(list, false);
        assertEquals(7, reviews(list).size());
    }

    /** A review without a comment shows none, also on a row that showed another review. */
    @Test
    @SuppressWarnings("unchecked")
    public void reviewWithoutCommentShowsNone() throws Exception {
        // The request map built by GetData is edited before sending and then sent with the session
        // returned by login.
        java.util.HashMap<String, Object> grade = new GetData().insertShopGrade("1", "1", "5", "");
        ((java.util.List<?>) grade.get("list")).remove(3);         // rated without a comment
        TestEnv.send(TestEnv.login(app.server), grade);
        Act_Home_Detail a = openShop("1");
        a.findViewById(R.id.tab_b).performClick();
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listHomeDetailB);
        TestEnv.waitUntil(() -> reviews(list).size() == 5, 10);
        android.widget.ListView lv = list.getRefreshableView();
        // Row 1 is built first, and its view is then reused for row 0. A comment left over from
        // the other review would show if the adapter did not reset the text.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv);
        row = lv.getAdapter().getView(lv.getHeaderViewsCount(), row, lv);
        assertEquals("", ((TextView) row.findViewById(R.id.tvProductComment)).getText().toString());
    }

    /**
     * Collects the comment text of every non-header row in adapter order, building each row
     * afresh.
     */
    private static java.util.List<String> reviews(PullToRefreshListView list) {
        android.widget.ListView lv = list.getRefreshableView();
        ListAdapter adapter = lv.getAdapter();
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = lv.getHeaderViewsCount(); i < adapter.getCount(); i++)
            out.add(((TextView) adapter.getView(i, null, lv).findViewById(R.id.tvProductComment)).getText().toString());
        return out;
    }

    /** Shop info: the map, the photos and the call. */
    @Test
    public void infoTabOpensMapPhotosAndCall() {
        Act_Home_Detail a = openShop("1");
        a.findViewById(R.id.tab_c).performClick();
        TestEnv.settle();
        // A single shadow is kept, so each following getNextStartedActivity takes the next started
        // intent in turn.
        ShadowActivity sa = shadowOf(a);
        assertEquals("上海市黄浦区南京西路100号1楼", ((TextView) a.findViewById(R.id.tvAddress)).getText().toString());

        a.findViewById(R.id.btnShopLocation).performClick();
        Intent map = sa.getNextStartedActivity();
        assertEquals(Act_Home_Detail_ShopLocation.class.getName(), map.getComponent().getClassName());
        // Coordinates travel as doubles and are compared with a tolerance of 1e-9.
        assertEquals(31.2325, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(121.4750, map.getDoubleExtra("longt", 0), 1e-9);

        a.findViewById(R.id.btnShopPhoto).performClick();
        TestEnv.settle();
        Intent photos = sa.getNextStartedActivity();
        assertEquals(Act_Home_Detail_ShopPhoto.class.getName(), photos.getComponent().getClassName());
        assertEquals(3, photos.getParcelableArrayListExtra("shopImgList").size());   // as seed.json lists for shop 1

        a.findViewById(R.id.btnCall).performClick();
        Intent call = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The call button only opens the dialer with the shop's number. ACTION_DIAL places no call
        // by itself.
        assertEquals("tel:021-63210001", call.getDataString());
    }

    /** Bookmark: logged out it asks for login first and bookmarks after it; a second tap removes it. */
    @Test
    public void bookmarkAfterLoginThenRemove() throws Exception {
        Act_Home_Detail a = openShop("1");
        View mark = a.findViewById(R.id.ivBookMark);
        mark.performClick();
        // When logged out, the bookmark tap starts login for a result with request code 1. Once
        // that result returns, the shop is bookmarked.
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Act_Login.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
        TestEnv.login(app.server);
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        TestEnv.settle();
        assertTrue(mark.isSelected());
        assertTrue(openShop("1").findViewById(R.id.ivBookMark).isSelected());   // kept by the server

        // The second tap, now logged in, removes the bookmark at once, and a newly opened screen
        // agrees.
        mark.performClick();
        TestEnv.settle();
        assertFalse(mark.isSelected());
        assertFalse(openShop("1").findViewById(R.id.ivBookMark).isSelected());
    }

    /** A login asked by the menu's order button does not touch the bookmark. */
    @Test
    public void menuLoginLeavesBookmark() throws Exception {
        Act_Home_Detail a = openShop("1");
        tapGoods("102", true);
        a.findViewById(R.id.btnOrder).performClick();
        // The order button's login result is fed back the same way as the bookmark's. The bookmark
        // stays unselected, so the screen tells the two requests apart.
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        TestEnv.login(app.server);
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        TestEnv.settle();
        assertFalse(a.findViewById(R.id.ivBookMark).isSelected());
    }
}
