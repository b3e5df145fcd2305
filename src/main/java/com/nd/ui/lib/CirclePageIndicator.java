package com.nd.ui.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * One dot per page of the bound ViewPager, centred; the current page's dot is red.
 */
public class CirclePageIndicator extends PageIndicatorBase {

	private final float mRadius;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 3 * mDensity;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		measureMarks(widthMeasureSpec, heightMeasureSpec, count == 0 ? 0 : (3 * count - 1) * mRadius, 2 * mRadius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getPageCount();
		float step = 3 * mRadius;
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count - 1) * step) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++, cx += step) {
			canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mPaintOn : mPaintOff);
		}
	}
}
