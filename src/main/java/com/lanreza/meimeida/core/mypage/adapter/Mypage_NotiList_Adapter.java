/*
 * Feeds a ListView with notice rows: getView shows each notice's title and date, and shows its
 * body only while the item's open flag is set. A tap on the title area goes to the callback
 * registered through onClickListener with the tapped position, so the caller can toggle that flag
 * and redraw.
 */
package com.lanreza.meimeida.core.mypage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.data.MyPage_NotiList_Main_data;

import java.util.ArrayList;

public class Mypage_NotiList_Adapter extends BaseAdapter {

    /**
     * Shared with the caller by reference; getCount and each bind read it directly, so edits made
     * there show on the next redraw.
     */
    private ArrayList<MyPage_NotiList_Main_data> data = null;
    private ViewHolder holder;
    private LayoutInflater inflater = null;
    private Context mContext;
    private int layout;
    private onClickListener adptCallback = null;

    //클릭 인터페이스
    public interface onClickListener {
        public void onClick(Context context, View v, int position);
    }

    /**
     * Has to run before the first title tap, since the handler calls adptCallback without checking
     * for null.
     */
    public void onClickListener(onClickListener callback) {
        adptCallback = callback;
    }

    public Mypage_NotiList_Adapter(Context $context, int $layout, ArrayList<MyPage_NotiList_Main_data> $data) {
        mContext = $context;
        data = $data;
        layout = $layout;

        inflater = LayoutInflater.from(mContext);
    }

    class ViewHolder {
        //헤더
        private TextView tvNotiTitle;
        private TextView tvRegDate;
        //하위
        private TextView tvNotiDetail;
        //토글 레이아웃
        private LinearLayout liBottom;
        private LinearLayout liTitle;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View cView, ViewGroup parent) {
        // New rows look up their children once and keep them in the tag; recycled rows skip
        // findViewById and read the holder back.
        if(cView == null){
            cView = View.inflate(mContext, layout, null);

            holder = new ViewHolder();

            holder.liBottom = (LinearLayout)cView.findViewById(R.id.liBottem);
            holder.liTitle = (LinearLayout)cView.findViewById(R.id.liTitle);
            holder.tvNotiTitle = (TextView)cView.findViewById(R.id.tvNotiTitle);
            holder.tvRegDate = (TextView)cView.findViewById(R.id.tvRegDate);
            holder.tvNotiDetail = (TextView)cView.findViewById(R.id.tvNotiDetail);

            cView.setTag(holder);
        }else{
            holder = (ViewHolder)cView.getTag();
        }

        // Rebound on each call so a recycled row reports its current position rather than the one
        // it was created with.
        holder.liTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adptCallback.onClick(mContext,v,position);
            }
        });

        // Recycled rows keep their old visibility, so the body is hidden first and reopened only
        // when this item's flag is set.
        holder.liBottom.setVisibility(View.GONE);
        if(data.get(position).isOpenEnabled()) {
            holder.liBottom.setVisibility(View.VISIBLE);
        }

        holder.tvNotiTitle.setText(data.get(position).getNotiTitle());
        holder.tvNotiDetail.setText(data.get(position).getNotiDetail());
        holder.tvRegDate.setText(data.get(position).getRegDate());
        return cView;
    }
}
