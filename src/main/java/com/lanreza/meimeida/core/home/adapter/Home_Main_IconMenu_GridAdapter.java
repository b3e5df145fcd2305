/*
 * Backs a grid that shows one page of at most PAGE_SIZE category icons. The constructor copies the
 * slice for the requested page out of the full list. getView fills a recycled cell with the
 * category name and an icon loaded asynchronously from AppConfig.DEFULT_IMG_URL plus the item's
 * first image path. Tapping the icon opens Act_Category_Detail with the category's seq and name as
 * extras.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.Act_Category_Detail;
import com.lanreza.meimeida.core.home.data.Home_Main_IconMenu;
import com.lanreza.meimeida.util.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class Home_Main_IconMenu_GridAdapter extends BaseAdapter {
	private final String TAG = "MainIconMenuGridAdapter";

	private Context mContext;

	/**
	 * A single holder slot reused across getView calls. It refers only to the cell being bound at
	 * that moment.
	 */
	private ViewHolder holder;

	private ArrayList<Home_Main_IconMenu> data;

	private class ViewHolder {
		private TextView tvMenuTitle;
		private ImageView ivIconMenu;
	}

	/**
	 * Number of items per grid page. Page n covers source indexes n*10 through n*10+9.
	 */
	public static final int PAGE_SIZE = 10;

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

	public Home_Main_IconMenu_GridAdapter(Context mContext, ArrayList<Home_Main_IconMenu> getData, int page) {
		this.mContext = mContext;

		data = new ArrayList<Home_Main_IconMenu>();
		// Example: with 23 source items, page 0 takes indexes 0 to 9, and page 2 takes 20 to 22
		// and stops when i reaches 23. Page 3 yields an empty grid. The slice lives in a new list,
		// so later changes to getData's size do not reach this adapter.
		for (int i = page * PAGE_SIZE; i < page * PAGE_SIZE + PAGE_SIZE; i++) {
			if(i >= getData.size()){
				break;
			}
			data.add(getData.get(i));
		}

        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.top_image_noimage)
                .showImageForEmptyUri(R.drawable.top_image_noimage)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .handler(new Handler())
                .build();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions are local to this page, so id 0 is the first item of whichever page was built.
		return position;
	}

	@Override
	public View getView(final int position, View cView, ViewGroup parent) {
		if (cView == null) {
			holder = new ViewHolder();
			cView = LayoutInflater.from(mContext).inflate(
					R.layout.item_home_icon_menu, null);
			holder.tvMenuTitle = (TextView) cView
					.findViewById(R.id.tvMenuTitle);
			holder.ivIconMenu = (ImageView) cView.findViewById(R.id.ivIconMenu);

			// Storing the holder on the inflated view lets a recycled convertView skip the
			// findViewById lookups.
			cView.setTag(holder);
		} else {
			holder = (ViewHolder) cView.getTag();
		}

		holder.tvMenuTitle.setText(data.get(position).getShopKindName());
        imageLoader.displayImage(AppConfig.DEFULT_IMG_URL + data.get(position).getFirstImgUrl(), holder.ivIconMenu, options);

		// The listener is replaced on every bind, so a recycled cell opens the category it shows
		// now, not the one it was first created for.
		holder.ivIconMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(mContext,Act_Category_Detail.class);
                intent.putExtra("seq",data.get(position).getShopKindSeq());
                intent.putExtra("title", data.get(position).getShopKindName());
                mContext.startActivity(intent);
			}
		});

		return cView;
	}

}
