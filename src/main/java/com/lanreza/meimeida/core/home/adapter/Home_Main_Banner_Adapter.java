/*
 * Supplies the pages of a looping RollPagerView banner. Each page is a full-size ImageView whose
 * picture Universal Image Loader loads asynchronously from AppConfig.DEFULT_IMG_URL plus the
 * item's small-banner path. Tapping a page opens Act_banner_Event with that banner's content
 * image, event URL and event title as extras. The list and its size are captured when the adapter
 * is built, and getRealCount reports that stored size to the looping base class.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.Act_banner_Event;
import com.lanreza.meimeida.core.home.data.Home_Main_Banner;
import com.lanreza.meimeida.util.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class Home_Main_Banner_Adapter extends LoopPagerAdapter {
	private final String TAG = "==Main_Banner_Adapter==";

	private Context mContext;

	private ArrayList<Home_Main_Banner> data;

	private Activity activity;

	/**
	 * Size of data, read once in the constructor. Items added to or removed from the list
	 * afterwards do not change what getRealCount reports.
	 */
	private int count;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

	public Home_Main_Banner_Adapter(Context mContext, RollPagerView viewPager,
			ArrayList<Home_Main_Banner> data) {
		super(viewPager);
		this.mContext = mContext;
		this.data = data;

		count = data.size();

        // A null or empty URL, or a failed load, shows top_image_noimage. Images are cached in
        // memory and on disk and decoded at a power-of-two sample size to limit memory. The
        // Handler binds to the Looper of the thread that builds the adapter.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.top_image_noimage)
                .showImageForEmptyUri(R.drawable.top_image_noimage)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .handler(new Handler())
                .build();
	}

	@Override
	public View getView(ViewGroup container, final int position) {
		ImageView view = new ImageView(container.getContext());
		view.setScaleType(ImageView.ScaleType.FIT_XY);
        // A new ImageView is built on every call, and the item's path is appended straight onto
        // the base URL.
        imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + data.get(position).getSmallBannerUrl(), view, options);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is read again at click time, so it must still hold an item at this
				// captured position when the page is tapped.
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

		return view;
	}

	@Override
	public int getRealCount() {
		return count;
	}

}
