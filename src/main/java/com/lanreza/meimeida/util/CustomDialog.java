/*
 * Builds modal dialogs one at a time. The constructor creates a fresh Dialog with no title that
 * cannot be cancelled, stores it in the static dialog field, and dismisses any dialog still
 * showing first. Each show method then inflates its own layout into the shared container, wires
 * its buttons and calls show(). Most buttons end the dialog through the static closeDialog, which
 * dismisses and clears the shared field, so one instance serves one dialog. Input dialogs keep
 * their EditTexts in fields, and the shared click listeners read those fields when a button is
 * tapped. The toast callback variant passes its submit tap to a callback registered through
 * onClickListener.
 */
package com.lanreza.meimeida.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.Act_Home_Order;

import org.json.JSONObject;

public class CustomDialog {

	private Context mContext; 
	
	/**
	 * Static so the constructor and closeDialog can reach the current dialog from anywhere. Only
	 * one dialog built here is tracked at a time.
	 */
	public static Dialog dialog;
	private LayoutInflater inflater;
	/**
	 * Container inside view_dialog that each show method adds its inflated layout to.
	 */
	private LinearLayout dialogView;
	
	private String TAG = "===CustomDialog===";
	private int deviceWidth, deviceHeight;
	private PreferenceManager prefs;
	private EditText etReportTitle, etReportContent;
	private EditText etMsg;
	private InputMethodManager imm;
	private String orderMsg, orderAuthNo;
	private TextView tvPhoneNum;
	private Button btnSend;
	/**
	 * timerCount is set from waitSeq by getOrderSmsAuthIsDone.
	 */
	private int timerCount, h_time, m_time;
	private TextView hour, minute;
	private ImageView hour_up, hour_down, minute_up, minute_down;
	
	/**
	 * Null until onClickListener() registers a callback. Only the toastCallbackDialog submit
	 * button calls it.
	 */
	private onClickListener adptCallback = null;
	
	@SuppressLint("InflateParams") 
	public CustomDialog(Context context) {
		// Dismisses a dialog left showing by an earlier instance before the shared field is
		// replaced, so only the new one stays on screen.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		prefs = new PreferenceManager(context);
		deviceHeight = prefs.getDeviceHeight();
		deviceWidth = prefs.getDeviceWidth();
		
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View v = inflater.inflate(R.layout.view_dialog, null, false);
		// Together with setCancelable(false), neither an outside touch nor the back key closes the
		// dialog. Only the buttons wired by the show methods do.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		
		// Transparent window background, so only the inflated layout's own background is visible
		// around the content.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
		dialog.setContentView(v);
		
		dialogView = (LinearLayout) v.findViewById(R.id.dialogView);
		mContext = context;
	}
	
	
	/**
	 * 알림창 다이어로그
	 */
	public void alertDialog(String title, String content, final Activity act) {
		// Width is 90% of the stored device width, e.g. 1080 gives (int) 972.0 = 972. Height is
		// the full stored device height. The other show methods size their views the same way.
		int dialogWidth = (int) (deviceWidth * .9);
		int dialogHeight = deviceHeight;
		
		View dview = inflater.inflate(R.layout.alert_dialog, null, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
		dview.setLayoutParams(params);
		// Each call adds another child, so calling a second show method on the same instance puts
		// both layouts in the container.
		dialogView.addView(dview);
		
		TextView tvTitle = (TextView) dview.findViewById(R.id.tvTitle);
		TextView tvContent = (TextView) dview.findViewById(R.id.tvContent);
		
		tvTitle.setText(title);
		tvContent.setText(content);
		
		dview.findViewById(R.id.btnSubmit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog before finishing the activity it was shown over.
				closeDialog();
				act.finish();
			}
		});
		dialog.show();
	}
	
	
	/**
	 * toast Dialog
	 */
	@SuppressLint("InflateParams") public void toastDialog(String content) {
		// Skips building when this instance's dialog is already visible, so a repeated call does
		// not add a second layout.
		if (!dialog.isShowing()) {
			int dialogWidth = (int) (deviceWidth * .9);
			int dialogHeight = deviceHeight;
			
			View dview = inflater.inflate(R.layout.toast_dialog, null, false);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
			dview.setLayoutParams(params);
			dialogView.addView(dview);
			
			TextView tvContent = (TextView) dview.findViewById(R.id.tvContent);
			tvContent.setText(content);
			dview.findViewById(R.id.btnSubmit).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					closeDialog();
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * toast Dialog, submit calls the registered callback
	 */
	@SuppressLint("InflateParams") public void toastCallbackDialog(String content) {
		if (!dialog.isShowing()) {
			int dialogWidth = (int) (deviceWidth * .9);
			int dialogHeight = deviceHeight;
			
			View dview = inflater.inflate(R.layout.toast_dialog, null, false);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
			dview.setLayoutParams(params);
			dialogView.addView(dview);
			
			TextView tvContent = (TextView) dview.findViewById(R.id.tvContent);
			tvContent.setText(content);
			dview.findViewById(R.id.btnSubmit).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Submit does not dismiss here; the registered callback decides, for example
					// by calling closeDialog. A callback must be registered before the button can
					// be tapped, since adptCallback starts null.
					adptCallback.onClick();
				}
			});
			dialog.show();
		}
	}
	
	@SuppressLint("InflateParams") 
	public void dialogReport() {
		int dialogWidth = (int) (deviceWidth * .9);
		int dialogHeight = deviceHeight;
		
		View dview = inflater.inflate(R.layout.dialog_report, null, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
		dview.setLayoutParams(params);
		dialogView.addView(dview);
		
		// Kept in fields because report_listener reads them when submit is tapped.
		etReportTitle = (EditText) dview.findViewById(R.id.etReportTitle);
		etReportContent = (EditText) dview.findViewById(R.id.etReportContent);
		dview.findViewById(R.id.btnSubmit).setOnClickListener(report_listener);
		dview.findViewById(R.id.btnCancel).setOnClickListener(report_listener);
		dialog.show();
	}
	
	@SuppressLint("InflateParams") 
	public void dialogOrderMsg(String orderText) {
		int dialogWidth = (int) (deviceWidth * .9);
		int dialogHeight = deviceHeight;
		
		View dview = inflater.inflate(R.layout.dialog_order_msg, null, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
		dview.setLayoutParams(params);
		dialogView.addView(dview);
		
		etMsg = (EditText) dview.findViewById(R.id.etMsg);
		// Prefills only a non-empty text; "" leaves the EditText as the layout defines it.
		if (!"".equals(orderText)) {
			etMsg.setText(orderText);
		}
		dview.findViewById(R.id.btnSubmit).setOnClickListener(order_listener);
		dview.findViewById(R.id.btnCancel).setOnClickListener(order_listener);
		dialog.show();
	}
	
	
	
	/**
	 * onCliCkListener
	 */
	public void onClickListener(onClickListener callback) {
		adptCallback = callback;
	}
	
	/**
	 * onClickListener
	 */
	public interface onClickListener {
		public void onClick();
	}
	
	
	
	/**
	 * evaluate dialog
	 */
	@SuppressLint("InflateParams") 
	public void dialogEvaluate() {
		int dialogWidth = (int) (deviceWidth * .9);
		int dialogHeight = deviceHeight;
		
		View dview = inflater.inflate(R.layout.dialog_evaluate, null, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
		dview.setLayoutParams(params);
		dialogView.addView(dview);
		dview.findViewById(R.id.btnSubmit).setOnClickListener(evaluate_listener);
		dview.findViewById(R.id.btnCancel).setOnClickListener(evaluate_listener);
		dialog.show();
	}
	
	/**
	 * close Dialog
	 */
	public static void closeDialog() {
		// Dismisses and clears the shared dialog only when it is showing. Afterwards dialog is
		// null, so a new CustomDialog must be constructed before any show method is used again.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	
	
	/**
	 * evaulate listener
	 */
	private OnClickListener evaluate_listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both buttons simply close the dialog; nothing in the layout is read.
			if (v.getId() == R.id.btnCancel) {
				closeDialog();
			} else if (v.getId() == R.id.btnSubmit) {
				closeDialog();
			}
		}
	};
	
	/**
	 * order listener
	 */
	private OnClickListener order_listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnCancel) {
				// Hides the soft keyboard through etMsg's window token before dismissing.
				imm.hideSoftInputFromWindow(etMsg.getWindowToken(), 0);
				closeDialog();
			} else if (v.getId() == R.id.btnSubmit) {
				// An empty message leaves the dialog open and does nothing. Otherwise the text is
				// copied to Act_Home_Order.tvOrderMsg when that static field is set, and the
				// dialog closes.
				orderMsg = etMsg.getText().toString();
				if (orderMsg.equals("")) {
				} else {
					if(orderMsg.equals("")) {
					} else {
						if(Act_Home_Order.tvOrderMsg != null) {
							Act_Home_Order.tvOrderMsg.setText(orderMsg);
						}
						imm.hideSoftInputFromWindow(etMsg.getWindowToken(), 0);
						closeDialog();
					}
				}
			}
		}
	};
	
	/**
	 * report listener
	 */
	private OnClickListener report_listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnCancel) {
				closeDialog();
			} else if (v.getId() == R.id.btnSubmit) {
		        // Title and content must both be non-empty. If either is empty, the tap is ignored
		        // and the dialog stays open.
		        String title = etReportTitle.getText().toString();
		        String content = etReportContent.getText().toString();
		        
		        if (title.equals("")) {
		        } else {
		        	if (content.equals("")) {
		        	} else {
		        		// Shows the entered title and content as a toast, logs them, then closes.
		        		Toast.makeText(mContext, "제목 : " + title + "\n" + " 내용 : " + content, Toast.LENGTH_SHORT).show();
		        		Log.d(TAG, "제목 : " + title + "\n" + " 내용 : " + content);
						closeDialog();
		        	}
		        }
			}
		}
	};
	
	
	/**
	 * 주문 sms 인증여부 
	 */
	private void getOrderSmsAuthIsDone(String data) {
		// Expects {"header":{"code","message"},"body":{"result","waitSeq"}}. Only code "0000" with
		// result "true" stores waitSeq in timerCount, e.g. waitSeq "3" gives 3. Any other code or
		// result is only logged through DLog.
		JSONObject jobj;
		try {
			jobj = new JSONObject(data);
			if (jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");
				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");
				if (code.equals("0000")) { //success
					JSONObject bodyObj = (JSONObject) jobj.get("body");
					String result = bodyObj.getString("result");
					
					if (result.equals("true")) {
						String waitSeq = bodyObj.getString("waitSeq");
						int seq = Integer.parseInt(waitSeq);
						DLog.eLog(TAG, "waitSeq : " + seq);
						timerCount = seq;
					} else {
						DLog.eLog("==getOrderSmsAuth==", "result : " + result );
					}
				} else {
					DLog.eLog("==getOrderSmsAuth==", errMessage + "\n" + "[ code : " + code + "]");
				}
			}
		} catch (Exception e) {
			// Malformed JSON, a missing key or a non-numeric waitSeq ends up here, and timerCount
			// keeps its old value.
			e.printStackTrace();
		}
	}
	
}
