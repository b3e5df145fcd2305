/*
 * Lists the goods of an order so each one can be rated and reviewed. A row shows the goods image,
 * name with count and total price, then either an editable rating bar, review box and send button
 * when the goods is not yet graded, or the saved grade and comment when it is. A TextWatcher per
 * row copies each edit of the review box back into the matching Order_Goods_Data through
 * setCommant. Tapping send hands the position, the typed review and the rating as a string to the
 * listener set through onSendClickListener(...).
 */
package com.lanreza.meimeida.core.order.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.order.data.Order_Goods_Data;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.DLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class Order_Goods_Grade_Adapter extends BaseAdapter{

    private Context mContext;
    private int layout;
    private ArrayList<Order_Goods_Data> data;
    private ViewHolder holder;
    /**
     * Receives send taps; it stays null until onSendClickListener(...) registers one.
     */
    private onSendClickListener adptSendCallback = null;

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    public Order_Goods_Grade_Adapter(Context context, int layout, ArrayList<Order_Goods_Data> data){
        mContext = context;
        this.layout = layout;
        this.data = data;

        // Same placeholder, caching and subsampling settings as the order list, with the Handler
        // bound to the constructing thread's looper.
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

    public interface onSendClickListener {
        /**
         * message is the review text as typed, and grade is the input rating bar's value converted
         * with String.valueOf.
         */
        void onClick(Context mContext, View view, int Position, String message,String grade);
    }

    public void onSendClickListener(onSendClickListener listener) {adptSendCallback = listener;  }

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
    public View getView(final int position, View cView, ViewGroup parent) {

        if(cView == null){
            cView = View.inflate(mContext,layout,null);
            holder = new  ViewHolder();
            holder.ivGoodsImg = (ImageView)cView.findViewById(R.id.ivGoodsImg);
            holder.tvGoodsName = (TextView)cView.findViewById(R.id.tvGoodsName);
            holder.tvTotalCellingPrice = (TextView)cView.findViewById(R.id.tvTotalCellingPrice);
            holder.liEvaluate = (LinearLayout)cView.findViewById(R.id.liEvaluate);

            holder.ratingBar = (SimpleRatingBar) cView.findViewById(R.id.ratingBar);
            holder.etEvaluate = (EditText)cView.findViewById(R.id.etEvaluate);
            holder.btnSend = (LinearLayout)cView.findViewById(R.id.btnSend);

            holder.liSEvaluate = (LinearLayout)cView.findViewById(R.id.liSEvaluate);
            holder.ratingBarSave = (SimpleRatingBar) cView.findViewById(R.id.ratingBarSave);
            holder.tvSEvaluate = (TextView)cView.findViewById(R.id.tvSEvaluate);

            // Each inflated row gets one watcher, attached once; on recycling, updatePosition only
            // retargets it, so watchers do not pile up on the EditText.
            holder.textListener = new MyCustomEditTextListener();
            holder.etEvaluate.addTextChangedListener( holder.textListener);

            cView.setTag(holder);
        }else {
            holder = (ViewHolder) cView.getTag();
        }

        // Both panels are hidden first because a recycled view may still show the other state from
        // its previous row.
        holder.liEvaluate.setVisibility(View.GONE);
        holder.liSEvaluate.setVisibility(View.GONE);

        /* 이미 평가했는지( 평가했으면 게시 X, 안했으면 평가하기 O ) */
        if("N".equals(data.get(position).getGoodsGradeYn()) ) {
            // Ungraded goods restart the input bar at one star every time the row is bound.
            holder.liEvaluate.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(1);

        }else {
            // Any grade flag other than N, including null, counts as already graded. The stored
            // grade string must parse as a float, and the saved bar is disabled so it only
            // displays.
            holder.liSEvaluate.setVisibility(View.VISIBLE);
            holder.tvSEvaluate.setText(data.get(position).getCommant());
            holder.ratingBarSave.setRating(Float.parseFloat(data.get(position).getGoodsGrade()));
            holder.ratingBarSave.setEnabled(false);
        }

        imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + data.get(position).getGoodsImg(), holder.ivGoodsImg, options);
        // Name and count are joined with x, so a count of 2 gives the name followed by x2.
        holder.tvGoodsName.setText(data.get(position).getGoodsName() + "x" + data.get(position).getGoodsCnt());
        holder.tvTotalCellingPrice.setText(mContext.getString(R.string.com_9, data.get(position).getTotalSellingPrice()));

        // The tag carries the position, which the send handler logs.
        holder.btnSend.setTag(position);
        // This must run before the setText calls below. setText fires onTextChanged, and with a
        // stale position this row's text would overwrite the comment of the item the recycled view
        // showed before.
        holder.textListener.updatePosition(position);

        // A comment stored as the literal string "null" is shown as an empty box, and that setText
        // makes the watcher store "" as the item's comment. getCommant must not return null here,
        // since equals is called on its result.
        if( data.get(position).getCommant().equals("null") ) {
            holder.etEvaluate.setText("");
        }else {
            holder.etEvaluate.setText( data.get(position).getCommant() );
        }
        // The send listener reads this row's own views, not whichever row was bound last.
        final ViewHolder rowHolder = holder;
        // Replaced on every bind so position and rowHolder refer to the row now displayed.
        holder.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DLog.eLog("====SEND EVENT===", v.getTag() + "/" + rowHolder.etEvaluate.getText().toString() + " // " + data.get(position).getCommant());

                // Checks the comment held in data, which the watcher keeps equal to the box, so an
                // empty box never reaches the callback. For example, a comment stored as "null"
                // becomes "" above and stays so until the user types.
                if( !"".equals( data.get(position).getCommant() )  ){  // 공백이 아닐때!
                    DLog.eLog("=====SEND===",rowHolder.etEvaluate.getText().toString() );
                    adptSendCallback.onClick(mContext ,v, position, rowHolder.etEvaluate.getText().toString() , String.valueOf(rowHolder.ratingBar.getRating()) );
                }
            }
        });
        return cView;
    }

    /**
     * Keeps one row's review text in step with data; position is whichever row its view was last
     * bound to.
     */
    private class MyCustomEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Runs on every keystroke and on each programmatic setText, so data always matches the
            // box.
            data.get(position).setCommant( charSequence.toString() );
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    class ViewHolder {
        private ImageView ivGoodsImg;
        private TextView tvGoodsName;
        private TextView tvTotalCellingPrice;
        private TextView tvSEvaluate;
        private LinearLayout liEvaluate;
        private LinearLayout liSEvaluate;
        private LinearLayout btnSend;

        private SimpleRatingBar ratingBar;
        private SimpleRatingBar ratingBarSave;
        private EditText etEvaluate;

        private MyCustomEditTextListener textListener;
    }
}
