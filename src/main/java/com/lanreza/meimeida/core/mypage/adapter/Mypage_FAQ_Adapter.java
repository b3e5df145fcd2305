/*
 * Feeds a ListView with FAQ rows: getView fills each row's question, answer and date from the
 * shared list and shows the answer area only when that item's open flag is set. Taps on a row's
 * title go to the callback set through onClickListener, along with the row position, so the caller
 * can flip the flag and redraw the list.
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
import com.lanreza.meimeida.core.mypage.data.Mypage_FaQ_Data;

import java.util.ArrayList;

public class Mypage_FAQ_Adapter extends BaseAdapter {

    /**
     * Held by reference, so the row count and every bound value follow whatever the caller later
     * puts in this list once the view is redrawn.
     */
    private ArrayList<Mypage_FaQ_Data> data = null;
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
     * Needs to be called before any title is tapped, because the click handler calls adptCallback
     * with no null check.
     */
    public void onClickListener(onClickListener callback) {
        adptCallback = callback;
    }

    public Mypage_FAQ_Adapter(Context $context, int $layout, ArrayList<Mypage_FaQ_Data> $data) {
        mContext = $context;
        data = $data;
        layout = $layout;

        inflater = LayoutInflater.from(mContext);
    }

    class ViewHolder {
        //헤더
        private TextView tvFaQTitle;
        private TextView tvRegDate;
        //하위
        private TextView tvFaQDetail;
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
        // A null cView means a brand-new row; a recycled view already carries its looked-up
        // children in its tag, so findViewById is skipped.
        if(cView == null){
            cView = View.inflate(mContext, layout, null);

            holder = new ViewHolder();

            holder.liBottom = (LinearLayout)cView.findViewById(R.id.liBottem);
            holder.liTitle = (LinearLayout)cView.findViewById(R.id.liTitle);
            holder.tvFaQTitle = (TextView)cView.findViewById(R.id.tvFaQTitle);
            holder.tvRegDate = (TextView)cView.findViewById(R.id.tvRegDate);
            holder.tvFaQDetail = (TextView)cView.findViewById(R.id.tvFaQDetail);

            cView.setTag(holder);
        }else{
            holder = (ViewHolder)cView.getTag();
        }

        // Set again on each bind so the listener captures this call's position, not the one the
        // recycled view was first built for.
        holder.liTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adptCallback.onClick(mContext,v,position);
            }
        });

        // Reset to GONE before the check because a recycled row keeps its previous visibility; an
        // open row reused for a closed item would otherwise still show its answer.
        holder.liBottom.setVisibility(View.GONE);
        if(data.get(position).isOpenEnabled()) {
            holder.liBottom.setVisibility(View.VISIBLE);
        }

        holder.tvFaQTitle.setText(data.get(position).getQuestion());
        holder.tvFaQDetail.setText(data.get(position).getAnswer());
        holder.tvRegDate.setText(data.get(position).getRegDate());
        return cView;
    }
}
