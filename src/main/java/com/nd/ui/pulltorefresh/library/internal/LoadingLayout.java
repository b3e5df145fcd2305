/*
 * Shows one centered text line for the current pull state. The base view calls pullToRefresh,
 * releaseToRefresh or refreshing as a drag goes on; each one sets the matching label and makes the
 * line visible, and reset hides it again. The labels start from string resources and can be
 * swapped through the ILoadingLayout setters. An optional last-updated text is added below
 * whichever label is shown.
 */
package com.nd.ui.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.ui.pulltorefresh.library.ILoadingLayout;

/**
 * The plain header (or footer) line of a pull-to-refresh view: one text that tells the pull state.
 */
public class LoadingLayout extends TextView implements ILoadingLayout {

	private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel, mLastUpdatedLabel;

	public LoadingLayout(Context context, int pullLabel, int releaseLabel, int refreshingLabel) {
		super(context);
		mPullLabel = context.getText(pullLabel);
		mReleaseLabel = context.getText(releaseLabel);
		mRefreshingLabel = context.getText(refreshingLabel);
		setGravity(Gravity.CENTER);
		// Twelve dp in pixels, e.g. 24 px of padding on each side at density 2.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		// Starts hidden, so it takes no room in the vertical layout until a pull begins.
		setVisibility(GONE);
	}

	public void pullToRefresh() {
		show(mPullLabel);
	}

	public void releaseToRefresh() {
		show(mReleaseLabel);
	}

	public void refreshing() {
		show(mRefreshingLabel);
	}

	public void reset() {
		setVisibility(GONE);
	}

	private void show(CharSequence label) {
		// The setters only store labels, so a new label shows on the next state call, not at once.
		setText(mLastUpdatedLabel == null ? label : label + "\n" + mLastUpdatedLabel);
		setVisibility(VISIBLE);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdatedLabel = label;
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setTextTypeface(Typeface typeface) {
		setTypeface(typeface);
	}
}
