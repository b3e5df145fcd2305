/*
 * Creates an ImageView for each page of a ViewPager and loads the string at that position, used as
 * a complete image address with nothing prefixed. The view is added to the pager and returned as
 * its own key, and it is removed again in destroyItem. The display options are shared by all
 * pages.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanreza.meimeida.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * Image pager of Act_Home_Goods_Detail: one page per full image URL in the list it is given.
 */
public class Home_Goods_Detail_Adapter extends PagerAdapter {
	private Context mContext;
	private ArrayList<String> data;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public Home_Goods_Detail_Adapter(Context mContext, ArrayList<String> data) {
		this.mContext = mContext;
		this.data = data;

		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.product_noimage)
				.showImageOnLoading(R.drawable.progress)
				.showImageForEmptyUri(R.drawable.product_noimage)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.handler(new Handler()).build();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Any entry that is null or empty shows the no-image placeholder instead of a loading
		// spinner.
		imageLoader.displayImage(data.get(position), imageView, options);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
