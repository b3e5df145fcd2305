/*
 * Sends a form POST of name-value pairs in the background and reports the reply through
 * AsyncTaskCallback. params[0] is the URL and params[1] an ArrayList of NameValuePair;
 * doInBackground picks the HttpUtil.POST overload with or without the authorization value,
 * depending on which constructor set it. onPostExecute and onCancelled both close the optional
 * dialog, and onPostExecute maps null, CHECKNETWORK or a reply to the callback.
 */
package com.lanreza.meimeida.util.api;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.util.MyProgressDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class AsyncTaskPost extends AsyncTask<Object,Integer,String>{
	
	private AsyncTaskCallback mFragmentCallback;
	private Context mContext;
	private Boolean isDialogShow;
	private MyProgressDialog progressDialog;
	private RelativeLayout parentView;
	private String authorization="";
	public AsyncTaskPost(Context context,Boolean isDialogShow, RelativeLayout parentView,  AsyncTaskCallback fragmentCallback)
	{		
		mFragmentCallback=fragmentCallback;
		mContext=context;
		this.isDialogShow=isDialogShow;		
		this.parentView = parentView;
	}	
	
	public AsyncTaskPost(Context context,String authorization, Boolean isDialogShow, RelativeLayout parentView, AsyncTaskCallback fragmentCallback)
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
			ArrayList<NameValuePair> post = (ArrayList<NameValuePair>)params[1];
					
			// The four-argument constructor keeps the field's default, so a task built with it
			// always takes the branch without authorization.
			if ("".equals(authorization)) {
				temp = HttpUtil.POST(url, post);	
			} else {
				temp = HttpUtil.POST(authorization, url, post);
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
		// isDialogShow is checked as well because progressDialog is only assigned in onPreExecute
		// when it was true.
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
