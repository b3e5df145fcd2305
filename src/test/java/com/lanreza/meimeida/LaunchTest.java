/*
 * Robolectric tests that launch Act_Splash and follow where it leads. Each test prepares the
 * device (position, network, server version), builds the splash, lets it run, then reads its next
 * started intent to check that Main_Fragment opens with locationYn "Y" or "N", and that prefs and
 * the area table were filled. The App rule starts with no position, so every test that needs one
 * sets it before launching. launch wraps build, wait and read for the plain path. offerUpdate
 * brings up the update dialog that three tests then answer.
 */
package com.lanreza.meimeida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lanreza.meimeida.util.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

/** Launch: splash → location → guest info → intro → main tabs, the no-position fallback and the update offer. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** No position: the no-position fallback needs a device without one, the other launches give it theirs. */
    @Rule
    public final TestEnv.App app = TestEnv.App.withoutPosition();

    @Test
    public void launchStoresIntroAndOpensTheMainTabs() {
        TestEnv.setPosition(TestEnv.LAT, TestEnv.LON);
        launch();
        // The first launch binds the push channel, but guest info needs a channel id, so the
        // second launch is the one that sends it and supplies the intent checked below.
        assertFalse("the push channel is bound on the first launch", "".equals(Application.prefs.getChannelId()));
        Intent main = launch();
        assertTrue("guest info sent once a channel id exists", Application.prefs.getGuestInfo());
        Cursor areas = Application.mDbOpenHelper.getSearchAllColumns();
        // The intro step fills the local area table; three rows is the number this test expects
        // from the server.
        assertEquals(3, areas.getCount());
        areas.close();
        assertEquals("021-61234567", Application.prefs.getCommonPhone());
        assertEquals("上海", Application.prefs.getCityName());
        assertEquals(Main_Fragment.class.getName(), main.getComponent().getClassName());
        assertEquals("Y", main.getStringExtra("locationYn"));
        // Building the tabs from the splash's own intent checks that they open on page 0 with the
        // home fragment attached.
        Main_Fragment tabs = Robolectric.buildActivity(Main_Fragment.class, main).setup().get();
        assertEquals(0, Main_Fragment.vpHome.getCurrentItem());
        assertTrue(tabs.homeFragment.isAdded());
    }

    @Test
    public void withoutPositionTheMainTabsOpenAfterTheRetries() {
        Act_Splash splash = Robolectric.buildActivity(Act_Splash.class).setup().get();
        // After five seconds of main-looper time the splash must still be open; only after that
        // does the test wait for it to finish on its own and open the tabs with "N".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(splash.isFinishing());
        TestEnv.waitUntil(splash::isFinishing, 1000);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main_Fragment.class.getName(), main.getComponent().getClassName());
        assertEquals("N", main.getStringExtra("locationYn"));
        assertEquals("intro is skipped", "", Application.prefs.getCommonPhone());
    }

    @Test
    public void aWifiOnlyTabletGetsToTheMainTabs() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No mobile network info and a connected Wi-Fi one describe a device with no mobile data;
        // the launch must still reach the tabs with a position.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TestEnv.setPosition(TestEnv.LAT, TestEnv.LON);
        assertEquals("Y", launch().getStringExtra("locationYn"));
    }

    @Test
    public void aFailedIntroGoesOnToTheMainTabs() {
        TestEnv.setPosition(TestEnv.LAT, TestEnv.LON);
        // With the intro request unable to connect, the launch must still reach the tabs with
        // locationYn "Y".
        AppConfig.DEFULT_URL_A = "http://127.0.0.1:1/"; // the network is down
        Intent main = launch();
        assertEquals(Main_Fragment.class.getName(), main.getComponent().getClassName());
        assertEquals("Y", main.getStringExtra("locationYn"));
    }

    @Test
    public void cancellingTheUpdateOfferGoesOnToTheMainTabs() throws Exception {
        Act_Splash splash = offerUpdate();
        // The negative button turns the offer down; idle() runs whatever the click left queued on
        // the main looper before the finish check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(Main_Fragment.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptingTheUpdateDownloadsTheApkForTheInstaller() throws Exception {
        Act_Splash splash = offerUpdate();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitUntil(splash::isFinishing, 100);
        // The apk is expected at saveBasePath/downApkName, and the installer intent must point at
        // that exact path with the package-archive MIME type.
        File apk = new File(AppConfig.saveBasePath, AppConfig.downApkName);
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // A non-empty file shows that bytes actually arrived from the server.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void aFailedDownloadInstallsNothingAndGoesOnToTheMainTabs() throws Exception {
        Act_Splash splash = offerUpdate();
        // The server is stopped after the offer is shown but before it is accepted, so only the
        // download is affected.
        app.server.stop(); // the network is down
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitUntil(splash::isFinishing, 100);
        // After a failed download the next start must be the tabs, not an installer intent.
        assertEquals(new ComponentName(splash, Main_Fragment.class), shadowOf(splash).getNextStartedActivity().getComponent());
    }

    /** Launches the app with a newer version on the server and returns the splash showing the offer. */
    private Act_Splash offerUpdate() throws Exception {
        // Version code "2" on the server is what makes the splash show an offer instead of going
        // straight on.
        app.server.setAppVersionCode("2");
        TestEnv.setPosition(TestEnv.LAT, TestEnv.LON);
        Act_Splash splash = Robolectric.buildActivity(Act_Splash.class).setup().get();
        // The offer must be showing with str_version_message while the splash stays open; callers
        // then press one of its buttons.
        TestEnv.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 100);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.str_version_message), shadowOf(offer).getMessage().toString());
        assertFalse(splash.isFinishing());
        return splash;
    }

    /** Launches Act_Splash as Android does and returns the screen it goes on to. */
    private static Intent launch() {
        // setup() runs create, start and resume as the system would; the next started activity is
        // read once the splash is finishing.
        Act_Splash splash = Robolectric.buildActivity(Act_Splash.class).setup().get();
        TestEnv.waitUntil(splash::isFinishing, 100);
        return shadowOf(splash).getNextStartedActivity();
    }
}
