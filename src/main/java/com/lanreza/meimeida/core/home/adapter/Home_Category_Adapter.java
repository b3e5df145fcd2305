/*
 * Binds a list of Home_Category_Data items to recycled ListView rows. Each bind fills in the row's
 * texts, logo and "new" badge and sets up two click handlers. A row's collapsible drop-down panel
 * keeps its open state in the data item's openEnabled flag, not in the view. Because of that,
 * getView rebuilds the right state every time: it resets all visibilities, then reopens the panel
 * if the item is marked open. The toggle animates the panel, flips the flag and calls
 * notifyDataSetChanged so the rows bind again. Tapping the content opens Act_Home_Detail with the
 * item's fields as extras.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.Act_Home_Detail;
import com.lanreza.meimeida.core.home.data.Home_Category_Data;
import com.lanreza.meimeida.util.ScaleAnimToHide;
import com.lanreza.meimeida.util.ScaleAnimToShow;

import java.util.ArrayList;

public class Home_Category_Adapter extends BaseAdapter {
    private Context mContext;
    private int layout;
    /**
     * Only the reference is stored, so the list must be non-null, and changes made to it elsewhere
     * appear after notifyDataSetChanged.
     */
    private ArrayList<Home_Category_Data> data;
    /**
     * getView reassigns this on every call, so it only ever points to the row bound most recently.
     */
    private ViewHolder holder;


    public Home_Category_Adapter(Context mContext, int layout, ArrayList<Home_Category_Data> data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A view is inflated and its children looked up only when there is no recycled view to
        // reuse. Otherwise the holder stored as the tag skips the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(mContext, layout, null);
            holder = new Home_Category_Adapter.ViewHolder();

            holder.ivLogo = convertView.findViewById(R.id.ivLogo);
            holder.title = convertView.findViewById(R.id.title);
            holder.ratingBar = convertView.findViewById(R.id.ratingBar);
            holder.tvCellCount = convertView.findViewById(R.id.tvCellCount);
            holder.tvDadaTime = convertView.findViewById(R.id.tvDadaTime);
            holder.tvEventA = convertView.findViewById(R.id.tvEventA);
            holder.tvEventB = convertView.findViewById(R.id.tvEventB);
            holder.tvEventC = convertView.findViewById(R.id.tvEventC);
            holder.tvEventD = convertView.findViewById(R.id.tvEventD);
            holder.tvDadaInfo = convertView.findViewById(R.id.tvDadaInfo);
            holder.btnDropDown = convertView.findViewById(R.id.btnDropDown);
            holder.liDropDownView = convertView.findViewById(R.id.liDropDownView);
            holder.ivNewShop = convertView.findViewById(R.id.ivNewShop);
            holder.ivDropDown = convertView.findViewById(R.id.ivDropDown);
            holder.liContent = convertView.findViewById(R.id.liContent);
            holder.liDropDown = convertView.findViewById(R.id.liDropDown);

            convertView.setTag(holder);

        } else {
            holder = (Home_Category_Adapter.ViewHolder) convertView.getTag();
        }

        // A recycled view still carries the visibilities of whatever item it showed last. Each
        // bind therefore first resets to defaults: badge hidden, drop-down area shown, panel
        // collapsed.
        holder.ivNewShop.setVisibility(View.INVISIBLE);
        holder.liDropDown.setVisibility(View.VISIBLE);
        holder.liDropDownView.setVisibility(View.GONE);

        holder.title.setText(data.get(position).getTitle());
        holder.tvDadaTime.setText(mContext.getResources().getString(R.string.home_58) + " : " + data.get(position).getDadaTime());
        holder.tvCellCount.setText(mContext.getResources().getString(R.string.home_product_detail_2));
        holder.tvEventA.setText(data.get(position).getEvent_a());
        holder.tvEventB.setText(data.get(position).getEvent_b());
        holder.tvEventC.setText(data.get(position).getEvent_c());
        holder.tvEventD.setText(data.get(position).getEvent_d());
        // The result is two lines, e.g. "<label 53> : 10, " followed by a line break, then "<label
        // 55> : 3".
        holder.tvDadaInfo.setText(mContext.getResources().getString(R.string.home_53) + " : " + data.get(position).getDadaMinimunPrice() + ", \n" +
                mContext.getResources().getString(R.string.home_55) + " : " + data.get(position).getDadaPrice());
        holder.ivLogo.setImageResource(data.get(position).getResourseId());

        if (data.get(position).getNewEnabled()) {
            holder.ivNewShop.setVisibility(View.VISIBLE);
        }

        // A null event C would throw here. An empty one hides both the drop-down area and its
        // panel.
        if (data.get(position).getEvent_c().equals("")) {
            holder.liDropDown.setVisibility(View.GONE);
            holder.liDropDownView.setVisibility(View.GONE);
        }

        // measure(0, 0) passes an UNSPECIFIED spec, so the panel reports its natural content
        // height. That height plus 5 pixels is then fixed in the layout params; a measured height
        // of 120 becomes 125. This shows the panel at full size when an open item is bound again.
        if (data.get(position).getOpenEnabled() && holder.btnDropDown.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams params = holder.liDropDownView.getLayoutParams();
            holder.liDropDownView.measure(0, 0);
            params.height = holder.liDropDownView.getMeasuredHeight() + 5;
            holder.liDropDownView.setLayoutParams(params);
            holder.liDropDownView.setVisibility(View.VISIBLE);
        }

        // the click must act on this row's views, not on whichever row was bound last
        final ViewHolder rowHolder = holder;
        // The listener is replaced on every bind, so a recycled row's click always acts on the
        // position it currently shows.
        holder.btnDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An open item runs the hide animation and is marked closed. A closed item gets
                // the show animation, has its panel height re-measured the same way as above, and
                // is marked open.
                if (data.get(position).getOpenEnabled()) {
                    rowHolder.liDropDownView.startAnimation(new ScaleAnimToHide(1f, 1f, 1f, 0f, 100, rowHolder.liDropDownView, true));
                    data.get(position).setOpenEnabled(false);
                } else {
                    rowHolder.liDropDownView.setAnimation(new ScaleAnimToShow(1f, 1f, 1f, 0f, 100, rowHolder.liDropDownView, true));
                    ViewGroup.LayoutParams params = rowHolder.liDropDownView.getLayoutParams();
                    rowHolder.liDropDownView.measure(0, 0);
                    params.height = rowHolder.liDropDownView.getMeasuredHeight() + 5;
                    rowHolder.liDropDownView.setLayoutParams(params);
                    data.get(position).setOpenEnabled(true);
                }
                // Rebinding the visible rows lets getView apply the new flag, so only items marked
                // open get a visible panel.
                notifyDataSetChanged();
            }
        });

        holder.liContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shop name, shop resource id, both prices, the delivery time and
                // events A and B. The title and events C and D are not sent.
                Intent intent = new Intent(mContext, Act_Home_Detail.class);
                intent.putExtra("shopName", data.get(position).getShopName());
                intent.putExtra("resourceId", data.get(position).getShopResourseId());
                intent.putExtra("dadaMinimumPrice", data.get(position).getDadaMinimunPrice());
                intent.putExtra("dadaPrice", data.get(position).getDadaPrice());
                intent.putExtra("dadaTime", data.get(position).getDadaTime());
                intent.putExtra("eventA", data.get(position).getEvent_a());
                intent.putExtra("eventB", data.get(position).getEvent_b());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the looked-up child views of one row. The holder is stored as that row's tag so
     * reused rows skip the lookups.
     */
    class ViewHolder {
        private ImageView ivLogo;
        private TextView title;
        private SimpleRatingBar ratingBar;
        private TextView tvCellCount;
        private TextView tvDadaTime;
        private TextView tvEventA;
        private TextView tvEventB;
        private TextView tvEventC;
        private TextView tvEventD;
        private TextView tvDadaInfo;
        private LinearLayout btnDropDown;
        private ImageView ivDropDown;
        private ImageView ivNewShop;
        private LinearLayout liDropDown;
        private LinearLayout liDropDownView;
        private LinearLayout liContent;
    }

}
