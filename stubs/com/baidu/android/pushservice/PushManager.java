// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushManager: startWork binds at
// once with a newly made channel id, answered by broadcast to the app's PushMessageReceiver (as
// the SDK's push service would). No messages are pushed.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.Random;

public class PushManager {
    private static final Random RANDOM = new Random();

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", 0);
        intent.putExtra("app_id", digits(8));
        intent.putExtra("user_id", digits(18));
        intent.putExtra("channel_id", digits(19));
        intent.putExtra("request_id", digits(10));
        context.sendBroadcast(intent);
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + RANDOM.nextInt(9));
        while (sb.length() < n) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }
}
