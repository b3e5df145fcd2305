/*
 * Binds a list of Home_Search_Detail_PrevList entries to ListView rows, showing each entry's title
 * and passing row taps to a callback set by the caller. getView reuses recycled row views through
 * a ViewHolder kept in the view's tag. The caller registers the callback with
 * onClickListener(...); each tap then reports the adapter's context, the tapped view and the row
 * position.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Search_Detail_PrevList;

import java.util.ArrayList;

public class Home_Search_Detail_PrevList_Adapter extends BaseAdapter {

    private Context mContext;
    private int layout;
    private ArrayList<Home_Search_Detail_PrevList> data;
    /**
     * Reassigned on every getView call, so it only refers to the views of the row currently being
     * bound.
     */
    private ViewHolder holder;

    public interface onClickListener
    {
        void onClick(Context context, View view, int position);
    }
    /**
     * Set through onClickListener(listener); the row click handler calls it without a null check,
     * so it must be registered before any row can be tapped.
     */
    private onClickListener adptCallback = null;

    public Home_Search_Detail_PrevList_Adapter(Context mContext, int layout, ArrayList<Home_Search_Detail_PrevList> data) {
        this.mContext = mContext;
        this.layout = layout;
        this.data = data;
    }

    public void onClickListener(onClickListener listener)
    {
        this.adptCallback = listener;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list shows no rows.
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

        // A null cView means there is no recycled row: inflate the layout and cache the child
        // lookups in the tag so later reuse skips findViewById.
        if (cView == null) {

            cView = View.inflate(mContext, layout, null);

            holder = new ViewHolder();
            holder.title = (TextView)cView.findViewById(R.id.tvTitle);
            holder.parentView = (LinearLayout)cView.findViewById(R.id.parentView);

            cView.setTag(holder);

        } else {
            holder = (ViewHolder)cView.getTag();
        }

        holder.title.setText(data.get(position).getTitle());

        // The listener is replaced on every bind so that the captured position matches the entry
        // this recycled view now shows.
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adptCallback.onClick(mContext, v, position);
            }
        });

        return cView;
    }

    class ViewHolder {

        private TextView title;
        private LinearLayout parentView;
    }


}
