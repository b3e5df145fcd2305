package com.nd.ui.pulltorefresh.library.internal;

import android.view.View;

/**
 * Lets the empty view be set through the wrapper or passed down to the inner AdapterView.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Sets the Empty View of the Refreshable Adapter View.
	 *
	 * @param newEmptyView - Empty View to be used
	 */
	public void setEmptyView(View newEmptyView);

	/**
	 * Calls upto {@link android.widget.AdapterView#setEmptyView(android.view.View)
	 * AdapterView.setEmptyView(View)} on the Refreshable Adapter View.
	 *
	 * @param newEmptyView - Empty View to be used
	 */
	public void setEmptyViewInternal(View newEmptyView);

}
