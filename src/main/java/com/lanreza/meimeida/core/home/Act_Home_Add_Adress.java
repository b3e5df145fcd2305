/*
 * Collects a new delivery address (recipient name, gender, phone, an address picked on a map and a
 * detail line) and saves it to the local database. Tapping the address field or the map button
 * opens the map picker with request code 1. onActivityResult then copies the picked name, city,
 * coordinates and saveAddress into fields. The Done button checks the four text fields, writes the
 * row through Application.mDbOpenHelper, stores the coordinates and city in preferences, and
 * finishes with RESULT_OK and the value insertColumn returned as "id".
 */
package com.lanreza.meimeida.core.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.BaseActivity;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.Act_Mypage_MyAdress_Map;
import com.lanreza.meimeida.util.DLog;
import com.lanreza.meimeida.util.PreferenceManager;

public class Act_Home_Add_Adress extends BaseActivity {
	
	private Context mContext;

	private LinearLayout btnSearchMap;
	private PreferenceManager prefs;
	private View naviHeader;
	
	/**
	 * Address value from the map picker, stored next to the typed address; it is null until a pick
	 * is applied.
	 */
	private String saveAddress;
	
	private EditText etAdress;
	private EditText etDetailAdress;
	private EditText etName;
	private EditText etPhoneNum;
	
	private String cityName;
	/**
	 * Coordinates from the map picker; they stay 0.0 until a pick is applied and are then saved as
	 * the text "0.0".
	 */
	private double getLat = 0.0;
	private double getLongt = 0.0;

	private RadioButton radioFeMale;
	private RadioButton radioMale;	
	
	/**
	 * Gender code saved with the address, "M" or "F"; the default "M" matches the male radio
	 * button checked in init_view.
	 */
	private String gender = "M";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();

			window.setStatusBarColor(getResources().getColor(R.color.red_main));
		}
		setContentView(R.layout.act_home_add_adress);
		
		init();
		init_view();
		init_event();
	}
	
	private void init() {
		
		DLog.actLog("Act_Home_Add_Adress");
		
		mContext = this;
		prefs = new PreferenceManager(mContext);
	}

	private void init_view() {
		naviHeader = findViewById(R.id.naviHeader);
		
		TextView headerTitle = (TextView)naviHeader.findViewById(R.id.tvHeaderTitle);
		headerTitle.setText(getResources().getString(R.string.home_add_adress_title));
		
		// Shows the header's Done button, which carries the save action set in init_event.
		naviHeader.findViewById(R.id.btnDone).setVisibility(View.VISIBLE);
		
		btnSearchMap = (LinearLayout)findViewById(R.id.btnSearchMap);
		
		etAdress = (EditText)findViewById(R.id.etAdress);
		etName = (EditText)findViewById(R.id.etName);
		etPhoneNum = (EditText)findViewById(R.id.etPhoneNum);
		etDetailAdress = (EditText)findViewById(R.id.etDetailAdress);
		
		// Fields start with a transparent background; the text watchers switch a field to the red
		// box only once it becomes empty.
		etAdress.setBackgroundResource(R.drawable.trans_img);
		etName.setBackgroundResource(R.drawable.trans_img);
		etPhoneNum.setBackgroundResource(R.drawable.trans_img);
		etDetailAdress.setBackgroundResource(R.drawable.trans_img);
		
		radioFeMale = (RadioButton)findViewById(R.id.radioFemale);
		radioMale = (RadioButton)findViewById(R.id.radioMale);

		radioMale.setChecked(true);
	
	}
	
	private void init_event() {
		
		naviHeader.findViewById(R.id.btnBack).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
					
				});
		
		naviHeader.findViewById(R.id.btnDone).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Checks run in the order name, address, detail address, phone, and only
						// the first empty field is shaken. Nothing is saved until all four are
						// filled.
						if("".equals(etName.getText().toString())){
							startShakeEditTextAnimation(etName);
						}else if("".equals(etAdress.getText().toString())){
							startShakeEditTextAnimation(etAdress);
						}else if("".equals(etDetailAdress.getText().toString())){
							startShakeEditTextAnimation(etDetailAdress);
						}else if("".equals(etPhoneNum.getText().toString())){
							startShakeEditTextAnimation(etPhoneNum);
						}else{
							// Unless a map pick was received, cityName and saveAddress are null
							// here and both coordinates are 0.0.
							long getId = Application.mDbOpenHelper.insertColumn(etName.getText().toString(), gender, etPhoneNum.getText().toString(), cityName, etAdress.getText().toString(), saveAddress,etDetailAdress.getText().toString(), String.valueOf(getLat) , String.valueOf(getLongt));
							
							// Overwrites the location and city kept in preferences;
							// Act_Category_Detail reads the location through getMyLat and
							// getMyLongt for its requests.
							prefs.setMyLat(String.valueOf(getLat));
							prefs.setMyLongt(String.valueOf(getLongt));
							prefs.setCityName(cityName);
							
							// Reuses the launching intent as the result, so its original extras go
							// back together with "id".
							Intent returnIntent = getIntent();
							returnIntent.putExtra("id",getId);
							setResult(RESULT_OK,returnIntent);
							
							
							
							finish();
						}
						
					}
					
				});
		
		
		// One shared listener handles these views and tells them apart by view id.
		radioMale.setOnClickListener(click_listener);
		radioFeMale.setOnClickListener(click_listener);
		btnSearchMap.setOnClickListener(click_listener);
		etAdress.setOnClickListener(click_listener);
		
		etName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// The red box appears whenever the field is emptied and is cleared by the next
				// typed character; the other three watchers follow the same rule.
				if(s.length() <= 0){
					etName.setBackgroundResource(R.drawable.img_red_dialog_box);
				}else{
					etName.setBackgroundResource(R.drawable.trans_img);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		etPhoneNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(s.length() <= 0){
					etPhoneNum.setBackgroundResource(R.drawable.img_red_dialog_box);
				}else{
					etPhoneNum.setBackgroundResource(R.drawable.trans_img);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		etDetailAdress.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(s.length() <= 0){
					etDetailAdress.setBackgroundResource(R.drawable.img_red_dialog_box);
				}else{
					etDetailAdress.setBackgroundResource(R.drawable.trans_img);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		etAdress.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(s.length() <= 0){
					etAdress.setBackgroundResource(R.drawable.img_red_dialog_box);
				}else{
					etAdress.setBackgroundResource(R.drawable.trans_img);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	
	private View.OnClickListener click_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// The map button and a tap on the address field both open the picker; onActivityResult
			// matches request code 1.
			if(v.getId()==R.id.btnSearchMap || v.getId()==R.id.etAdress){
				Intent intent = new Intent(mContext, Act_Mypage_MyAdress_Map.class);
				startActivityForResult(intent, 1);

			}else if(v.getId() == R.id.radioFemale){

				gender = "F";
				radioCheck(gender);
			}else if(v.getId() == R.id.radioMale){

				gender = "M";
				radioCheck(gender);
			}
			
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Unchecks both buttons, then checks the one for gender; any value other than "F" selects
	 * male.
	 */
	private void radioCheck(String gender){

		radioFeMale.setChecked(false);
		radioMale.setChecked(false);
		
		
		if(gender.equals("F")){
			radioFeMale.setChecked(true);
		}else{
			radioMale.setChecked(true);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 지도에서 선택한 주소 반영
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// The result is applied only when "name" is present and not the literal "null";
				// otherwise the earlier address and coordinates stay.
				if ((data.getStringExtra("name")) != null) {
					if (!"null".equals((data.getStringExtra("name")))) {
						etAdress.setText(data.getStringExtra("name"));
						this.cityName = data.getStringExtra("cityName");
						// A missing "lat" or "longt" extra reads as 0.
						this.getLat = data.getDoubleExtra("lat", 0);
						this.getLongt = data.getDoubleExtra("longt", 0);
						this.saveAddress = data.getStringExtra("saveAddress");
					}
				}
			}
		}
	}

	
}
