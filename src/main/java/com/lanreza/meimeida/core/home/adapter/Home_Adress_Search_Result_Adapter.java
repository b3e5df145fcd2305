/*
 * Fills list rows for address search results, showing each result's search text as the title and
 * its address below it. Rows are inflated from the layout id passed in and then reused: the view
 * holder made at inflation is stored in the row's tag, so a later bind reads the two text views
 * from the tag instead of looking them up again. The row count follows the list given to the
 * constructor.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Adress_Search_Result;

import java.util.ArrayList;

public class Home_Adress_Search_Result_Adapter extends BaseAdapter {
	private Context mContext;
	private int layout;
	private ArrayList<Home_Adress_Search_Result> data;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	private ViewHolder holder;

	public Home_Adress_Search_Result_Adapter(Context mContext,
			int layout,
			ArrayList<Home_Adress_Search_Result> data) {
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
			holder.tvTitle = (TextView) cView.findViewById(R.id.tvTitle);
			holder.tvAdress = (TextView) cView.findViewById(R.id.tvAdress);  
			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}
		
		holder.tvTitle.setText(data.get(position).getSearchText()); 
		holder.tvAdress.setText(data.get(position).getAdress());

		return cView;
	}
	
	class ViewHolder { 
		private TextView  tvTitle,tvAdress;
	}

}
