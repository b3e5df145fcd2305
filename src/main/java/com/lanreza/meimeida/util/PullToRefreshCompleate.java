/*
 * Ends a pull-to-refresh list's refreshing state after a fixed delay: the background step sleeps
 * for one second, and the UI-thread step then calls onRefreshComplete.
 */
package com.lanreza.meimeida.util;

import android.os.AsyncTask;

import com.nd.ui.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshCompleate extends AsyncTask<String, Integer, Long> {

    PullToRefreshListView refreshListView;

    public PullToRefreshCompleate(PullToRefreshListView refreshListView){
        this.refreshListView = refreshListView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Long doInBackground(String... params) {
        try
        {
            Thread.sleep(1000);
        }
        catch (Exception e)
        {
            // 0 marks an interrupted sleep; onPostExecute ignores the result, so the refresh
            // completes either way.
            return 0L;
        }
        return 1L;
    }

    @Override
    protected void onPostExecute(Long result) {
        super.onPostExecute(result);
        refreshListView.onRefreshComplete();
        DLog.eLog("==PullToRefreshCompleate==", "onRefreshComplete");
    }
}
