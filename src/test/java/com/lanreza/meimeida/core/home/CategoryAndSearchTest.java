/*
 * Checks three routes to shop lists: a category screen opened with the home icon's seq and title
 * extras, the keyword shop search with its recent-search list kept in prefs, and a banner event
 * whose link opens the shop search. Each test builds its activity directly from an intent. It lets
 * TestEnv.settle finish the requests against the freshly seeded API server, then compares shop
 * names in the order the list shows them. The device position is written to prefs before each
 * test.
 */
package com.lanreza.meimeida.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Category shops, shop search with its recent searches, and the banner event that opens a shop list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryAndSearchTest {

    @Rule
    public final TestEnv.App app = new TestEnv.App();

    @Before
    public void storePosition() {
        TestEnv.storePosition();
    }

    /**
     * Reads one shop name per position of the refreshable ListView; the position handed to
     * HomeFragmentTest.row is one less than the ListView index.
     */
    private static List<String> shopNames(PullToRefreshListView ptr) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ptr.getRefreshableView().getCount(); i++)
            names.add(((TextView) HomeFragmentTest.row(ptr, i - 1).findViewById(R.id.tvShopName)).getText().toString());
        return names;
    }

    /** The home icon's extras: the kind's shops, nearest first; pulling up at the end asks for nothing more. */
    @Test
    public void categoryListsShopsOfItsKindAndStopsAtTheEnd() {
        // seq chooses the kind of shop and title becomes the header text, as the home icon passes
        // them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Category_Detail.class)
                .putExtra("seq", "1").putExtra("title", "美食");
        Act_Category_Detail act = Robolectric.buildActivity(Act_Category_Detail.class, intent).setup().get();
        TestEnv.settle();
        PullToRefreshListView list = (PullToRefreshListView) act.findViewById(R.id.listCategotyDetail);
        assertEquals("美食", ((TextView) act.findViewById(R.id.naviHeader).findViewById(R.id.tvHeaderTitle)).getText().toString());
        assertEquals(List.of("人民广场小笼馆", "西藏路面馆"), shopNames(list));
        // The two shops are the whole kind, so pulling up past the end must leave the count at two
        // with no rows added.
        TestEnv.pull(list, false);
        assertEquals(2, shopNames(list).size());
    }

    @Test
    public void shopSearchByKeywordKeepsRecentSearchesAndSearchesThemAgain() {
        Act_Home_Search_Shop act = Robolectric.buildActivity(Act_Home_Search_Shop.class).setup().get();
        EditText search = (EditText) act.findViewById(R.id.etHeaderSearch);
        PullToRefreshListView list = (PullToRefreshListView) act.findViewById(R.id.listShop);

        // an empty keyword sends nothing and keeps no history
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestEnv.settle();
        assertEquals(View.GONE, list.getVisibility());
        // Prefs' shop search list is checked directly, so an empty keyword must record no history
        // at all.
        assertTrue(Application.prefs.getShopSearchList().isEmpty());

        // 面 matches a single seeded shop name, and the search is sent on the IME search action.
        search.setText("面");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestEnv.settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(List.of("西藏路面馆"), shopNames(list));

        // opened again: the recent search shows, and a tap searches it again
        act = Robolectric.buildActivity(Act_Home_Search_Shop.class).setup().get();
        ListView recent = (ListView) act.findViewById(R.id.listCurrentSearch);
        list = (PullToRefreshListView) act.findViewById(R.id.listShop);
        assertEquals(View.VISIBLE, recent.getVisibility());
        // The recent row is built with getView and its btnSearch clicked, since that button
        // carries the tap.
        View first = recent.getAdapter().getView(0, null, recent);
        assertEquals("面", ((TextView) first.findViewById(R.id.tvSearch)).getText().toString());
        first.findViewById(R.id.btnSearch).performClick();
        TestEnv.settle();
        // Searching from a recent entry hides the recent list again and shows the same single shop
        // as before.
        assertEquals(View.GONE, recent.getVisibility());
        assertEquals(List.of("西藏路面馆"), shopNames(list));
    }

    /** A top banner as the home banner adapter opens it: the event shows, and its link opens the fruit shops. */
    @Test
    public void bannerEventShowsAndItsLinkOpensTheShopList() {
        // Extras as the home banner adapter passes them; the event link carries shopKindSeq=3,
        // which leads to the fruit shop list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_banner_Event.class)
                .putExtra("imageUrl", "/img/event/top2_c.png").putExtra("eventUrl", "event://shopList?shopKindSeq=3")
                .putExtra("eventTitle", "当季水果");
        Act_banner_Event event = Robolectric.buildActivity(Act_banner_Event.class, intent).setup().get();
        assertEquals("当季水果", ((TextView) event.findViewById(R.id.naviHeader).findViewById(R.id.tvHeaderTitle)).getText().toString());

        event.findViewById(R.id.btnEvent).performClick();
        // The started intent is only recorded, so the next screen is built from it by hand.
        Intent next = shadowOf(event).getNextStartedActivity();
        assertEquals(Act_Home_Search_Shop.class.getName(), next.getComponent().getClassName());
        Act_Home_Search_Shop shops = Robolectric.buildActivity(Act_Home_Search_Shop.class, next).setup().get();
        TestEnv.settle();
        // A shop list opened from a link keeps the recent-search list hidden and lists only
        // 南京路水果铺.
        assertEquals(View.GONE, shops.findViewById(R.id.listCurrentSearch).getVisibility());
        assertEquals(List.of("南京路水果铺"), shopNames((PullToRefreshListView) shops.findViewById(R.id.listShop)));
    }
}
