/*
 * Does for a pull-to-refresh scroll view what PullToRefreshCompleate does for a list: it sleeps
 * for one second off the UI thread, then calls onRefreshComplete on the UI thread.
 */
package com.lanreza.meimeida.util;

import android.os.AsyncTask;

import com.nd.ui.pulltorefresh.library.PullToRefreshScrollView;

public class PullToRefreshScrollViewCompleate extends AsyncTask<String, Integer, Long> {

    PullToRefreshScrollView refreshScrollView;

    public PullToRefreshScrollViewCompleate(PullToRefreshScrollView refreshScrollView){
        this.refreshScrollView = refreshScrollView;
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
            // The result is ignored by onPostExecute, so an interrupted sleep still ends the
            // refresh.
            return 0L;
        }
        return 1L;
    }

    @Override
    protected void onPostExecute(Long result) {
        super.onPostExecute(result);
        refreshScrollView.onRefreshComplete();
    }
}
