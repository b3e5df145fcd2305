/*
 * Handles WeChat payment results that the WeChat SDK delivers to this activity. The launching
 * intent, and any later one arriving through onNewIntent, goes to the SDK handle, which calls back
 * onResp on this instance. On a zero error code it moves the home pager in Main_Fragment to its
 * second page and finishes the detail, order and order-confirm screens that are reachable through
 * their static fields. Then it closes itself whatever the result.
 */
package com.lanreza.meimeida.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanreza.meimeida.Act_Home_Order_Confirm;
import com.lanreza.meimeida.Main_Fragment;
import com.lanreza.meimeida.core.home.Act_Home_Detail;
import com.lanreza.meimeida.core.home.Act_Home_Order;
import com.lanreza.meimeida.util.DLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	private Context mContext;
	private Activity act;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The handle must exist before dispatch because handleIntent calls back onResp here.
        api.handleIntent(getIntent(), this);
        mContext = this;
        act = this;
    }


    @Override
   	protected void onNewIntent(Intent intent) {
   		super.onNewIntent(intent);		
   		// Stores the new intent so later getIntent calls return it, not the launching one.
   		setIntent(intent);
   		api.handleIntent(intent, this);
   	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	
    @Override
	public void onReq(BaseReq req) {
	}


	@Override
	public void onResp(BaseResp resp) {		
		// On successful payment, switch to the second home tab and close the order flow screens
		if(resp.errCode == 0){
			DLog.eLog("====XPAY====","err : " + resp.errStr + "errCode:  " +resp.openId + "getType :   " +resp.getType() + "errCode:  "+resp.errCode);
			Main_Fragment.vpHome.setCurrentItem(1);
			DLog.eLog("WXPayEntryActivity","==openId==" + (resp.openId)  + "/");
			DLog.eLog("WXPayEntryActivity","==transaction==" + (resp.transaction) );
			
			// Each screen is finished only if its static reference is set.
			if(Act_Home_Detail.activity != null){
				Act_Home_Detail.activity.finish();
			}
			
			if(Act_Home_Order.mContext != null){
				((Act_Home_Order) Act_Home_Order.mContext).finish();
			}
			
			if(Act_Home_Order_Confirm.actHomeOrderConfirm != null){
				Act_Home_Order_Confirm.actHomeOrderConfirm.finish();
			}
		}
		// Runs for every response, whether it succeeded or failed.
		finish();
	}
	

}
