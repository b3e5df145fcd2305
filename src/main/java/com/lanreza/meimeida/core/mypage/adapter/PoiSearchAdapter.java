/*
 * Shows location search results in the shared item_poi_row layout. The PoiInfo constructor
 * converts each raw result into PoiSearch_data and measures its distance from the origin while it
 * does so. setSearchTxt stores the typed text and rebinds the rows, and getView then marks the
 * first case-sensitive match of that text in each name. The distance field is made visible on
 * every bind and filled from the stored integer.
 */
package com.lanreza.meimeida.core.mypage.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.PoiSearch_data;
import com.lanreza.meimeida.util.MUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Address search results: name (the searched text marked red), address and distance from the
 * origin per row.
 */
public class PoiSearchAdapter extends BaseAdapter {

	private Context mContext;
	private List<PoiSearch_data> data;
	private String searchTxt = "";

	public PoiSearchAdapter(Context mContext, ArrayList<PoiSearch_data> data, LatLng origin) {
		this.mContext = mContext;
		this.data = data;
	}

	/**
	 * Takes raw search results; the distance is measured from origin. A null list shows no rows,
	 * and without an origin or a place position the distance is 0.
	 */
	public PoiSearchAdapter(Context mContext, List<PoiInfo> poiInfos, LatLng origin) {
		this.mContext = mContext;
		this.data = new ArrayList<PoiSearch_data>();
		if (poiInfos == null) {
			return;
		}
		for (PoiInfo info : poiInfos) {
			int distance = 0;
			double lat = 0, lon = 0;
			// A result with no location keeps latitude and longitude at 0, as well as a distance
			// of 0.
			if (info.location != null) {
				lat = info.location.latitude;
				lon = info.location.longitude;
				if (origin != null) {
					// The cast to int drops the fraction instead of rounding; for example, 152.8
					// becomes 152.
					distance = (int) MUtil.distance(origin.latitude, origin.longitude, lat, lon);
				}
			}
			data.add(new PoiSearch_data(info.name, info.city, info.address, distance, lat, lon));
		}
	}

	public void setSearchTxt(String searchTxt) {
		// null is turned into "", so the length check in getView never meets null.
		this.searchTxt = searchTxt == null ? "" : searchTxt;
		notifyDataSetChanged();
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
		PoiSearch_data item = data.get(position);
		String name = item.getName() == null ? "" : item.getName();
		SpannableString text = new SpannableString(name);
		// An empty search text gives -1, so no span is set. Otherwise only the first
		// case-sensitive match is coloured; for example, the name "Central Park" with the search
		// "Park" gives start 8 and a span from 8 to 12.
		int start = searchTxt.length() == 0 ? -1 : name.indexOf(searchTxt);
		if (start >= 0) {
			text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red_main)),
					start, start + searchTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		((TextView) cView.findViewById(R.id.tvPoiName)).setText(text);
		((TextView) cView.findViewById(R.id.tvPoiAddress)).setText(item.getAddress());
		TextView tvDistance = (TextView) cView.findViewById(R.id.tvPoiDistance);
		// Visibility is set on every bind, so each row shows its distance whatever state the view
		// was in before.
		tvDistance.setVisibility(View.VISIBLE);
		// The distance goes into the format string as whole-number text; for example, 152 gives
		// "152".
		tvDistance.setText(mContext.getResources().getString(R.string.home1_poi_distance, String.valueOf(item.getDistance())));
		return cView;
	}
}
