// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory, and for WeChat itself as
// a payment service: a sent request is answered, on the main looper, by an Intent to the app's
// <package>.wxapi.WXPayEntryActivity, which handleIntent decodes into onResp. The answer is "not
// paid" (errCode -2, cancelled by the user) unless a test's own call to setErrCodeForTest says otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    private static final int NOT_PAID = -2;
    private static int errCode = NOT_PAID;

    /** Test only: the errCode the next answer carries (0 = paid); later answers are "not paid" again. */
    public static void setErrCodeForTest(int code) {
        errCode = code;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Always true, and the id is ignored.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Every request is answered. The SDK first checks the request's fields and refuses
                // an incomplete one.
                final Intent answer = new Intent();
                answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                answer.putExtra(EXTRA_TYPE, req.getType());
                answer.putExtra(EXTRA_ERR_CODE, errCode);
                errCode = NOT_PAID;
                answer.putExtra(EXTRA_TRANSACTION, req.transaction);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        context.getApplicationContext().startActivity(answer);
                    }
                });
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                final int type = intent == null ? 0 : intent.getIntExtra(EXTRA_TYPE, 0);
                if (type == 0) return false;
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, NOT_PAID);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
