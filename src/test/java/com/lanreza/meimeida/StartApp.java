/*
 * A Robolectric run with no assertions. It starts the API server, launches Act_Splash with a
 * position set, follows it into Main_Fragment and, once the home list has rows beyond its headers,
 * prints what the home tab shows: the search-top text, banner counts, the rolling event line, each
 * icon menu page and each shop row. It then draws the window into a PNG under target, and the
 * finally block stops the server whether or not a step throws. The helpers flatten views into
 * their visible, non-empty texts.
 */
package com.lanreza.meimeida;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.lanreza.meimeida.core.home.Home_Fragment;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/**
 * The start command (README "Start"): launches the app as Android does, against the API stand-in, and shows the
 * home tab it reaches. Not part of the plain test run (the name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            TestEnv.setPosition(TestEnv.LAT, TestEnv.LON);
            Activity splash = Robolectric.buildActivity(Act_Splash.class).setup().get();
            // The splash's next started intent is used as it is, so the tabs get the same extras a
            // real launch gives them.
            TestEnv.waitUntil(() -> splash.isFinishing(), 100);
            Intent next = shadowOf(splash).getNextStartedActivity();
            Main_Fragment main = Robolectric.buildActivity(Main_Fragment.class, next).setup().get();
            View home = main.homeFragment.getView();
            ListView list = ((PullToRefreshListView) home.findViewById(R.id.listHomeMain)).getRefreshableView();
            // The list's adapter counts its header views too, so shop data has arrived only once
            // the count is greater than the header count.
            TestEnv.waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount(), 100);
            TestEnv.settle();

            System.out.println("== home tab (" + main.getClass().getSimpleName() + ", at " + Home_Fragment.tvSearchTop.getText() + ")");
            System.out.println("top banners: " + pages(home, R.id.vpBanner) + ", middle banners: " + pages(home, R.id.vpMiddleBanner)
                    + ", event line: " + texts(home.findViewById(R.id.liRollingEvent)));
            // Only pages the pager has already created as children are printed, while each line
            // shows the adapter's full page count.
            ViewPager menu = (ViewPager) home.findViewById(R.id.vpIconMenu);
            for (int p = 0; p < menu.getChildCount(); p++) {
                AdapterView<?> grid = (AdapterView<?>) menu.getChildAt(p);
                System.out.println("menu page " + (p + 1) + " of " + menu.getAdapter().getCount() + ": " + rows(grid.getAdapter(), 0, grid));
            }
            System.out.println("shops:");
            for (String shop : rows(list.getAdapter(), list.getHeaderViewsCount(), list)) {
                System.out.println("  " + shop);
            }

            View decor = main.getWindow().getDecorView();
            // The window's laid-out size comes from the w360dp-h640dp-xhdpi qualifiers, about 720
            // by 1280 px at density 2; NATIVE graphics lets the draw put real pixels into the
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start-home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static int pages(View home, int id) {
        // The looping adapter's real count is taken as the number of banners, rather than the
        // pager's own page count.
        return ((LoopPagerAdapter) ((RollPagerView) home.findViewById(id)).getViewPager().getAdapter()).getRealCount();
    }

    /**
     * Starting at from skips ListView header rows; each row view is made fresh with a null
     * convertView, and its texts are joined with " | ".
     */
    private static List<String> rows(Adapter adapter, int from, ViewGroup parent) {
        List<String> rows = new ArrayList<>();
        for (int i = from; i < adapter.getCount(); i++) {
            rows.add(String.join(" | ", texts(adapter.getView(i, null, parent))));
        }
        return rows;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE is skipped along with all its children, and an empty TextView
        // adds nothing.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
