package com.lanreza.meimeida.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanreza.meimeida.core.home.data.Home_Event_Line_Data;

import java.util.ArrayList;

/**
 * The home event ticker: shows the event titles one after another, every three seconds.
 * countNext is the index of the title shown, which Home_Fragment opens on a tap.
 */
public class RollingEventView extends TextView {

	public static int countNext = 0;

	private final ArrayList<Home_Event_Line_Data> items;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!items.isEmpty()) {
				countNext = (countNext + 1) % items.size();
				setText(items.get(countNext).getEventTitle());
			}
			postDelayed(this, 3000);
		}
	};

	public RollingEventView(Context context, ArrayList<Home_Event_Line_Data> items) {
		super(context);
		this.items = items;
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public void roll() {
		countNext = 0;
		setText(items.get(0).getEventTitle());
		removeCallbacks(next);
		postDelayed(next, 3000);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
