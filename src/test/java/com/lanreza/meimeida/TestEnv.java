package com.lanreza.meimeida;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.lanreza.meimeida.util.AES256Util;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.api.GetData;
import com.lanreza.meimeida.util.api.HttpUtil;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** Shared test helpers: the device position, waiting for the app's AsyncTasks, and the seeded user's login. */
public final class TestEnv {

    /** The seeded shops' neighbourhood (上海 人民广场), where runs put the device. */
    public static final double LAT = 31.2304, LON = 121.4737;
    /** The stand-in's seeded user. */
    public static final String PHONE = "13800138000";

    private TestEnv() {
    }

    /** Gives the device a last known position, as a location provider would. */
    public static void setPosition(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(location);
    }

    /** Runs the main looper until every AsyncTask has finished and nothing more is due (10 s at most). */
    public static void settle() {
        run(null, 0);
    }

    /** Runs the main looper, moving the clock on by clockStepMillis each round, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier done, long clockStepMillis) {
        run(done, clockStepMillis);
    }

    private static void run(BooleanSupplier done, long clockStepMillis) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done != null) {
                if (done.getAsBoolean()) {
                    return;
                }
            } else if (serialTaskPending() || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                quiet = 0;
            } else if (++quiet > 3) {
                return;
            }
            if (clockStepMillis > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMillis));
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** AsyncTask.execute hands tasks on one at a time; the serial executor holds the one running until it has finished. */
    private static boolean serialTaskPending() {
        try {
            Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
            active.setAccessible(true);
            return active.get(AsyncTask.SERIAL_EXECUTOR) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Pulls a pull-to-refresh list down or up past its threshold, as a finger would (up after scrolling to its end). */
    public static void pull(PullToRefreshBase<? extends ListView> view, boolean down) {
        if (!down) {
            view.getRefreshableView().setSelection(view.getRefreshableView().getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 400 : down ? 700 : 100, 0);
            view.onTouchEvent(e);
            e.recycle();
        }
    }

    /** Logs the seeded user in through the server's SMS login, as Act_Login_SMS does, and keeps the token. */
    public static String login(ApiServer server) throws Exception {
        return login(server, PHONE);
    }

    /** Logs this phone number in the same way (the stand-in adds a user it doesn't know yet). */
    @SuppressWarnings("unchecked")
    public static String login(ApiServer server, String phone) throws Exception {
        String deviceId = MUtil.getDeviceId(RuntimeEnvironment.getApplication());
        GetData data = new GetData();
        HashMap<String, Object> key = data.getEncKey(deviceId, "1");
        String encKey = new JSONObject(HttpUtil.POST((String) key.get("url"), (ArrayList<NameValuePair>) key.get("list")))
                .getJSONObject("body").getString("encKey");
        AES256Util aes = new AES256Util(encKey);
        HashMap<String, Object> auth = data.smsAuth(deviceId, "1", aes.encrypt(phone));
        HttpUtil.POST((String) auth.get("url"), (ArrayList<NameValuePair>) auth.get("list"));
        HashMap<String, Object> login = data.smsLogin(deviceId, "1", aes.encrypt(phone), aes.encrypt(server.lastSmsCode(phone)));
        String token = new JSONObject(HttpUtil.POST((String) login.get("url"), (ArrayList<NameValuePair>) login.get("list")))
                .getJSONObject("body").getString("loginToken");
        Application.prefs.setAuthorization(token);
        return token;
    }
}
