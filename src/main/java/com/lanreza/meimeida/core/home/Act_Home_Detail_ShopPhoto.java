/*
 * Pages through a shop's photos passed in the "shopImgList" intent extra, showing the current page
 * (1-based) beside the total. A swipe and the back and next buttons both move the pager and keep
 * nowPage in step with it. A button's selected state marks that the pager sits at that end: back
 * is selected on the first page, next on the last, and both when there is a single photo.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.adapter.Home_Detail_ShopPhoto_PagerAdapter;
import com.lanreza.meimeida.core.home.data.Home_Detail_ShopPhoto;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.PhotoViewPager;

import java.util.ArrayList;

public class Act_Home_Detail_ShopPhoto extends BaseActivity {

    private PhotoViewPager vpPhotoView;
    private ImageButton btnBackImg;
    private ImageButton btnNextImg;
    private TextView tvNowPage;
    private TextView tvTotalPage;
    private Home_Detail_ShopPhoto_PagerAdapter adapter;

    private View naviHeader;
    private Context mContext;
    private ArrayList<Home_Detail_ShopPhoto> data;
    private String TAG = "===Home_Detail_ShopPhoto===";

    /**
     * Set by setFisrtPage, setLastPage and setOnePage alongside the buttons' selected state.
     */
    private boolean isFirst = true;
    private boolean isLast = false;
    /**
     * nowPage is the zero-based index on screen; lastPage is the index of the final photo, set
     * once the list is loaded.
     */
    private int nowPage = 0;
    private int lastPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
        }

        setContentView(R.layout.act_home_detail_shopphoto);

        init();
        init_view();
        init_event();
    }

    private void init() {
        DLog.actLog("Act_Home_Detail_ShopLocation");
        mContext = this;

    }

    private void init_view() {
        naviHeader = findViewById(R.id.naviHeader);
        TextView headerTitle = (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
        headerTitle.setText(getResources().getString(R.string.home_detail_15));

        vpPhotoView = (PhotoViewPager) findViewById(R.id.vpPhotoView);
        data = new ArrayList<>();
        btnBackImg = (ImageButton) findViewById(R.id.btnBackImg);
        btnNextImg = (ImageButton) findViewById(R.id.btnNextImg);
        tvNowPage = (TextView) findViewById(R.id.tvNowPage);
        tvTotalPage = (TextView) findViewById(R.id.tvTotalPage);

        try {
            // Replaces the empty list created above with the list from the intent.
            data = getIntent().getParcelableArrayListExtra("shopImgList");
        } catch (Exception e) {
            e.printStackTrace();
        }


        adapter = new Home_Detail_ShopPhoto_PagerAdapter(mContext, data);
        vpPhotoView.setAdapter(adapter);

        // For example, 5 photos give lastPage 4 and a total label of "5"; with 0 photos lastPage
        // is -1 and the else branch below applies.
        lastPage = data.size() - 1;
        tvTotalPage.setText(String.valueOf(data.size()));

        // A single photo marks both buttons as at the end; any other count starts in first-page
        // state.
        if(data.size() ==1){
            setOnePage();
        }else {
            setFisrtPage();
        }

    }

    private void init_event() {
        naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnNextImg.setOnClickListener(click_listener);
        btnBackImg.setOnClickListener(click_listener);

        vpPhotoView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping nowPage in step after a swipe lets the buttons continue from the
                // swiped-to page.
                nowPage = position;
                tvNowPage.setText(String.valueOf(position + 1));
                // Both marks are cleared first, so a middle page shows neither button selected,
                // and the checks below re-mark an end.
                btnBackImg.setSelected(false);
                btnNextImg.setSelected(false);

                if (position == lastPage) {
                    setLastPage();
                }
                // Runs after the last-page check, so a position that is both 0 and lastPage ends
                // in first-page state.
                if (position == 0) {
                    setFisrtPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private View.OnClickListener click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.btnNextImg) {
                // At the last page next does nothing; for example, with nowPage 3 and lastPage 4,
                // nowPage becomes 4, the label shows "5" and last-page state is set.
                if (nowPage < lastPage) {
                    nowPage++;
                    tvNowPage.setText(String.valueOf(nowPage + 1));
                    btnBackImg.setSelected(false);
                    // Changing the item also fires onPageSelected, which repeats the same label
                    // and button updates for this index.
                    vpPhotoView.setCurrentItem(nowPage);
                    if (nowPage == lastPage) {
                        setLastPage();
                    }
                }
            } else if (v.getId() == R.id.btnBackImg) {
                // At the first page back does nothing; stepping back onto index 0 restores
                // first-page state.
                if (nowPage > 0) {
                    nowPage--;
                    tvNowPage.setText(String.valueOf(nowPage + 1));
                    vpPhotoView.setCurrentItem(nowPage);
                    btnNextImg.setSelected(false);
                    if (nowPage == 0) {
                        setFisrtPage();
                    }
                }
            }

        }
    };

    private void setFisrtPage() {
        btnBackImg.setSelected(true);
        btnNextImg.setSelected(false);
        isFirst = true;
        isLast = false;
    }

    /**
     * Leaving back unselected matters when coming from a first page, where it was selected.
     */
    private void setLastPage() {
        btnBackImg.setSelected(false);
        btnNextImg.setSelected(true);
        isFirst = false;
        isLast = true;
    }

    private void setOnePage(){
        btnBackImg.setSelected(true);
        btnNextImg.setSelected(true);
        isFirst = false;
        isLast = false;
    }
}
