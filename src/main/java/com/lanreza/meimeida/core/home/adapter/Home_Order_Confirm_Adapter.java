/*
 * Shows the goods of an order for confirmation, one row per Home_Temp_Order_Goods_List with its
 * name, quantity and total price. Rows use the supplied layout, and recycled rows reuse their
 * views through a ViewHolder kept in the tag.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Temp_Order_Goods_List;

import java.util.ArrayList;

public class Home_Order_Confirm_Adapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<Home_Temp_Order_Goods_List> data;

	private ViewHolder holder;

	private int layout;

	public Home_Order_Confirm_Adapter(Context mContext, int layout,
			ArrayList<Home_Temp_Order_Goods_List> data) {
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
		// getItem and getItemId give null and 0 for every position.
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

			holder.tvOrderTitle = (TextView) cView
					.findViewById(R.id.tvOrderTitle);
			holder.tvListCount = (TextView) cView
					.findViewById(R.id.tvListCount);
			holder.tvPrice = (TextView) cView.findViewById(R.id.tvPrice);

			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}

		holder.tvOrderTitle.setText(data.get(position).getGoodsName());
		// The count gets an x prefix, so a count of 3 displays as x3.
		holder.tvListCount.setText("x" +data.get(position).getGoodsCnt());
		// The com_9 string resource is the format pattern, so its specifier must match the type
		// returned by getTotalSellingPrice.
		holder.tvPrice.setText(String.format(mContext.getResources().getString(R.string.com_9),data.get(position).getTotalSellingPrice()));

		return cView;
	}

	class ViewHolder {
		private TextView tvOrderTitle, tvListCount, tvPrice;
	}

}
