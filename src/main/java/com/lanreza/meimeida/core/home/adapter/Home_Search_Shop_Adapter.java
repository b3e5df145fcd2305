/*
 * Binds shop search results to ListView rows, showing a logo, title, time, four event texts,
 * distance, price text, an optional new badge and an expandable drop-down panel. Each bind first
 * resets visibility with onViewReset and then applies the item's own flags. Whether the panel is
 * open is kept in the data item (getOpenEnabled), not in the view, so the state survives view
 * recycling. Tapping the drop-down button flips that flag with a scale animation and calls
 * notifyDataSetChanged so that rows are bound again. Tapping the content area opens
 * Act_Home_Detail with the shop's fields as extras.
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
import com.lanreza.meimeida.core.home.data.Home_Search_Shop_Data;
import com.lanreza.meimeida.util.ScaleAnimToHide;
import com.lanreza.meimeida.util.ScaleAnimToShow;

import java.util.ArrayList;

public class Home_Search_Shop_Adapter extends BaseAdapter {

    private Context mContext;
    private int layout;
    private ArrayList<Home_Search_Shop_Data> data;
    /**
     * Overwritten by each getView call, so once another row is bound it refers to that row's
     * views; the click listeners below use rowHolder for this reason.
     */
    private ViewHolder holder;

    public Home_Search_Shop_Adapter(Context mContext, int layout, ArrayList<Home_Search_Shop_Data> data) {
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

    /**
     * Undoes per-row visibility left over from a recycled view: hides the new badge, shows the
     * drop-down area and collapses the drop-down. It works on the shared holder field, so it must
     * run after that field is set for this row.
     */
    private void onViewReset()
    {
        this.holder.ivNewShop.setVisibility(View.INVISIBLE);
        this.holder.liDropDown.setVisibility(View.VISIBLE);
        this.holder.liDropDownView.setVisibility(View.GONE);

    }
    @Override
    public View getView(final int position, View cView, ViewGroup parent) {

        // With no recycled view, inflate the layout and look up every child once, storing the
        // holder in the tag.
        if (cView == null) {

            cView = View.inflate(mContext, layout, null);

            holder = new ViewHolder();
            holder.ivLogo = (ImageView)cView.findViewById(R.id.ivLogo);
            holder.title = (TextView)cView.findViewById(R.id.title);
            holder.ratingBar = (SimpleRatingBar)cView.findViewById(R.id.ratingBar);
            holder.tvDadaTime = (TextView)cView.findViewById(R.id.tvDadaTime);
            holder.tvEventA = (TextView)cView.findViewById(R.id.tvEventA);
            holder.tvEventB = (TextView)cView.findViewById(R.id.tvEventB);
            holder.tvEventC = (TextView)cView.findViewById(R.id.tvEventC);
            holder.tvEventD = (TextView)cView.findViewById(R.id.tvEventD);
            holder.tvDadaInfo = (TextView)cView.findViewById(R.id.tvDadaInfo);
            holder.btnDropDown = (LinearLayout) cView.findViewById(R.id.btnDropDown);
            holder.liDropDownView = (LinearLayout)cView.findViewById(R.id.liDropDownView);
            holder.ivNewShop = (ImageView) cView.findViewById(R.id.ivNewShop);
            holder.ivDropDown = (ImageView) cView.findViewById(R.id.ivDropDown);
            holder.liContent = (LinearLayout) cView.findViewById(R.id.liContent);
            holder.liDropDown = (LinearLayout) cView.findViewById(R.id.liDropDown);
            holder.tvDistance = (TextView) cView.findViewById(R.id.tvDistance);

            cView.setTag(holder);

        } else {
            holder = (ViewHolder)cView.getTag();
        }

        // 클릭 리스너에서 이 행의 뷰를 쓰도록 고정
        final ViewHolder rowHolder = holder;

        // This must come before the item-specific visibility changes below, because it overwrites
        // the badge and drop-down visibility.
        onViewReset();


        holder.title.setText(data.get(position).getTitle());
        // Each label comes from a string resource and is followed by " : " and the item's value.
        holder.tvDadaTime.setText(mContext.getResources().getString(R.string.home_58) + " : " + data.get(position).getDadaTime());
        holder.tvEventA.setText(data.get(position).getEvent_a());
        holder.tvEventB.setText(data.get(position).getEvent_b());
        holder.tvEventC.setText(data.get(position).getEvent_c());
        holder.tvEventD.setText(data.get(position).getEvent_d());
        holder.tvDistance.setText(data.get(position).getDistance());
        // The price text spans two lines: the minimum price, then ",\n", then the price, each with
        // its own resource label.
        holder.tvDadaInfo.setText(mContext.getResources().getString(R.string.home_53)+ " : " +
                data.get(position).getDadaMinimunPrice()+", \n"+ mContext.getResources().getString(R.string.home_55)+" : "+data.get(position).getDadaPrice());
        // getResourseId must return a drawable resource id; it is also passed to the detail
        // screen.
        holder.ivLogo.setImageResource(data.get(position).getResourseId());


        // Only shows the badge; hiding it for rows without the flag is left to onViewReset.
        if(data.get(position).getNewEnabled()){
            holder.ivNewShop.setVisibility(View.VISIBLE);
        }

        // An empty third event hides the whole drop-down area; onViewReset shows it again for the
        // next row bound to this view.
        if(data.get(position).getEvent_c().equals("")){
            holder.liDropDown.setVisibility(View.GONE);
            holder.liDropDownView.setVisibility(View.GONE);
        }

        //drop-down 이 open상태일때 스크롤을 하게 되면 onview가 다시 그려지면서 gone으로 공급되는 부분을 예외처리함(onviewReset과 함께 사용)
        if(data.get(position).getOpenEnabled()){

            if(holder.btnDropDown.getVisibility() == View.VISIBLE){

                // The panel is measured with no size limit and given that height plus 5 pixels, so
                // a measured height of 120 becomes 125. An open item therefore shows at full
                // height after it is bound again.
                ViewGroup.LayoutParams params = holder.liDropDownView.getLayoutParams();
                holder.liDropDownView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                params.height = holder.liDropDownView.getMeasuredHeight()+5;

                holder.liDropDownView.setLayoutParams(params);
                holder.liDropDownView.setVisibility(View.VISIBLE);
            }
        }


        holder.btnDropDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The open state is read from the data item, not from the panel's visibility, so
                // the toggle stays correct after the view is recycled.
                if(data.get(position).getOpenEnabled()){

                    // Closing animates the panel out and clears the item's flag; on the next bind,
                    // onViewReset sets the panel to GONE.
                    rowHolder.liDropDownView.startAnimation(new ScaleAnimToHide(1,1, 1.0f, 0.0f, 100, rowHolder.liDropDownView, true));
                    data.get(position).setOpenEnabled(false);
                }else {

                    // Opening attaches the show animation, then sets an explicit height measured
                    // the same way as in the bind path, with the same 5-pixel padding.
                    rowHolder.liDropDownView.setAnimation(new ScaleAnimToShow(1,1, 1.0f, 0.0f, 100, rowHolder.liDropDownView, true));

                    ViewGroup.LayoutParams params = rowHolder.liDropDownView.getLayoutParams();
                    rowHolder.liDropDownView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    params.height = rowHolder.liDropDownView.getMeasuredHeight()+5;
                    rowHolder.liDropDownView.setLayoutParams(params);

                    data.get(position).setOpenEnabled(true);
                }

                // Binds the visible rows again so that getView applies the changed open flag to
                // this row.
                notifyDataSetChanged();
            }
        });

        holder.liContent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The extras carry the title, logo resource id, both prices, the time and events A
                // and B; events C and D and the distance are not passed.
                Intent intent = new Intent(mContext, Act_Home_Detail.class);
                intent.putExtra("shopName", data.get(position).getTitle());
                intent.putExtra("resourceId", data.get(position).getResourseId());
                intent.putExtra("dadaMinimumPrice", data.get(position).getDadaMinimunPrice());
                intent.putExtra("dadaPrice", data.get(position).getDadaPrice());
                intent.putExtra("dadaTime", data.get(position).getDadaTime());
                intent.putExtra("eventA", data.get(position).getEvent_a());
                intent.putExtra("eventB", data.get(position).getEvent_b());

                mContext.startActivity(intent);
            }
        });


        return cView;
    }

    class ViewHolder {

        private ImageView ivLogo;
        private TextView title;
        private SimpleRatingBar ratingBar;
        private TextView tvDadaTime;
        private TextView tvEventA;
        private TextView tvEventB;
        private TextView tvEventC;
        private TextView tvEventD;
        private TextView tvDistance;
        private TextView tvDadaInfo;
        private ImageView ivDropDown;
        private LinearLayout liDropDown;
        private LinearLayout btnDropDown;
        private LinearLayout liDropDownView;
        private ImageView ivNewShop;
        private LinearLayout liContent;
    }


}
