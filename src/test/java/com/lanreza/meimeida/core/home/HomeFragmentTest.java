package com.lanreza.meimeida.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.lanreza.meimeida.Act_Splash;
import com.lanreza.meimeida.Main_Fragment;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home tab inside Main_Fragment, started from the splash as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final TestEnv.App app = new TestEnv.App();

    /** Runs the splash (position, search areas, intro) until it opens Main_Fragment, then shows the home tab. */
    static Main_Fragment startMain() {
        Act_Splash splash = Robolectric.buildActivity(Act_Splash.class).setup().get();
        // The splash stores position and search areas in steps before it starts anything, so this
        // polls until a started activity is queued.
        TestEnv.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 500);
        // Main_Fragment gets the very intent the splash started, with the extras the app really
        // passes.
        Main_Fragment main = Robolectric.buildActivity(Main_Fragment.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        TestEnv.settle();
        return main;
    }

    static PullToRefreshListView shopList(Main_Fragment main) {
        return (PullToRefreshListView) main.homeFragment.getView().findViewById(R.id.listHomeMain);
    }

    /** Shop rows shown (the list also holds the header). */
    static int shops(PullToRefreshListView list) {
        // Minus one for the list header; position 0 of the adapter is never a shop.
        return list.getRefreshableView().getCount() - 1;
    }

    /** Flings the list to its end and lets it come to rest, as a user scrolls down. */
    static void scrollToEnd(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        // At most five flings, stopping once the last row is visible; each fling gets two seconds
        // of main-looper time so the scroll settles and end-of-list listeners run.
        for (int i = 0; i < 5 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.fling(3000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    static View row(PullToRefreshListView ptr, int position) {
        ListView list = ptr.getRefreshableView();
        // Plus one skips the header, so position 0 here is the first shop.
        return list.getAdapter().getView(position + 1, null, list);
    }

    @Test
    public void homeShowsMainDefaultOpensShopCategoryAndEventAndPagesToTheEnd() {
        Main_Fragment main = startMain();
        View home = main.homeFragment.getView();
        PullToRefreshListView list = shopList(main);

        assertEquals("人民大道", Home_Fragment.tvSearchTop.getText().toString());
        // getRealCount is the number of banners; the looping adapter's own count is not.
        assertEquals(2, ((LoopPagerAdapter) ((RollPagerView) home.findViewById(R.id.vpBanner)).getViewPager().getAdapter()).getRealCount());
        ViewPager icons = (ViewPager) home.findViewById(R.id.vpIconMenu);
        assertEquals(1, icons.getAdapter().getCount());
        LinearLayout ticker = (LinearLayout) home.findViewById(R.id.liRollingEvent);
        assertEquals("福州路便利超市满额商家配送", ((TextView) ticker.getChildAt(0)).getText().toString());
        // First page: five shops. The two pulls below take it to seven and then keep it there, so
        // the last page is neither fetched twice nor appended twice.
        assertEquals(5, shops(list));

        // the ticker opens its event
        home.findViewById(R.id.liEvent).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // next start.
        Intent event = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_banner_Event.class.getName(), event.getComponent().getClassName());
        assertEquals("event://shopDetail?shopSeq=3", event.getStringExtra("eventUrl"));

        // the nearest shop's row opens the shop
        row(list, 0).findViewById(R.id.liContent).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_Home_Detail.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shopSeq"));

        // the second icon opens its category
        GridView grid = (GridView) icons.getChildAt(0);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ivIconMenu).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_Category_Detail.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("seq"));
        assertEquals("超市", category.getStringExtra("title"));

        // pulling up loads the rest; at the end nothing more is asked for
        TestEnv.pull(list, false);
        assertEquals(7, shops(list));
        TestEnv.pull(list, false);
        assertEquals(7, shops(list));
    }

    /** A new delivery address reloads the tab: one ticker, and paging works again for the new place. */
    @Test
    public void addressChangeReloadsWithOneTickerAndPagingAgain() {
        Main_Fragment main = startMain();
        View home = main.homeFragment.getView();
        PullToRefreshListView list = shopList(main);
        // Page to the end first, so the reload after the address change has to reset paging, not
        // only replace the rows.
        TestEnv.pull(list, false);
        scrollToEnd(list);
        assertEquals(7, shops(list));

        home.findViewById(R.id.btnSearchText).performClick();
        Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
        Act_Home_Search_Detail picker = Robolectric.buildActivity(Act_Home_Search_Detail.class, search).setup().get();
        ((EditText) picker.findViewById(R.id.main_search_address)).setText("上海博物馆");
        TestEnv.settle();
        ListView results = (ListView) picker.findViewById(R.id.listSearchResult);
        results.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Built separately, the picker's result does not reach main by itself; it is handed back
        // as the system would.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestEnv.settle();

        assertEquals("上海博物馆", Home_Fragment.tvSearchTop.getText().toString());
        // Exactly one ticker entry: the reload must replace the old entry, not add to it.
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.liRollingEvent)).getChildCount());
        // Back to five shops, and the pull below gives seven again for the new place.
        assertEquals(5, shops(list));
        TestEnv.pull(list, false);
        assertEquals(7, shops(list));
    }

    /** Each shop row's policy badge keeps its own colour when later rows are drawn; a reused row shows its own stars. */
    @Test
    public void policyBadgesKeepTheirOwnColours() {
        PullToRefreshListView list = shopList(startMain());
        int fruit = -1;
        for (int i = 0; i < shops(list); i++)
            if ("南京路水果铺".equals(((TextView) row(list, i).findViewById(R.id.tvShopName)).getText().toString())) fruit = i;
        View first = row(list, 0);
        // Drawing the fruit shop's row after the first is what would recolour the first badge if
        // the badge drawable were shared.
        row(list, fruit);
        GradientDrawable badge = (GradientDrawable) ((ImageView) first.findViewById(R.id.ivPolicyImg0)).getDrawable();
        // GradientDrawable.getColor returns a ColorStateList that can be null when no solid colour
        // is set.
        assertNotNull(badge.getColor());
        assertEquals(Color.parseColor("#fc0047"), badge.getColor().getDefaultColor());

        // the first shop's row, graded, reused for the fruit shop, which has no grades
        SimpleRatingBar stars = (SimpleRatingBar) first.findViewById(R.id.ratingBar);
        assertTrue(stars.getRating() > 0);
        ListView rows = list.getRefreshableView();
        // The first row is passed as convertView, so it is reused; with no grades the rating must
        // fall back to 0, not keep the first shop's stars.
        rows.getAdapter().getView(fruit + 1, first, rows);
        assertEquals(0f, stars.getRating(), 0f);
    }
}
