package com.lanreza.meimeida.core.home;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Opening a shop as the home list does, pressing + on a goods row, a pull-up, and more reviews in the stand-in. */
final class HomeDetailTestSupport {

    private HomeDetailTestSupport() {
    }

    static Act_Home_Detail openShop(String shopSeq) {
        Act_Home_Detail a = Robolectric.buildActivity(Act_Home_Detail.class, shopIntent(shopSeq)).setup().get();
        TestEnv.settle();
        return a;
    }

    static Intent shopIntent(String shopSeq) {
        return new Intent(RuntimeEnvironment.getApplication(), Act_Home_Detail.class).putExtra("shopSeq", shopSeq)
                .putExtra("shopName", "").putExtra("myLat", String.valueOf(TestEnv.LAT))
                .putExtra("myLongt", String.valueOf(TestEnv.LON)).putExtra("cityName", "上海");
    }

    /** Taps + (or −) on the menu row of the goods subSeq. */
    static void tapGoods(String subSeq, boolean plus) {
        for (int i = 0; i < Home_Detail_Fragment_A.goodsData.size(); i++) {
            if (Home_Detail_Fragment_A.goodsData.get(i).getSubSeq().equals(subSeq)) {
                View row = Home_Detail_Fragment_A.goodsAdapter.getView(i, null, null);
                row.findViewById(plus ? R.id.btnPlus : R.id.btnMinus).performClick();
                return;
            }
        }
        throw new AssertionError("no goods " + subSeq);
    }

    /** Scrolls the list to its end and pulls it up past the threshold, as a finger does. */
    static void pullUp(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = android.os.SystemClock.uptimeMillis();
        ptr.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        ptr.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        ptr.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 0, 0));
        TestEnv.settle();
    }

    /** Adds n reviews by another user to the stand-in's state (its seed has one per shop and goods). */
    @SuppressWarnings("unchecked")
    static void addGrades(ApiServer server, String type, String shopSeq, String subSeq, int n) throws Exception {
        Field f = ApiServer.class.getDeclaredField("api");
        f.setAccessible(true);
        Object api = f.get(server);
        Field g = api.getClass().getDeclaredField("grades");
        g.setAccessible(true);
        List<JSONObject> grades = (List<JSONObject>) g.get(api);
        synchronized (api) {
            for (int i = 1; i <= n; i++) {
                grades.add(new JSONObject().put("gradeSeq", String.valueOf(10 + i)).put("gradeType", type)
                        .put("phone", "13900139000").put("shopSeq", shopSeq).put("subSeq", subSeq == null ? JSONObject.NULL : subSeq)
                        .put("orderSeq", "0").put("star", "4.0").put("grade", "4").put("commant", "评价" + i)
                        .put("regDate", "2024-06-0" + i + " 12:00:00"));
            }
        }
    }
}
