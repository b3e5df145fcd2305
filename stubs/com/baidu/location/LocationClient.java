// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient: a device. Once started
// it reports, on the main looper (then every scan span while started), the position Android's
// LocationManager knows (last known fix of gps, network or passive; a run sets it through
// Robolectric's ShadowLocationManager), with city, city code, district and street of the nearest
// place in stubs/places.json. No position gives Double.MIN_VALUE latitude and longitude.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import stubplaces.Places;

public class LocationClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            report(lastKnownLocation());
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    /** A fix from elsewhere: reported once to the listeners while started. */
    public void updateLocation(final Location location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) report(location);
            }
        });
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) return location;
        }
        return null;
    }

    private void report(Location location) {
        BDLocation fix = new BDLocation();
        if (location != null) {
            fix.latitude = location.getLatitude();
            fix.longitude = location.getLongitude();
            fix.radius = location.getAccuracy();
            Places.Place place = Places.nearest(fix.latitude, fix.longitude);
            fix.city = place.city;
            fix.cityCode = place.cityCode;
            fix.district = place.district;
            fix.street = place.street;
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
