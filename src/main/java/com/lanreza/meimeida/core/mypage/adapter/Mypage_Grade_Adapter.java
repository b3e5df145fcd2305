/*
 * Binds a user's rating history to a ListView: for each entry, getView sets a read-only star bar,
 * the rating date and the comment, plus a title and image. The title is the shop name when the
 * entry's grade is "SHOP" and the goods name otherwise, while the image is the shop's main image
 * in both cases. Images load asynchronously through the shared ImageLoader using options built
 * once in the constructor. Taps on the title area go to the callback set through onClickListener
 * with the row position.
 */
package com.lanreza.meimeida.core.mypage.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.data.Mypage_Grade_data;
import com.lanreza.meimeida.util.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class Mypage_Grade_Adapter extends BaseAdapter{

    private ArrayList<Mypage_Grade_data> data;
    private ViewHoler holder;
    private Context mContext;
    private int layout;
    /**
     * A process-wide singleton; displayImage only works once it has been initialised with a
     * configuration.
     */
    ImageLoader imageLoader =  ImageLoader.getInstance();
    DisplayImageOptions options;

    private onClickListener adptCallback = null;

    public Mypage_Grade_Adapter(Context $Context, int $layout, ArrayList<Mypage_Grade_data> $data){
        mContext = $Context;
        layout = $layout;
        data = $data;

        // Built once and reused for every row: a placeholder drawable while loading and for failed
        // or empty URIs, memory and disk caching, and decoding scaled down by a power of two. The
        // no-argument Handler binds to the looper of the thread running this constructor, so the
        // adapter has to be created on a thread with a looper, such as the UI thread.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.top_image_noimage)
                .showImageOnLoading(R.drawable.progress)
                .showImageForEmptyUri(R.drawable.top_image_noimage)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .handler(new Handler())
                .build();
    }

    //클릭 인터페이스
    public interface onClickListener {
        public void onClick(Context context, View v, int position);
    }

    public void onClickListener(onClickListener callback) {
        adptCallback = callback;
    }

    class ViewHoler{
        private ImageView ivShopImg;
        private TextView tvShopName;
        private SimpleRatingBar ratingBar;
        private TextView tvGradeTime;
        private TextView tvGradeComment;
        private LinearLayout btnShopTitle;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View cView, ViewGroup p) {
        // A null cView means a new row whose children are looked up once and stored in its tag;
        // recycled rows read the holder back from the tag.
        if(cView == null){
            cView = View.inflate(mContext,layout, null);

            holder = new ViewHoler();

            //정보영역
            holder.btnShopTitle = (LinearLayout) cView.findViewById(R.id.btnShopTitle);
            //이미지 영역
            holder.ivShopImg = (ImageView) cView.findViewById(R.id.ivShopImg);

            //판별영역
            holder.tvShopName = (TextView) cView.findViewById(R.id.tvShopName);
            holder.ratingBar = (SimpleRatingBar) cView.findViewById(R.id.ratingBar);
            holder.tvGradeTime = (TextView) cView.findViewById(R.id.tvGradeTime);

            //의견영역
            holder.tvGradeComment = (TextView) cView.findViewById(R.id.tvGradeComment);

            cView.setTag(holder);
        }else{
            holder = (ViewHoler)cView.getTag();
        }

        //별점
        holder.ratingBar.setRating(Float.parseFloat(data.get(position).getStar()));
        // The star string parsed just above has to be numeric, for example "3.5" sets a rating of
        // 3.5, or Float.parseFloat throws. Disabling focus and input leaves the bar display-only,
        // so it does not take touches or focus from the row.
        holder.ratingBar.setFocusable(false);
        holder.ratingBar.setEnabled(false);

        //판별시간
        holder.tvGradeTime.setText(data.get(position).getRegDate());

        //판별 의견
        holder.tvGradeComment.setText(data.get(position).getCommant());

        //매장 기본 정보 셋팅
        //상위페이지(매장), 상위페이지(제품)에 따라 다르다.
        if("SHOP".equals(data.get(position).getGrade())){
            //매장이름
            holder.tvShopName.setText(data.get(position).getShopName());
            //매장이미지
            imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + data.get(position).getShopMainImg(), holder.ivShopImg, options);
        }else{
            //상품명
            holder.tvShopName.setText(data.get(position).getGoodsName());
            //매장 이미지
            imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + data.get(position).getShopMainImg(), holder.ivShopImg, options);
        }

        //판별정보 버튼 클릭 시
        holder.btnShopTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on each bind, so it carries this row's current
                // position; adptCallback has to be set beforehand, or this call fails on null.
                adptCallback.onClick(mContext, view, position);
            }
        });

        return cView;
    }
}
