/*
 * Tests the consumer-centre screens against the test server held by the app rule: a menu screen
 * whose buttons each start a message screen for one centre type, and that message screen, which
 * lists messages, sends new ones and brings in older ones on pulling down. The helpers are used in
 * order: centre builds the menu and captures the intent its button starts, open builds and settles
 * the message screen from that intent, send types and sends one message, and shown reads every
 * adapter row back as text. The second test never logs in and checks that both screens start login
 * instead.
 */
package com.lanreza.meimeida.core.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The consumer centre: a centre type's messages, sending, and older messages on pulling down. */
@RunWith(RobolectricTestRunner.class)
public class ConsumerCenterTest {

    /**
     * The rule supplies app.server, which TestEnv.login uses to log in.
     */
    @Rule
    public final TestEnv.App app = new TestEnv.App();

    /** Opens the centre menu as my page does and taps a centre; returns the intent of its message screen. */
    private static Intent centre(int button) {
        // The menu is started with the image URL extra present, as my page starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Mypage_ConsumerCenter.class).putExtra("userImgUrl", "");
        Activity menu = Robolectric.buildActivity(Act_Mypage_ConsumerCenter.class, intent).setup().get();
        menu.findViewById(button).performClick();
        // The tapped centre's screen is not run here; only the intent the tap started is returned,
        // for open to build.
        return shadowOf(menu).getNextStartedActivity();
    }

    private static Activity open(Intent intent) {
        Activity detail = Robolectric.buildActivity(Act_Mypage_ConsumerCenter_Detail.class, intent).setup().get();
        // Settling after setup lets the first message load finish before any row is read.
        TestEnv.settle();
        return detail;
    }

    @SuppressWarnings("unchecked")
    private static PullToRefreshBase<ListView> chat(Activity detail) {
        return (PullToRefreshBase<ListView>) detail.findViewById(R.id.listChat);
    }

    private static List<String> shown(Activity detail) {
        ListView list = chat(detail).getRefreshableView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convert view makes the adapter build a fresh row for each position, so every
            // row is read whether or not it is on screen.
            View row = list.getAdapter().getView(i, null, list);
            // Each row holds two layouts; whichever is visible decides which text view is read, so
            // the greeting and the sent messages all come back as plain strings.
            boolean support = row.findViewById(R.id.liTypeA).getVisibility() == View.VISIBLE;
            rows.add(((TextView) row.findViewById(support ? R.id.tvTypeAContent : R.id.tvTypeCContent)).getText().toString());
        }
        return rows;
    }

    private static void send(Activity detail, String text) {
        ((EditText) detail.findViewById(R.id.etContent)).setText(text);
        detail.findViewById(R.id.btnSend).performClick();
        // Settling after each send lets the send and the list refresh finish before the next one,
        // which keeps the seven messages in sending order.
        TestEnv.settle();
    }

    @Test
    public void messagesAreSentAndOlderOnesComeBackInOrderOnPullingDown() throws Exception {
        TestEnv.login(app.server);
        Intent service = centre(R.id.btnCusmerCenterB);
        // Button B starts the message screen with centre type "S"; this same intent is reused
        // below to reopen it.
        assertEquals("S", service.getStringExtra("centerType"));
        Activity detail = open(service);
        // The greeting is a string resource shown as the first row; it is no stored message, since
        // the reopened list below lacks it.
        String greeting = detail.getString(R.string.str_customer);
        assertEquals(Arrays.asList(greeting), shown(detail));
        // Seven messages are more than one page, so reopening later shows only the newest ones.
        for (int i = 1; i <= 7; i++) send(detail, "消息" + i);
        assertEquals(Arrays.asList(greeting, "消息1", "消息2", "消息3", "消息4", "消息5", "消息6", "消息7"), shown(detail));

        // another centre type has none of them
        assertEquals(Arrays.asList(greeting), shown(open(centre(R.id.btnCusmerCenterA))));

        // opened again: the newest page, then the older ones on pulling down, then nothing twice
        detail = open(service);
        // With seven stored messages the reopened screen shows the newest five, 3 to 7, and no
        // greeting.
        assertEquals(Arrays.asList("消息3", "消息4", "消息5", "消息6", "消息7"), shown(detail));
        // Pulling down loads the older two and puts them ahead of the rest, so the list reads 1 to
        // 7 in order.
        TestEnv.pull(chat(detail), true);
        List<String> all = Arrays.asList("消息1", "消息2", "消息3", "消息4", "消息5", "消息6", "消息7");
        assertEquals(all, shown(detail));
        // Pulling the other way adds nothing and repeats nothing.
        TestEnv.pull(chat(detail), false);
        assertEquals(all, shown(detail));
        // A message sent after paging goes to the end of the list.
        send(detail, "消息8");
        List<String> more = new ArrayList<>(all);
        more.add("消息8");
        assertEquals(more, shown(detail));
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() {
        // No login here; the message screen is opened directly with a centre name and type "D".
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), Act_Mypage_ConsumerCenter_Detail.class)
                .putExtra("centerName", "配送").putExtra("centerType", "D"));
        // The screen starts login for a result and keeps its customer row hidden.
        assertEquals(Act_Login.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(View.GONE, detail.findViewById(R.id.liCustmer).getVisibility());
        // The menu, started with no extras at all, asks for login as well.
        Activity menu = Robolectric.buildActivity(Act_Mypage_ConsumerCenter.class).setup().get();
        assertEquals(Act_Login.class.getName(), shadowOf(menu).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
