package com.lanreza.meimeida.util;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * The reverse of ScaleAnimToHide with the same arguments: shows the view and grows it from
 * (toX, toY) back to (fromX, fromY) from its top edge. eraseSpace is accepted for symmetry.
 */
public class ScaleAnimToShow extends ScaleAnimation {

	public ScaleAnimToShow(float fromX, float toX, float fromY, float toY, int duration, View view,
			boolean eraseSpace) {
		super(toX, fromX, toY, fromY);
		setDuration(duration);
		view.setVisibility(View.VISIBLE);
	}
}
