/*
 * Shows FAQ entries in a list, each row with a title bar and an answer section below it. getView
 * reuses rows through a ViewHolder kept in the row's tag, and fills the question, answer and
 * registration date from the entry at that position. The answer section is shown only while the
 * entry's isOpenEnabled flag is true, so a change appears once the row is drawn again. Taps on the
 * title bar go to the callback registered through onClickListener(...), together with the row
 * position.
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

public class Mypage_QnA_Adapter extends BaseAdapter {

    private ArrayList<Mypage_FaQ_Data> data = null;
    private Context mContext = null;
    private LayoutInflater inflater = null;
    private ViewHolder holder;
    private int layout = 0;

    private onClickListener adptCallback = null;

    /**
     * Keeps one callback; calling this again replaces the earlier one.
     */
    public void onClickListener(onClickListener listener) {
        adptCallback = listener;
    }

    public interface onClickListener {
        void onClick(Context mContext, View view, int pos);
    }

    /**
     * The layout id is inflated for every new row and must contain the ids that getView looks up.
     * The list is kept by reference.
     */
    public Mypage_QnA_Adapter(Context context, int _layout, ArrayList<Mypage_FaQ_Data> data) {
        mContext = context;
        this.data = data;
        layout = _layout;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The row count follows the list's size at the time it is asked.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View cView, ViewGroup parent) {
        // Only a new row is inflated and searched for its children; a recycled row gets its holder
        // back from the tag.
        if (cView == null) {
            cView = View.inflate(mContext, layout, null);
            holder = new ViewHolder();
            holder.liBottom = (LinearLayout) cView.findViewById(R.id.liBottem);
            holder.liTitle = (LinearLayout) cView.findViewById(R.id.liTitle);
            holder.tvFaQTitle = (TextView) cView.findViewById(R.id.tvFaQTitle);
            holder.tvRegDate = (TextView) cView.findViewById(R.id.tvRegDate);
            holder.tvFaQDetail = (TextView) cView.findViewById(R.id.tvFaQDetail);
            cView.setTag(holder);

        } else {
            holder = (ViewHolder) cView.getTag();
        }

        // 아이템 클릭 시
        holder.liTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                adptCallback.onClick(mContext, v, position);
            }

        });

        // GONE is set first because a recycled row may still be VISIBLE from an earlier entry; a
        // row that showed an open entry and is then bound to a closed one ends up hidden.
        holder.liBottom.setVisibility(View.GONE);
        if (data.get(position).isOpenEnabled()) {
            holder.liBottom.setVisibility(View.VISIBLE);
        }

        holder.tvFaQTitle.setText(data.get(position).getQuestion());
        holder.tvFaQDetail.setText(data.get(position).getAnswer());
        holder.tvRegDate.setText(data.get(position).getRegDate());

        return cView;
    }

    class ViewHolder {
        private LinearLayout liBottom, liTitle;
        private TextView tvFaQTitle, tvFaQDetail, tvRegDate;
    }

}
