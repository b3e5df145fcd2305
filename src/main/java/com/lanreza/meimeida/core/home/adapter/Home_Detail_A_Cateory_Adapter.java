/*
 * Shows a category list in which the selected entry stands out: its row gets a white background
 * and the red main text color, while the other rows get light grey and the black main color. Each
 * row shows the category name. A tap anywhere on the row goes to the callback set through
 * onClickListener, along with the context, the tapped view and the row position. Rows are reused
 * through a view holder stored in the row tag.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Detail_A_Category_Data;

import java.util.ArrayList;

public class Home_Detail_A_Cateory_Adapter extends BaseAdapter {
	private Context mContext;
	private int layout;
	private ArrayList<Home_Detail_A_Category_Data> data;
	private ViewHoler holer;
	private onClickListener adptCallback = null;

	public Home_Detail_A_Cateory_Adapter(Context mContext,
			int layout,
			ArrayList<Home_Detail_A_Category_Data> data) {
		this.mContext = mContext;
		this.layout = layout;
		this.data = data;
	}

	public void onClickListener(onClickListener callback) {
		this.adptCallback = callback;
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
	public View getView(final int position, View cView, ViewGroup parent) {
		if (cView == null) {
			cView = View.inflate(mContext, layout, null);
			holer = new ViewHoler();
			holer.title = (TextView) cView.findViewById(R.id.title);
			
			holer.liParent = (LinearLayout) cView.findViewById(R.id.liParent); 
			cView.setTag(holer);
		} else {
			holer = (ViewHoler) cView.getTag();
		}
		
		// Both branches set the background, typeface and color, so a recycled row never keeps the
		// look of the entry it showed before.
		if (data.get(position).isSelected()) {
			holer.liParent.setBackgroundColor(Color.parseColor("#FFFFFF"));
			holer.title.setTypeface(holer.title.getTypeface(), Typeface.NORMAL);
			holer.title.setTextColor(mContext.getResources().getColor(R.color.red_main));
		}else{
			holer.liParent.setBackgroundColor(Color.parseColor("#f2f2f2"));
			holer.title.setTypeface(holer.title.getTypeface(), Typeface.NORMAL);
			holer.title.setTextColor(mContext.getResources().getColor(R.color.black_main));
		}
		holer.title.setText(data.get(position).getGdCategoryName());

		// A new listener is attached on every bind so that a reused row reports its current
		// position, not the one it was created for.
		holer.liParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				adptCallback.onClick(mContext, v, position);
			}
		});

		return cView;
	}

	public class ViewHoler {
		private TextView title;
		private LinearLayout liParent;
	}

	public interface onClickListener {
		public abstract void onClick(Context aContext, View aView, int position);
	}
}
