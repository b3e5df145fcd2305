package com.lanreza.meimeida.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Shrinks a drop-down from (fromX, fromY) to (toX, toY) from its top edge, then hides it: GONE
 * when eraseSpace (its space is given back), INVISIBLE otherwise.
 */
public class ScaleAnimToHide extends ScaleAnimation {

	public ScaleAnimToHide(float fromX, float toX, float fromY, float toY, int duration, final View view,
			final boolean eraseSpace) {
		super(fromX, toX, fromY, toY);
		setDuration(duration);
		setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(eraseSpace ? View.GONE : View.INVISIBLE);
			}
		});
	}
}
