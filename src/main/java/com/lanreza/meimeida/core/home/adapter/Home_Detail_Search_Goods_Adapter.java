/*
 * Supplies the rows of a goods list: each row shows an image, a name, a quantity counter, prices
 * and plus/minus buttons. The constructor keeps the goods list and builds image display options
 * that every row shares. getView inflates a row or reuses a recycled one through a holder stored
 * in its tag, loads the image only when its URL has changed, and sets which count and price
 * widgets are visible for each item. Plus and minus taps are passed, with the row position, to
 * listeners registered through the two setter methods; both should be registered before a button
 * can be tapped.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Detail_A_Goods;
import com.lanreza.meimeida.util.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public class Home_Detail_Search_Goods_Adapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Held by reference, not copied; getCount and getView read it directly on each call.
	 */
	private ArrayList<Home_Detail_A_Goods> data;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	private ViewHolder holder;
	private boolean loadAble;

	DisplayImageOptions options;
	ImageLoader imageLoader = ImageLoader.getInstance(); // 이미지 로딩을 위한 변수
														
	/**
	 * Null until the matching setter is called; the button listeners call these fields directly.
	 */
	private onPlusClickListener adptPlusCallback = null;
	private onMinusClickListener adptMinusCallback = null;

	public interface onPlusClickListener {
		public void onClick(Context mContext, View v, int position);
	}

	public interface onMinusClickListener {
		public void onClick(Context mContext, View v, int position);
	}

	public Home_Detail_Search_Goods_Adapter(Context mContext,
			ArrayList<Home_Detail_A_Goods> data) {
		this.mContext = mContext;
		this.data = data;
		// Failed loads and empty URIs show the no-image drawable, and the progress drawable shows
		// while loading; the Handler is bound to the thread that constructs the adapter.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.product_noimage)
				.showImageOnLoading(R.drawable.progress)
				.showImageForEmptyUri(R.drawable.product_noimage)
				.cacheInMemory(true).cacheOnDisc(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.handler(new Handler()).build();

	}
	/**
	 * Replaces any listener registered earlier; only one plus listener is kept.
	 */
	public void onPlusClickListener(onPlusClickListener callback) {
		adptPlusCallback = callback;
	}

	public void onMinusClickListener(onMinusClickListener callback) {
		adptMinusCallback = callback;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	private class ViewHolder {
		private ImageView ivProductImg;
		private ImageView btnPlus, btnMinus;
		private TextView tvTitle, tvProductInfo;
		private TextView tvTotalCellingPrice, tvCustomerPrice, tvSalePercent,
				tvCellCount;
		private LinearLayout liTotalCellingPrice, liSalePercent,
				liCustomerPrice;

	}

	@Override
	public View getView(final int position, View cView, ViewGroup parent) {
				
		// A new row is inflated only when there is no recycled view; otherwise the holder is read
		// back from the view's tag.
		if (cView == null) {
			holder = new ViewHolder();

			cView = LayoutInflater.from(mContext).inflate(
					R.layout.item_home_detail_list_b, null);

			holder.ivProductImg = (ImageView) cView
					.findViewById(R.id.ivProductImg);

			holder.tvTitle = (TextView) cView.findViewById(R.id.tvTitle);
			holder.tvProductInfo = (TextView) cView
					.findViewById(R.id.tvProductInfo);
			holder.btnMinus = (ImageView) cView.findViewById(R.id.btnMinus);
			holder.btnPlus = (ImageView) cView.findViewById(R.id.btnPlus);

			holder.liTotalCellingPrice = (LinearLayout) cView
					.findViewById(R.id.liTotalCellingPrice);
			holder.liCustomerPrice = (LinearLayout) cView
					.findViewById(R.id.liCustomerPrice);
			holder.liSalePercent = (LinearLayout) cView
					.findViewById(R.id.liSalePercent);

			holder.tvTotalCellingPrice = (TextView) cView
					.findViewById(R.id.tvTotalCellingPrice);
			holder.tvCustomerPrice = (TextView) cView
					.findViewById(R.id.tvCustomerPrice);
			// Strike-through is set once at creation; the flag stays on the view when the row is
			// recycled.
			holder.tvCustomerPrice.setPaintFlags(holder.tvCustomerPrice
					.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tvSalePercent = (TextView) cView
					.findViewById(R.id.tvSalePercent);

			holder.tvCellCount = (TextView) cView.findViewById(R.id.tvCellCount);

			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}

		// When the image name is an empty string the view shows the no-image picture and its tag
		// is cleared, so a recycled row does not keep the previous item's picture.
		if (!"".equals(data.get(position).getMainGoodsImage())) {
			// The tag holds the last URL requested for this view, so the load is skipped when the
			// same item is bound again, for example when the list re-binds a visible row.
			if (holder.ivProductImg.getTag() == null
					|| !holder.ivProductImg.getTag().equals(
							AppConfig.DEFULT_IMG_URL
									+ data.get(position).getMainGoodsImage())) {

				// The second argument is false, so the target size comes from the view's layout
				// parameters, not from its measured size.
				ImageAware imageAware = new ImageViewAware(holder.ivProductImg,
						false); // Display Image
				imageLoader
						.displayImage(AppConfig.DEFULT_IMG_URL
								+ data.get(position).getMainGoodsImage(),
								imageAware, options);
				holder.ivProductImg.setTag(AppConfig.DEFULT_IMG_URL
						+ data.get(position).getMainGoodsImage());
			}
		} else {
			imageLoader.displayImage(null, new ImageViewAware(holder.ivProductImg, false), options);
			holder.ivProductImg.setTag(null);
		}

		holder.tvTitle.setText(data.get(position).getGoodsName());
		// Visibility is reset on every bind because a recycled row keeps the previous item's
		// state.
		holder.btnPlus.setVisibility(View.VISIBLE);
		holder.btnMinus.setVisibility(View.GONE);

		// A count of 0 hides the counter and leaves minus hidden; a count of 3 shows "3" and shows
		// minus.
		if (data.get(position).getCellCount() == 0) {
			holder.tvCellCount.setVisibility(View.GONE);
		} else {
			holder.tvCellCount
					.setText(String.valueOf(data.get(position).getCellCount()));
			holder.tvCellCount.setVisibility(View.VISIBLE);
			holder.btnMinus.setVisibility(View.VISIBLE);
		}

		// The discount layouts are hidden first. They are shown only when the sales percent is not
		// the literal text "null"; a null reference also counts as a discount here.
		holder.liSalePercent.setVisibility(View.GONE);
		holder.liCustomerPrice.setVisibility(View.GONE);
		if (!"null".equals(data.get(position).getSalesPercent())) {
			holder.liSalePercent.setVisibility(View.VISIBLE);
			holder.liCustomerPrice.setVisibility(View.VISIBLE);
			holder.tvSalePercent
					.setText(data.get(position).getSalesPercent());
			holder.tvCustomerPrice.setText(data.get(position).getSellingPrice());
			holder.tvTotalCellingPrice.setText(data.get(position)
					.getTotalSellingPrice());
		} else {
			holder.tvTotalCellingPrice.setText(data.get(position)
					.getTotalSellingPrice());
		}

		// The listener does nothing, but it makes the counter clickable.
		holder.tvCellCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// The listener is replaced on each bind, so it reports the position of the item currently
		// shown in this row.
		holder.btnPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adptPlusCallback.onClick(mContext, v, position);

			}
		});

		holder.btnMinus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adptMinusCallback.onClick(mContext, v, position);

			}
		});

		return cView;
	}
}
