/*
 * Makes a small cart image fly from an item view to a cart icon, then plays a pop animation on the
 * cart icon. The constructor stores the views and starts at once: startCartAnimation records the
 * cart's center on screen and starts an AnimationThread. That thread only posts a runnable to a
 * Handler bound to the constructing thread, and the runnable builds the flying view, attaches it
 * and sends it to SendMassgeHandler. The handler moves the view into the container overlay and
 * animates it toward the cart. Both handlers use the constructing thread's looper, so the
 * constructor must run on a thread that has one, normally the UI thread.
 */
package com.lanreza.meimeida.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanreza.meimeida.R;

public class CartAnimation {

	private String TAG = "====CartAnimation====";

	/**
	 * Message code checked in handleMessage; it is the only code this class sends.
	 */
	private static final int	 	SEND_THREAD_INFOMATION = 0;

	private SendMassgeHandler 	mMassgeHandler 	= null;

	private AnimationThread 	mAnimationThread;

	private ImageView		  	ivCartBack;
	/**
	 * Created with the constructing thread's looper, so the posted runnable touches views on that
	 * thread, not on AnimationThread.
	 */
	private Handler				handler = new Handler();

	private View				parentView;
	private View				layoutView;

	/**
	 * Pixels subtracted from the vertical target, so larger values land the image higher; 0 aims
	 * at the cart's center.
	 */
	private int 				viewType = 0;

	private Activity			activity;

	/**
	 * Cart center in screen coordinates, set in startCartAnimation and read later by
	 * SendMassgeHandler.
	 */
	private int 				cartX;
	private int 				cartY;

	/**
	 * ivCartBack should already be laid out; otherwise its width, height and location are 0 and
	 * the target becomes the screen's top-left corner.
	 */
	public CartAnimation(Activity activity, View mainView, View viewItem, ImageView ivCartBack, int type) {

		DLog.e(TAG, "==============CartAnimation CREATE=============");

		this.activity 		= activity;
		this.layoutView 	= viewItem;
		this.parentView 	= mainView;
		this.ivCartBack		= ivCartBack;
		this.viewType		= type;

		mMassgeHandler = new SendMassgeHandler();

		startCartAnimation();

	}

	public void startCartAnimation() {

		DLog.e(TAG, "==============startCartAnimation CREATE=============");
		int cart[] = new int[2];
		ivCartBack.getLocationOnScreen(cart);

		// Example: a cart at screen (600,40) that is 80x60 gives a center of (640,70).
		cartX = cart[0] + ivCartBack.getWidth() / 2;
		cartY = cart[1] + ivCartBack.getHeight() / 2;

		DLog.e("CartX", "" + cart[0]);
		DLog.e("CartY", "" + cart[1]);

		DLog.e("CartX", "" + cartX);
		DLog.e("CartY", "" + cartY);

		mAnimationThread = new AnimationThread();
		mAnimationThread.setView(layoutView);
		mAnimationThread.start();

	}

	/**
	 * setView must be called before start; the posted runnable reads view and fails if it is null.
	 */
	public class AnimationThread extends Thread implements Runnable {

		View view;

		public void setView(View view) {
			this.view = view;
		}

		public void run() {
			super.run();
		
			DLog.e(TAG, "==============AnimationThread CREATE=============");

			DLog.e(TAG, "==============AnimationThread Looper=============");

			DLog.e(TAG, "==============AnimationThread run=============");

			handler.post(new Runnable() {

				@Override
				public void run() {

					DLog.e(TAG, "==============AnimationThread 0=============");
					View aniView = getCountView();
					DLog.e(TAG, "==============AnimationThread 1=============");
					// The item view's parent must be a RelativeLayout, or this cast throws
					// ClassCastException.
					RelativeLayout ll = (RelativeLayout) view.getParent();
					DLog.e(TAG, "==============AnimationThread 2=============");
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// The view is attached here but not yet laid out, so the sizes logged below
					// are still 0.
					ll.addView(aniView, params);
					DLog.e(TAG, "==============AnimationThread 3=============");
					DLog.e(TAG, "ll : " + ll.getWidth() + ll.getHeight());
					DLog.e(TAG, "aniview : " + aniView.getWidth() + aniView.getHeight());
					DLog.e(TAG, "==============AnimationThread 4=============");
					Message msg = mMassgeHandler.obtainMessage();
					DLog.e(TAG, "==============AnimationThread 5=============");
					msg.what = SEND_THREAD_INFOMATION;
					DLog.e(TAG, "==============AnimationThread 6=============");

					msg.obj = aniView;
					DLog.e(TAG, "==============AnimationThread 7=============");

					// Sent to the same looper, so handling waits until this runnable has returned.
					mMassgeHandler.sendMessage(msg);
					DLog.e(TAG, "==============AnimationThread SEND=============");
				}
			});
		}
	}

	// Builds the image that flies to the cart
	private View getCountView() {

		Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_add_cart);

		DLog.e(TAG, "bm : " + bm.getWidth() + bm.getHeight());

		ImageView countView = new ImageView(activity);
		countView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		countView.setImageBitmap(bm);

		DLog.e(TAG, "V222222 : " + countView.getWidth() + countView.getHeight());
		return countView;
	}

	class SendMassgeHandler extends Handler {

		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			DLog.e(TAG, "==============SendMassgeHandler CREATE=============");
			
			if (msg.what == SEND_THREAD_INFOMATION) {
				final View viewA = (View) msg.obj;
				
				final ViewGroup container =  (ViewGroup) parentView.findViewById(R.id.container);

				// Adding a view that already has a parent to a ViewGroupOverlay takes it out of
				// that parent. It is then drawn over the container, unclipped by the item's
				// layout.
				container.getOverlay().add(viewA);

				int[] loc = new int[2];
				viewA.getLocationOnScreen(loc);

				// X and Y are the flying view's bottom-right corner, not its center. Example: a
				// 50x50 view at (100,500) gives X=150 and Y=550; with the cart center (640,70) and
				// viewType 0, it moves 490 right and 480 up.
				int X = loc[0] + viewA.getWidth();
				int Y = loc[1] + viewA.getHeight();

				Interpolator interpolator = null;
				ObjectAnimator oA = ObjectAnimator.ofFloat(viewA, "rotation", 0f, 0f);
				oA.setRepeatCount(ValueAnimator.INFINITE);
				oA.setRepeatMode(ValueAnimator.REVERSE);
				oA.setDuration(0);

				// X moves linearly while Y accelerates, so the image follows a curve. Both moves
				// take 300 ms.
				ObjectAnimator oax = ObjectAnimator.ofFloat(viewA, "translationX", cartX - X);
				oax.setInterpolator(new LinearInterpolator());
				oax.setDuration(300);
				DLog.e(TAG, "CartAnimation MinusValue : " + viewType);

				interpolator = new AccelerateInterpolator(1.5f);
				
				// setting the value
				ObjectAnimator oay = ObjectAnimator.ofFloat(viewA, "translationY", cartY - Y - viewType);
				oay.setInterpolator(interpolator);
				oay.setDuration(300);

				final AnimatorSet as = new AnimatorSet();
				as.playTogether(oax, oay, oA);
				as.start();

				Animation cartAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_out);

				final Animation mCartAnim  	= cartAnim;

				// The listener sits on oax only. It has the same duration as oay, so its end marks
				// arrival at the cart.
				oax.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {
						DLog.e(TAG, "==============START ANIMATIONE=============");
					}

					@Override
					public void onAnimationRepeat(Animator arg0) {

					}

					@SuppressLint("NewApi")
					@Override
					public void onAnimationEnd(Animator arg0) {

						// The flying image is removed first, then the cart icon pops. fillAfter
						// keeps the icon in the pop animation's final state.
						container.getOverlay().remove(viewA);
						AnimationSet animationSet = new AnimationSet(true);
						animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
						animationSet.setFillAfter(true);
						animationSet.addAnimation(mCartAnim);

						ivCartBack.startAnimation(animationSet);
					}
					@SuppressLint("NewApi")
					@Override
					public void onAnimationCancel(Animator arg0) {

						// On cancel, the image is removed without the pop.
						container.getOverlay().remove(viewA);
					}

				});

			}
		}

	}
}
