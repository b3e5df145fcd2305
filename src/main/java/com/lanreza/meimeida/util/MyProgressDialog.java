package com.lanreza.meimeida.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/** The loading spinner shown while a request runs; the user can't dismiss it. */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(new ProgressBar(context));
		setCancelable(false);
	}

	public static MyProgressDialog show(Context context) {
		MyProgressDialog dialog = new MyProgressDialog(context);
		dialog.show();
		return dialog;
	}
}
