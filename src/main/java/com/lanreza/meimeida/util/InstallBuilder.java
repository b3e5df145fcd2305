/*
 * Asks the user whether to download an update package and, if they agree, downloads it on a
 * background thread while a horizontal progress dialog shows the percentage, then hands the saved
 * file to the system installer. Construction shows the prompt at once, so the context must be able
 * to host dialogs. Results reach the listener as codes: 8000 when the user declines or the
 * download throws and the task is cancelled, and 1000 once the install activity has been started.
 * The download and the install step both use the file location from AppConfig.
 */
package com.lanreza.meimeida.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.lanreza.meimeida.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class InstallBuilder {

    private Context mContext;
    private InstallBuilderListener mInstallBuilderListener;
    private String TAG = "InstallBuilder";

    /**
     * Showing the prompt is a side effect of construction; no download starts until the positive
     * button is pressed.
     */
    public InstallBuilder(Context ctx, String apkUrl, InstallBuilderListener installBuilderListener){
        mContext = ctx;
        mInstallBuilderListener = installBuilderListener;
        alertApkDown(apkUrl);
    }

    private void alertApkDown(final String apkUrl) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setIcon(R.drawable.ic_launcher);
        alert.setTitle(mContext.getString(R.string.str_version_title));
        alert.setMessage(mContext.getString(R.string.str_version_message));
        alert.setPositiveButton(mContext.getString(R.string.com_3), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The download is started before this dialog is dismissed; its progress dialog is
                // a separate one created in Download_apkFile.
                Download_apkFile(apkUrl);
                dialog.dismiss();
            }
        });
        alert.setNegativeButton(mContext.getString(R.string.com_2), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining reports 8000, the same code a failed download reports.
                mInstallBuilderListener.onInstallStateResult(8000);
            }
        });
        alert.show();
    }

    public void Download_apkFile(final String apkUrl) {

        final ProgressDialog mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(mContext.getString(R.string.str_downloding));
        mProgressDialog.setIndeterminate(false);
        // Because it cannot be cancelled, the dialog stays up until onPostExecute or onCancelled
        // dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMax(100);
        mProgressDialog
                .setProgressStyle(mProgressDialog.STYLE_HORIZONTAL);

        AsyncTask<Void, Integer, Void> mTask = new AsyncTask<Void, Integer, Void>() {

            @Override
            protected void onPreExecute() {
                mProgressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    URL url = new URL(apkUrl);
                    URLConnection conexion = url.openConnection();
                    // This connection is used only to read the content length; the bytes
                    // themselves come from a second stream opened from the same URL.
                    conexion.connect();

                    int lenghtOfFile = conexion.getContentLength();
                    DLog.eLog("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                    InputStream input = new BufferedInputStream(url.openStream());
                    File file = new File(AppConfig.saveBasePath, AppConfig.downApkName);
                    OutputStream output = new FileOutputStream(file);

                    byte data[] = new byte[1024];

                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress((int) (total * 100 / lenghtOfFile));
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    // Any exception cancels the task, so AsyncTask runs onCancelled, which reports
                    // 8000, instead of onPostExecute.
                    cancel(false);
                }
                return null;
            }

            protected void onProgressUpdate(Integer... progress) {

                DLog.eLog(TAG, "progress[0] : " + progress[0]);
                mProgressDialog.setProgress(progress[0]);
            }

            @Override
            protected void onPostExecute(Void lResult) {
                mProgressDialog.dismiss();
                // Runs only when the task was not cancelled, so the file at the shared path has
                // been fully written.
                installAPK();
            }

            @Override
            protected void onCancelled() {
                mProgressDialog.dismiss();
                mInstallBuilderListener.onInstallStateResult(8000);
            }

        };
        mTask.execute();
    }

    public void installAPK() {
        DLog.eLog("InstallApk","Start");
        File file = new File(AppConfig.saveBasePath, AppConfig.downApkName);
        Intent i = new Intent(Intent.ACTION_VIEW);

        // The package-archive MIME type makes the system route this view intent to the package
        // installer.
        i.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive");


        mContext.startActivity(i);
        // 1000 is reported as soon as the installer activity is started, not when installation
        // finishes.
        mInstallBuilderListener.onInstallStateResult(1000);
    }


}
