/*
 * Binds rows that show a category icon resource, a title and a check mark from each
 * Home_Main_Sticky_B item into the supplied layout. Recycled rows reuse their views through a
 * ViewHolder kept in the tag.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Main_Sticky_B;

import java.util.ArrayList;

public class Home_Main_Sticky_B_Adapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<Home_Main_Sticky_B> data;


	private int layout;

	public Home_Main_Sticky_B_Adapter(Context mContext, int layout,
			ArrayList<Home_Main_Sticky_B> data) {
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
		// Lookups by position are not supported: getItem returns null and getItemId returns 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holder of the row being bound. It is overwritten on each getView call.
	 */
	private ViewHolder holder;
	@Override
	public View getView(int position, View cView, ViewGroup parent) {

		if (cView == null) {
			cView = View.inflate(mContext, layout, null);
			holder = new ViewHolder();
			holder.ivCheck = (ImageView) cView.findViewById(R.id.ivCheck);
			holder.tvCategoryTitle = (TextView) cView.findViewById(R.id.tvCategoryTitle);
			holder.ivCategoryIcon = (ImageView) cView.findViewById(R.id.ivCategoryIcon);
			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}

		// The check is hidden first and shown only for checked items, so a recycled row cannot
		// keep the previous item's mark. INVISIBLE keeps the icon's space, so the row layout does
		// not shift.
		holder.ivCheck.setVisibility(View.INVISIBLE);
		if(data.get(position).getCheckEnabled()){
			holder.ivCheck.setVisibility(View.VISIBLE);
		}
		holder.tvCategoryTitle.setText(data.get(position).getTitle());
		holder.ivCategoryIcon.setImageResource(data.get(position).getResourseId());

		return cView;
	}

	public class ViewHolder {
		private ImageView ivCheck;
		private TextView tvCategoryTitle;
		private ImageView ivCategoryIcon;
	}
}
