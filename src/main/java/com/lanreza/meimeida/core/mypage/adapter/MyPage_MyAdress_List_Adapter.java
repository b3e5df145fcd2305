/*
 * Fills one list row per saved address entry with phone number, building, detail address, name and
 * gender. Rows are reused through a ViewHolder kept in each view's tag.
 */
package com.lanreza.meimeida.core.mypage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Search_Detail_SaveList;

import java.util.ArrayList;

public class MyPage_MyAdress_List_Adapter extends BaseAdapter {
    private Context mContext;
    /**
     * Shared across calls and overwritten by each getView, so it is valid only inside the current
     * call.
     */
    private ViewHolder holder;
    private int layout;
    private ArrayList<Home_Search_Detail_SaveList> data;

    public MyPage_MyAdress_List_Adapter(Context mContext, int layout, ArrayList<Home_Search_Detail_SaveList> data) {
        this.mContext = mContext;
        this.layout = layout;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Items are not exposed: getItem gives null for every position and getItemId gives 0.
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
        // A null cView means no recycled row exists yet, so the layout is inflated and its views
        // are looked up once.
        if (cView == null) {
            cView = View.inflate(mContext, layout, null);
            holder = new ViewHolder();
            holder.tvPhoneNum = (TextView) cView.findViewById(R.id.tvPhoneNum);
            holder.tvAdress = (TextView) cView.findViewById(R.id.tvAdress);
            holder.tvDetailAdress = (TextView) cView.findViewById(R.id.tvDetailAdress);
            holder.tvName = (TextView) cView.findViewById(R.id.tvName);
            holder.tvGender = (TextView) cView.findViewById(R.id.tvGender);
            holder.btnEditAdress = (LinearLayout) cView.findViewById(R.id.btnEditAdress);

            cView.setTag(holder);
        } else {
            holder = (ViewHolder) cView.getTag();
        }

        holder.tvPhoneNum.setText(data.get(position).getPhoneNum());
        // The address line shows the entry's building value.
        holder.tvAdress.setText(data.get(position).getBuilding());
        holder.tvDetailAdress.setText(data.get(position).getDetailAdress());

        // Only "F" selects the female label; any other value, including an empty one, shows the
        // male label. A null gender throws NullPointerException.
        if (data.get(position).getGender().equals("F")) {
            holder.tvGender.setText(mContext.getResources().getText(R.string.com_gender_F));
        } else {
            holder.tvGender.setText(mContext.getResources().getText(R.string.com_gender_M));
        }
        holder.tvName.setText(data.get(position).getName());

        return cView;
    }

    class ViewHolder {

        private TextView tvPhoneNum;    //*전화번호 TextView
        private TextView tvAdress;      //*주소 TextView
        private TextView tvDetailAdress;    //*상세주소 TextView
        private TextView tvName;         //*이름 TexView
        private TextView tvGender;       //*성별 TextView
        private LinearLayout btnEditAdress;   //*수정버튼

    }

}
