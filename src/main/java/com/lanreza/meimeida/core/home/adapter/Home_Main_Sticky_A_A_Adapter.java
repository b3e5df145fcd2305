/*
 * Binds category rows into the layout resource passed in, filling each row with an icon resource,
 * title and sub-category count from Home_Main_Sticky_A_A. Each row is first reset to defaults:
 * divider visible, sub-category button hidden, grey background. The item's flags then change those
 * defaults, so a recycled row never keeps the state of the item it showed before.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Main_Sticky_A_A;

import java.util.ArrayList;

public class Home_Main_Sticky_A_A_Adapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<Home_Main_Sticky_A_A> data;

	private ViewHolder holder;

	/**
	 * Layout resource id inflated for each new row. It must contain every id looked up in getView.
	 */
	private int layout;

	public Home_Main_Sticky_A_A_Adapter(Context mContext, int layout,
			ArrayList<Home_Main_Sticky_A_A> data) {
		this.mContext = mContext;
		this.layout = layout;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position. Item data therefore has to
		// come from the list the caller passed in.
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
			holder.ivCategoryIcon = (ImageView) cView
					.findViewById(R.id.ivCategoryIcon);
			holder.btnSubCategory = (ImageView) cView
					.findViewById(R.id.btnSubCategory);
			holder.tvSubCategoryCount = (TextView) cView
					.findViewById(R.id.tvSubCategoryCount);
			holder.tvCategoryTitle = (TextView) cView
					.findViewById(R.id.tvCategoryTitle);
			holder.lineHorizontal = cView.findViewById(R.id.lineHorizontal);
			holder.liStickyGroup = (LinearLayout) cView.findViewById(R.id.liStickyGroup);

			cView.setTag(holder);

		} else {
			holder = (ViewHolder) cView.getTag();
		}
		//기본값
		holder.lineHorizontal.setVisibility(View.VISIBLE);
		holder.btnSubCategory.setVisibility(View.INVISIBLE);
		holder.liStickyGroup.setBackgroundColor(mContext.getResources().getColor(R.color.color_e5e5e5));
		//기본값끝

		if(data.get(position).getItemClickEnabled()){
			holder.lineHorizontal.setVisibility(View.INVISIBLE);
			holder.liStickyGroup.setBackgroundColor(mContext.getResources().getColor(R.color.white_main));
		}

		// The sub-category button appears only when the item enables it. Otherwise it stays
		// INVISIBLE and keeps its space in the row.
		if(data.get(position).getSubEnabeld()){
			holder.btnSubCategory.setVisibility(View.VISIBLE);
		}

		holder.ivCategoryIcon.setImageResource(data.get(position)
				.getResourseId());
		holder.tvCategoryTitle.setText(data.get(position).getTitle());
		holder.tvSubCategoryCount.setText(data.get(position).getSubCategoryCount());

		return cView;
	}

	/**
	 * Caches the row's child views. It is stored as the row's tag when the row is first inflated.
	 */
	public class ViewHolder {
		private ImageView ivCategoryIcon, btnSubCategory;
		private TextView tvCategoryTitle, tvSubCategoryCount;
		private View lineHorizontal;
		private LinearLayout liStickyGroup;
	}

}
