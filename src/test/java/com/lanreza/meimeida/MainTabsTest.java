/*
 * Robolectric tests of Main_Fragment opened with locationYn "N", so it loads no home list.
 * Clicking a tab button moves the view pager and turns that tab's label red; Back from another tab
 * returns home, and on the home tab a first Back only shows a toast while the second finishes.
 * Push links go through MyPushMessageReceiver before start or between resumes. When logged in,
 * each link opens its screen once on the next resume; when logged out, the tabs ask for Act_Login,
 * and a cancelled login opens nothing.
 */
package com.lanreza.meimeida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanreza.meimeida.core.mypage.Act_Mypage_ConsumerCenter_Detail;
import com.lanreza.meimeida.core.mypage.Act_Mypage_NotiList;
import com.lanreza.meimeida.core.order.Act_Order_Detail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Main_Fragment: tab switching, the Back key policy and the push links it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Rule
    public final TestEnv.App app = new TestEnv.App();

    @Test
    public void tabsSwitchAndBackReturnsHomeThenTwiceLeaves() {
        Main_Fragment main = start().get();
        // btnList maps to page 1 and btnMyPage to page 2; home stays page 0.
        for (int tab : new int[] {R.id.btnList, R.id.btnMyPage}) {
            main.findViewById(tab).performClick();
            assertEquals(tab == R.id.btnList ? 1 : 2, Main_Fragment.vpHome.getCurrentItem());
            int red = main.getResources().getColor(R.color.red_main);
            assertEquals(red, (tab == R.id.btnList ? Main_Fragment.tvList : Main_Fragment.tvMyPage).getCurrentTextColor());
            assertFalse(red == Main_Fragment.tvHome.getCurrentTextColor());
            // Back from a tab other than home only goes home and does not count toward leaving.
            main.onBackPressed();
            assertEquals(0, Main_Fragment.vpHome.getCurrentItem());
            assertFalse(main.isFinishing());
        }
        // Both tabs were visited, and Back has left the pager on home, so this press is the first
        // of the two that leave.
        main.onBackPressed();
        assertEquals(main.getString(R.string.back_press_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void onTheHomeTabTwoBacksLeave() {
        Main_Fragment main = start().get();
        // With no tab change the first Back already counts, so two presses are enough to finish.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushLinksOpenTheirScreensWhenLoggedIn() throws Exception {
        // Logged in before the push, so the order link opens directly without asking for login.
        TestEnv.login(app.server);
        push("push://orderDetail?orderSeq=2");
        ActivityController<Main_Fragment> controller = start();
        Intent order = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Act_Order_Detail.class.getName(), order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("orderSeq"));

        push("push://customerCenter?centerType=S");
        // A pause and resume is what makes the tabs pick up the newly pushed link.
        controller.pause().resume();
        Intent center = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Act_Mypage_ConsumerCenter_Detail.class.getName(), center.getComponent().getClassName());
        assertEquals("S", center.getStringExtra("centerType"));
        // The centre type S is expected to carry the mypage_consumer_detail_2 name as centerName.
        assertEquals(controller.get().getString(R.string.mypage_consumer_detail_2), center.getStringExtra("centerName"));

        push("push://noticeList");
        controller.pause().resume();
        assertEquals(Act_Mypage_NotiList.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Clears the recorded starts so the next check sees only what that extra resume starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        controller.pause().resume();
        assertNull("a link opens once", shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void pushLinkWhenLoggedOutAsksForLoginAndCancellingOpensNothing() {
        push("push://customerCenter?centerType=D");
        Main_Fragment main = start().get();
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Act_Login.class.getName(), ask.intent.getComponent().getClassName());
        // Clears the starts recorded so far, so the final null check sees only what the cancelled
        // result leads to.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Act_Login login = Robolectric.buildActivity(Act_Login.class, ask.intent).setup().get();
        // Back on Act_Login leaves RESULT_CANCELED, which is then handed to main by hand like a
        // real result.
        login.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(ask.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A tapped push notification, as the push SDK hands it to the app's receiver. */
    private static void push(String url) {
        // Only the url argument carries data; the two strings before it are left empty.
        new MyPushMessageReceiver().onNotificationClicked(RuntimeEnvironment.getApplication(), "", "", url);
    }

    /** The main tabs as the splash opens them when it has no position (no home list to load). */
    private static ActivityController<Main_Fragment> start() {
        // setup runs create, start and resume; TestEnv.settle is called before the controller is
        // returned, so callers start from a settled screen.
        ActivityController<Main_Fragment> controller =
                Robolectric.buildActivity(Main_Fragment.class, new Intent().putExtra("locationYn", "N")).setup();
        TestEnv.settle();
        return controller;
    }
}
