package com.lanreza.meimeida.util;

import android.app.Activity;
import android.widget.Toast;

import com.lanreza.meimeida.R;

/** Back once shows a hint; Back again within two seconds closes the activity. */
public class BackPressCloseHandler {

	private final Activity activity;
	private long backKeyPressedTime = 0;

	public BackPressCloseHandler(Activity activity) {
		this.activity = activity;
	}

	public void onBackPressed() {
		long now = System.currentTimeMillis();
		if (now > backKeyPressedTime + 2000) {
			backKeyPressedTime = now;
			Toast.makeText(activity, R.string.back_press_exit, Toast.LENGTH_SHORT).show();
		} else {
			activity.finish();
		}
	}
}
