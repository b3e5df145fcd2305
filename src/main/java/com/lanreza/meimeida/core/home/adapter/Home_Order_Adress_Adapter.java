/*
 * Lists delivery addresses, one row per Home_Order_Adress_Data, showing phone number, building,
 * detail address, name, a gender label and a selection mark. The edit button in each row reports
 * taps through the onClickListener interface, which is registered with the method of the same
 * name. The callback receives the context, the tapped view and the row position, so the owner
 * decides what editing does.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Order_Adress_Data;

import java.util.ArrayList;

public class Home_Order_Adress_Adapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<Home_Order_Adress_Data> data;

	private ViewHolder holder;

	/**
	 * Set only through onClickListener(callback). It starts null, and the edit handler calls it
	 * without a check, so register it before any row can be tapped.
	 */
	private onClickListener adptCallback  = null;

	private int layout;

	public Home_Order_Adress_Adapter(Context mContext, int layout,
			ArrayList<Home_Order_Adress_Data> data) {
		this.mContext = mContext;
		this.layout = layout;
		this.data = data;
	}

	public void onClickListener(onClickListener callback ) {
		adptCallback =  callback;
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
			holder = new ViewHolder();
			holder.tvPhoneNum = (TextView) cView.findViewById(R.id.tvPhoneNum);
			holder.tvAdress = (TextView) cView.findViewById(R.id.tvAdress);
			holder.tvDetailAdress = (TextView) cView
					.findViewById(R.id.tvDetailAdress);
			holder.tvName = (TextView) cView.findViewById(R.id.tvName);
			holder.tvGender = (TextView) cView.findViewById(R.id.tvGender);
			holder.ivAdressSelected = (ImageView) cView.findViewById(R.id.ivAdressSelected);
			holder.btnEditAdress = (LinearLayout)cView.findViewById(R.id.btnEditAdress);
			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}
		
		// GONE by default and made visible only for the selected address. The mark takes no space
		// on other rows, and recycled rows are reset.
		holder.ivAdressSelected.setVisibility(View.GONE);
		if(data.get(position).isAdressSelected()){
			holder.ivAdressSelected.setVisibility(View.VISIBLE);
		}
		holder.tvPhoneNum.setText(data.get(position).getPhoneNum());
		holder.tvAdress.setText(data.get(position).getBuilding());
		holder.tvDetailAdress.setText(data.get(position).getDetailAdress());
		// Only the exact string "F" selects the female label. Any other value, including lowercase
		// "f", shows the male label, and getGender must not return null.
		if(data.get(position).getGender().equals("F")){
			holder.tvGender.setText(mContext.getResources().getText(R.string.com_gender_F));
		}else{
			holder.tvGender.setText(mContext.getResources().getText(R.string.com_gender_M));
		}
		holder.tvName.setText(data.get(position).getName());

		// The listener is rebound on every bind, so the captured position matches the item now
		// shown in this row.
		holder.btnEditAdress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				adptCallback.onClick(mContext, v , position);
				//수정버튼을 눌렀을때
			}
		});
		
		return cView;
	}

	class ViewHolder {
		private TextView tvPhoneNum, tvAdress, tvDetailAdress, tvName,
				tvGender;
		private ImageView ivAdressSelected;
		private LinearLayout btnEditAdress;
	}
	
	/**
	 * Callback for the edit button. position is the adapter index of the tapped row.
	 */
	public interface onClickListener{
		public void onClick(Context context , View v , int position);
	}
	

}
