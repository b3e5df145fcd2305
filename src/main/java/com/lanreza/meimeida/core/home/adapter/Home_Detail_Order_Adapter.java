/*
 * Lists the items of an order, one row each, showing the item title, its quantity and its price.
 * Rows are inflated from the layout id passed in and reused through a view holder kept in the row
 * tag.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Detail_Order;
import com.lanreza.meimeida.util.MUtil;

import java.util.ArrayList;

public class Home_Detail_Order_Adapter extends BaseAdapter {
	private Context mContext;
	private int layout;
	private ArrayList<Home_Detail_Order> data;
	private ViewHolder holder;

	public Home_Detail_Order_Adapter(Context mContext, int layout,
			ArrayList<Home_Detail_Order> data) {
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
			holder.tvListCount = (TextView) cView.findViewById(R.id.tvListCount);
			holder.tvPrice = (TextView) cView.findViewById(R.id.tvPrice);

			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}

		holder.tvOrderTitle.setText(data.get(position).getTitle());
		// The quantity is prefixed with an x, so a count of 3 reads "x3".
		holder.tvListCount.setText("x" + data.get(position).getCount());
		// The price is first formatted by MUtil.formatPrice and then placed into the com_9 string
		// resource through String.format, so that resource decides the text around the amount.
		holder.tvPrice.setText(String.format(mContext.getResources().getString(R.string.com_9), MUtil.formatPrice((data.get(position).getOrderPrice()))));

		return cView;
	}

	class ViewHolder {
		private TextView tvOrderTitle, tvListCount, tvPrice;
	}

}
