/*
 * Drives PullToRefreshListView and PullToRefreshScrollView inside a Robolectric activity with
 * synthetic finger drags, and records which refresh callbacks fire. show lays each view out at 300
 * by 400 px. pullDown moves a finger from y 20 to 250 and pullUp from 380 to 150. drag idles the
 * main looper afterwards, so scrolling and refresh state have settled before each assertion.
 * OnRefreshLog appends "down " or "up " to the shared calls buffer in call order; a test either
 * clears it or relies on starting with a fresh instance.
 */
package com.nd.ui.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanreza.meimeida.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh views as the screens use them: laid out in an activity and pulled by touch. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /**
     * JUnit makes a new instance for each test, so the activity and calls never carry over between
     * tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();

    /** Writes "down " or "up " into calls for each refresh asked for. */
    private class OnRefreshLog<V extends View> implements PullToRefreshBase.OnRefreshListener2<V> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
            calls.append("down ");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            calls.append("up ");
        }
    }

    private void show(View view) {
        // The fixed size keeps every drag coordinate (x 150, y between 20 and 380) inside the
        // view.
        activity.setContentView(view, new ViewGroup.LayoutParams(300, 400));
        // Lets layout run, so the views have sizes before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PullToRefreshListView listOf(int rows) {
        // An empty attribute set leaves every ptr attribute at the view's default.
        return listOf(rows, Robolectric.buildAttributeSet().build());
    }

    private PullToRefreshListView listOf(int rows, AttributeSet attrs) {
        PullToRefreshListView list = new PullToRefreshListView(activity, attrs);
        String[] items = new String[rows];
        for (int i = 0; i < rows; i++) items[i] = "row " + i;
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        list.setOnRefreshListener(new OnRefreshLog<ListView>());
        show(list);
        return list;
    }

    /**
     * A finger drag from fromY to toY, in 10 px steps, 50 ms apart.
     * Not TestEnv.pull: these tests check the views' own touch handling (a scroll or a pull), so they drag step by step.
     */
    private static void drag(View view, float fromY, float toY) {
        // Every event shares downTime t, so the view sees them all as one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, fromY, 0));
        // drag(view, 20, 250) sends moves at 30, 40 and so on up to 240. The loop stops short of
        // toY, so the exact end point is sent as a separate move.
        float step = toY > fromY ? 10 : -10;
        long time = t;
        for (float y = fromY + step; step > 0 ? y < toY : y > toY; y += step) {
            time += 50;
            view.dispatchTouchEvent(MotionEvent.obtain(t, time, MotionEvent.ACTION_MOVE, 150, y, 0));
        }
        time += 50;
        view.dispatchTouchEvent(MotionEvent.obtain(t, time, MotionEvent.ACTION_MOVE, 150, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, time + 500, MotionEvent.ACTION_UP, 150, toY, 0));
        // lets any fling come to rest
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void pullDown(View view) {
        drag(view, 20, 250);
    }

    private static void pullUp(View view) {
        drag(view, 380, 150);
    }

    @Test
    public void modeDecidesWhichRefreshIsCalled() {
        // Each row holds a Mode name for valueOf and the log expected after a pull down followed
        // by a pull up; the name also serves as the assertion message.
        String[][] expected = {
                {"DISABLED", ""}, {"PULL_FROM_START", "down "}, {"PULL_FROM_END", "up "}, {"BOTH", "down up "}};
        for (String[] row : expected) {
            // A fresh three-row list for each mode; the BOTH row expects this short list to
            // refresh at either end.
            PullToRefreshListView list = listOf(3);
            list.setMode(PullToRefreshBase.Mode.valueOf(row[0]));
            calls.setLength(0);
            pullDown(list);
            // Ends the refresh that the pull started; a pull made while refreshing starts nothing,
            // as onRefreshCompleteEndsRefreshing shows.
            list.onRefreshComplete();
            pullUp(list);
            list.onRefreshComplete();
            assertEquals(row[0], row[1], calls.toString());
        }
    }

    @Test
    public void ptrModeFromLayoutIsHonoured() {
        PullToRefreshListView list = listOf(3,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ptrMode, "pullFromEnd").build());
        pullDown(list);
        // No onRefreshComplete is needed in between, because the pull down started no refresh.
        pullUp(list);
        assertEquals("up ", calls.toString());
    }

    @Test
    public void onRefreshCompleteEndsRefreshing() {
        PullToRefreshListView list = listOf(3);
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullDown(list);
        // The test takes the list's first child as the header and expects a TextView.
        TextView header = (TextView) list.getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("正在刷新…", header.getText().toString());

        // A second pull while the first refresh is still running.
        pullDown(list);
        assertEquals("a pull while refreshing starts nothing", "down ", calls.toString());

        list.onRefreshComplete();
        // onRefreshComplete must hide the header again, and the next pull must then refresh.
        assertEquals(View.GONE, header.getVisibility());
        pullDown(list);
        assertEquals("down down ", calls.toString());
    }

    @Test
    public void scrollViewPullsOnlyAtItsEdges() {
        PullToRefreshScrollView scroll = new PullToRefreshScrollView(activity, Robolectric.buildAttributeSet().build());
        View content = new View(activity);
        // 1200 px of content in a 400 px view, so the scroll view can scroll 800 px and starts at
        // its top.
        content.setMinimumHeight(1200);
        scroll.getRefreshableView().addView(content);
        scroll.setMode(PullToRefreshBase.Mode.BOTH);
        scroll.setOnRefreshListener(new OnRefreshLog<ScrollView>());
        show(scroll);

        // Starting at the top, a pull up here only scrolls the content.
        pullUp(scroll);
        assertEquals("not at the bottom yet: the drag only scrolls", "", calls.toString());
        // The previous drag scrolled the content, so it is moved back to the top before the pull
        // down.
        scroll.getRefreshableView().scrollTo(0, 0);
        pullDown(scroll);
        scroll.onRefreshComplete();
        // ScrollView clamps this to its bottom, which is 800 px.
        scroll.getRefreshableView().scrollTo(0, 1200);
        pullUp(scroll);
        assertEquals("down up ", calls.toString());
    }

    @Test
    public void lastItemListenerFiresWhenTheEndIsReached() {
        // 30 rows overflow the view, so the last row starts off screen.
        PullToRefreshListView list = listOf(30);
        // DISABLED makes every drag a plain scroll with no refresh.
        list.setMode(PullToRefreshBase.Mode.DISABLED);
        // An array, because the anonymous listener can only capture an effectively final variable.
        final int[] fired = {0};
        list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                fired[0]++;
            }
        });
        ListView inner = list.getRefreshableView();

        // A 100 px drag scrolls the list but keeps the last row off screen.
        drag(list, 300, 200);
        assertTrue(inner.getFirstVisiblePosition() > 0);
        assertEquals("scrolled, but the end is not shown", 0, fired[0]);

        // Drags 360 px at a time until row 29, the last one, is visible; the 20-drag bound stops
        // the loop if the list never gets there.
        for (int i = 0; i < 20 && inner.getLastVisiblePosition() < 29; i++) {
            drag(list, 380, 20);
        }
        assertEquals(29, inner.getLastVisiblePosition());
        // Only one call is expected over all these drags.
        assertEquals(1, fired[0]);
    }
}
