// Stand-in data behind the Baidu search and location stand-ins (com.baidu.*): the places of
// stubs/places.json (read by path from the project root), which Baidu's servers would know.
package stubplaces;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    public static final class Place {
        public final String name, city, cityCode, district, street, address;
        public final double lat, lon;

        Place(JSONObject o, String cityCode) {
            name = o.optString("name");
            city = o.optString("city");
            this.cityCode = cityCode;
            district = o.optString("district");
            street = o.optString("street");
            address = o.optString("address");
            lat = o.optDouble("lat");
            lon = o.optDouble("lon");
        }
    }

    private static List<Place> places;

    private Places() {
    }

    private static synchronized List<Place> all() {
        if (places == null) {
            try {
                JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "places.json")),
                        StandardCharsets.UTF_8));
                JSONObject cities = root.getJSONObject("cities");
                JSONArray list = root.getJSONArray("places");
                List<Place> read = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    read.add(new Place(o, cities.optString(o.optString("city"))));
                }
                places = read;
            } catch (IOException | org.json.JSONException e) {
                throw new IllegalStateException("stubs/places.json", e);
            }
        }
        return places;
    }

    /** Places of the city (with or without a trailing 市; all cities when empty) whose name, address or district contains the keyword, or whose city is the keyword. */
    public static List<Place> search(String city, String keyword) {
        String c = cityName(city);
        String k = keyword == null ? "" : keyword.trim();
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (!c.isEmpty() && !c.equals(p.city)) continue;
            if (p.name.contains(k) || p.address.contains(k) || p.district.contains(k) || p.city.equals(cityName(k))) {
                found.add(p);
            }
        }
        return found;
    }

    /** Places within maxMeters of the point, nearest first. */
    public static List<Place> near(final double lat, final double lon, double maxMeters) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (distance(lat, lon, p.lat, p.lon) <= maxMeters) found.add(p);
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lon, a.lat, a.lon), distance(lat, lon, b.lat, b.lon));
            }
        });
        return found;
    }

    /** The place nearest to the point. */
    public static Place nearest(double lat, double lon) {
        return near(lat, lon, Double.MAX_VALUE).get(0);
    }

    private static String cityName(String city) {
        if (city == null) return "";
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
