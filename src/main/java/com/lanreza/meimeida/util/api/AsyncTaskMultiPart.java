/*
 * Uploads text fields and files as one multipart/form-data POST on a background thread and reports
 * the server reply through AsyncTaskCallback. Callers pass params as the URL, the Authorization
 * header value, a list of text fields and a list of file fields (name to local path), and either
 * list may be null. onPreExecute builds a horizontal progress dialog sized to filesLength,
 * doInBackground writes every part and the closing boundary and then reads the body with
 * getResponse, and onPostExecute maps null, CHECKNETWORK or a reply to the callback.
 */
package com.lanreza.meimeida.util.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.util.DLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class AsyncTaskMultiPart extends AsyncTask<Object,Integer,String> implements DialogInterface.OnCancelListener {
	private AsyncTaskCallback mFragmentCallback;
	private Context mContext;	
	private ProgressDialog progressDialog;
	private Boolean isDialogShow;
	/**
	 * Holds the reply from getResponse, or null once any upload step throws.
	 */
	private String response="";
	
	private int filesLength;
	
	public AsyncTaskMultiPart(Context context,Boolean isDialogShow,int filesLength, AsyncTaskCallback fragmentCallback)
	{		
		mFragmentCallback=fragmentCallback;
		mContext=context;
		this.isDialogShow=isDialogShow;
		this.filesLength=filesLength;
	}
	
		
	@Override 
	protected void onPreExecute()
	{
		progressDialog = new ProgressDialog(mContext);		
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(mContext.getResources().getString(R.string.str_uploding));
		progressDialog.setCancelable(false);	
		progressDialog.setMax(filesLength);
		if(isDialogShow)
			progressDialog.show();
		
		DLog.eLog("filesLength : ", filesLength+"");
		
		// Turns off HTTP keep-alive for the whole process through the standard networking system
		// property.
		System.setProperty("http.keepAlive", "false");		
	}

	@Override
	protected String doInBackground(Object... params) {
		try{
			String url = (String) params[0];			
			String mAuthorization = (String) params[1];			
			 
			DLog.eLog("test", "url : " + url);
			 
			// setFollowRedirects is static, so redirect following is turned off for every
			// HttpURLConnection created afterwards, not only this one.
			HttpURLConnection.setFollowRedirects(false);
			URL url1 = new URL(url);
			HttpURLConnection con=(HttpURLConnection) url1.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setDoInput(true);		
			// The boundary ***** must match the --***** separators and the --*****-- terminator
			// written below, or the server cannot split the parts.
			con.setRequestProperty("Content-Type", "multipart/form-data; boundary=*****");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Authorization", mAuthorization);
			
			DataOutputStream dos=new DataOutputStream(con.getOutputStream());		
			new OutputStreamWriter(dos);
			
			if(params[2] != null){
				
				ArrayList<NameValuePair> partValues = (ArrayList<NameValuePair>) params[2];
				
				for(int i=0; i<partValues.size(); i++){				
					DLog.eLog("AsyncTaskFile", "partValues: " + partValues.get(i).getName() + " : " + partValues.get(i).getValue());
				
					String key = partValues.get(i).getName();
					String keyValue = partValues.get(i).getValue();
					
					// Each text part is a boundary line, a Content-Disposition naming the field, a
					// blank line, the value as UTF-8 bytes, then CRLF.
					dos.writeBytes("--*****"+"\r\n");
					dos.writeBytes("Content-Disposition: form-data; name=\""+key+"\""+"\r\n");
					dos.writeBytes("\r\n");
					dos.write(keyValue.getBytes("utf-8"));
					dos.writeBytes("\r\n");				
				}
			}
			
			if(params[3] != null){
				
				ArrayList<NameValuePair> fileValues = (ArrayList<NameValuePair>) params[3];
				
				DLog.eLog("====FILE===", "SIZE : " + fileValues.size());
				
				for(int i=0; i<fileValues.size(); i++){		
					String fileName = fileValues.get(i).getName();
					new File(fileValues.get(i).getValue());
					DLog.eLog("fff","fileName : " + fileName);
					DLog.eLog("fff","filePath : " + fileValues.get(i).getValue());					
					FileInputStream mFileInputStream=new FileInputStream(fileValues.get(i).getValue());		
					
					dos.writeBytes("--*****"+"\r\n");
					// The filename attribute carries the full local path from the pair's value,
					// not just the base name.
					dos.writeBytes("Content-Disposition: form-data; name=\""+fileName+"\";filename=\""+fileValues.get(i).getValue()+"\""+"\r\n");
					dos.writeBytes("\r\n");
								
					int bytesAvailable=mFileInputStream.available();
					int maxBufferSize=4096;
					
					// Data goes out in chunks of at most 4096 bytes; a 10000-byte file with all
					// bytes available is sent as 4096, 4096 and 1808.
					int bufferSize=Math.min(bytesAvailable, maxBufferSize);
					byte[] buffer=new byte[bufferSize];
					int bytesRead=mFileInputStream.read(buffer, 0, bufferSize);
				
					while(bytesRead>0)
					{
						dos.write(buffer,0,bytesRead);
						bytesAvailable=mFileInputStream.available();
						bufferSize=Math.min(bytesAvailable, maxBufferSize);
						bytesRead=mFileInputStream.read(buffer, 0, bufferSize);
					}
					
					dos.writeBytes("\r\n");
					mFileInputStream.close();
				}				
			}
			// closing boundary after the last part
			dos.writeBytes("--*****--"+"\r\n");
			// Flushing and closing the output ends the request body before getInputStream waits
			// for the reply.
			dos.flush();
			dos.close();

			response = getResponse(con);
			DLog.eLog("AsyncTask", response);
			con.disconnect();			
		}
		catch(Exception e)
		{
			// A missing file, a failed connection or any write error ends here and yields null,
			// which onPostExecute reports as the server-error message.
			e.printStackTrace();
			response=null;
		}
		return response;
	}
	
	@Override
    protected void onProgressUpdate(Integer... progress) {		
        if (progressDialog != null && progressDialog.isShowing()) {
        	progressDialog.setProgress(progress[0]);
        }
    }

	
	@Override
	protected void onPostExecute(String data)
	{

		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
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
	public void onCancel(DialogInterface dialog) {
		// cancel(true) may interrupt the upload thread; onPostExecute is then skipped and the
		// callback gets no result.
		cancel(true);
		dialog.dismiss();
	}
	
	/**
	 * Reads blocks of up to 4096 bytes until read returns 0 or -1; an empty body gives null
	 * instead of an empty string, and an exception, e.g. from getInputStream on an error status,
	 * also gives null.
	 */
	private String getResponse(HttpURLConnection conn)
	{		
		try
		{
			// Reads the whole answer, decoded as UTF-8.
			DataInputStream dis=new DataInputStream(conn.getInputStream());
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			byte[] data=new byte[4096];
			int len=dis.read(data,0,4096);
			
			while(len>0)
			{
				out.write(data,0,len);
				len=dis.read(data,0,4096);
			}
			dis.close();
			return out.size()>0? out.toString("UTF-8"):null;
		}catch(Exception e)
		{
			DLog.eLog("getResponse", "getResponse: "+e);
			
			e.printStackTrace();
			return null;
		}
	}
}
