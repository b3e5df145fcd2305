// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.sug.SuggestionSearch: suggestions
// for a keyword within a city from stubs/places.json (at most 10), answered on the main looper.
// No match gives RESULT_NOT_FOUND with an empty list.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchCalls;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

import stubplaces.Places;

public class SuggestionSearch {
    private static final int MAX = 10;

    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed) return false;
        List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
        for (Places.Place place : Places.search(option.city, option.keyword)) {
            if (infos.size() == MAX) break;
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.name;
            info.city = place.city;
            info.district = place.district;
            info.pt = new LatLng(place.lat, place.lon);
            infos.add(info);
        }
        final SuggestionResult result = new SuggestionResult();
        result.suggestions = infos;
        result.error = infos.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        SearchCalls.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
