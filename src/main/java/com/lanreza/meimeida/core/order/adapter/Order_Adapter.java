/*
 * Binds a list of Order_Data rows to list rows that show the shop image, shop name, a coloured
 * order-status badge, goods name, paid price, registration date and delivery type name. getView
 * inflates the layout only when no recycled view is passed in, caching the child lookups in a
 * ViewHolder stored as the view's tag. It then refills every field from the data at that position.
 * Taps on a row's liOrder area go to the listener handed to onClickListener(...), with the
 * context, view and position.
 */
package com.lanreza.meimeida.core.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.order.data.Order_Data;
import com.lanreza.meimeida.util.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class Order_Adapter extends BaseAdapter{

    private Context mContext;
    private int layout;
    private ArrayList<Order_Data> data;
    private ViewHolder holder;

    /**
     * Receives row taps; it stays null until onClickListener(...) is called.
     */
    private onClickListener adptCallback = null;

    /**
     * Shared singleton loader; the options built in the constructor control placeholders, caching
     * and decoding for every shop image.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    public Order_Adapter(Context context, int layout,ArrayList<Order_Data> data){
        this.mContext = context;
        this.layout = layout;
        this.data = data;

        // Shows a progress drawable while loading and a no-image drawable on failure or an empty
        // URI, caches in memory and on disk, and decodes with power-of-two subsampling; the
        // no-argument Handler is bound to the looper of the thread that constructs the adapter.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.top_image_noimage) //이미지 받는중 오류 났을 때 사용할 이미지
                .showImageOnLoading(R.drawable.progress) //이미지 받는중 사용할 이미지
                .showImageForEmptyUri(R.drawable.top_image_noimage) //빈 이미지 일때
                .cacheInMemory(true)//메모리 케쉬에 저장할지
                .cacheOnDisc(true)//디스크 케쉬에 저장할지
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .handler(new Handler())
                .build();
    }

    public interface onClickListener {
        /**
         * Position is the index into data that the tapped row was bound to.
         */
        void onClick(Context mContext, View view, int Position);
    }

    public void onClickListener(onClickListener listener) {
        adptCallback = listener;
    }

    @Override
    public int getCount() {
        // One row per element of the caller's list, which is held by reference rather than copied.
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

        // A null cView means no recycled row is available, so the layout is inflated and the
        // children looked up once; otherwise the holder saved in the tag is reused.
        if(cView == null){
            cView = View.inflate(mContext,layout,null);
            holder = new  ViewHolder();
            holder.ivShopMainImg = (ImageView)cView.findViewById(R.id.ivShopMainImg);
            holder.tvShopName = (TextView)cView.findViewById(R.id.tvShopName);
            holder.tvOrderStatus = (TextView)cView.findViewById(R.id.tvOrderStatus);
            holder.tvGoodsName = (TextView)cView.findViewById(R.id.tvGoodsName);
            holder.tvPayPrice = (TextView)cView.findViewById(R.id.tvPayPrice);
            holder.tvRegDate = (TextView)cView.findViewById(R.id.tvRegDate);
            holder.tvDeliveryTypeName = (TextView)cView.findViewById(R.id.tvDeliveryTypeName);
            holder.liOrder = (LinearLayout)cView.findViewById(R.id.liOrder);

            cView.setTag(holder);
        }else
            holder = (ViewHolder)cView.getTag();

        // The image URL is the configured prefix followed by the row's shop image path.
        imageLoader.displayImage(AppConfig.DEFULT_IMG_URL+data.get(position).getShopMainImg(), holder.ivShopMainImg, options);
        holder.tvShopName.setText(data.get(position).getShopName());

        // The status code only picks the badge background, and the text is always the status name.
        // Codes other than 01, 02 and 09, including a null code, fall to the last branch, and
        // every branch sets a colour so a recycled row never keeps its old one.
        if("01".equals(data.get(position).getOrderStatus())) {
            holder.tvOrderStatus.setText(data.get(position).getOrderStatusName());
            holder.tvOrderStatus.setBackgroundColor(Color.parseColor("#fc0047"));
        } else if("02".equals(data.get(position).getOrderStatus())) {
            holder.tvOrderStatus.setText(data.get(position).getOrderStatusName());
            holder.tvOrderStatus.setBackgroundColor(Color.parseColor("#b89946"));
        } else if("09".equals(data.get(position).getOrderStatus())) {
            holder.tvOrderStatus.setText(data.get(position).getOrderStatusName());
            holder.tvOrderStatus.setBackgroundColor(Color.parseColor("#676767"));
        } else {
            holder.tvOrderStatus.setText(data.get(position).getOrderStatusName());
            holder.tvOrderStatus.setBackgroundColor(Color.parseColor("#d4d2d2"));
        }

        // The count arrives as a string and must be numeric, or parseInt throws
        // NumberFormatException. For example, "3" appends the com_18 text formatted with "3" to
        // the goods name, while "1" shows the name alone.
        if(Integer.parseInt(data.get(position).getGoodsCnt()) > 1) {
            holder.tvGoodsName.setText(data.get(position).getGoodsName() + mContext.getResources().getString(R.string.com_18,data.get(position).getGoodsCnt()));
        }else{
            holder.tvGoodsName.setText(data.get(position).getGoodsName());
        }

        // Re-attached on every bind so the captured position matches the row now shown, not the
        // one this recycled view last held.
        holder.liOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                adptCallback.onClick(mContext,view,position);
            }
        });

        // The pay price is passed as the format argument of string resource com_9.
        holder.tvPayPrice.setText(mContext.getString(R.string.com_9,data.get(position).getPayPrice()));
        holder.tvRegDate.setText(data.get(position).getRegDate());
        holder.tvDeliveryTypeName.setText(data.get(position).getDeliveryTypeName());

        return cView;
    }

    class ViewHolder {
        private LinearLayout liOrder;
        private ImageView ivShopMainImg;
        private TextView tvShopName,tvOrderStatus,tvGoodsName,tvPayPrice,tvRegDate,tvDeliveryTypeName;

    }
}
