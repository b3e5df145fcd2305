package com.lanreza.meimeida.util;

import android.content.Context;

import com.lanreza.meimeida.core.home.data.PoiSearch_data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;
import java.util.UUID;

/**
 * Shared helpers. Money and other numbers arrive as decimal strings and are worked on with
 * BigDecimal; server dates are "yyyy-MM-dd HH:mm:ss".
 */
public class MUtil {

	private static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";

	/** This install's id, sent to the server as deviceId: made once and kept in the preferences. */
	public static String getDeviceId(Context context) {
		PreferenceManager prefs = new PreferenceManager(context);
		if ("".equals(prefs.getDeviceId())) {
			prefs.setDeviceId(UUID.randomUUID().toString());
		}
		return prefs.getDeviceId();
	}

	public static boolean checkNullString(String str) {
		return str == null || "".equals(str);
	}

	/** The number in a decimal string; null for a missing value (null, "" or the JSON text "null"). */
	private static BigDecimal number(String str) {
		return checkNullString(str) || "null".equals(str) ? null : new BigDecimal(str.trim());
	}

	/** Sign of the value: -1, 0 or 1. A missing value counts as -1, the app's "not offered". */
	public static int compareZero(String str) {
		BigDecimal value = number(str);
		return value == null ? -1 : value.signum();
	}

	/** Compares two decimal strings as numbers; a missing value sorts before any number. */
	public static int compareString(String a, String b) {
		BigDecimal x = number(a), y = number(b);
		if (x == null || y == null) {
			return (x == null ? 0 : 1) - (y == null ? 0 : 1);
		}
		return x.compareTo(y);
	}

	/** A price with two decimals and no grouping, e.g. "1234.50", so it can be parsed again. */
	public static String formatPrice(String price) {
		return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	public static String addString(String a, String b) {
		return new BigDecimal(a.trim()).add(new BigDecimal(b.trim())).toPlainString();
	}

	public static String multiplyString(String price, String count) {
		return new BigDecimal(price.trim()).multiply(new BigDecimal(count.trim())).toPlainString();
	}

	/** A server date as the given pattern; text that is no server date is returned as it is. */
	private static String date(String regDate, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US)
					.format(new SimpleDateFormat(SERVER_DATE, Locale.US).parse(regDate));
		} catch (ParseException e) {
			return regDate;
		}
	}

	/** Date and time of an order, notice, push message or goods review: "2017-03-05 14:30". */
	public static String DateParse(String regDate) {
		return date(regDate, "yyyy-MM-dd HH:mm");
	}

	/** Date of one of my reviews: "2017.03.05". */
	public static String DateParse_A(String regDate) {
		return date(regDate, "yyyy.MM.dd");
	}

	/** Date in the order list, shop reviews and FAQ: "2017-03-05". */
	public static String DateParse_second(String regDate) {
		return date(regDate, "yyyy-MM-dd");
	}

	/** Time of a consumer-centre message: "03-05 14:30". */
	public static String TimeParse(String regDate) {
		return date(regDate, "MM-dd HH:mm");
	}

	/** Great-circle distance in metres between two points given in degrees. */
	public static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Nearest place first. */
	public static class DistanceSort implements Comparator<PoiSearch_data> {
		@Override
		public int compare(PoiSearch_data a, PoiSearch_data b) {
			return Integer.compare(a.getDistance(), b.getDistance());
		}
	}
}
