package com.nd.ui.lib;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Binds this indicator to the pager so that page changes from either side stay in step.
     */
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    /**
     * Call after the pager's adapter changes so that the indicator redraws its pages.
     */
    void notifyDataSetChanged();

    /**
     * Set the current page of both the ViewPager and indicator.
     * <p/>
     * This must be used if you need to set the page before the views are drawn on screen (e.g.,
     * default start page).
     */
    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
