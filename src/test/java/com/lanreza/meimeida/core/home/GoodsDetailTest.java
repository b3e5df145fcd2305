/*
 * Opens a shop through HomeDetailTestSupport, taps a goods row to reach its detail screen, and
 * checks counts against the static cart fields of Home_Detail_Fragment_A that the shop screen, the
 * detail screen and the goods search all write. The review screen is paged with TestEnv.waitUntil
 * and TestEnv.pull, which move the looper clock on so delayed work runs. The goods search is
 * checked by typing and polling until the filtered list has the expected size. The last test shows
 * the search button starts nothing while the shop request has failed.
 */
package com.lanreza.meimeida.core.home;

import static com.lanreza.meimeida.core.home.HomeDetailTestSupport.openShop;
import static com.lanreza.meimeida.core.home.HomeDetailTestSupport.shopIntent;
import static com.lanreza.meimeida.core.home.HomeDetailTestSupport.tapGoods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.lanreza.meimeida.util.PhotoViewPager;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Goods detail with its reviews, and the goods search of a shop. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Rule
    public final TestEnv.App app = new TestEnv.App();

    /**
     * Taps the given row of the shop's list, builds the detail screen from the intent that tap
     * started, and waits for its request to finish before returning.
     */
    private static Act_Home_Goods_Detail openGoods(Act_Home_Detail shop, int row) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));    // taps closer than 500 ms are dropped
        StickyListHeadersListView list = (StickyListHeadersListView) shop.findViewById(R.id.listHomeDetail);
        // The click goes to the wrapped ListView, and row is a position in that list.
        list.getWrappedList().performItemClick(null, row, row);
        Intent intent = shadowOf(shop).getNextStartedActivity();
        Act_Home_Goods_Detail d = Robolectric.buildActivity(Act_Home_Goods_Detail.class, intent).setup().get();
        TestEnv.settle();
        return d;
    }

    /** Images, + and − with the shared cart, and + after the cart was cleared on this screen. */
    @Test
    public void goodsDetailCountsIntoTheCart() {
        Act_Home_Detail shop = openShop("1");
        tapGoods("101", true);                                         // already in the cart when opened
        Act_Home_Goods_Detail d = openGoods(shop, 0);
        assertEquals("鲜肉小笼包", ((TextView) d.findViewById(R.id.tvGoodsName)).getText().toString());
        // seed.json lists for goods 101 the main image (L), three pager images (M) and two info images (D)
        assertEquals(4, ((PhotoViewPager) d.findViewById(R.id.vpPhotoView)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) d.findViewById(R.id.liGoodsInfo)).getChildCount());

        // Starting from the unit tapGoods added, + brings both the screen count and the shared
        // totalCellCount to 2.
        d.findViewById(R.id.btnPlus).performClick();
        assertEquals("2", ((TextView) d.findViewById(R.id.tvCellCount)).getText().toString());
        assertEquals(2, Home_Detail_Fragment_A.totalCellCount);
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnOrder).getVisibility());   // 36.00 reaches 20.00

        // Clearing empties cartData, so the next + starts from zero and shows 1 rather than 3, and
        // − then removes the goods entry instead of keeping a zero line.
        d.findViewById(R.id.btnDeleteCart).performClick();
        assertEquals(0, Home_Detail_Fragment_A.cartData.size());
        d.findViewById(R.id.btnPlus).performClick();
        assertEquals(1, Home_Detail_Fragment_A.totalCellCount);
        assertEquals("1", ((TextView) d.findViewById(R.id.tvCellCount)).getText().toString());
        d.findViewById(R.id.btnMinus).performClick();
        assertEquals(0, Home_Detail_Fragment_A.cartData.size());
    }

    /** Goods reviews page by page with a pull-up; a last empty page keeps the list. */
    @Test
    public void goodsReviewsPage() {
        Act_Home_Goods_Detail d = openGoods(openShop("1"), 0);
        d.findViewById(R.id.btnGoodsGrade).performClick();
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("subSeq"));
        Act_Home_Goods_Detail_Grade g = Robolectric.buildActivity(Act_Home_Goods_Detail_Grade.class, intent).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) g.findViewById(R.id.listHomeGoodsGrade);
        // waitUntil moves the clock 10 ms per round, so delayed list work runs while it polls for
        // the first page.
        TestEnv.waitUntil(() -> rows(list) == 5, 10);       // 7 seeded reviews of 101, 5 a page
        // The second page adds the last 2 of the 7 reviews; a third pull gets an empty page and
        // must keep all 7 rows with the empty view hidden.
        TestEnv.pull(list, false);
        assertEquals(7, rows(list));
        TestEnv.pull(list, false);
        assertEquals(7, rows(list));
        assertEquals(View.GONE, g.findViewById(R.id.liEmpty).getVisibility());
    }

    /**
     * Counts review rows only, as the adapter's count less header and footer views: for example, 5
     * reviews with one header and one footer give 7 - 1 - 1 = 5.
     */
    private static int rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The shop's goods filtered by name, + puts the found goods into the shared cart; no match, then all again. */
    @Test
    public void searchFiltersGoodsIntoTheCart() {
        Act_Home_Detail shop = openShop("3");
        shop.findViewById(R.id.btnSearch).performClick();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        Act_Home_Search_Goods s = Robolectric.buildActivity(Act_Home_Search_Goods.class, intent).setup().get();
        final ListView list = (ListView) s.findViewById(R.id.listGoods);
        assertEquals(3, list.getAdapter().getCount());
        View chips = list.getAdapter().getView(2, null, list);                  // on sale: 8.00 less 20 %
        assertEquals("8.00", ((TextView) chips.findViewById(R.id.tvCustomerPrice)).getText().toString());
        EditText search = (EditText) s.findViewById(R.id.etHeaderSearch);
        // Typing alone filters the list, so the test polls until it shrinks to the one matching
        // goods.
        search.setText("茶");
        TestEnv.waitUntil(() -> list.getAdapter().getCount() == 1, 10);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("冰红茶", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // + on a found row writes into the same static cart the shop screen uses, giving a count
        // of 1 and a total of 3.50.
        row.findViewById(R.id.btnPlus).performClick();
        assertEquals(1, Home_Detail_Fragment_A.totalCellCount);
        assertEquals("3.50", Home_Detail_Fragment_A.totalPrice);

        // A word with no match empties the list and shows liEmpty; clearing the text brings all
        // three goods back and hides it.
        search.setText("咖啡");
        TestEnv.waitUntil(() -> list.getAdapter().getCount() == 0, 10);
        assertEquals(View.VISIBLE, s.findViewById(R.id.liEmpty).getVisibility());
        search.setText("");
        TestEnv.waitUntil(() -> list.getAdapter().getCount() == 3, 10);
        assertEquals(View.GONE, s.findViewById(R.id.liEmpty).getVisibility());
    }

    /** The search button does nothing while the shop is not loaded (here the server refused the request). */
    @Test
    public void searchWaitsForTheShop() {
        // shopIntent("1") gets an empty myLat, so the shop never loads; settle lets the failed
        // answer arrive before the tap.
        Act_Home_Detail shop = Robolectric.buildActivity(Act_Home_Detail.class, shopIntent("1").putExtra("myLat", "")).setup().get();
        TestEnv.settle();
        shop.findViewById(R.id.btnSearch).performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());
    }
}
