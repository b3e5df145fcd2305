/*
 * Wraps android.util.Log so that error, info and debug lines are written only while
 * AppConfig.DEBUG_MODE is true.
 */
package com.lanreza.meimeida.util;

import android.util.Log;

public class DLog {
	public static void eLog(String tag, String log) {
		if (AppConfig.DEBUG_MODE) {
			Log.e(tag, log);
		}
	}
	
	public static void e(String tag, String log) {
		eLog(tag, log);
	}

	public static void actLog(String act) {
		if (AppConfig.DEBUG_MODE) {
			Log.i("===Act===", ">>>>>>>>>>>" + act + ">>>>>>>>>>>");			
		}
	}
	
	public static void dLog(String tag, String log) {
		if (AppConfig.DEBUG_MODE) {
			Log.d(tag, log);			
		}
	}
}
