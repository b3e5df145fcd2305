/*
 * Shows a parcel tracking history, binding each Order_Pascel_His_Data entry's content text and
 * time to a list row. The row's two TextViews are cached in a ViewHolder on the view's tag. A
 * click listener type and setter are provided, and the setter stores the listener in adptCallback.
 */
package com.lanreza.meimeida.core.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.order.data.Order_Pascel_His_Data;

import java.util.ArrayList;

public class Order_ParcelHis_Adapter extends BaseAdapter{

    private Context mContext;
    private int layout;
    private ArrayList<Order_Pascel_His_Data> data;
    private ViewHolder holder;

    private Order_ParcelHis_Adapter.onClickListener adptCallback = null;

    public Order_ParcelHis_Adapter(Context context, int layout,ArrayList<Order_Pascel_His_Data> data){
        this.mContext = context;
        this.layout = layout;
        this.data = data;
    }

    public interface onClickListener {
        /**
         * Gives the context, the tapped view and the row position.
         */
        void onClick(Context mContext, View view, int Position);
    }

    public void onClickListener(Order_ParcelHis_Adapter.onClickListener listener) {
        adptCallback = listener;
    }

    @Override
    public int getCount() {
        // One row per history entry in the caller's list, held by reference.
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

        // Inflate and look up the two TextViews only for a fresh row; recycled rows reuse the
        // tagged holder.
        if(cView == null){
            cView = View.inflate(mContext,layout,null);
            holder = new  Order_ParcelHis_Adapter.ViewHolder();
            holder.tvContent = (TextView)cView.findViewById(R.id.tvContent);
            holder.tvfTime = (TextView)cView.findViewById(R.id.tvfTime);

            cView.setTag(holder);
        }else
            holder = (Order_ParcelHis_Adapter.ViewHolder)cView.getTag();

        // The row text comes from the entry's getContext value and the time from getfTime, both
        // set again on each bind so recycled rows show current values.
        holder.tvContent.setText(data.get(position).getContext());
        holder.tvfTime.setText(data.get(position).getfTime());

        return cView;
    }

    class ViewHolder {
        private TextView tvContent,tvfTime;
    }
}
