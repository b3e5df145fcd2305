/*
 * Shows a shop's information tab (phone, address, opening hours and minimum delivery amount) taken
 * from a Parcelable "shopInfo" argument, and handles three buttons: a map screen given the shop's
 * coordinates, a photo list fetched from the server, and the phone dialer. onCreateView runs init,
 * init_view and init_event in order, and shopInfo is set only in init_view, so the click handler
 * depends on it being filled there. The photo button calls asyncTaskGetShopImageList, whose
 * response getShopImageListIsDone parses into photoData and then either opens the photo screen
 * with that list or shows a toast.
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.home.data.Home_Detail_ShopPhoto;
import com.lanreza.meimeida.core.home.data.Home_Main_Data;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.api.AsyncTaskCallback;
import com.lanreza.meimeida.util.api.AsyncTaskPost;
import com.lanreza.meimeida.util.api.GetData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_Detail_Fragment_C extends Fragment {
	private View v;
	private Context mContext;
	private String TAG = "===Detail_Fragment_C===";
	/**
	 * Stays null when the fragment is created without arguments, yet the click handler reads it
	 * for every button.
	 */
	private Home_Main_Data shopInfo;
	private LinearLayout btnShopLocation, btnShopPhoto, btnCall, liPolicy;
	private TextView tvMinDeliveryAmount, tvShopPhone, tvShopTime, tvAddress;
	private ArrayList<Home_Detail_ShopPhoto> photoData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.fmt_home_detail_c, container, false);

		// Init
		init();
		init_view();
		init_event();
		return v;
	}

	private void init() {
		mContext = getActivity();
		DLog.actLog("Home_Detail_Fragment_C");
	}

	private void init_view() {
		btnShopLocation = (LinearLayout) v.findViewById(R.id.btnShopLocation);
		btnShopPhoto = (LinearLayout) v.findViewById(R.id.btnShopPhoto);
		btnCall = (LinearLayout) v.findViewById(R.id.btnCall);

		tvMinDeliveryAmount = (TextView) v.findViewById(R.id.tvMinDeliveryAmount);
		tvShopPhone = (TextView) v.findViewById(R.id.tvShopPhone);
		tvAddress = (TextView) v.findViewById(R.id.tvAddress);
		tvShopTime = (TextView) v.findViewById(R.id.tvShopTime);
		liPolicy = (LinearLayout) v.findViewById(R.id.liPolicy);

		if(getArguments() != null){
			shopInfo = getArguments().getParcelable("shopInfo");
			
			tvShopPhone.setText(shopInfo.getShopPhone());
			// The two address parts are joined with no separator between them.
			tvAddress.setText(shopInfo.getShopAddr1() + shopInfo.getShopAddr2());

			// 운영시간 설정
			String startTime = "";
			String endTime = "";
			
			try {
				// Hours are stored as four digits: "0930" parses with HHmm and formats as "09:30",
				// giving text such as "09:30 - 22:00"; a part that fails to parse stays "".
				SimpleDateFormat format1 = new SimpleDateFormat("HHmm");
				SimpleDateFormat format = new SimpleDateFormat("HH:mm");
				Date dateTime = format1.parse(shopInfo.getShopSTime());
				startTime = format.format(dateTime);
				
				dateTime = format1.parse(shopInfo.getShopETime());
				endTime = format.format(dateTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			tvShopTime.setText(startTime + " - " + endTime);
			
			String deliveryAmount = shopInfo.getMinDeliveryAmount();
			// Null or the literal text "null" becomes "0", and an empty string takes the else
			// branch, so each of these cases shows "0" through the same format string.
			if(deliveryAmount==null || "null".equals(deliveryAmount)){
				deliveryAmount = "0";
			}
			
			if(!"".equals(deliveryAmount)) {
				tvMinDeliveryAmount.setText(String.format(
						getResources().getString(R.string.home_detail_54),
						deliveryAmount));
			} else {
				tvMinDeliveryAmount.setText(String.format(
						getResources().getString(R.string.home_detail_54),
						"0"));
			}
		}
	}

	private void init_event() {
		btnShopLocation.setOnClickListener(click_listener);
		btnShopPhoto.setOnClickListener(click_listener);
		btnCall.setOnClickListener(click_listener);
	}

	private OnClickListener click_listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btnShopLocation){
				Intent intent = new Intent(getActivity(), Act_Home_Detail_ShopLocation.class);
				// Both coordinate strings must parse as numbers, since parseDouble throws
				// otherwise and nothing here catches it; the values travel as the extras "lat" and
				// "longt".
				double lat = Double.parseDouble(shopInfo.getShopLat());
				double longt = Double.parseDouble(shopInfo.getShopLon());
				intent.putExtra("lat", lat);
				intent.putExtra("longt", longt);
				startActivity(intent);

			} else if(v.getId() == R.id.btnShopPhoto){
				asyncTaskGetShopImageList(shopInfo.getShopSeq());

			} else if(v.getId() == R.id.btnCall) {
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+shopInfo.getShopPhone()));
				startActivity(intent);
			}
		}
	};

	// API :: 매장 이미지 리스트
	public void asyncTaskGetShopImageList(String shopSeq) {
		// Passing true shows the loading dialog for this request, unlike the reviews tab, which
		// passes false.
		AsyncTaskPost asyncTaskPost = new AsyncTaskPost(mContext, "", true,
				null, new AsyncTaskCallback() {
					@Override
					public void onTaskDone(String data) {
						getShopImageListIsDone(data);
					}

					@Override
					public void onTaskFail(String errorCode) {

					}

				});

		HashMap<String, Object> returnValue = new GetData().getShopImageList(shopSeq);
		DLog.eLog(TAG, "getShopImageList URL : " + returnValue.get("url"));
		DLog.eLog(TAG, "getShopImageList myLat : " + shopSeq);
		asyncTaskPost.execute(returnValue.get("url"), returnValue.get("list"));
	}

	private void getShopImageListIsDone(String data) {
		try {
			JSONObject jobj = new JSONObject(data);
			if (jobj != null) {
				JSONObject headerObj = (JSONObject) jobj.get("header");
				String code = headerObj.getString("code"); // 리턴 코드
				String errMessage = headerObj.getString("message"); // 리턴 메세지

				if (code.equals("0000")) {
					// A new list per response keeps repeated taps from piling up photos from
					// earlier requests.
					photoData = new ArrayList<Home_Detail_ShopPhoto>();
					JSONArray shopImageList = jobj.getJSONObject("body").getJSONArray("shopImageList");

					for(int i=0; i<shopImageList.length(); i++){
						JSONObject shopImgObj = shopImageList.getJSONObject(i);
						photoData.add(new Home_Detail_ShopPhoto(shopImgObj.getString("fileUrl"), shopImgObj.getString("fileTagName")));
					}

					// A non-empty list goes to the photo screen under "shopImgList"; an empty one
					// only shows the home_detail_60 toast.
					if (photoData.size() != 0) {
						Intent intent = new Intent(getActivity(), Act_Home_Detail_ShopPhoto.class);
						DLog.eLog(TAG, "photo Length : "+ photoData.size());
						intent.putParcelableArrayListExtra("shopImgList", photoData);
						startActivity(intent);

					} else {
						Toast.makeText(mContext, getString(R.string.home_detail_60), Toast.LENGTH_SHORT).show();
					}

				} else {
					// Any code other than "0000" is only logged, so the user sees no message.
					DLog.eLog(TAG, errMessage + "\n[ code : " + code + "]");
				}
			}
		} catch (JSONException e) {
			// A malformed response is only printed; neither the photo screen nor a toast appears.
			e.printStackTrace();
		}
	}

	// 정책 아이템 추가
	private void addPolicy(String shopPolicy) {

		LinearLayout linearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) linearLayout
				.getLayoutParams();

		lParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
	}
}
