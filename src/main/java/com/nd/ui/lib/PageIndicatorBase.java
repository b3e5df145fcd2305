package com.nd.ui.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Keeps an indicator on its ViewPager's page and page count; subclasses draw one mark per page,
 * the current one with {@link #mPaintOn}.
 */
abstract class PageIndicatorBase extends View implements PageIndicator {

	final Paint mPaintOn = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint mPaintOff = new Paint(Paint.ANTI_ALIAS_FLAG);
	final float mDensity;
	int mCurrentPage;
	private ViewPager mViewPager;
	private PagerAdapter mAdapter;
	private ViewPager.OnPageChangeListener mListener;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	PageIndicatorBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaintOn.setColor(0xFFE8453C);
		mPaintOff.setColor(0xFFCCCCCC);
		mDensity = getResources().getDisplayMetrics().density;
	}

	int getPageCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (mViewPager != view) {
			if (mViewPager != null) {
				mViewPager.removeOnPageChangeListener(this);
			}
			mViewPager = view;
			view.addOnPageChangeListener(this);
		}
		if (mAdapter != view.getAdapter()) {
			if (mAdapter != null) {
				mAdapter.unregisterDataSetObserver(mObserver);
			}
			mAdapter = view.getAdapter();
			if (mAdapter != null) {
				mAdapter.registerDataSetObserver(mObserver);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		mCurrentPage = mViewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	/** Measures to the given marks' size plus padding unless the layout fixes the size. */
	void measureMarks(int widthMeasureSpec, int heightMeasureSpec, float width, float height) {
		setMeasuredDimension(
				resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize((int) Math.ceil(height) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}
}
