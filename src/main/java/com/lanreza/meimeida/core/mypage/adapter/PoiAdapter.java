/*
 * A BaseAdapter over a list of Baidu PoiInfo results, shown with the item_poi_row layout that
 * PoiSearchAdapter also uses. Each row shows the place's name and address. The distance field is
 * hidden because these results carry no distance to show.
 */
package com.lanreza.meimeida.core.mypage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lanreza.meimeida.R;

import java.util.List;

/**
 * Places near the map centre: name and address per row.
 */
public class PoiAdapter extends BaseAdapter {

	private Context mContext;
	private List<PoiInfo> data;

	public PoiAdapter(Context mContext, List<PoiInfo> data) {
		this.mContext = mContext;
		this.data = data;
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
	public View getView(int position, View cView, ViewGroup parent) {
		if (cView == null) {
			cView = View.inflate(mContext, R.layout.item_poi_row, null);
		}
		((TextView) cView.findViewById(R.id.tvPoiName)).setText(data.get(position).name);
		((TextView) cView.findViewById(R.id.tvPoiAddress)).setText(data.get(position).address);
		// The shared row layout has a distance field, and this adapter always hides it because
		// there is no distance value here.
		cView.findViewById(R.id.tvPoiDistance).setVisibility(View.GONE);
		return cView;
	}
}
