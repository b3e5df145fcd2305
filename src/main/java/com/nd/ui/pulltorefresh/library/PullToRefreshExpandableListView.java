/*
 * Supplies an ExpandableListView, built from the layout's own attributes, as the refreshable view;
 * the pull handling and edge checks come from the adapter-view base it extends.
 */
package com.nd.ui.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		ExpandableListView lv = new ExpandableListView(context, attrs);
		// Setting android.R.id.list replaces any id taken from the shared attrs, so the inner list
		// never repeats the outer layout's id.
		lv.setId(android.R.id.list);
		return lv;
	}
}
