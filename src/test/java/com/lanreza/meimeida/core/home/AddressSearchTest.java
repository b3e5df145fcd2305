/*
 * Drives the two position pickers, Act_Home_Search_Detail and Act_Home_Search_Detail_A, against
 * the API server that TestEnv.App restarts from its seed for each test, and checks what a pick
 * leaves in Application.prefs and in the static Home_Fragment.tvSearchTop label. Each test types
 * into the search field and lets TestEnv.settle run the resulting AsyncTasks on the main looper.
 * It then taps a result row and reads the stored latitude, city and history. History is read by
 * building a fresh picker over the same prefs, so those checks depend on the earlier pick having
 * been stored. Tests that open a picker on their own first store the areas and position and give
 * tvSearchTop a plain TextView to write into.
 */
package com.lanreza.meimeida.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.Main_Fragment;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.lanreza.meimeida.core.home.data.PoiSearch_data;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Choosing the delivery position: the city list, Baidu suggestions, a pick, and the kept history. */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {

    @Rule
    public final TestEnv.App app = new TestEnv.App();

    /**
     * Reads a TextView's text by id; a missing id or a view of another type fails the test with an
     * exception rather than an assertion.
     */
    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void suggestionsSortedByDistanceAPickMovesTheHomeAndIsKept() {
        // The home search button starts the picker for a result, and the picker is built from that
        // captured intent so its result can be handed back to the same main screen below.
        Main_Fragment main = HomeFragmentTest.startMain();
        main.homeFragment.getView().findViewById(R.id.btnSearchText).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        Act_Home_Search_Detail act = Robolectric.buildActivity(Act_Home_Search_Detail.class, request).setup().get();

        // the stored areas, the device's city chosen
        assertEquals("上海", text(act, R.id.tvArea));
        // Three rows, the same number storeSearchAreas inserts.
        assertEquals(3, ((ListView) act.findViewById(R.id.listSearchArea)).getAdapter().getCount());

        ((EditText) act.findViewById(R.id.main_search_address)).setText("人民");
        // settle returns only after several rounds with no AsyncTask running or queued, so the
        // suggestion request started by the text change has answered before rows are read.
        TestEnv.settle();
        ListView results = (ListView) act.findViewById(R.id.listSearchResult);
        ListAdapter rows = results.getAdapter();
        assertTrue(rows.getCount() > 1);
        // Checks each neighbouring pair, so the whole list must be in ascending distance: 120,
        // 340, 340 passes, 340, 120 fails.
        for (int i = 1; i < rows.getCount(); i++)
            assertTrue(((PoiSearch_data) rows.getItem(i - 1)).getDistance() <= ((PoiSearch_data) rows.getItem(i)).getDistance());
        // Row 1 is used, so a pick that ignored the tapped position and took the first row would
        // fail the checks below.
        PoiSearch_data picked = (PoiSearch_data) rows.getItem(1);

        results.performItemClick(null, 1, 1);
        assertTrue(act.isFinishing());
        assertEquals(String.valueOf(picked.getLat()), Application.prefs.getMyLat());
        assertEquals(String.valueOf(picked.getLon()), Application.prefs.getMyLongt());
        // Feeds the picker's result intent back through the original request; only after this does
        // the home label take the picked name.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(act).getResultIntent());
        TestEnv.settle();
        assertEquals(picked.getName(), Home_Fragment.tvSearchTop.getText().toString());

        // opened again: the pick is in the history, and tapping it picks it again
        Application.prefs.setMyLat(String.valueOf(TestEnv.LAT));
        act = Robolectric.buildActivity(Act_Home_Search_Detail.class, request).setup().get();
        ListView history = (ListView) act.findViewById(R.id.listPrevSearch);
        assertEquals(2, history.getCount());
        // The history row reacts to clicks on its parentView, so the row is built with getView and
        // that view is clicked directly.
        android.view.View row = history.getAdapter().getView(1, null, history);
        assertEquals(picked.getName(), ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        row.findViewById(R.id.parentView).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(String.valueOf(picked.getLat()), Application.prefs.getMyLat());
    }

    /** The older picker started on its own, with the areas and position the splash stores. */
    @Test
    public void olderPickerSearchesTheChosenCityAndPicks() {
        // Writes the three areas, the city 上海 (289) and the device position into the database and
        // prefs, the state this picker reads when it opens.
        TestEnv.storeSearchAreas();
        TestEnv.storePosition();
        Home_Fragment.tvSearchTop = new TextView(RuntimeEnvironment.getApplication()); // the home tab's label

        Act_Home_Search_Detail_A act = Robolectric.buildActivity(Act_Home_Search_Detail_A.class).setup().get();
        TestEnv.settle();
        assertEquals("上海", text(act, R.id.tvArea));
        // Opening the area list and tapping row 0 selects 北京, the first area storeSearchAreas
        // inserts, and the search then runs in that city.
        act.findViewById(R.id.spArea).performClick();
        ListView areas = (ListView) act.findViewById(R.id.listSearchArea);
        assertEquals(3, areas.getAdapter().getCount());
        areas.performItemClick(null, 0, 0);
        assertEquals("北京", text(act, R.id.tvArea));

        ((EditText) act.findViewById(R.id.main_search_address)).setText("王府井");
        TestEnv.settle();
        ListView results = (ListView) act.findViewById(R.id.listSearchResult);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("王府井", Home_Fragment.tvSearchTop.getText().toString());
        assertEquals("北京", Application.prefs.getCityName());
        // The pick lands in prefs as the latitude the server returned, and the history string
        // begins with the picked name followed by &&.
        assertEquals("39.9149", Application.prefs.getMyLat());
        assertTrue(Application.prefs.getPrevAdressList().startsWith("王府井&&"));
    }

    /** Typing on before an answer: only the newest word's places are listed, and a tap picks the row shown. */
    @Test
    public void quickTypingListsTheNewestPlacesAndATapPicksTheRowShown() {
        TestEnv.storeSearchAreas();
        TestEnv.storePosition();
        Home_Fragment.tvSearchTop = new TextView(RuntimeEnvironment.getApplication()); // the home tab's label
        Act_Home_Search_Detail act = Robolectric.buildActivity(Act_Home_Search_Detail.class).setup().get();
        EditText search = (EditText) act.findViewById(R.id.main_search_address);
        // Two texts set back to back before any answer arrives; the list must end up with the
        // single place for 人民公园, not rows for the older word.
        search.setText("人民");
        search.setText("人民公园");
        TestEnv.settle();
        ListView results = (ListView) act.findViewById(R.id.listSearchResult);
        assertEquals(1, results.getAdapter().getCount());

        // The text changes again but the row is tapped before settle, so the click must pick the
        // row on screen and store its latitude, not anything for 人民广场.
        search.setText("人民广场");
        results.performItemClick(null, 0, 0);
        assertEquals("人民公园", Home_Fragment.tvSearchTop.getText().toString());
        assertEquals("31.2326", Application.prefs.getMyLat());
    }

    /** A picked name holding "/" comes back in the history; closed pickers stop asking for the position. */
    @Test
    public void slashInAPickedNameKeepsTheHistoryAndClosedPickersStopLocating() {
        TestEnv.storeSearchAreas();
        TestEnv.storePosition();
        Home_Fragment.tvSearchTop = new TextView(RuntimeEnvironment.getApplication());
        ActivityController<Act_Home_Search_Detail> picker = Robolectric.buildActivity(Act_Home_Search_Detail.class).setup();
        ((EditText) picker.get().findViewById(R.id.main_search_address)).setText("徐家汇");
        TestEnv.settle();
        ((ListView) picker.get().findViewById(R.id.listSearchResult)).performItemClick(null, 0, 0);
        // The first picker is destroyed in full, so the next instance can only show the pick
        // through what was stored.
        picker.pause().stop().destroy();

        picker = Robolectric.buildActivity(Act_Home_Search_Detail.class).setup();
        ListView history = (ListView) picker.get().findViewById(R.id.listPrevSearch);
        // The stored name holds a slash and must come back whole at history row 1.
        assertEquals("徐家汇/港汇广场", ((TextView) history.getAdapter().getView(1, null, history).findViewById(R.id.tvTitle)).getText().toString());
        picker.pause().stop().destroy();
        // The older picker is also opened and closed, so the scheduling check below covers both
        // picker classes.
        Robolectric.buildActivity(Act_Home_Search_Detail_A.class).setup().pause().stop().destroy();

        // Runs 10 s of due work; anything a destroyed picker still had scheduled would leave a
        // next task time other than zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
