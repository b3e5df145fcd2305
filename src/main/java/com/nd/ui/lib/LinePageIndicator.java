package com.nd.ui.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * One short line per page of the bound ViewPager, centred; the current page's line is red.
 */
public class LinePageIndicator extends PageIndicatorBase {

	private final float mLineWidth, mGap, mStroke;

	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLineWidth = 12 * mDensity;
		mGap = 4 * mDensity;
		mStroke = 3 * mDensity;
		mPaintOn.setStrokeWidth(mStroke);
		mPaintOff.setStrokeWidth(mStroke);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		measureMarks(widthMeasureSpec, heightMeasureSpec, count == 0 ? 0 : count * mLineWidth + (count - 1) * mGap, mStroke);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getPageCount();
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * mLineWidth - (count - 1) * mGap) / 2f;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++, x += mLineWidth + mGap) {
			canvas.drawLine(x, y, x + mLineWidth, y, i == mCurrentPage ? mPaintOn : mPaintOff);
		}
	}
}
