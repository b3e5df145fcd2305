package com.nd.ui.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Children written inside this view in layout XML are moved into the inner ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView sv = new ScrollView(context, attrs);
		// The attrs carry the outer view's id, so it is cleared here and a lookup by that id finds
		// only this layout.
		sv.setId(View.NO_ID);
		return sv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// header, scroll view and footer come first; what follows came from the XML
		while (getChildCount() > 3) {
			View child = getChildAt(3);
			removeViewAt(3);
			// ScrollView accepts a single direct child, so more than one child in the XML throws
			// IllegalStateException.
			getRefreshableView().addView(child);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView sv = getRefreshableView();
		View child = sv.getChildAt(0);
		// For example, with a 1000 px child in a 400 px view, this is ready from scrollY 600. An
		// empty scroll view counts as at its bottom.
		return child == null || sv.getScrollY() >= child.getHeight() - sv.getHeight();
	}
}
