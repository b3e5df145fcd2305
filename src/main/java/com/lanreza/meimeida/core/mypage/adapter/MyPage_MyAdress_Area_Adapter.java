/*
 * A BaseAdapter over a list of Mypage_Adress_Area entries that shows each entry's city name. Rows
 * are inflated from the layout id that the caller passes, which must contain a tvAreaName
 * TextView, and recycled rows are reused. The item id is simply the row's position.
 */
package com.lanreza.meimeida.core.mypage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.data.Mypage_Adress_Area;

import java.util.ArrayList;

/**
 * City picker rows of the address search: one city name per row. The list is held by reference.
 */
public class MyPage_MyAdress_Area_Adapter extends BaseAdapter {

	private Context mContext;
	private int layout;
	private ArrayList<Mypage_Adress_Area> data;

	public MyPage_MyAdress_Area_Adapter(Context mContext, int layout, ArrayList<Mypage_Adress_Area> data) {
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
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cView, ViewGroup parent) {
		// A recycled row is reused and only its text is replaced, so inflation happens only until
		// the visible rows exist.
		if (cView == null) {
			cView = View.inflate(mContext, layout, null);
		}
		((TextView) cView.findViewById(R.id.tvAreaName)).setText(data.get(position).getCityName());
		return cView;
	}
}
