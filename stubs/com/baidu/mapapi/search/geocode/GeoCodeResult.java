// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCodeResult (the code
// never geocodes, so none is made).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
