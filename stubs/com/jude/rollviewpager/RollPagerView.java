// Stand-in for the library view com.jude.rollviewpager.RollPagerView: a ViewPager that starts in
// the middle of a LoopPagerAdapter's loop and moves on one page every play delay (a Handler) while
// it is attached to a window.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int playDelay;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next < adapter.getCount()) viewPager.setCurrentItem(next);
                else viewPager.setCurrentItem(start(adapter), false);
            }
            handler.postDelayed(this, playDelay);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Only the ViewPager is added, so no page hint is shown and XML attributes such as the
        // play delay are not read, unlike the library view, which reads its attributes and adds a
        // hint.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
        restart();
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(start(adapter), false);
        restart();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private static int start(PagerAdapter adapter) {
        if (!(adapter instanceof LoopPagerAdapter)) return 0;
        int real = ((LoopPagerAdapter) adapter).getRealCount();
        return real <= 1 ? 0 : adapter.getCount() / 2 / real * real;
    }

    private void restart() {
        handler.removeCallbacks(roll);
        if (playDelay > 0 && isAttachedToWindow()) handler.postDelayed(roll, playDelay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
