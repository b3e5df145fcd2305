/*
 * Shows a toast centred on the screen through static helpers, with a short duration unless a
 * duration is given.
 */
package com.lanreza.meimeida.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MyToast extends Toast {

	public MyToast(Context context) {
		super(context);
	}

	public static MyToast show(Context context, CharSequence text){
		return show(context, text, Toast.LENGTH_SHORT);
	}
	
	public static MyToast show(Context context, CharSequence text, int duration){
		Toast toast = Toast.makeText(context, text, duration);
		// Zero offsets keep the toast exactly centred.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		return null;
	}
	
}
