/*
 * Fetches one URL off the UI thread through HttpUtil.readUrl and reports the outcome through an
 * AsyncTaskCallback. onPreExecute optionally shows a MyProgressDialog, doInBackground reads
 * params[0] as the URL, and onPostExecute closes the dialog before choosing a callback: null
 * becomes the server-error message, CHECKNETWORK the network message, and any other text goes to
 * onTaskDone.
 */
package com.lanreza.meimeida.util.api;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.util.MyProgressDialog;

public class AsyncTaskGet extends AsyncTask<Object,Integer,String>{
	
	private AsyncTaskCallback mFragmentCallback;
	private Context mContext;
	private MyProgressDialog progressDialog;
	private RelativeLayout parentView;
	private Boolean isDialogShow;

	public AsyncTaskGet(Context context,Boolean isDialogShow, RelativeLayout parentView, AsyncTaskCallback fragmentCallback)
	{		
		mFragmentCallback=fragmentCallback;
		mContext=context;
		this.isDialogShow=isDialogShow;				
		this.parentView = parentView;
	}	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();		
		
		if (isDialogShow) {			
			progressDialog = new MyProgressDialog(mContext);			
			progressDialog.show();
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {}

	@Override	
	protected String doInBackground(Object...params) {
	
		final String url= (String)params[0];		
		String temp = null;
		try {
			temp=HttpUtil.readUrl(url);
		}
		catch(Exception e){}
		
		return temp;
	}	

	@Override
	protected void onPostExecute(String data)
	{		
		if (progressDialog != null && progressDialog.isShowing())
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
		}
		else{
			mFragmentCallback.onTaskDone(data);
		}
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		// A cancelled task never reaches onPostExecute, so the dialog has to be closed here; the
		// callback gets neither result.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;			
		}
	}	
}
