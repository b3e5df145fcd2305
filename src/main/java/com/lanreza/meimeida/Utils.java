package com.lanreza.meimeida;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

	/** A value of the manifest's application meta-data (e.g. "api_key"); null when it can't be read. */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			// Bundle.getString also returns null for a key the meta-data does not have.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
