/*
 * Renders a customer-center conversation in which each row holds two layouts. Type "A" messages
 * use the liTypeA block, and all other types use liTypeC. For liTypeC rows the profile picture is
 * loaded by Universal Image Loader from userImgUrl with rounded display options. Rows are reused
 * through a ViewHoler stored in the view tag.
 */
package com.lanreza.meimeida.core.mypage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.data.Mypage_ConsumerCenter_Detail_data;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class Mypage_ConsumerCenter_Detail_Adapter extends BaseAdapter {
    private Context mContext;

    /**
     * Reassigned on each getView call, so it holds only the current row's views.
     */
    private ViewHoler holder;

    private int layout;

    private ArrayList<Mypage_ConsumerCenter_Detail_data> data;

    /**
     * Built once in the constructor and shared by every row's image request.
     */
    DisplayImageOptions optionsRound;
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * One URL serves all liTypeC rows, since every such row shows the same picture.
     */
    private String userImgUrl;

    public Mypage_ConsumerCenter_Detail_Adapter(Context mContext, int layout, String userImgUrl, ArrayList<Mypage_ConsumerCenter_Detail_data> data) {
        this.mContext = mContext;
        this.layout = layout;
        this.data = data;
        this.userImgUrl = userImgUrl;

        // A failed load or an empty URI shows my_noimage, ic_loading shows while loading, and
        // images are cached in memory and on disk, scaled EXACTLY and drawn with rounded corners.
        optionsRound = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.my_noimage)
                        //*로딩중 이미지
                .showImageOnLoading(R.drawable.ic_loading)
                        //*이미지가 없으면
                .showImageForEmptyUri(R.drawable.my_noimage)
                .cacheInMemory()
                .displayer(new RoundedBitmapDisplayer(360))
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisc()
                .build();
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
    public View getView(int position, View cView, ViewGroup parent) {
        if (cView == null) {
            cView = View.inflate(mContext, layout, null);
            holder = new ViewHoler();

            holder.liTypeA = (LinearLayout) cView.findViewById(R.id.liTypeA);   //*TypeA(Cs)토스트팝업
            holder.liTypeC = (LinearLayout) cView.findViewById(R.id.liTypeC);   //*TypeC(유저채팅)토스트팝업
            holder.ivTypeAImg = (ImageView) cView.findViewById(R.id.ivTypeAImg);
            holder.ivTypeCImg = (ImageView) cView.findViewById(R.id.ivTypeCImg);
            holder.tvTypeAContent = (TextView) cView.findViewById(R.id.tvTypeAContent); //*TypeA(Cs)내용
            holder.tvTypeCContent = (TextView) cView.findViewById(R.id.tvTypeCContent); //*TypeC(유저채팅)내용
            holder.tvTypeARegDate = (TextView) cView.findViewById(R.id.tvTypeARegDate); //*날자
            holder.tvTypeCRegDate = (TextView) cView.findViewById(R.id.tvTypeCRegDate); //*날자

            cView.setTag(holder);
        } else {
            holder = (ViewHoler) cView.getTag();
        }

        // Both blocks get their visibility set on every call, because a reused row may last have
        // shown the other type. A null message type throws NullPointerException.
        if (data.get(position).getMessageType().equals("A")) {
            holder.liTypeA.setVisibility(View.VISIBLE);
            holder.liTypeC.setVisibility(View.GONE);

            holder.tvTypeAContent.setText(data.get(position).getMessage());
            holder.tvTypeARegDate.setText(data.get(position).getRegDate());
        } else {
            holder.liTypeA.setVisibility(View.GONE);
            holder.liTypeC.setVisibility(View.VISIBLE);

            holder.tvTypeCContent.setText(data.get(position).getMessage());
            holder.tvTypeCRegDate.setText(data.get(position).getRegDate());

            // Only the empty string falls back to the bundled me_image drawable; a null URL also
            // goes to the loader.
            if (!"".equals(userImgUrl)) {
                imageLoader.displayImage(userImgUrl, holder.ivTypeCImg, optionsRound);
            } else {
                holder.ivTypeCImg.setImageResource(R.drawable.me_image);
            }
        }
        return cView;
    }

    class ViewHoler {
        private LinearLayout liTypeA;
        private LinearLayout liTypeC;

        private TextView tvTypeAContent; //*TypeA(Cs)내용
        private TextView tvTypeCContent; //*TypeC(유저채팅)내용

        private TextView tvTypeARegDate; //*날자
        private TextView tvTypeCRegDate; //*날자

        private ImageView ivTypeAImg;    //*AProfile이미지

        private ImageView ivTypeCImg;    //*CProfile이미지
    }
}
