package com.lanreza.meimeida;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the app's screens: wraps the context for Calligraphy's fonts and holds the helpers that
 * several screens share (field shake, the flying cart image and its handler).
 */
public class BaseActivity extends Activity {

	protected Context mContext;

	/** The overlay host for the flying cart image; a screen that has none uses its window. */
	protected ViewGroup container;

	@Override
	protected void attachBaseContext(Context newBase) {
		// The wrap must happen here, before any view is inflated, or the Calligraphy fonts are not
		// applied.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set only after super.onCreate, so a subclass can use mContext once its own
		// super.onCreate call has returned.
		mContext = this;
	}

	/** Shakes a required field that was left empty and puts the cursor in it. */
	public void startShakeEditTextAnimation(EditText editText) {
		// Moves 10 px right and back. CycleInterpolator(5) repeats that 5 times in 500 ms, 100 ms
		// per swing.
		TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setDuration(500);
		shake.setInterpolator(new CycleInterpolator(5));
		editText.startAnimation(shake);
		editText.requestFocus();
	}

	/** A new image of the cart badge, flown into the cart when goods are added. */
	public View getCountView() {
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.img_add_cart);
		return imageView;
	}

	/**
	 * Receives the image made by getCountView (msg.obj, already added beside the tapped row),
	 * flies it over the screen into the cart icon (R.id.ivCartBack), then pops the icon.
	 */
	public class SendMassgeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			final View aniView = (View) msg.obj;
			// Uses the window's decor view when the screen gives no container.
			final ViewGroup host = container != null ? container : (ViewGroup) getWindow().getDecorView();
			final View cart = findViewById(R.id.ivCartBack);
			// Positions are read before the overlay add, which takes aniView out of its parent.
			// aniView must have a parent when the message arrives.
			int[] from = new int[2], to = new int[2], origin = new int[2];
			((View) aniView.getParent()).getLocationOnScreen(from);
			cart.getLocationOnScreen(to);
			host.getLocationOnScreen(origin);

			// The overlay draws the image above every view; it is not laid out there, so size it
			// and place it where the row is.
			host.getOverlay().add(aniView);
			// measure(0, 0) means UNSPECIFIED for both sides, so the image takes its drawable's
			// own size.
			aniView.measure(0, 0);
			// Screen coordinates made relative to the host. A row at (40, 600) with the host at
			// (0, 75) lays out at (40, 525).
			int x = from[0] - origin[0], y = from[1] - origin[1];
			aniView.layout(x, y, x + aniView.getMeasuredWidth(), y + aniView.getMeasuredHeight());

			ObjectAnimator animY = ObjectAnimator.ofFloat(aniView, "translationY", to[1] - from[1]);
			// Only the vertical move accelerates, so the image flies on a curve rather than a
			// straight line.
			animY.setInterpolator(new AccelerateInterpolator(1.5f));
			AnimatorSet set = new AnimatorSet();
			set.playTogether(ObjectAnimator.ofFloat(aniView, "translationX", to[0] - from[0]), animY);
			set.setDuration(500);
			set.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Removed at the end, or the overlay keeps drawing the image over the cart.
					host.getOverlay().remove(aniView);
					cart.startAnimation(AnimationUtils.loadAnimation(BaseActivity.this, R.anim.anim_pop_out));
				}
			});
			set.start();
		}
	}
}
