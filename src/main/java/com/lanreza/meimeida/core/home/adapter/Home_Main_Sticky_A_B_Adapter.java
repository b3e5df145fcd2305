/*
 * Fills rows of the given layout with a title and list count from each Home_Main_Sticky_A_B item,
 * reusing recycled rows through a ViewHolder kept in the view's tag.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Main_Sticky_A_B;

import java.util.ArrayList;

public class Home_Main_Sticky_A_B_Adapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<Home_Main_Sticky_A_B> data;

	private ViewHolder holder;

	/**
	 * Layout resource inflated for new rows. It must contain tvListCount and tvCategoryTitle.
	 */
	private int layout;

	public Home_Main_Sticky_A_B_Adapter(Context mContext, int layout,
			ArrayList<Home_Main_Sticky_A_B> data) {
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
		// No lookup by position is offered: every position returns null here and 0 from getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View cView, ViewGroup parent) {

		// Only a freshly inflated row does the view lookups. A recycled row recovers them from its
		// tag.
		if (cView == null) {
			cView = View.inflate(mContext, layout, null);
			holder = new ViewHolder();
			holder.tvListCount = (TextView) cView
					.findViewById(R.id.tvListCount);
			holder.tvCategoryTitle = (TextView) cView
					.findViewById(R.id.tvCategoryTitle);
			cView.setTag(holder);

		} else {
			holder = (ViewHolder) cView.getTag();
		}

		holder.tvCategoryTitle.setText(data.get(position).getTitle());
		holder.tvListCount.setText(data.get(position).getListCount());

		return cView;
	}

	public class ViewHolder {
		private TextView tvListCount, tvCategoryTitle;
	}

}
