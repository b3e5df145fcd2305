package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of the home icon menu, one GridView each. The list is held by reference: the caller
 * refills it and then notifies.
 */
public class Home_Main_IconMenu_Page_Adapter extends PagerAdapter {

	private Context mContext;
	private List<GridView> data;

	public Home_Main_IconMenu_Page_Adapter(Context mContext, List<GridView> data) {
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each GridView lives in the list and can sit in the container only once. destroyItem must
		// remove it before the pager asks for that page again.
		GridView page = data.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// Pages are rebuilt on every reload, so none of the old ones is kept.
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy and re-create every page.
		return POSITION_NONE;
	}
}
