// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushMessageReceiver: decodes the
// push service's broadcasts (a bind answer, a tapped notification) for the app's receiver.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE.equals(intent.getAction()) && "method_bind".equals(intent.getStringExtra("method"))) {
            onBind(context, intent.getIntExtra("error_msg", 0), intent.getStringExtra("app_id"),
                    intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
                    intent.getStringExtra("request_id"));
        } else if (ACTION_CLICK.equals(intent.getAction())) {
            onNotificationClicked(context, intent.getStringExtra("notification_title"),
                    intent.getStringExtra("notification_content"), intent.getStringExtra("extra_extra_custom_content"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}
