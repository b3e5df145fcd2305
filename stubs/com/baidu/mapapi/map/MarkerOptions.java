// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MarkerOptions: the code only declares fields of
// this type.
package com.baidu.mapapi.map;

public class MarkerOptions {
}
