package com.nd.ui.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that allows you to change what is displayed for the Loading (shown when refreshing)
 * View.
 *
 */
public interface ILoadingLayout {
	/**
	 * Text for the last-updated line shown while pulling or refreshing.
	 */
	void setLastUpdatedLabel(CharSequence label);

	void setLoadingDrawable(Drawable drawable);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
	/**
	 * 设置标题字体
	 * @param typeface
	 */
	void setTextTypeface(Typeface typeface);
}
