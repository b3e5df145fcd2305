/*
 * Wraps the Universal Image Loader singleton with display options fixed at construction, loading
 * each path after the AppConfig.DEFULT_IMG_URL prefix. Paths that MUtil.checkNullString flags, and
 * exceptions thrown synchronously by displayImage, show the fallback image directly. Failures
 * during the asynchronous load are covered by showImageOnFail in the options.
 */
package com.lanreza.meimeida.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.lanreza.meimeida.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

//ImageLoader
public class MImageLoader {

	private static String TAG = "===MImageLoader===";
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * Resource shown on load failure, for an empty URI and by the direct fallbacks below.
	 */
	private int failImg = 0;

	public  MImageLoader(int failImg, ImageScaleType scale, boolean checkloadingImg) {

		this.failImg = failImg;

		imageLoader = ImageLoader.getInstance();

		// true adds the progress drawable as a placeholder while loading; the two option sets are
		// otherwise the same. Callbacks go through a Handler made on the constructing thread.
		if(checkloadingImg) {
			this.options = new DisplayImageOptions.Builder()
			.showImageOnFail(failImg)
			.showImageOnLoading(R.drawable.progress)
			.showImageForEmptyUri(failImg)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.cacheOnDisk(true)
			.imageScaleType(scale)
			.handler(new Handler())
			.build();

		} else {
			this.options = new DisplayImageOptions.Builder()
			.showImageOnFail(failImg)
			.showImageForEmptyUri(failImg)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.cacheOnDisk(true)
			.imageScaleType(scale)
			.handler(new Handler())
			.build();

		}
	}

	public void disPlayImg(ImageView image, String urlDest) {

		// When the path is flagged, the loader is skipped and failImg is set right away.
		if(MUtil.checkNullString(urlDest)){
			image.setImageResource(failImg);

		} else {
			try {
				imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + urlDest, image, options);

			} catch (Exception e) {
				image.setImageResource(failImg);
				e.printStackTrace();
			}
		}

	}

	/**
	 * The Drawable is used only for the direct fallbacks here; asynchronous failures still show
	 * failImg from the options.
	 */
	public void disPlayImg(ImageAware image, String urlDest, Drawable failDrawble) {

		if(MUtil.checkNullString(urlDest)){
			image.setImageDrawable(failDrawble);

		} else {
			try {
				imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + urlDest, image, options);

			} catch (Exception e) {
				image.setImageDrawable(failDrawble);
				e.printStackTrace();
			}
		}

	}

}
