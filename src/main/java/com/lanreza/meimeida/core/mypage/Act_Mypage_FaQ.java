/*
 * Shows the FAQ list, fetched from the server one page at a time and appended to a pull-to-refresh
 * list, where tapping an entry opens or closes it. The first page is requested while the views are
 * built. Each later page is requested by pulling up from the bottom, and sends the faqSeq of the
 * last entry received as the paging key. Both requests end in getFaQListIsDone, which parses the
 * reply into the list shared with the adapter. That method then calls setRefresh to redraw the
 * list and end the pull gesture.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.adapter.Mypage_FAQ_Adapter;
import com.lanreza.meimeida.core.mypage.data.Mypage_FaQ_Data;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.PullToRefreshCompleate;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.AsyncTaskPostUrl;
import com.lanreza.meimeida.util.api.GetData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_Mypage_FaQ extends BaseActivity {
    private String TAG = "===Mypage_FaQ===";
    private Context mContext;

    private View naviHeader;
    private PullToRefreshListView listQnA;
    private Mypage_FAQ_Adapter qnaAdapter;
    private LinearLayout liEmpty;

    /**
     * The same list instance is handed to the adapter, so adding to it and then calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private ArrayList<Mypage_FaQ_Data> qnaData = null;
    /**
     * Paging key for the next request, holding the faqSeq of the last entry of the most recent
     * page; it starts empty, which is the same value the first-page request passes.
     */
    private String faqSeq = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }

        setContentView(R.layout.act_mypage_qna);

        // Order matters here: init sets mContext before init_view builds the adapter with it, and
        // init_event attaches listeners to the adapter and list that init_view created.
        init();
        init_view();
        init_event();
    }


    private void init(){
        DLog.actLog("Act_Mypage_FaQ");
        mContext = this;
    }
    private void init_view(){
        naviHeader= findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView)naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.mypage_qna_title));
        listQnA = (PullToRefreshListView)findViewById(R.id.listQnA);
        // Only pulling up from the bottom is enabled, so onPullUpToRefresh (load the next page) is
        // the refresh path that does the work.
        listQnA.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        qnaData = new ArrayList<>();
        qnaAdapter = new Mypage_FAQ_Adapter(mContext , R.layout.item_mypage_faq , qnaData);
        listQnA.setAdapter(qnaAdapter);
        liEmpty = (LinearLayout)findViewById(R.id.liEmpty);

        // The first page is requested before init_event registers its listeners; the reply arrives
        // later through the callback.
        asyncGetFaQList();
    }
    private void init_event(){
        qnaAdapter.onClickListener(new Mypage_FAQ_Adapter.onClickListener() {
            @Override
            public void onClick(Context mContext, View v, int position) {
                // Flips the tapped entry's open state, then notifyDataSetChanged redraws the row
                // so the answer is shown or hidden.
                if(qnaData.get(position).isOpenEnabled()){
                    qnaData.get(position).setOpenEnabled(false);
                }else{
                    qnaData.get(position).setOpenEnabled(true);
                }
                qnaAdapter.notifyDataSetChanged();
            }
        });

        listQnA.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "====이전글===");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "====다음글===");
                // Requests the page after the last loaded entry, using the key stored by
                // getFaQListIsDone.
                asyncGetFaQList(faqSeq);
            }
        });
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * [서버통신]
     * - FAQ 리스트
     */
    public void asyncGetFaQList(){
        // First-page request, sent with an empty authorization value and only the URL taken from
        // GetData's map.
        AsyncTaskPostUrl asyncTaskPost = new AsyncTaskPostUrl(
                mContext,
                "",
                true,
                null ,
                new AsyncTaskCallback(){

                    @Override
                    public void onTaskDone(String data) {
                        DLog.eLog(TAG,data);
                        getFaQListIsDone(data);
                    }

                    @Override
                    public void onTaskFail(String message) {
                        // If the first page fails, the empty-state view is shown in place of the
                        // list.
                        liEmpty.setVisibility(View.VISIBLE);
                    }
                }
        );

        HashMap returnValue = new GetData().getFaQList("");
        asyncTaskPost.execute(returnValue.get("url"));
    }
    public void asyncGetFaQList(String faqSeq){
        // Next-page request, which sends the URL and the "list" value that GetData builds from the
        // paging key.
        AsyncTaskPost asyncTaskPost = new AsyncTaskPost(
                mContext,
                "",
                false,
                null ,
                new AsyncTaskCallback(){

                    @Override
                    public void onTaskDone(String data) {
                        DLog.eLog(TAG,data);
                        getFaQListIsDone(data);
                    }

                    @Override
                    public void onTaskFail(String message) {
                        // On failure, setRefresh still ends the pull gesture so the indicator does
                        // not stay spinning.
                        setRefresh();
                    }
                }
        );

        HashMap returnValue = new GetData().getFaQList(faqSeq);
        asyncTaskPost.execute(returnValue.get("url"),returnValue.get("list"));
    }
    private void getFaQListIsDone(String data){
        try {
            JSONObject jobj = new JSONObject(data);
            if(jobj!=null){
                JSONObject headerObj = (JSONObject)jobj.get("header");
                String code = headerObj.getString("code");
                String errMessage = headerObj.getString("message");

                // Only header code "0000" is treated as success; any other code shows the
                // empty-state view and logs the server message with the code.
                if(code.equals("0000")){
                    JSONArray faqList = jobj.getJSONObject("body").getJSONArray("faqList");

                    for(int i = 0; i<faqList.length(); i++){
                        JSONObject faqObj = faqList.getJSONObject(i);
                        // Entries are appended and never cleared, so every page adds to the rows
                        // already loaded.
                        qnaData.add(new Mypage_FaQ_Data(
                                faqObj.getString("faqSeq"),
                                faqObj.getString("question"),
                                faqObj.getString("answer"),
                                MUtil.DateParse_second(faqObj.getString("regDate"))));
                    }

                    if(qnaData.size() > 0){
                        liEmpty.setVisibility(View.GONE);
                    }else{
                        liEmpty.setVisibility(View.VISIBLE);
                    }
                    // Stores the last entry's faqSeq as the next paging key. If the page has no
                    // entries, getJSONObject(-1) throws a JSONException, the catch below takes it,
                    // and the previous key is kept.
                    faqSeq = faqList.getJSONObject(faqList.length()-1).getString("faqSeq");
                }else{
                    liEmpty.setVisibility(View.VISIBLE);
                    DLog.eLog(TAG,errMessage + "\n[ code : "+ code + "]");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after success, after an error code and after a parse failure alike, so the list is
        // always redrawn and the pull gesture always closed.
        setRefresh();
        DLog.eLog(TAG, "===ADD===" + qnaData.size());
    }
    private void setRefresh(){
        qnaAdapter.notifyDataSetChanged();

        /*pullReFresh 종료 & 이동*/
        new PullToRefreshCompleate(listQnA).execute();
        // With ALWAYS_SCROLL the ListView scrolls to its bottom whenever the data changes, which
        // brings newly appended rows into view.
        listQnA.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }
}
