/*
 * Works like MImageLoader but draws bitmaps through RoundedBitmapDisplayer with a 360-pixel corner
 * radius, so images look round. An empty URI inside the loader shows my_noimage instead of
 * failImg. The caller-side fallback for flagged paths still uses failImg or the given Drawable.
 * Unlike MImageLoader, exceptions from displayImage are not caught and reach the caller.
 */
package com.lanreza.meimeida.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanreza.meimeida.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class MImageLoaderRound {

	private static String TAG = "===MImageLoader===";

	private DisplayImageOptions options;
	private int failImg;
	private ImageLoader imageLoader; 

	/**
	 * Suppressed because the no-argument cacheInMemory() and cacheOnDisc() builder methods are
	 * deprecated in the library.
	 */
	@SuppressWarnings("deprecation")
	public  MImageLoaderRound(int failImg, ImageScaleType scale, boolean checkloadingImg) {

		this.failImg = failImg;

		this.imageLoader = ImageLoader.getInstance();

		if(checkloadingImg) {
			this.options = new DisplayImageOptions.Builder()
			.showImageOnFail(failImg)
			.showImageOnLoading(R.drawable.progress)
			.showImageForEmptyUri(R.drawable.my_noimage)
			.cacheInMemory()
			.displayer(new RoundedBitmapDisplayer(360))
			.imageScaleType(scale)
			.cacheOnDisc()
			.build();

		} else {
			this.options = new DisplayImageOptions.Builder()
			.showImageOnFail(failImg)
			.showImageForEmptyUri(R.drawable.my_noimage)
			.cacheInMemory()
			.displayer(new RoundedBitmapDisplayer(360))
			.imageScaleType(scale)
			.cacheOnDisc()
			.build();
		}

	}

	public void disPlayImg(ImageView image, String urlDest) {

		if(MUtil.checkNullString(urlDest)){
			image.setImageResource(failImg);

		} else {

			// Not wrapped in try/catch, so any exception thrown here passes to the caller.
			imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + urlDest, image, options);
		}
	}

	public void disPlayImg(ImageAware image, String urlDest, Drawable failDrawble) {

		if(MUtil.checkNullString(urlDest)){
			image.setImageDrawable(failDrawble);

		} else {
			// The Drawable applies only to flagged paths; failures while loading use the options'
			// failImg.
			imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + urlDest, image, options);

		}

	}
}
