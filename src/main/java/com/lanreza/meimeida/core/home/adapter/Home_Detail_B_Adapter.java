/*
 * Shows product reviews, each row carrying the reviewer's round avatar, phone number, date, a star
 * rating and the comment text. Rows are inflated from the layout id passed in and reused through a
 * view holder kept in the row tag. Images load through the singleton ImageLoader with the options
 * built in the constructor.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Detail_B_Data;
import com.lanreza.meimeida.util.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class Home_Detail_B_Adapter extends BaseAdapter {
	private Context mContext;
	private int layout;
	private ArrayList<Home_Detail_B_Data> data;
	/**
	 * Reassigned on every getView call, so it points only at the row being bound.
	 */
	private ViewHolder holder; 
	ImageLoader imageLoader = ImageLoader.getInstance(); 
	DisplayImageOptions optionsRound;
	DisplayImageOptions options;

	public Home_Detail_B_Adapter(Context mContext,
			int layout,
			ArrayList<Home_Detail_B_Data> data) {
		this.mContext = mContext;
		this.layout = layout;
		this.data = data; 
		
		// Avatar options: failed loads and empty URIs show the profile no-image picture, and a
		// progress picture shows while loading. The bitmap is scaled to the view exactly and drawn
		// through a RoundedBitmapDisplayer with corner radius 360, and results are cached in
		// memory and on disk.
		optionsRound = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.my_noimage).
				showImageOnLoading(R.drawable.progress).
				showImageForEmptyUri(R.drawable.my_noimage).
				cacheInMemory().
				displayer(new RoundedBitmapDisplayer(360)).
				imageScaleType(ImageScaleType.EXACTLY).
				cacheOnDisc().build();
		 
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.me_image)
				.showImageOnLoading(R.drawable.progress)
				.showImageForEmptyUri(R.drawable.me_image).cacheInMemory(true)
				.cacheOnDisc(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.handler(new Handler()).build();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View cView, ViewGroup parent) {
		if (cView == null) {
			cView = View.inflate(mContext, layout, null);
			holder = new ViewHolder();
			holder.ivUserImg = (ImageView) cView.findViewById(R.id.ivUserImg);
			holder.tvPhoneNum = (TextView) cView.findViewById(R.id.tvPhoneNum);
			holder.tvDate = (TextView) cView.findViewById(R.id.tvDate);
			holder.ratingBar = (SimpleRatingBar) cView.findViewById(R.id.ratingBar);
			holder.tvDeliveryTime = (TextView) cView.findViewById(R.id.tvDeliveryTime);
			holder.tvProductComment = (TextView) cView
					.findViewById(R.id.tvProductComment);
			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}
		// The rating bar is disabled and made unfocusable on each bind, so it only displays the
		// score and does not take touches or focus from the row.
		holder.ratingBar.setEnabled(false);
		holder.ratingBar.setFocusable(false);
		// The rating arrives as text: Float.parseFloat turns "4.5" into 4.5, and non-numeric text
		// throws NumberFormatException.
		holder.ratingBar.setRating(Float.parseFloat(data.get(position).getRatingBar()));
		
		 // The avatar URL is the configured base URL followed by the user's image name, drawn with
		 // the round options.
		 imageLoader.displayImage(AppConfig.DEFULT_IMG_URL+
		 data.get(position).getUserImg(), holder.ivUserImg, optionsRound);
		 
		 imageLoader.displayImage(AppConfig.DEFULT_IMG_URL+
		 data.get(position).getUserImg(), holder.ivUserImg, optionsRound);
		
		// When the comment is the literal text "null", the review has none and the text view is
		// cleared, so a recycled row does not show an earlier comment.
		if (!"null".equals(data.get(position).getProductComment())) {
			holder.tvProductComment.setText(data.get(position)
					.getProductComment());
		} else {
			holder.tvProductComment.setText("");
		}
		holder.tvPhoneNum.setText(data.get(position).getPhoneNum());
		holder.tvDate.setText(data.get(position).getDate());
		
		return cView;
	}

	class ViewHolder {
		private ImageView ivUserImg;
		private TextView tvPhoneNum, tvDate, tvProductComment, tvDeliveryTime;
		private SimpleRatingBar ratingBar;
	}

}
