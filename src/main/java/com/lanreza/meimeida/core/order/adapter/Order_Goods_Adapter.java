/*
 * Binds Order_Goods_Data items to list rows that show the goods name, quantity and total selling
 * price. A ViewHolder kept in each view's tag means the child lookups happen only when a row is
 * first inflated.
 */
package com.lanreza.meimeida.core.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.order.data.Order_Goods_Data;

import java.util.ArrayList;

public class Order_Goods_Adapter extends BaseAdapter{

    private Context mContext;
    private int layout;
    private ArrayList<Order_Goods_Data> data;
    private ViewHolder holder;

    public Order_Goods_Adapter(Context context, int layout, ArrayList<Order_Goods_Data> data){
        mContext = context;
        this.layout = layout;
        this.data = data;
    }

    @Override
    public int getCount() {
        // One row per element of the caller's list, held by reference.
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
    public View getView(int position, View cView, ViewGroup parent) {

        // Inflate and cache the lookups only when no recycled view is passed in; otherwise reuse
        // the tagged holder.
        if(cView == null){
            cView = View.inflate(mContext,layout,null);
            holder = new  ViewHolder();
            holder.tvOrderTitle = (TextView)cView.findViewById(R.id.tvOrderTitle);
            holder.tvListCount = (TextView)cView.findViewById(R.id.tvListCount);
            holder.tvPrice = (TextView)cView.findViewById(R.id.tvPrice);

            cView.setTag(holder);
        }else
            holder = (ViewHolder)cView.getTag();

        holder.tvOrderTitle.setText(data.get(position).getGoodsName());
        // The quantity gets an x prefix, so a count of "2" reads x2.
        holder.tvListCount.setText("x" + data.get(position).getGoodsCnt());
        // Formats the total selling price into the com_9 pattern with String.format, which uses
        // the default locale.
        holder.tvPrice.setText(String.format(mContext.getResources().getString(R.string.com_9),data.get(position).getTotalSellingPrice()));

        return cView;
    }

    class ViewHolder {
        private TextView tvOrderTitle;
        private TextView tvListCount;
        private TextView tvPrice;
    }
}
