package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.DLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class Act_banner_Event extends BaseActivity {
	
	private Context mContext;
	private View naviHeader;
	private Button btnEvent;
	private String imageUrl, eventUrl;
	private ImageView ivEvent;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    		getWindow().setStatusBarColor(getResources().getColor(R.color.red_main));
    	}
    	
    	setContentView(R.layout.act_banner_event);
    	
    	init();
    	init_view();
    	init_event();
	}
	
	private void init() {
		DLog.actLog("Act_banner_Event");
		mContext = this;
		
		// Image options: a no-image picture on failure or empty URI, a progress drawable while
		// loading, memory and disk caching, exact scaling, and a Handler bound to the thread
		// running onCreate.
		options = 
		        new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.event_noimage)
		        .showImageOnLoading(R.drawable.progress)
				.showImageForEmptyUri(R.drawable.event_noimage)
		        .cacheInMemory(true)
		        .cacheOnDisc(true)
		        .cacheOnDisk(true)
		        .imageScaleType(ImageScaleType.EXACTLY)
		        .handler(new Handler())
		        .build();
	}
	
	private void init_view() {
		naviHeader	= findViewById(R.id.naviHeader);
		TextView	headerTitle	= (TextView) naviHeader.findViewById(R.id.tvHeaderTitle);
		
		ivEvent= (ImageView) findViewById(R.id.ivEvent);
		try {
			imageUrl 	= getIntent().getStringExtra("imageUrl");
			eventUrl 	= getIntent().getStringExtra("eventUrl");
			headerTitle.setText(getIntent().getStringExtra("eventTitle"));
			
			DLog.eLog("===EVENT===", eventUrl);
			// The image address is the configured base URL with the "imageUrl" extra appended.
			imageLoader.displayImage(AppConfig.DEFULT_IMG_URL+imageUrl, ivEvent,options);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		btnEvent	= (Button) findViewById(R.id.btnEvent);
	}
	
	private void init_event() {
		naviHeader.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// The close animation is set after finish so it plays as this screen leaves.
				overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
			}
		});
		
		btnEvent.setOnClickListener(click_listener);
		
	}

	private View.OnClickListener click_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnEvent:
				if (eventUrl.contains("event://")) {
					if (eventUrl.contains("shopDetail?")) {
						Intent intent = new Intent(mContext, Act_Home_Detail.class);
						
						String[] array = eventUrl.replace("event://shopDetail?", "").split("&");
						intent.putExtra("shopDetailList", array );
						startActivity(intent);
					} else if (eventUrl.contains("shopList?")) {
						
						Intent intent = new Intent(mContext, Act_Home_Search_Shop.class);
						
						String[] array = eventUrl.replace("event://shopList?", "").split("&");
						// The search screen sees this extra, hides its history and searches at
						// once with these parts.
						intent.putExtra("shopDetailList", array );
						
						startActivity(intent);
					}
				} else {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(eventUrl));
					startActivity(browserIntent);
					overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out);
				}
				
				break;

			default:
				break;
			}
		}
	};
}
