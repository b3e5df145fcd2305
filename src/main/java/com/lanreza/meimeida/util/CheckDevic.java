package com.lanreza.meimeida.util;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Device checks for network, location providers and mock locations, all through the Context given
 * at construction.
 */
public class CheckDevic {
	
	private Context mContext = null;
	
	public CheckDevic(Context context){
		mContext = context;
	}
	
	// 와이파이, 모바일 네트워크 체크
	// true : 정상, false : 비정상
	@SuppressWarnings("deprecation")
	public boolean CheckWiFiMobile(){
		ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// mobile 네트워크 체크
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo returns null on devices without that network type (no mobile radio).
		boolean isMobileConn = ni != null && ni.isConnected();
		
		// wifi 네트워크 체크
		ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isWifiConn = ni != null && ni.isConnected();
		
		// 둘중 하나라도 사용가능할 경우
		if(isWifiConn || isMobileConn)
			return true;
		
		return false;
	}

    /**
     * Checks only the active network, so it also covers network types other than Wi-Fi and mobile.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
	
	/**
	 * Static and shared by all instances; only CheckGPS and CheckGpsNetwork assign it, so one of
	 * them must run before removeLocation.
	 */
	private static LocationManager locationManager;
	
	// GPS 수신여부 체크
	// true : 켜져있음, false : 꺼져있음
	public boolean CheckGPS(){
		locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	// Network 수신여부 체크(GPS가 비정상 연결일경우 Network 로 체크 할 수 있음)
	// true : 켜져있음, false : 꺼져있음
	public boolean CheckGpsNetwork()
    {
		locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
	
	// Mock Location setting값 체크
	// ture : Mock Location 켜져있음
	// false : Mock Location 꺼져있음
	public boolean CheckMockGPS()
	{
		boolean isMock = false;
		String strMockProvider = "myProvider";
		
		try {
			LocationManager locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
			// Adding a test provider succeeds only when mock locations are permitted, so success
			// means mock is on; the provider is removed again so that the next check can add it.
			locationManager.addTestProvider(strMockProvider, false, true, false, true, false, true, false, Criteria.POWER_LOW, Criteria.ACCURACY_COARSE);
			locationManager.removeTestProvider(strMockProvider);
			isMock = true;
		// 만일 Mock Location이 켜져있는데 중복 사용으로 문제가 발생하면?
		// (위치 서비스(LocationProvider) 추가 중 문제가 발생하였습니다.) 가 발생하면
		// Mock Location이 켜진것이다.
		} catch (IllegalArgumentException e) {
			isMock = false;
		} catch (SecurityException sec) {
			isMock = false;
		}
		
		return isMock;
	}
	
	// 최적 위치 제공자가 꺼져있고 마지막 위치가 있으면 true
	public boolean CheckStateGPS()
	{
		String location_context = Context.LOCATION_SERVICE;
		LocationManager locationManager = (LocationManager) mContext.getSystemService(location_context);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);  

		// Disabled providers are included, so the best provider is chosen whether it is on or off.
		String provider = locationManager.getBestProvider(criteria, false);

		locationManager.getLastKnownLocation(provider);

		boolean enabledGPS = locationManager
				.isProviderEnabled(provider);

		// True only when the chosen provider is off yet a cached fix still exists.
		if (!enabledGPS && locationManager.getLastKnownLocation(provider)!=null) {
			return true;
		} else {
			return false;
		}
	}
	
	
	
	// 위치정보 listener
	private final LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);
			Log.i("LocationListener", "onLocationChanged");
		}
 
		public void onProviderDisabled(String provider) {
			updateWithNewLocation(null);
			Log.i("LocationListener", "onProviderDisabled");
		}
 
		public void onProviderEnabled(String provider) {
			Log.i("LocationListener", "onProviderEnabled");
		}
 
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.i("LocationListener", "onStatusChanged");
		}
	};
	
	// 위치정보로 주소 조회
	private void updateWithNewLocation(Location location) {
		// Stays empty when location is null, geocoding fails or no address is found.
		String strLocation = "";
		if (location != null) {
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			String text = "\ufffd\ufffd\ufffd\ufffd : " + lat + "\n\ufffd\u6d75 : " + lng;
			
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			
			Geocoder gcd = new Geocoder( mContext, Locale.getDefault());
			List<Address> addresses;
			try {
				// Asks for at most one result; network I/O, so calling this on the main thread can
				// block.
				addresses = gcd.getFromLocation(latitude, longitude, 1);
				
				StringBuilder addressInfo = new StringBuilder();
				if (addresses.size() > 0) {
					Address address = addresses.get(0);
					// Uses '<', so the line at getMaxAddressLineIndex itself is skipped.
					for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
						addressInfo.append(address.getAddressLine(i)).append("\n");
					}
					
					addressInfo.append(address.getLocality());
					strLocation = addressInfo.toString();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
		String message = "\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + strLocation + "\ufffd\u0534\u03f4\ufffd";
	}
	
	/**
	 * NullPointerException if neither CheckGPS nor CheckGpsNetwork has run yet, as locationManager
	 * is still null.
	 */
	public void removeLocation()
	{
		locationManager.removeUpdates(locationListener);
	}
}
