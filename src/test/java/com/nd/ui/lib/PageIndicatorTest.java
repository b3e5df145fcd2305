/*
 * Checks that CirclePageIndicator and LinePageIndicator draw one mark per page of a ViewPager and
 * colour the current page's mark red. follow attaches an indicator to a pager that has no pages
 * yet. It then raises the adapter to three pages, runs the main looper, reads the marks, jumps to
 * the last page and reads them again. marks renders the view into a bitmap and turns the runs of
 * pixel colours along its middle row into letters.
 */
package com.nd.ui.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The indicators drawn as the screens show them: one mark per page, the pager's page in red. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageIndicatorTest {

    /**
     * Compared for exact equality with each pixel, so an indicator must paint its current mark in
     * exactly this colour, alpha included.
     */
    private static final int RED = 0xFFE8453C;

    /** A pager adapter whose pages are added later, as Home_Fragment fills its icon pages. */
    private static class Pages extends PagerAdapter {
        /**
         * Starts at 0, so the pager has no pages when the indicator is attached; follow raises it
         * and then calls notifyDataSetChanged.
         */
        int count;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the View itself, because instantiateItem returns the page it
            // adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** The mark colours along the indicator's middle row, one letter per mark: R current, o other. */
    private static String marks(View indicator) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        StringBuilder marks = new StringBuilder();
        // Kind of the previous pixel, with 0 for background, so each run of equal kinds gives one
        // letter and a gap starts the next one; gap, red, gap, grey, gap, grey gives "Roo".
        int last = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int pixel = bitmap.getPixel(x, bitmap.getHeight() / 2);
            // Red is the current mark and any other fully opaque colour is another mark; pixels
            // with alpha below 0xFF count as background.
            int kind = pixel == RED ? 'R' : (pixel >>> 24) == 0xFF ? 'o' : 0;
            if (kind != 0 && kind != last) marks.append((char) kind);
            last = kind;
        }
        return marks.toString();
    }

    /**
     * Returns the marks on page 0 with three pages, a space, and the marks after moving to page 2;
     * an indicator that follows the pager gives "Roo ooR".
     */
    private static String follow(PageIndicator indicator) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(activity);
        Pages pages = new Pages();
        pager.setAdapter(pages);
        root.addView(pager, new LinearLayout.LayoutParams(300, 200));
        root.addView((View) indicator, new LinearLayout.LayoutParams(300, 40));
        activity.setContentView(root);
        // The indicator is attached while the adapter is still empty, so the test also checks that
        // it picks up pages added afterwards.
        indicator.setViewPager(pager);

        pages.count = 3;
        pages.notifyDataSetChanged();
        // Runs pending main-looper work, so layout and the pager's reaction to the data change
        // finish before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        String first = marks((View) indicator);
        // false jumps without smooth scrolling, so a single idle settles on page 2.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        return first + " " + marks((View) indicator);
    }

    @Test
    public void indicatorsFollowThePagersPages() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Roo ooR", follow(new CirclePageIndicator(context, null)));
        assertEquals("Roo ooR", follow(new LinePageIndicator(context, null)));
    }
}
