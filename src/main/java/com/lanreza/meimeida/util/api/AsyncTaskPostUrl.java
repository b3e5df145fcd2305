/*
 * Posts to the single URL in params[0] through HttpUtil.POSTUrl in the background and reports the
 * reply through AsyncTaskCallback. The five-argument constructor stores an authorization value
 * that selects the two-argument POSTUrl, while the other constructor keeps the default and selects
 * the one-argument call. The optional dialog opens in onPreExecute and closes in onPostExecute or
 * onCancelled, whichever runs. onPostExecute then maps null, CHECKNETWORK or a reply to the
 * callback.
 */
package com.lanreza.meimeida.util.api;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.util.MyProgressDialog;

public class AsyncTaskPostUrl extends AsyncTask<Object,Integer,String>{
	private AsyncTaskCallback mFragmentCallback;
	private Context mContext;
	private Boolean isDialogShow;
	private MyProgressDialog progressDialog;
	private RelativeLayout parentView;
	private String authorization="";
	public AsyncTaskPostUrl(Context context,Boolean isDialogShow, RelativeLayout parentView,  AsyncTaskCallback fragmentCallback)
	{		
		mFragmentCallback=fragmentCallback;
		mContext=context;
		this.isDialogShow=isDialogShow;		
		this.parentView = parentView;
	}	
	
	public AsyncTaskPostUrl(Context context,String authorization, Boolean isDialogShow, RelativeLayout parentView, AsyncTaskCallback fragmentCallback)
	{		
		mFragmentCallback=fragmentCallback;
		mContext=context;
		this.authorization = authorization;
		this.isDialogShow=isDialogShow;				
		this.parentView = parentView;
	}	

	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();		
		
		if (isDialogShow) {	
			progressDialog = MyProgressDialog.show(mContext);
			
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {}

	@Override	
	protected String doInBackground(Object...params) {
	
		final String url= (String)params[0];

		String temp = null;
		
		try {			
			// Only the constructor taking authorization changes the default, so the four-argument
			// constructor always leads to the call without it.
			if ("".equals(authorization)) {
				temp = HttpUtil.POSTUrl(url);	
			} else {
				temp = HttpUtil.POSTUrl(authorization, url);
			}						
		}
		catch(Exception e){
			e.printStackTrace();
			temp = null;
		}
		
		return temp;
	}	

	@Override
	protected void onPostExecute(String data)
	{		
		// progressDialog exists only when isDialogShow was true, which is why both are checked.
		if (isDialogShow && progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;			
		}
		if(data==null)
		{
			mFragmentCallback.onTaskFail(mContext.getResources().getString(R.string.str_server_error));			
		} else if("CHECKNETWORK".equals(data))
		{			
			mFragmentCallback.onTaskFail(mContext.getResources().getString(R.string.str_network_content));
		} else{
			mFragmentCallback.onTaskDone(data);
		}
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		if (isDialogShow && progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;			
		}
	}	
}
