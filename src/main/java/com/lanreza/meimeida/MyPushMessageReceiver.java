package com.lanreza.meimeida;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.lanreza.meimeida.util.PreferenceManager;

/**
 * Receives Baidu push events: keeps the channel id of a bind (sent to the server with the guest and
 * user info) and, when a notification is tapped, keeps its URL (push://...) for Main_Fragment and
 * opens the app.
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		// Only a successful bind is stored. On an error the previous channel id stays.
		if (errorCode == 0) new PreferenceManager(context).setChannelId(channelId);
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		new PreferenceManager(context).setNotiUrl(customContentString);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// NEW_TASK is required because the activity is started from a receiver context, not from
		// an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("notiUrl", customContentString);
		context.startActivity(intent);
	}
}
