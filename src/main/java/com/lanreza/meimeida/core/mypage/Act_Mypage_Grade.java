/*
 * Lists the reviews the signed-in user has written, loaded a page at a time into a pull-to-refresh
 * list; tapping a review opens that shop's detail screen. Without a stored authorization token,
 * the screen first opens the login screen for a result and loads the list only after a successful
 * login. The loginWaiting flag, onResume and onActivityResult work together so the screen closes
 * when the login screen returns without a token. Both requests end in getMyGardeListIsDone, which
 * appends the parsed entries and stores the next paging key. Server code "0002" reopens the login
 * screen.
 */
package com.lanreza.meimeida.core.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.ui.pulltorefresh.library.PullToRefreshBase;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;
import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.Act_Home_Detail;
import com.lanreza.meimeida.core.mypage.adapter.Mypage_Grade_Adapter;
import com.lanreza.meimeida.core.mypage.data.Mypage_Grade_data;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.PreferenceManager;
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

public class Act_Mypage_Grade extends BaseActivity{
	private String TAG = "===_Mypage_Grad===";
	private Context mContext;

	private View naviHeader;
	private PullToRefreshListView listGrade;
	private Mypage_Grade_Adapter adapter;
	private LinearLayout liEmpty;

    private PreferenceManager prefs;

	/**
	 * Shared with the adapter, so appending here and calling notifyDataSetChanged updates the
	 * visible rows.
	 */
	private ArrayList<Mypage_Grade_data> gradeData;
	/**
	 * Paging key: the raw, unparsed regDate string of the last entry in the most recent page, sent
	 * with the pull-up request.
	 */
	private String regDate;
	// True from opening login until its result comes back, so onResume leaves the screen open for it.
	private boolean loginWaiting;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }
		setContentView(R.layout.act_mypage_grade);

        init();
        init_view();
        init_event();
	}

	@Override
	protected void onResume() {
        /*로그인오류 체크*/
        if("".equals(prefs.getAuthorization()) && !loginWaiting){
            finish();
        }

		super.onResume();
	}
	private void init(){
        DLog.actLog("Act_Mypage_Grade");
		mContext = this;
        // prefs must exist before init_view and onResume read the token from it.
        prefs = new PreferenceManager(mContext);
	}
	private void init_view(){
        naviHeader= findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView)naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.mypage_evaluate_title));
        liEmpty = (LinearLayout)findViewById(R.id.liEmpty);

        listGrade = (PullToRefreshListView)findViewById(R.id.listGrade);
        listGrade.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gradeData = new ArrayList<>();
        adapter = new Mypage_Grade_Adapter(mContext, R.layout.item_mypage_grade, gradeData);
        listGrade.setAdapter(adapter);

        /*로그인 오류 체크*/
        if("".equals(prefs.getAuthorization())){
            DLog.eLog(TAG, "로그인 체크");
            Intent intent = new Intent(mContext,Act_Login.class);
            startActivityForResult(intent, 1);
            loginWaiting = true;
            overridePendingTransition(R.anim.anim_window_close_in,R.anim.anim_window_close_out);
        }else{
            /*서버통신*/
            asyncGetMyGardeList();
        }
	}
	private void init_event(){
		/*
		* - 뒤로 이동
		* */
		naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike onBackPressed, this path sets no result, so a caller waiting for one
				// receives RESULT_CANCELED.
				overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
				finish();

			}
		});

        /*
		* - 리스트 클릭 이벤트*/
        adapter.onClickListener(new Mypage_Grade_Adapter.onClickListener() {
			@Override
			public void onClick(Context mContext, View v, int position) {
				/*이동*//*리스트 목록 클릭*/
				Intent intent = new Intent(mContext,Act_Home_Detail.class);
                // Passes the tapped review's shop and the stored location to the detail screen,
                // then finishes this screen so back does not return to it.
                intent.putExtra("shopSeq",gradeData.get(position).getShopSeq());
                intent.putExtra("shopName",gradeData.get(position).getShopName());
                intent.putExtra("myLat",prefs.getMyLat());
                intent.putExtra("myLongt",prefs.getMyLongt());
				startActivity(intent);

                finish();
			}
		});

        /*
		* - 다음글 이벤트*/
        listGrade.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				/*다음글 호출*/
				asyncGetMyGardeList(regDate);
            }
        });
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared before checking the result, so the onResume that follows can close the screen if
		// login did not produce a token.
		loginWaiting = false;
		/*로그인 체크*/
		if(resultCode == RESULT_OK){
			/*리스트 호출*/
			if(!"".equals(prefs.getAuthorization())){
				asyncGetMyGardeList();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * [서버통신]
	 * - 내가 등록한 평가글 리스트
	 */
	public void asyncGetMyGardeList(){
		// First-page request with the stored token and only the URL; a failure here changes
		// nothing on screen.
		AsyncTaskPostUrl asyncTaskPost = new AsyncTaskPostUrl(
				mContext,
				prefs.getAuthorization(),
				true,
				null ,
				new AsyncTaskCallback(){

					@Override
					public void onTaskDone(String data) {
						DLog.eLog(TAG, data);
						getMyGardeListIsDone(data);

					}

					@Override
					public void onTaskFail(String message) {
					}
				}
		);

		HashMap returnValue = new GetData().getMyGardeList("");
		asyncTaskPost.execute(returnValue.get("url"));
	}
	public void asyncGetMyGardeList(String regDate){
		// Next-page request, which sends the URL and the "list" value GetData builds from regDate;
		// a failure still calls setRefresh to close the pull gesture.
		AsyncTaskPost asyncTaskPost = new AsyncTaskPost(
				mContext,
				prefs.getAuthorization(),
				false,
				null ,
				new AsyncTaskCallback(){

					@Override
					public void onTaskDone(String data) {
						DLog.eLog(TAG,data);
						getMyGardeListIsDone(data);
					}

					@Override
					public void onTaskFail(String message) {
					/*다음글 호출 실패*/
						setRefresh();
					}
				}
		);

		HashMap returnValue = new GetData().getMyGardeList(regDate);
		asyncTaskPost.execute(returnValue.get("url"),returnValue.get("list"));
	}
	private void getMyGardeListIsDone(String data){
		try {
			JSONObject jobj = new JSONObject(data);
			if(jobj!=null){
				JSONObject headerObj = (JSONObject)jobj.get("header");
				String code = headerObj.getString("code");
				String errMessage = headerObj.getString("message");

				if(code.equals("0000")){
					// Only header code "0000" is parsed as a page; entries are appended to the
					// ones already loaded.
					JSONArray gradeList = jobj.getJSONObject("body").getJSONArray("gradeList");
					for(int i = 0; i<gradeList.length(); i++){
						JSONObject gradeObj = gradeList.getJSONObject(i);
						DLog.eLog(TAG,"gradeType: " + gradeObj.getString("gradeType"));
						// Only "SHOP" and "GOODS" entries are kept. "GOODS" entries also pass
						// goodsName, using the eleven-argument constructor instead of the
						// ten-argument one. Any other type is logged and skipped.
						if("SHOP".equals(gradeObj.getString("gradeType"))){
                            gradeData.add(new Mypage_Grade_data(
                                    gradeObj.getString("shopSeq"),
                                    gradeObj.getString("gradeType"),
                                    gradeObj.getString("gradeSeq"),
                                    gradeObj.getString("grade"),
                                    gradeObj.getString("star"),
                                    gradeObj.getString("commant"),
                                    MUtil.DateParse_A(gradeObj.getString("regDate")),
                                    gradeObj.getString("shopName"),
									gradeObj.getString("goodsImg"),
									gradeObj.getString("shopImg")
							));
						}else if("GOODS".equals(gradeObj.getString("gradeType"))){
                            gradeData.add(new Mypage_Grade_data(
                                    gradeObj.getString("shopSeq"),
                                    gradeObj.getString("gradeType"),
                                    gradeObj.getString("gradeSeq"),
                                    gradeObj.getString("grade"),
                                    gradeObj.getString("star"),
                                    gradeObj.getString("commant"),
                                    MUtil.DateParse_A(gradeObj.getString("regDate")),
                                    gradeObj.getString("shopName"),
                                    gradeObj.getString("goodsName"),
									gradeObj.getString("goodsImg"),
									gradeObj.getString("shopImg")
							));
						}
						DLog.eLog(TAG,"shopImg : "+ AppConfig.DEFULT_IMG_URL+gradeObj.getString("shopImg"));
					}
					if(gradeData.size() > 0){
						liEmpty.setVisibility(View.GONE);
						// The key is read from the last raw entry of the page, even if that entry
						// was skipped by the type filter. It is updated only while at least one
						// review is held.
						regDate = gradeList.getJSONObject(gradeList.length()-1).getString("regDate");
					}else{
						liEmpty.setVisibility(View.VISIBLE);
					}
				}else{
                    /*로그인 오류 처리*/
                    if(code.equals("0002")){
                        // Code "0002" opens login with request code 1, so a successful login
                        // reloads the first page through onActivityResult.
                        Intent intent = new Intent(mContext,Act_Login.class);
                        startActivityForResult(intent, 1);
                        overridePendingTransition(R.anim.anim_window_close_in,R.anim.anim_window_close_out);
                    }
					DLog.eLog(TAG,errMessage + "\n[ code : "+ code + "]");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setRefresh();
	}

	@Override
	public void onBackPressed() {
		// The intent that launched this screen is reused as the result data, so the caller gets
		// its own extras back, plus loginToken when signed in.
		Intent intent = getIntent();
		// Returns the stored token to the caller with RESULT_OK when logged in, otherwise
		// RESULT_CANCELED.
		if("".equals(prefs.getAuthorization())){
			setResult(RESULT_CANCELED, intent);
		}else{
			intent.putExtra("loginToken", prefs.getAuthorization());
			setResult(RESULT_OK,intent);
		}
		overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
		finish();
		super.onBackPressed();
	}

	private void setRefresh(){
		// Called after every response and after a failed next-page request, so the adapter redraws
		// and the pull indicator is ended. ALWAYS_SCROLL then scrolls the list to its bottom on
		// data changes.
		adapter.notifyDataSetChanged();

        /*pullReFresh 종료 & 이동*/
        new PullToRefreshCompleate(listGrade).execute();
        listGrade.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}
}
