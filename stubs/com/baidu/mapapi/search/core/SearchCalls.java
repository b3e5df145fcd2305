// Part of the Baidu search SDK stand-ins (com.baidu.mapapi.search.*): as Baidu's search server
// would, the stand-ins answer later, on the main looper, to the listener set by then.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import stubplaces.Places;

public class SearchCalls {
    public static void answer(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    public static List<PoiInfo> poiInfos(List<Places.Place> places) {
        List<PoiInfo> infos = new ArrayList<>();
        for (Places.Place place : places) {
            PoiInfo info = new PoiInfo();
            info.name = place.name;
            info.address = place.address;
            info.city = place.city;
            info.location = new LatLng(place.lat, place.lon);
            infos.add(info);
        }
        return infos;
    }
}
