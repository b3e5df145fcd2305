package com.lanreza.meimeida;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.lanreza.meimeida.util.AES256Util;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.CustomDialog;
import com.lanreza.meimeida.util.MUtil;
import com.lanreza.meimeida.util.api.GetData;
import com.lanreza.meimeida.util.api.HttpUtil;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Shared test helpers: the API stand-in for a test, the device position and what the splash stores, waiting for the
 * app's AsyncTasks, pulling a list, the seeded user's login and orders, and the media scanner a camera intent needs.
 */
public final class TestEnv {

    /** The seeded shops' neighbourhood (上海 人民广场), where runs put the device. */
    public static final double LAT = 31.2304, LON = 121.4737;
    /** The stand-in's seeded user. */
    public static final String PHONE = "13800138000";

    private TestEnv() {
    }

    /**
     * The app as a test class meets it: the API stand-in started fresh from its seed, the device at LAT, LON, and no
     * dialog left over from an earlier test; afterwards the stand-in stops and the app's shared database is closed.
     */
    public static class App extends ExternalResource {
        /** The stand-in of this test. */
        public ApiServer server;
        private final boolean position;

        public App() {
            this(true);
        }

        private App(boolean position) {
            this.position = position;
        }

        /** The same, but the device has no position until the test gives it one. */
        public static App withoutPosition() {
            return new App(false);
        }

        @Override
        protected void before() throws Exception {
            // The server starts again from its seed for each test, so logins and orders placed in
            // one test do not carry into the next.
            server = ApiServer.start();
            CustomDialog.dialog = null;   // the app's one dialog, left over from an earlier test
            if (position) {
                setPosition(LAT, LON);
            }
        }

        @Override
        protected void after() {
            server.stop();
            Application.mDbOpenHelper.close(); // the database is shared through a static
        }
    }

    /** Gives the device a last known position, as a location provider would. */
    public static void setPosition(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        // The network provider is switched on before the fix is given, so the app finds it on when
        // it asks.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(location);
    }

    /** Stores the device position as the splash does (prefs' myLat and myLongt). */
    public static void storePosition() {
        // The prefs hold the position as text. Tests compare against String.valueOf of the
        // doubles, for example "31.2304".
        Application.prefs.setMyLat(String.valueOf(LAT));
        Application.prefs.setMyLongt(String.valueOf(LON));
    }

    /** Stores the server's search areas and the device's city (上海, 289) as the splash does. */
    public static void storeSearchAreas() {
        // Deleting the rows first leaves exactly three areas, which tests count. 289 is the code
        // of the 上海 row.
        Application.mDbOpenHelper.deleteSearchColumn();
        Application.mDbOpenHelper.insertSearchColumn("北京", "131");
        Application.mDbOpenHelper.insertSearchColumn("上海", "289");
        Application.mDbOpenHelper.insertSearchColumn("广州", "257");
        Application.prefs.setCityCode("289");
        Application.prefs.setCityName("上海");
    }

    /** Runs the main looper until every AsyncTask has finished and nothing more is due (10 s at most). */
    public static void settle() {
        run(null, 0);
    }

    /** Runs the main looper, moving the clock on by clockStepMillis each round, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier done, long clockStepMillis) {
        run(done, clockStepMillis);
    }

    /**
     * With no condition, this returns only after four rounds in a row find both executors idle. A
     * task that just finished can post to the main looper, and that post can start another task.
     * With a condition, the executors are not looked at at all.
     */
    private static void run(BooleanSupplier done, long clockStepMillis) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The 10 s limit is wall-clock time. Robolectric's looper clock moves only through
        // idleFor, so it cannot bound the wait.
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            // Idling first runs whatever finished tasks have posted, so each check sees the app
            // after their results have landed.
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
            // Moving the clock lets delayed posts fall due. With a step of 0, only work that is
            // already due runs.
            if (clockStepMillis > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMillis));
            }
            try {
                // Background tasks run on the pool's own threads, so the loop must give them real
                // time.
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
            // This reads the AsyncTask serial executor's private field. If the field is absent,
            // the test fails instead of reporting the app idle.
            Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
            active.setAccessible(true);
            return active.get(AsyncTask.SERIAL_EXECUTOR) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Scrolls a pull-to-refresh list to its top (down) or its end (up), drags it past the threshold as a finger
     * would, and waits for the app.
     */
    public static void pull(PullToRefreshBase<? extends ListView> view, boolean down) {
        ListView list = view.getRefreshableView();
        // After setSelection, 100 ms of looper time lets the list reach its edge before the drag
        // starts. A drag away from the edge is not a pull.
        list.setSelection(down ? 0 : list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The finger goes down at y 400 and moves 300 px: to 700 for a pull down, or to 100
            // for a pull up. ACTION_UP ends at the same point as the move.
            MotionEvent e = MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 400 : down ? 700 : 100, 0);
            view.onTouchEvent(e);
            // Each event is recycled after use, as MotionEvent.obtain expects.
            e.recycle();
        }
        settle();
    }

    /** Logs the seeded user in through the server's SMS login, as Act_Login_SMS does, and keeps the token. */
    public static String login(ApiServer server) throws Exception {
        return login(server, PHONE);
    }

    /** Logs this phone number in the same way (the stand-in adds a user it doesn't know yet). */
    @SuppressWarnings("unchecked")
    public static String login(ApiServer server, String phone) throws Exception {
        // Every step sends the same device id and "1". The encKey from the first answer encrypts
        // both the phone number and the code.
        String deviceId = MUtil.getDeviceId(RuntimeEnvironment.getApplication());
        GetData data = new GetData();
        HashMap<String, Object> key = data.getEncKey(deviceId, "1");
        String encKey = new JSONObject(HttpUtil.POST((String) key.get("url"), (ArrayList<NameValuePair>) key.get("list")))
                .getJSONObject("body").getString("encKey");
        AES256Util aes = new AES256Util(encKey);
        HashMap<String, Object> auth = data.smsAuth(deviceId, "1", aes.encrypt(phone));
        // smsAuth must be posted before the code is read, because the server makes the code only
        // on this request.
        HttpUtil.POST((String) auth.get("url"), (ArrayList<NameValuePair>) auth.get("list"));
        HashMap<String, Object> login = data.smsLogin(deviceId, "1", aes.encrypt(phone), aes.encrypt(server.lastSmsCode(phone)));
        String token = new JSONObject(HttpUtil.POST((String) login.get("url"), (ArrayList<NameValuePair>) login.get("list")))
                .getJSONObject("body").getString("loginToken");
        // The token goes into the prefs, so the app's own screens send it and act as this user.
        Application.prefs.setAuthorization(token);
        return token;
    }

    /**
     * Places a cash order of two 鲜肉小笼包 at shop 1 for this token through the stand-in's order endpoints, as the
     * order screens send it, and returns its orderSeq.
     */
    public static String placeCashOrder(String token) throws Exception {
        ArrayList<NameValuePair> order = new ArrayList<>();
        String[][] fields = {{"shopSeq", "1"}, {"goodsDataArr", "101!;!2"}, {"deliveryType", "01"}, {"payType", "01"},
                {"recipientName", "张三"}, {"recipientPhone", PHONE}, {"recipientAddr", "上海市黄浦区人民大道200号"},
                {"recipientAddrLat", String.valueOf(LAT)}, {"recipientAddrLon", String.valueOf(LON)}};
        for (String[] f : fields) order.add(new BasicNameValuePair(f[0], f[1]));
        HashMap<String, Object> temp = new HashMap<>();
        temp.put("url", AppConfig.DEFULT_URL + AppConfig.INSERT_TEMP_ORDER);
        temp.put("list", order);
        // The order is made in two steps. First a temporary order is inserted, then its
        // tempOrderSeq becomes the cash order.
        String tempOrderSeq = send(token, temp).getJSONObject("tempOrderInfo").getString("tempOrderSeq");
        return send(token, new GetData().insertOrderByCash(tempOrderSeq)).getString("orderSeq");
    }

    /**
     * Sends a request as GetData builds it (url and list) with this token, as a screen of the app does, and returns
     * the body of the answer, which must be code 0000.
     */
    @SuppressWarnings("unchecked")
    public static JSONObject send(String token, HashMap<String, Object> request) throws Exception {
        String answer = HttpUtil.POST(token, (String) request.get("url"), (ArrayList<NameValuePair>) request.get("list"));
        JSONObject json = new JSONObject(answer);
        // The whole answer is the failure message, so the server's reply shows when the code is
        // not 0000.
        assertEquals(answer, "0000", json.getJSONObject("header").getString("code"));
        return json.getJSONObject("body");
    }

    /**
     * The device's media scanner, which Android asks when a camera intent carries a file Uri: it scans the file in
     * place. Register it with Robolectric.setupContentProvider(TestEnv.MediaScanner.class, MediaStore.AUTHORITY).
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Every method name gets the same answer: the path in arg as a file Uri under
            // EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Creation always succeeds. All the other operations answer empty or zero.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
