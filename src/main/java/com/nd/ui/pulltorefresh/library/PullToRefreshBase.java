package com.nd.ui.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.lanreza.meimeida.R;
import com.nd.ui.pulltorefresh.library.internal.LoadingLayout;

/**
 * A vertical LinearLayout holding a plain header line, the refreshable view (filling the rest)
 * and a plain footer line. Pulling down at the top (or up at the bottom) past a threshold and
 * letting go calls the listener as the mode allows; onRefreshComplete() ends the refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showHeader() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooter() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeader, mFooter;
	private final int mTouchSlop, mThreshold;
	private Mode mMode;
	private OnRefreshListener2<T> mListener;
	private float mInitialY;
	/** The header or footer being pulled; null when no pull is under way. */
	private LoadingLayout mPulling;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// ptrMode is read as an ordinal into Mode.values(), so the attribute must be 0 to 3; any
		// other value throws ArrayIndexOutOfBoundsException. Without the attribute the mode is
		// PULL_FROM_START.
		mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
		a.recycle();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The release threshold is 64 dp, for example 128 px at density 2.0.
		mThreshold = (int) (64 * getResources().getDisplayMetrics().density);

		mHeader = new LoadingLayout(context, R.string.ptr_pull_down, R.string.ptr_release_down, R.string.ptr_refreshing);
		mFooter = new LoadingLayout(context, R.string.ptr_pull_up, R.string.ptr_release_up, R.string.ptr_loading);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Height 0 with weight 1 gives the inner view all the height the header and footer leave.
		// Both of those start GONE.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooter, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/** Creates the inner view; it must not keep this layout's id. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the inner view shows its very top, so a pull down may start. */
	protected abstract boolean isReadyForPullStart();

	/** True when the inner view shows its very bottom, so a pull up may start. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/** Shows the inner view's edge effect when it is scrolled past an end. */
	public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
		mRefreshableView.setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeader.reset();
		mFooter.reset();
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mInitialY = event.getY();
			mPulling = null;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && mPulling == null) {
			startPull(event.getY());
		}
		return mPulling != null;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mPulling = null;
			// Returning false here refuses the gesture, so no MOVE or UP of it reaches this method
			// while the view is disabled or refreshing.
			return mMode != Mode.DISABLED && !mRefreshing;
		case MotionEvent.ACTION_MOVE:
			if (mPulling == null) {
				startPull(event.getY());
			}
			if (mPulling != null) {
				if (pulledPastThreshold(event.getY())) {
					mPulling.releaseToRefresh();
				} else {
					mPulling.pullToRefresh();
				}
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPulling == null) {
				return false;
			}
			LoadingLayout pulled = mPulling;
			// CANCEL never starts a refresh, even past the threshold.
			boolean release = event.getAction() == MotionEvent.ACTION_UP && pulledPastThreshold(event.getY());
			// This is cleared before the listener runs, so a listener that calls onRefreshComplete
			// at once finds no pull under way.
			mPulling = null;
			// Without a listener, a release past the threshold only hides the line and mRefreshing
			// stays false.
			if (release && mListener != null) {
				mRefreshing = true;
				pulled.refreshing();
				if (pulled == mHeader) {
					mListener.onPullDownToRefresh(this);
				} else {
					mListener.onPullUpToRefresh(this);
				}
			} else {
				pulled.reset();
			}
			return true;
		}
		return false;
	}

	private void startPull(float y) {
		// While refreshing, no new pull can start until onRefreshComplete.
		if (mRefreshing) {
			return;
		}
		float dy = y - mInitialY;
		// The move must exceed the touch slop strictly. Screen y grows downwards, so a positive dy
		// is a pull down. The two branches exclude each other by the sign of dy.
		if (dy > mTouchSlop && mMode.showHeader() && isReadyForPullStart()) {
			mPulling = mHeader;
		} else if (-dy > mTouchSlop && mMode.showFooter() && isReadyForPullEnd()) {
			mPulling = mFooter;
		}
	}

	private boolean pulledPastThreshold(float y) {
		float dy = y - mInitialY;
		// For example, with mInitialY 100 and a threshold of 128, the header reaches release at y
		// 228 or more, and the footer at y -28 or less.
		return (mPulling == mHeader ? dy : -dy) >= mThreshold;
	}
}
