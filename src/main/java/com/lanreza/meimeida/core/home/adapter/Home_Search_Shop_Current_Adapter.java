/*
 * Shows a list of strings, one per row, and forwards taps on a row's button to a callback set
 * through onClickListener(...), passing the adapter's context, the tapped view and the row
 * position. getView reuses recycled rows through a ViewHolder stored in the view tag.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreza.meimeida.R;

import java.util.ArrayList;

public class Home_Search_Shop_Current_Adapter extends BaseAdapter {

    private Context mContext;
    private int layout;
    private ArrayList<String> data;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment.
     */
    private ViewHolder holder;

    public interface onClickListener
    {
        void onClick(Context context, View view, int position);
    }
    public interface onMinusClickListener
    {
        void onClick(Context context, View view, int position);
    }
    /**
     * Stays null until onClickListener(listener) is called; the button handler calls it without a
     * check, so it must be registered before any row is tapped.
     */
    private onClickListener adptCallback = null;

    public Home_Search_Shop_Current_Adapter(Context mContext, int layout, ArrayList<String> data) {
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

        // With no recycled view, inflate the row and look up its text and button views once,
        // keeping them in the tag.
        if (cView == null) {

            cView = View.inflate(mContext, layout, null);

            holder = new ViewHolder();
            holder.tvSearch = (TextView)cView.findViewById(R.id.tvSearch);
            holder.btnSearch = (LinearLayout)cView.findViewById(R.id.btnSearch);


            cView.setTag(holder);

        } else {
            holder = (ViewHolder)cView.getTag();
        }



        holder.tvSearch.setText(data.get(position).toString());


        // The listener is replaced on each bind so that a recycled row reports its current
        // position rather than the position it showed before.
        holder.btnSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adptCallback.onClick(mContext, v, position);
            }
        });


        return cView;
    }

    class ViewHolder {

        private TextView tvSearch;
        private LinearLayout btnSearch;
    }


}
