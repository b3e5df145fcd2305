/*
 * Binds a list of shop records to rows of a list view. Each row shows the shop's name, rating,
 * order count, distance, minimum order, delivery fee and time, a main image loaded through
 * Universal Image Loader, and any colored policy badges. getView reuses inflated rows through a
 * ViewHolder kept as the row's tag. It first resets every conditional view to a default, then
 * turns parts back on from the record. Tapping the drop-down flips the record's open flag and
 * rebinds all rows. Tapping the content opens Act_Home_Detail with the record, the location from
 * preferences and the two address strings set on this adapter.
 */
package com.lanreza.meimeida.core.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.Act_Home_Detail;
import com.lanreza.meimeida.core.home.data.Home_Main_Data;
import com.lanreza.meimeida.core.home.data.Home_Main_PolicyInfo;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.PreferenceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public class Home_Main_Adapter extends BaseAdapter{

	/**
	 * Used only by the debug log written when a row's content is tapped.
	 */
	private final String TAG = "===Home_Main_Adapter==";
	private Context mContext;
	private int layout;
	private ArrayList<Home_Main_Data> data;
	/**
	 * One field is reassigned on every getView call. The click listeners never read it: they
	 * capture position and read the list.
	 */
	private ViewHolder holder;
	/**
	 * Lat, longitude and city are read from preferences when a row is tapped, not when it is
	 * bound, so later preference changes reach the detail screen.
	 */
	private PreferenceManager prefs;	
	private String myLat		= "";
	private String myLongt		= "";
	private String cityName		= "";
	private String saveAddress	= "";
	private String detailAddress= "";
	
	/**
	 * Universal Image Loader's shared instance must be initialised with a configuration before
	 * displayImage is called, or the call throws.
	 */
	ImageLoader imageLoader 		= ImageLoader.getInstance();
	DisplayImageOptions options;
	
	public Home_Main_Adapter(Context c,int aLayout,ArrayList<Home_Main_Data> dData)
	{
		mContext = c;
		layout = aLayout;
		data = dData;
		prefs = new PreferenceManager(mContext);	
		
		// Failed loads and empty URIs show main_shop_noimge, and the progress drawable shows while
		// loading. Images are cached in memory and on disk and decoded with power-of-two
		// downsampling. new Handler() binds to the constructing thread's Looper, so the adapter
		// must be built on a thread that has one, such as the main thread.
		options = 
		 new DisplayImageOptions.Builder ()
		 .showImageOnFail(R.drawable.main_shop_noimge)
		 .showImageOnLoading(R.drawable.progress)
		 .showImageForEmptyUri(R.drawable.main_shop_noimge)
		 .cacheInMemory(true).cacheOnDisc(true).cacheOnDisk(true)
		 .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		 .handler(new Handler ()).build();
	}
	@Override
	public int getCount() {
		// Reads the live list, so after the caller changes the list it must call
		// notifyDataSetChanged for the view to follow.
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
		
		// Inflates a new row only when there is none to recycle. Otherwise the holder stored in
		// the row's tag spares the findViewById lookups.
		if (cView == null) {
			cView = View.inflate(mContext, layout, null);
			
			holder = new ViewHolder();
			holder.ivshopMainImg 			= (ImageView)cView.findViewById(R.id.ivshopMainImg);
			holder.tvShopName 				= (TextView)cView.findViewById(R.id.tvShopName);
			holder.ratingBar 				= (SimpleRatingBar)cView.findViewById(R.id.ratingBar);
			holder.tvShopGradeCnt 			= (TextView)cView.findViewById(R.id.tvShopGradeCnt);
			holder.tvDeliveryTime 			= (TextView)cView.findViewById(R.id.tvDeliveryTime);
			holder.tvMinDeliveryAmount 		= (TextView)cView.findViewById(R.id.tvMinDeliveryAmount);
			holder.tvshopDeliveryAbs 		= (TextView)cView.findViewById(R.id.tvshopDeliveryAbs);
			holder.tvMinDeliveryDada 		= (TextView)cView.findViewById(R.id.tvMinDeliveryDada);
			holder.btnDropDown 				= (LinearLayout)cView.findViewById(R.id.btnDropDown);
			holder.liDropDownView 			= (LinearLayout)cView.findViewById(R.id.liDropDownView);
			holder.ivDropDown 				= (ImageView)cView.findViewById(R.id.ivDropDown);
			holder.liContent 				= (LinearLayout)cView.findViewById(R.id.liContent);
			holder.liDropDown 				= (LinearLayout)cView.findViewById(R.id.liDropDown);
			holder.tvDistance 			= (TextView)cView.findViewById(R.id.tvDistance);
			
			
			holder.liPolicy 				= (LinearLayout)cView.findViewById(R.id.liPolicy);
			holder.liShopPolicy 			= (LinearLayout)cView.findViewById(R.id.liShopPolicy);
			
			holder.rlDeliveryTime 			= (RelativeLayout)cView.findViewById(R.id.rlDeliveryTime);
						
			holder.rlPolicy0 				= (RelativeLayout)cView.findViewById(R.id.rlPolicy0);
			holder.rlPolicy1 				= (RelativeLayout)cView.findViewById(R.id.rlPolicy1);
			holder.rlPolicy2 				= (RelativeLayout)cView.findViewById(R.id.rlPolicy2);
			holder.rlPolicy3 				= (RelativeLayout)cView.findViewById(R.id.rlPolicy3);
			holder.rlPolicy4 				= (RelativeLayout)cView.findViewById(R.id.rlPolicy4);
			holder.rlPolicy5 				= (RelativeLayout)cView.findViewById(R.id.rlPolicy5);
			holder.rlPolicy6 				= (RelativeLayout)cView.findViewById(R.id.rlPolicy6);
			holder.rlPolicy7 				= (RelativeLayout)cView.findViewById(R.id.rlPolicy7);
			
			
			holder.liPolicy0 				= (LinearLayout)cView.findViewById(R.id.llPolicy0);
			holder.liPolicy1 				= (LinearLayout)cView.findViewById(R.id.llPolicy1);
			holder.liPolicy2 				= (LinearLayout)cView.findViewById(R.id.llPolicy2);
			holder.liPolicy3 				= (LinearLayout)cView.findViewById(R.id.llPolicy3);
			holder.liPolicy4 				= (LinearLayout)cView.findViewById(R.id.llPolicy4);
			holder.liPolicy5 				= (LinearLayout)cView.findViewById(R.id.llPolicy5);
			holder.liPolicy6 				= (LinearLayout)cView.findViewById(R.id.llPolicy6);
			holder.liPolicy7 				= (LinearLayout)cView.findViewById(R.id.llPolicy7);
						
			holder.ivPolicyImg0 			= (ImageView)cView.findViewById(R.id.ivPolicyImg0);
			holder.ivPolicyImg1 			= (ImageView)cView.findViewById(R.id.ivPolicyImg1);
			holder.ivPolicyImg2 			= (ImageView)cView.findViewById(R.id.ivPolicyImg2);
			holder.ivPolicyImg3 			= (ImageView)cView.findViewById(R.id.ivPolicyImg3);
			holder.ivPolicyImg4 			= (ImageView)cView.findViewById(R.id.ivPolicyImg4);
			holder.ivPolicyImg5 			= (ImageView)cView.findViewById(R.id.ivPolicyImg5);
			holder.ivPolicyImg6 			= (ImageView)cView.findViewById(R.id.ivPolicyImg6);
			holder.ivPolicyImg7 			= (ImageView)cView.findViewById(R.id.ivPolicyImg7);
						
			holder.tvPolicy0 				= (TextView)cView.findViewById(R.id.tvPolicy0);
			holder.tvPolicy1 				= (TextView)cView.findViewById(R.id.tvPolicy1);
			holder.tvPolicy2 				= (TextView)cView.findViewById(R.id.tvPolicy2);
			holder.tvPolicy3 				= (TextView)cView.findViewById(R.id.tvPolicy3);
			holder.tvPolicy4 				= (TextView)cView.findViewById(R.id.tvPolicy4);
			holder.tvPolicy5 				= (TextView)cView.findViewById(R.id.tvPolicy5);
			holder.tvPolicy6 				= (TextView)cView.findViewById(R.id.tvPolicy6);
			holder.tvPolicy7 				= (TextView)cView.findViewById(R.id.tvPolicy7);
			
			
			cView.setTag(holder);
		}else{
			holder = (ViewHolder)cView.getTag();
		}
			
		// Rows are recycled, so every view that is shown conditionally below is first put back to
		// its default here. Without this, a row reused for another shop would keep the old shop's
		// state. For example, a row that showed a delivery time and is reused for a shop whose
		// time is "null" keeps rlDeliveryTime hidden, because the time block below is skipped.
		holder.liDropDown.setVisibility(View.GONE);		
		holder.liDropDownView.setVisibility(View.GONE);
		holder.rlDeliveryTime.setVisibility(View.GONE);
		holder.tvshopDeliveryAbs.setVisibility(View.GONE);
		holder.tvMinDeliveryDada.setVisibility(View.GONE);
		holder.tvMinDeliveryDada.setText("");
		holder.liShopPolicy.setVisibility(View.VISIBLE);
		
		holder.tvShopName.setText(data.get(position).getShopName());
		
		holder.rlPolicy0.setVisibility(View.GONE);
		holder.rlPolicy1.setVisibility(View.GONE);
		holder.rlPolicy2.setVisibility(View.GONE);
		holder.rlPolicy3.setVisibility(View.GONE);
		holder.rlPolicy4.setVisibility(View.GONE);
		holder.rlPolicy5.setVisibility(View.GONE);
		holder.rlPolicy6.setVisibility(View.GONE);
		holder.rlPolicy7.setVisibility(View.GONE);		
		
		holder.liPolicy0.setVisibility(View.GONE);
		holder.liPolicy1.setVisibility(View.GONE);
		holder.liPolicy2.setVisibility(View.GONE);
		holder.liPolicy3.setVisibility(View.GONE);
		holder.liPolicy4.setVisibility(View.GONE);
		holder.liPolicy5.setVisibility(View.GONE);
		holder.liPolicy6.setVisibility(View.GONE);
		holder.liPolicy7.setVisibility(View.GONE);
		
		// Resets each badge to its resource drawable, because the policy loop replaces these
		// images with recolored drawables that would otherwise carry over to the next record.
		holder.ivPolicyImg0.setImageResource(R.drawable.icon_shop_policy_box_1);
		holder.ivPolicyImg1.setImageResource(R.drawable.icon_shop_policy_box_2);
		holder.ivPolicyImg2.setImageResource(R.drawable.icon_shop_policy_box_3);
		holder.ivPolicyImg3.setImageResource(R.drawable.icon_shop_policy_box_4);
		holder.ivPolicyImg4.setImageResource(R.drawable.icon_shop_policy_box_5);
		holder.ivPolicyImg5.setImageResource(R.drawable.icon_shop_policy_box_6);
		holder.ivPolicyImg6.setImageResource(R.drawable.icon_shop_policy_box_7);
		holder.ivPolicyImg7.setImageResource(R.drawable.icon_shop_policy_box_8);
		
		// Resets the text to white, because a "#ffffff" policy color switches its badge text to
		// gray.
		holder.tvPolicy0.setTextColor(Color.parseColor("#FFFFFF"));
		holder.tvPolicy1.setTextColor(Color.parseColor("#FFFFFF"));
		holder.tvPolicy2.setTextColor(Color.parseColor("#FFFFFF"));
		holder.tvPolicy3.setTextColor(Color.parseColor("#FFFFFF"));
		holder.tvPolicy4.setTextColor(Color.parseColor("#FFFFFF"));
		holder.tvPolicy5.setTextColor(Color.parseColor("#FFFFFF"));
		holder.tvPolicy6.setTextColor(Color.parseColor("#FFFFFF"));
		holder.tvPolicy7.setTextColor(Color.parseColor("#FFFFFF"));		
		
		// 매장 배달 금액
		if("Y".equals(data.get(position).getShopDeliveryYn()))
		{
			// Missing values arrive as the literal text "null" or as empty text. The "Y".equals
			// form is null-safe, so a null flag hides the amount. A compareZero result of 0 shows
			// the fixed home_order_69 text; any other result formats the value into home_50.
			if("null".equals(data.get(position).getShopDeliveryAbs()) || "".equals(data.get(position).getShopDeliveryAbs()))
			{
				holder.tvshopDeliveryAbs.setVisibility(View.GONE);
			}
			else
			{
				if(MUtil.compareZero(data.get(position).getShopDeliveryAbs()) == 0)
				{
					holder.tvshopDeliveryAbs.setText(mContext.getResources().getString(R.string.home_order_69));
					holder.tvshopDeliveryAbs.setTag(mContext.getResources().getString(R.string.home_order_69));
				}
				else
				{
					holder.tvshopDeliveryAbs.setText(mContext.getResources().getString(R.string.home_50,data.get(position).getShopDeliveryAbs()));
				}
				holder.tvshopDeliveryAbs.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			holder.tvshopDeliveryAbs.setVisibility(View.GONE);
		}
		
		// 5키로 제한 배달/픽업 결정
		if(!"null".equals(data.get(position).getDeliveryTime()))
		{
			// A positive compareString result against "5.0" shows the deliveryType_1 label instead
			// of a time. The fee text and its visibility steps are then skipped.
			if(MUtil.compareString(data.get(position).getmDistance(), "5.0") > 0)
			{
				holder.tvDeliveryTime.setText(mContext.getResources().getString(R.string.deliveryType_1));
				holder.tvDeliveryTime.setTag(mContext.getResources().getString(R.string.deliveryType_1));
				holder.rlDeliveryTime.setVisibility(View.VISIBLE);
			}
			else
			{
				//배달 or 픽업가능시간 세팅
				if(MUtil.compareZero(data.get(position).getDeliveryTime()) > 0)
				{
					holder.tvDeliveryTime.setText(mContext.getResources().getString(R.string.home_61,data.get(position).getDeliveryTime()));
					holder.tvDeliveryTime.setTag(mContext.getResources().getString(R.string.home_61,data.get(position).getDeliveryTime()));
					holder.rlDeliveryTime.setVisibility(View.VISIBLE);
				}
					
				// 배달금액셋
				if(!"null".equals(data.get(position).getDeliveryFee()) && MUtil.compareZero(data.get(position).getDeliveryFee()) >= 0)
				{
					holder.tvMinDeliveryDada.setText(mContext.getResources().getString(R.string.home_52,data.get(position).getDeliveryFee()));
				}
				
				//배달금액 표시 여부
				if("Y".equals(data.get(position).getShopDeliveryYn()))
				{
					if("null".equals(data.get(position).getShopDeliveryAbs()) || "".equals(data.get(position).getShopDeliveryAbs()))
					{
					}
					else
					{
						if(MUtil.compareZero(data.get(position).getShopDeliveryAbs()) > 0)
						{
							holder.tvMinDeliveryDada.setVisibility(View.VISIBLE);
						}
					}
				}
				else
				{
					holder.tvMinDeliveryDada.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// Marks the bar as an indicator so it displays the rating without taking touch input.
		holder.ratingBar.setIndicator(true);
		// Float.parseFloat throws on any other non-numeric text. Only "null" and empty are
		// screened out. When skipped, the bar shows no stars.
		holder.ratingBar.setRating(0);
		if(!"null".equals(data.get(position).getStarAvg()) && !"".equals(data.get(position).getStarAvg()))	
			holder.ratingBar.setRating(Float.parseFloat(data.get(position).getStarAvg()));
		
		// Cleared first so a recycled row whose count is "null" shows nothing rather than the
		// previous shop's count.
		holder.tvShopGradeCnt.setText("");
		if(!"null".equals(data.get(position).getNowMonthOrderCnt()))
		{
			holder.tvShopGradeCnt.setText(mContext.getResources().getString(R.string.com_23,data.get(position).getNowMonthOrderCnt()));
		}
		
		// The distance text is passed unchanged into the home_90 format. The same value drives the
		// 5.0 check above.
		holder.tvDistance.setText(mContext.getResources().getString(R.string.home_90,data.get(position).getmDistance()));
		
		
		//최소주문금액셋
		if(!"null".equals(data.get(position).getMinDeliveryAmount()) && !"".equals(data.get(position).getMinDeliveryAmount()))
		{
			holder.tvMinDeliveryAmount.setText(mContext.getResources().getString(R.string.home_51,data.get(position).getMinDeliveryAmount()));
		}
		else
		{
			holder.tvMinDeliveryAmount.setText(mContext.getResources().getString(R.string.home_51,"0"));
		}
		
		
		// Both branches load the same URL with the same options. The else branch also records the
		// URL in the view's tag. ImageViewAware with false makes the loader size the image from
		// layout parameters rather than the measured view.
		if(!"null".equals(data.get(position).getShopMainImg()) && !"".equals(data.get(position).getShopMainImg()))
		{
			if(holder.ivshopMainImg.getTag() != null && 
			   holder.ivshopMainImg.getTag().equals(AppConfig.DEFULT_IMG_URL+data.get(position).getShopMainImg()))
			{
				ImageAware imageAware = new ImageViewAware(holder.ivshopMainImg, false);
				imageLoader.displayImage(AppConfig.DEFULT_IMG_URL+data.get(position).getShopMainImg(),
						  imageAware, options);	
			}
			else
			{
				ImageAware imageAware = new ImageViewAware(holder.ivshopMainImg, false);
				imageLoader.displayImage(AppConfig.DEFULT_IMG_URL+data.get(position).getShopMainImg(),
						  imageAware, options);	
				holder.ivshopMainImg
				.setTag(AppConfig.DEFULT_IMG_URL+data.get(position).getShopMainImg());
			}
		}
		else
		{
			// With no image name, the placeholder is set directly and the tag is left as it was.
			holder.ivshopMainImg.setImageResource(R.drawable.main_shop_noimge);
		}
		
		// With no policies, the drop-down stays hidden and every badge stays hidden from the
		// reset.
		if(data.get(position).getPolicyInfo().size()!=0) {
			
			holder.liDropDown.setVisibility(View.VISIBLE);
						
			ArrayList<Home_Main_PolicyInfo> policyInfo		= data.get(position).getPolicyInfo();
			
			// Views are found by building resource names from the index and asking getIdentifier
			// for the id. For i=2 the names are rlPolicy2, llPolicy2, ivPolicyImg2,
			// ivPolicyImg_bottom2, tvPolicy2, tvPolicy_bottom2 and tvShopPolicy2. The policy at
			// index i therefore always lands in the views with suffix i.
			for (int i=0; i < policyInfo.size() ;i++){
				int policylayoutId 		= mContext.getResources().getIdentifier("rlPolicy"+i, "id", mContext.getPackageName()); 
				RelativeLayout rlPolicy 	= (RelativeLayout)cView.findViewById(policylayoutId);
				rlPolicy.setVisibility(View.VISIBLE);
				
				int policylayout 		= mContext.getResources().getIdentifier("llPolicy"+i, "id", mContext.getPackageName()); 
				LinearLayout llPolicy 	= (LinearLayout)cView.findViewById(policylayout);
				llPolicy.setVisibility(View.VISIBLE);
				
				int policyImgId			= mContext.getResources().getIdentifier("ivPolicyImg"+i, "id", mContext.getPackageName()); 
				ImageView ivPolicyImg 	= (ImageView)cView.findViewById(policyImgId);
				
				int policyImgIdBottom			= mContext.getResources().getIdentifier("ivPolicyImg_bottom"+i, "id", mContext.getPackageName()); 
				ImageView ivPolicyImgBottom 	= (ImageView)cView.findViewById(policyImgIdBottom);
								
				int policyImgTxt		= mContext.getResources().getIdentifier("tvPolicy"+i, "id", mContext.getPackageName()); 
				TextView tvPolicyImg 	= (TextView)cView.findViewById(policyImgTxt);
				
				int policyImgTxtBottom		= mContext.getResources().getIdentifier("tvPolicy_bottom"+i, "id", mContext.getPackageName()); 
				TextView tvPolicyImgBottom = (TextView)cView.findViewById(policyImgTxtBottom);
				
				// mutate() gives this image its own drawable state, so recoloring does not change
				// other users of the same resource. The cast requires each badge resource to load
				// as a GradientDrawable.
				GradientDrawable drawable	= (GradientDrawable) ivPolicyImg.getDrawable().mutate();
				String color 			= policyInfo.get(i).getPolicyColor();				
				// The match is exact and case-sensitive, so "#FFFFFF" takes the else branch and
				// keeps white text. Color.parseColor throws IllegalArgumentException on text it
				// cannot parse.
				if(color.equals("#ffffff"))
				{
					drawable.setColor(Color.parseColor(color));
					drawable.setStroke(1, mContext.getResources().getColor(R.color.gray_line));
					tvPolicyImg.setTextColor(mContext.getResources().getColor(R.color.gray_text));
					tvPolicyImgBottom.setTextColor(mContext.getResources().getColor(R.color.gray_text));
				}
				else
				{
					drawable.setColor(Color.parseColor(color));	
					
				}
				
				
				// The same drawable instance goes to the top and bottom images, so both show the
				// same fill and stroke.
				ivPolicyImg.setImageDrawable(drawable);
				ivPolicyImgBottom.setImageDrawable(drawable);
				
				// Both title views get the same text. tvShopPolicy below carries the longer policy
				// text for the expanded view.
				tvPolicyImg.setText(policyInfo.get(i).getPolilcyTitle());
				tvPolicyImgBottom.setText(policyInfo.get(i).getPolilcyTitle());
				
				//개별정책
				int tvShopPolicyId				= mContext.getResources().getIdentifier("tvShopPolicy"+i, "id", mContext.getPackageName()); 
				TextView tvShopPolicy 			= (TextView)cView.findViewById(tvShopPolicyId);
				tvShopPolicy.setText(policyInfo.get(i).getPolicyText());					
			}
			// Stores the record's policy list on the policy container. Nothing in this adapter
			// reads that tag.
			holder.liPolicy.setTag(data.get(position).getPolicyInfo());
		}
		
		// An open record shows the drop-down content and makes liShopPolicy INVISIBLE. Unlike
		// GONE, INVISIBLE keeps its space in the layout.
		if(data.get(position).isOpenEnabled())
		{
			holder.liDropDownView.setVisibility(View.VISIBLE);
			holder.liShopPolicy.setVisibility(View.INVISIBLE);
		}
		
		// A new listener is attached on every bind with the current position, so a recycled row
		// toggles the record it now shows. notifyDataSetChanged makes the list call getView again,
		// which applies the open state above.
		holder.btnDropDown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(data.get(position).isOpenEnabled())
					data.get(position).setOpenEnabled(false);
				else
					data.get(position).setOpenEnabled(true);
				
				notifyDataSetChanged();
			}
		});
		
		// Home_Main_Data must be Serializable or Parcelable for the putExtra call that passes the
		// whole record. The detail screen reads these extras by the key strings given here.
		holder.liContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Act_Home_Detail.class);
				DLog.eLog(TAG,"shopSeq  : "+data.get(position).getShopSeq());
				intent.putExtra("shopSeq", data.get(position).getShopSeq());
				intent.putExtra("shopName", data.get(position).getShopName());
				intent.putExtra("myLat", prefs.getMyLat());
				intent.putExtra("myLongt", prefs.getMyLongt());
				intent.putExtra("cityName", prefs.getCityName());
				intent.putExtra("saveAddress", getSaveAddress());
				intent.putExtra("detailAddress", getDetailAddress());				
				intent.putExtra("shopInfo", data.get(position));
				
				mContext.startActivity(intent);
			}
		});
		
		return cView;
	}

	/**
	 * Read when a row is tapped, so the address set last before the tap is the one sent to the
	 * detail screen. It is empty until a setter is called.
	 */
	public String getSaveAddress() {
		return saveAddress;
	}

	public void setSaveAddress(String saveAddress) {
		this.saveAddress = saveAddress;
	}
	
	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	/**
	 * Holds the fixed badge views for indexes 0 to 7 so the reset block can hide and restyle them
	 * on every bind. The policy loop finds its per-index views again by resource name.
	 */
	class ViewHolder {
		private ImageView ivshopMainImg;
		private TextView tvShopName;
		private SimpleRatingBar ratingBar;
		private TextView tvShopGradeCnt;
		private TextView tvDeliveryTime;
		private TextView tvMinDeliveryAmount;
		private TextView tvshopDeliveryAbs;
		
		private LinearLayout btnDropDown;
		private LinearLayout liDropDownView;
		private ImageView ivDropDown;
		private LinearLayout liContent;
		
			
		private LinearLayout liPolicy;
		private LinearLayout liShopPolicy;
		
		private TextView tvDistance;
		
		private LinearLayout liDropDown;
		
		private RelativeLayout rlDeliveryTime;
		private RelativeLayout rlPolicy0;
		private RelativeLayout rlPolicy1;
		private RelativeLayout rlPolicy2;
		private RelativeLayout rlPolicy3;
		private RelativeLayout rlPolicy4;
		private RelativeLayout rlPolicy5;
		private RelativeLayout rlPolicy6;
		private RelativeLayout rlPolicy7;
		
		private LinearLayout liPolicy0;
		private LinearLayout liPolicy1;
		private LinearLayout liPolicy2;
		private LinearLayout liPolicy3;
		private LinearLayout liPolicy4;
		private LinearLayout liPolicy5;
		private LinearLayout liPolicy6;
		private LinearLayout liPolicy7;
		
		private TextView tvMinDeliveryDada;
		
		private ImageView ivPolicyImg0;
		private ImageView ivPolicyImg1;
		private ImageView ivPolicyImg2;
		private ImageView ivPolicyImg3;
		private ImageView ivPolicyImg4;
		private ImageView ivPolicyImg5;
		private ImageView ivPolicyImg6;
		private ImageView ivPolicyImg7;
		
		private TextView tvPolicy0;
		private TextView tvPolicy1;
		private TextView tvPolicy2;
		private TextView tvPolicy3;
		private TextView tvPolicy4;
		private TextView tvPolicy5;
		private TextView tvPolicy6;
		private TextView tvPolicy7;		
		
		
	}
}
