/*
 * Robolectric tests of the SMS login. openSmsScreen enters TestEnv.PHONE on Act_Login, sends it
 * and builds the Act_Login_SMS it starts, after which the server holds the code sent to that
 * number. The main test begins with an order push tapped while logged out, so Main_Fragment asks
 * for Act_Login for a result; after the right code is entered, the test passes the login result
 * back and expects the order detail to open. The other tests cover an empty number, an empty or
 * wrong code, and tapping send again after the countdown while the network is down.
 */
package com.lanreza.meimeida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanreza.meimeida.core.order.Act_Order_Detail;
import com.lanreza.meimeida.util.AppConfig;
import com.lanreza.meimeida.util.CustomDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** SMS login: Act_Login (phone number) → Act_Login_SMS (code) → the screen that asked gets RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestEnv.App app = new TestEnv.App();

    @Test
    public void smsLoginReturnsOkAndTheOrderPushGoesOn() {
        // The push arrives before the tabs open, so Main_Fragment finds it pending at start and,
        // with nobody logged in, starts Act_Login for a result.
        new MyPushMessageReceiver().onNotificationClicked(RuntimeEnvironment.getApplication(), "", "", "push://orderDetail?orderSeq=1");
        Main_Fragment main = Robolectric.buildActivity(Main_Fragment.class, new Intent().putExtra("locationYn", "N")).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Act_Login.class.getName(), ask.intent.getComponent().getClassName());

        Act_Login_SMS sms = openSmsScreen(ask.intent);
        String code = app.server.lastSmsCode(TestEnv.PHONE);
        assertTrue(code != null);
        Button btnSend = (Button) sms.findViewById(R.id.btnSend);
        // The send button counts down from 59 once the code goes out; one second of main-looper
        // time takes it to 58.
        assertEquals(sms.getString(R.string.com_22) + "59", btnSend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(sms.getString(R.string.com_22) + "58", btnSend.getText().toString());

        ((EditText) sms.findViewById(R.id.tvSmsNum)).setText(code);
        sms.findViewById(R.id.btnLogin).performClick();
        TestEnv.settle();

        // Act_Login.mContext is read as the login screen built in openSmsScreen; both screens must
        // finish and the login one must set RESULT_OK.
        Activity login = (Activity) Act_Login.mContext;
        assertFalse("".equals(Application.prefs.getAuthorization()));
        assertTrue(sms.isFinishing() && login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The result is handed to main by hand, because the two activities were built separately;
        // only then does main go on to the pending order with orderSeq "1".
        shadowOf(main).receiveResult(ask.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_Order_Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("orderSeq"));
    }

    @Test
    public void emptyNumberIsRefused() {
        Act_Login login = Robolectric.buildActivity(Act_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhoneNum)).setText("");
        login.findViewById(R.id.btnSend).performClick();
        TestEnv.settle();
        // An empty number stops at the login_1 dialog and starts no SMS screen.
        assertEquals(login.getString(R.string.login_1), dialogText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyOrWrongCodeLogsNobodyIn() {
        // A blank intent, because no screen asked for the login in this test.
        Act_Login_SMS sms = openSmsScreen(new Intent());
        sms.findViewById(R.id.btnLogin).performClick();
        // No settle is needed here: the empty-code dialog appears within the click itself.
        assertEquals(sms.getString(R.string.login_5), dialogText());

        // The empty-code dialog is closed so the second attempt starts from a plain screen.
        CustomDialog.closeDialog();
        ((EditText) sms.findViewById(R.id.tvSmsNum)).setText(app.server.lastSmsCode(TestEnv.PHONE) + "9");
        sms.findViewById(R.id.btnLogin).performClick();
        TestEnv.settle();
        assertEquals(sms.getString(R.string.login_6), ShadowToast.getTextOfLatestToast());
        // A wrong code leaves authorization empty and keeps the SMS screen open for another try.
        assertEquals("", Application.prefs.getAuthorization());
        assertFalse(sms.isFinishing());
    }

    @Test
    public void aSendThatFailsCanBeTappedAgain() {
        Act_Login_SMS sms = openSmsScreen(new Intent());
        // Sixty seconds of main-looper time runs the countdown out, so the send button can be
        // tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppConfig.DEFULT_URL = "http://127.0.0.1:1/"; // the network is down
        sms.findViewById(R.id.btnSend).performClick();
        TestEnv.settle();
        // After the failed send the dim overlay must be hidden again, leaving the screen usable.
        assertEquals(View.GONE, sms.findViewById(R.id.viewDim).getVisibility());
    }

    /** Enters the seeded number on Act_Login, sends it, and opens the SMS screen it starts (the code is then sent). */
    private Act_Login_SMS openSmsScreen(Intent askedBy) {
        // askedBy becomes Act_Login's intent, which lets the main test reuse the intent
        // Main_Fragment started for a result.
        Act_Login login = Robolectric.buildActivity(Act_Login.class, askedBy).setup().get();
        ((EditText) login.findViewById(R.id.etPhoneNum)).setText(TestEnv.PHONE);
        login.findViewById(R.id.btnSend).performClick();
        TestEnv.settle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Act_Login_SMS.class.getName(), next.getComponent().getClassName());
        Act_Login_SMS sms = Robolectric.buildActivity(Act_Login_SMS.class, next).setup().get();
        TestEnv.settle();
        return sms;
    }

    private static String dialogText() {
        // Reads CustomDialog's shared static dialog, which must be showing when it is read.
        assertTrue(CustomDialog.dialog.isShowing());
        return ((TextView) CustomDialog.dialog.findViewById(R.id.tvContent)).getText().toString();
    }
}
