/*
 * Builds each push-history row from title, message text and registration date, reusing rows
 * through a ViewHolder kept in the view tag.
 */
package com.lanreza.meimeida.core.mypage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.data.MyPage_MyPush_Main_data;

import java.util.ArrayList;

/**
 * MyPage_Mypush_Adapter 마이페이지 푸쉬 메시지 내역 어댑터
 */
public class MyPage_Mypush_Adapter extends BaseAdapter {

    private Context mContext;

    /**
     * Overwritten by every getView call and meaningful only within that call.
     */
    private ViewHolder holder;

    private int layout;

    private ArrayList<MyPage_MyPush_Main_data> data;

    public MyPage_Mypush_Adapter(Context mContext, int layout, ArrayList<MyPage_MyPush_Main_data> data) {
        this.mContext = mContext;
        this.layout = layout;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The row count follows the list passed to the constructor, which is stored as given.
        return data.size();
    }

    /**
     * Items are not exposed: getItem gives null and getItemId gives 0 for every position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View cView, ViewGroup parent) {
        if (cView == null) {
            // Inflated with no parent; later calls reuse the view through its tag.
            cView = View.inflate(mContext, layout, null);
            holder = new ViewHolder();

            holder.tvTitle = (TextView) cView.findViewById(R.id.tvTitle);   //*타이틀
            holder.tvMessageDetail = (TextView) cView.findViewById(R.id.tvMessageDetail);   //*푸쉬 메시지 내용
            holder.tvRegDate = (TextView) cView.findViewById(R.id.tvRegDate);   //*날자

            cView.setTag(holder);
        } else {
            holder = (ViewHolder) cView.getTag();
        }

        // The literal string "null" marks a missing value. The field is then cleared, so a
        // recycled row shows no text from an earlier item.
        if (!"null".equals(data.get(position).getTitle())) {
            holder.tvTitle.setText(data.get(position).getTitle());
        } else {
            holder.tvTitle.setText("");
        }
        if (!"null".equals(data.get(position).getRegDate())) {
            holder.tvRegDate.setText(data.get(position).getRegDate());
        } else {
            holder.tvRegDate.setText("");
        }
        if (!"null".equals(data.get(position).getMessageDetail())) {
            holder.tvMessageDetail.setText(data.get(position).getMessageDetail());
        } else {
            holder.tvMessageDetail.setText("");
        }

        return cView;
    }

    class ViewHolder {
        private TextView tvTitle;   //*타이틀
        private TextView tvMessageDetail;   //*푸쉬 메시지 내용
        private TextView tvRegDate; //*날자
    }
}
