/*
 * Provides the pages of a standard ViewPager for the middle banner strip. instantiateItem creates
 * one ImageView per banner, starts an asynchronous load of its small-banner image, adds the view
 * to the pager and returns it as the page key. destroyItem removes that same view when the pager
 * drops the page, and isViewFromObject depends on the key being the view itself. Tapping a page
 * opens Act_banner_Event with the banner's content image, event URL and title.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.Act_banner_Event;
import com.lanreza.meimeida.core.home.data.Home_Main_Banner;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.DLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class Home_Main_Middle_Banner_Adapter extends PagerAdapter {
    private final String TAG = "Home_Main_Middle_Banner_Adapter";

    private Context mContext;
    /**
     * Held by reference, not copied. getCount reads its current size, so after changing the list,
     * call notifyDataSetChanged to keep the pager in step.
     */
    private ArrayList<Home_Main_Banner> data;

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    public Home_Main_Middle_Banner_Adapter(Context mContext, ArrayList<Home_Main_Banner> getData) {
        super();
        this.mContext = mContext;
        this.data = getData;

        // Unlike the top banner, this shows the progress drawable while loading. It shows
        // event_noimage for an empty URL or a failed load.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.event_noimage)
                .showImageOnLoading(R.drawable.progress)
                .showImageForEmptyUri(R.drawable.event_noimage)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .handler(new Handler())
                .build();
    }

    public int PAGE_SIZE;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the ImageView itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Logs the full image URL at error level for each page that is created.
        DLog.eLog("===MiddleBanner===", AppConfig.DEFULT_IMG_URL + data.get(position).getSmallBannerUrl());
        imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + data.get(position).getSmallBannerUrl(), imageView, options);

        DLog.eLog("===MiddleBanner===", "mGetWidth: " + imageView.getWidth() + "/ h" + imageView.getHeight());

        ((ViewPager) container).addView(imageView, 0);

        DLog.eLog("===MiddleBanner===", "mGetWidthcontainer: " + container.getWidth() + "/ h" + container.getHeight());

        // The position is captured as final, so a tap opens the banner this page was created for.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Act_banner_Event.class);
                intent.putExtra("imageUrl",
                        data.get(position).getContentsImageUrl());
                intent.putExtra("eventUrl",
                        data.get(position).getEventUrl());
                intent.putExtra("eventTitle",
                        data.get(position).getEventTitle());
                mContext.startActivity(intent);
            }
        });
        return imageView;
    }

    /**
     * The cast expects the object to be the ImageView returned by instantiateItem. Removing it
     * from the pager releases the page's view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

}
