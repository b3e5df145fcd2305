/*
 * Lists goods grouped under sticky category headers and lets the user raise or lower how many of
 * each item are chosen. getView fills a row with the product picture, name, prices and chosen
 * count, and passes plus and minus taps to the callbacks registered through the two setter
 * methods. Header views and ids come from each item's category name and sequence number, so
 * consecutive rows that share a sequence share one header. The section arrays, passed in or
 * replaced through their setters, map section numbers to first row positions for fast scrolling.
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
import android.widget.SectionIndexer;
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

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class Home_Detail_A_Goods_Adapter extends BaseAdapter implements
		SectionIndexer, StickyListHeadersAdapter {
	private Context mContext;
	private ArrayList<Home_Detail_A_Goods> data;
	/**
	 * First row position of each section, indexed by section number; getSectionForPosition relies
	 * on the values rising.
	 */
	private int[] mSectionIndices;
	private String[] mSectionLetters;
	private onPlusClickListener adptPlusCallback = null;
	private onMinusClickListener adptMinusCallback = null;
	private ViewHolder holder;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private boolean loadAble;

	public Home_Detail_A_Goods_Adapter(Context context,
			ArrayList<Home_Detail_A_Goods> data, int[] mSectionIndices,
			String[] mSectionLetters) {
		mContext = context;
		this.data = data;
		this.mSectionIndices = mSectionIndices;
		this.mSectionLetters = mSectionLetters;

		// Failed loads and empty URIs show the no-image picture, and a progress picture shows
		// while loading. Images are cached in memory and on disk and decoded down by powers of
		// two. The Handler belongs to the thread that builds the adapter.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.product_noimage)
				.showImageOnLoading(R.drawable.progress)
				.showImageForEmptyUri(R.drawable.product_noimage).cacheInMemory(true)
				.cacheOnDisc(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.handler(new Handler()).build();

	}

	public void onPlusClickListener(onPlusClickListener callback) {
		this.adptPlusCallback = callback;
	}

	public void onMinusClickListener(onMinusClickListener callback) {
		this.adptMinusCallback = callback;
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
		return position;
	}

	@Override
	public View getView(final int position, View cView, ViewGroup parent) {
		if (cView == null) {
			holder = new ViewHolder();
			cView = LayoutInflater.from(mContext).inflate(
					R.layout.item_home_detail_list_b, null);

			holder.ivProductImg = (ImageView) cView
					.findViewById(R.id.ivProductImg);
			holder.tvTitle = (TextView) cView.findViewById(R.id.tvTitle);
			holder.tvProductInfo = (TextView) cView
					.findViewById(R.id.tvProductInfo);
			holder.btnMinus = (ImageView) cView
					.findViewById(R.id.btnMinus);
			holder.btnPlus = (ImageView) cView
					.findViewById(R.id.btnPlus);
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
			// The strike-through is set once, when the row is inflated, and it stays through
			// reuse, so the customer price always appears struck out.
			holder.tvCustomerPrice.setPaintFlags(holder.tvCustomerPrice
					.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tvSalePercent = (TextView) cView
					.findViewById(R.id.tvSalePercent);
			holder.tvCellCount = (TextView) cView
					.findViewById(R.id.tvCellCount);

			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}

		// An empty image name loads nothing: the view shows the no-image picture and its tag is
		// cleared, so a recycled row does not keep the previous product's picture.
		if (!"".equals(data.get(position).getMainGoodsImage())) {

			// The tag holds the full URL last requested for this image view, and a load starts
			// only when the tag is empty or differs. Example: if a reused row's tag already equals
			// the base URL plus "a.jpg" and its item still names "a.jpg", the reload is skipped.
			if (holder.ivProductImg.getTag() == null) {
				ImageAware imageAware = new ImageViewAware(
						holder.ivProductImg, false);
				imageLoader.displayImage(AppConfig.DEFULT_IMG_URL
						+ data.get(position).getMainGoodsImage(), imageAware,
						options);

				holder.ivProductImg.setTag(AppConfig.DEFULT_IMG_URL
						+ data.get(position).getMainGoodsImage());

			} else if (!holder.ivProductImg
					.getTag()
					.equals(AppConfig.DEFULT_IMG_URL
							+ data.get(position).getMainGoodsImage())) {

				ImageAware imageAware = new ImageViewAware(
						holder.ivProductImg, false);
				imageLoader.displayImage(AppConfig.DEFULT_IMG_URL
						+ data.get(position).getMainGoodsImage(), imageAware,
						options);
				holder.ivProductImg.setTag(AppConfig.DEFULT_IMG_URL
						+ data.get(position).getMainGoodsImage());
			}

		} else {
			imageLoader.displayImage(null, new ImageViewAware(holder.ivProductImg, false), options);
			holder.ivProductImg.setTag(null);
		}

		holder.tvTitle.setText(data.get(position).getGoodsName());

		// Visibility is reset on every bind because rows are reused. The plus button always shows,
		// while the minus button and the count appear only when the count is nonzero: a count of 0
		// hides both, and a count of 2 shows "2" with a minus button.
		holder.btnPlus.setVisibility(View.VISIBLE);
		holder.btnMinus.setVisibility(View.GONE);
		if (data.get(position).getCellCount() == 0) {
			holder.tvCellCount.setVisibility(View.GONE);
		} else {
			holder.tvCellCount.setText(String.valueOf(data.get(position)
					.getCellCount()));
			holder.tvCellCount.setVisibility(View.VISIBLE);
			holder.btnMinus.setVisibility(View.VISIBLE);
		}

		// Both sale views start hidden so that a reused row drops them. Unless the sales percent
		// is the literal text "null", the percent and the struck-out customer price (the selling
		// price) are shown beside the total selling price; otherwise only the total is shown.
		holder.liSalePercent.setVisibility(View.GONE);
		holder.liCustomerPrice.setVisibility(View.GONE);
		if (!"null".equals(data.get(position).getSalesPercent())) {
			holder.liSalePercent.setVisibility(View.VISIBLE);
			holder.liCustomerPrice.setVisibility(View.VISIBLE);
			holder.tvSalePercent.setText(data.get(position).getSalesPercent());
			holder.tvCustomerPrice.setText(data.get(position).getSellingPrice());
			holder.tvTotalCellingPrice.setText(data.get(position)
					.getTotalSellingPrice());
		} else {
			holder.tvTotalCellingPrice.setText(data.get(position)
					.getTotalSellingPrice());
		}

		holder.tvCellCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				
			}
		});

		// Listeners are rebuilt on each bind, so the position they pass is the row's current one.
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

	private class ViewHolder {
		private ImageView ivProductImg, btnMinus, btnPlus;
		private TextView tvTitle, tvProductInfo, tvTotalCellingPrice,
				tvCustomerPrice, tvSalePercent, tvCellCount;
		private LinearLayout liTotalCellingPrice, liCustomerPrice,
				liSalePercent;
	}

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}

	public void setmSectionIndices(int[] mSectionIndices) {
		this.mSectionIndices = mSectionIndices;
	}

	public void setmSectionLetters(String[] mSectionLetters) {
		this.mSectionLetters = mSectionLetters;
	}

	@Override
	public int getPositionForSection(int section) {
		// Empty indices give position 0; otherwise the section is clamped into range. Example with
		// {0, 5, 9}: section 7 becomes 2 and returns 9, and section -1 becomes 0 and returns 0.
		if (mSectionIndices.length == 0) {
			return 0;
		}
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section just before the first start that lies past the position. Example
		// with {0, 5, 9}: position 7 passes 0 and 5, stops at 9 and returns 1, and position 12
		// passes all three and returns 2. With {2, 5}, position 1 returns -1.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public View getHeaderView(int position, View cView, ViewGroup parent) {
		// Header rows use their own holder in a local variable, apart from the row holder field.
		// They are inflated against the parent so its layout params apply, but they are not
		// attached to it.
		HeaderViewHolder holder;
		if (cView == null) {
			holder = new HeaderViewHolder();
			cView = LayoutInflater.from(mContext).inflate(
					R.layout.item_hoem_detail_sticky_header, parent, false);
			holder.tvTitle = (TextView) cView.findViewById(R.id.tvTitle);
			cView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) cView.getTag();
		}
		holder.tvTitle.setText(data.get(position).getGdCategoryName());
		return cView;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows with the same category sequence share one sticky header. The sequence must be
		// numeric text, because Long.parseLong throws NumberFormatException otherwise.
		return Long.parseLong(data.get(position).getGdCategorySeq());
	}

	class HeaderViewHolder {

		TextView tvTitle;

	}

	public interface onPlusClickListener {
		public abstract void onClick(Context aContext, View aView, int position);
	}

	public interface onMinusClickListener {
		public abstract void onClick(Context aContext, View aView, int position);
	}
}
