/*
 * Fills ListView rows from Home_Search_Detail_SaveList records, showing a phone number, building,
 * detail address, name and a gender label. Recycled views reuse a ViewHolder stored in the view
 * tag, and each bind overwrites every text field, so no value carries over from an earlier row.
 * Rows have no click handling here.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Search_Detail_SaveList;

import java.util.ArrayList;

public class Home_Search_Detail_SaveList_Adapter extends BaseAdapter {

    private Context mContext;
    private int layout;
    private ArrayList<Home_Search_Detail_SaveList> data;
    /**
     * Reassigned on every getView call and valid only for the row being bound at that moment.
     */
    private ViewHolder holder;

    public Home_Search_Detail_SaveList_Adapter(Context mContext, int layout, ArrayList<Home_Search_Detail_SaveList> data) {
        this.mContext = mContext;
        this.layout = layout;
        this.data = data;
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
    public View getView(int position, View cView, ViewGroup parent) {

        // When no view is recycled, inflate the layout and look up all five text views once,
        // keeping them in the tag for reuse.
        if (cView == null) {

            cView = View.inflate(mContext, layout, null);

            holder = new ViewHolder();
            holder.tvPhoneNum = (TextView)cView.findViewById(R.id.tvPhoneNum);
            holder.tvAdress = (TextView)cView.findViewById(R.id.tvAdress);
            holder.tvDetailAdress = (TextView)cView.findViewById(R.id.tvDetailAdress);
            holder.tvName = (TextView)cView.findViewById(R.id.tvName);
            holder.tvGender = (TextView)cView.findViewById(R.id.tvGender);

            cView.setTag(holder);

        } else {
            holder = (ViewHolder)cView.getTag();
        }

        holder.tvPhoneNum.setText(data.get(position).getPhoneNum());
        // The address view shows the building value, while the detail address goes in its own
        // view.
        holder.tvAdress.setText(data.get(position).getBuilding());
        holder.tvDetailAdress.setText(data.get(position).getDetailAdress());

        // equals is called on getGender(), so the gender must not be null. Only an exact "F" picks
        // com_gender_F; "M", an empty string or a lowercase "f" all fall through to com_gender_M.
        if(data.get(position).getGender().equals("F")) {
            holder.tvGender.setText(mContext.getResources().getText(R.string.com_gender_F));
        }else {
            holder.tvGender.setText(mContext.getResources().getText(R.string.com_gender_M));
        }

        holder.tvName.setText(data.get(position).getName());

        return cView;
    }

    class ViewHolder {

        private TextView tvPhoneNum;
        private TextView tvAdress;
        private TextView tvDetailAdress;
        private TextView tvName;
        private TextView tvGender;
    }

}
