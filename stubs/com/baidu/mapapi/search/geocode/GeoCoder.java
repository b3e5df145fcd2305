// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCoder: reverse geocoding
// answers with the places of stubs/places.json within 3 km of the point, nearest first (none:
// RESULT_NOT_FOUND), on the main looper.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchCalls;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

import stubplaces.Places;

/**
 * Reverse geocoding fills in only the error and the list of nearby places; the Baidu SDK also
 * fills in the point's address, and it offers geocoding by name, which this stub lacks.
 */
public class GeoCoder {
    private static final double NEAR_METERS = 3000;

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option.location == null) return false;
        List<PoiInfo> near = SearchCalls.poiInfos(
                Places.near(option.location.latitude, option.location.longitude, NEAR_METERS));
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.poiList = near;
        }
        SearchCalls.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
