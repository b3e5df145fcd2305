/*
 * Builds one ImageView for each page when the ViewPager asks for it and removes the view when the
 * page is destroyed. Each shop photo's relative file URL is appended to AppConfig.DEFULT_IMG_URL
 * and loaded by the shared ImageLoader. The options set placeholder images while loading and on
 * failure, and cache the images in memory and on disk.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Detail_ShopPhoto;
import com.lanreza.meimeida.util.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One page per shop photo, loaded from the image server.
 */
public class Home_Detail_ShopPhoto_PagerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<Home_Detail_ShopPhoto> data;
	private DisplayImageOptions options;

	public Home_Detail_ShopPhoto_PagerAdapter(Context mContext, ArrayList<Home_Detail_ShopPhoto> data) {
		this.mContext = mContext;
		this.data = data;
		// The options are built once here and reused for every page, rather than once per image.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.progress)
				.showImageOnFail(R.drawable.main_shop_noimge)
				.showImageForEmptyUri(R.drawable.main_shop_noimge)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(mContext);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The photo's tag name becomes the page's accessibility description.
		view.setContentDescription(data.get(position).getFileTagName());
		ImageLoader.getInstance().displayImage(AppConfig.DEFULT_IMG_URL + data.get(position).getFileUrl(), view, options);
		container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so reference equality
		// identifies the page's view.
		return view == object;
	}
}
