/*
 * Builds the screens a WeChat payment passes through: the main screen, shop detail, order and
 * confirm. It then taps pay on the confirm screen and opens the WXPayEntryActivity that the app
 * started. Each test checks which of those screens are finishing and which page
 * Main_Fragment.vpHome shows. The paid test sets the answer's error code with
 * WXAPIFactory.setErrCodeForTest(0); the unpaid test does not call it.
 */
package com.lanreza.meimeida.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanreza.meimeida.Act_Home_Order_Confirm;
import com.lanreza.meimeida.Main_Fragment;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.lanreza.meimeida.core.home.Act_Home_Detail;
import com.lanreza.meimeida.core.home.Act_Home_Order;
import com.lanreza.meimeida.core.home.data.Home_Temp_Order_Goods_List;
import com.lanreza.meimeida.core.home.data.Home_Temp_Order_Info;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** WeChat Pay's answer: paid → the orders tab, the shop, order and confirm screens closed; unpaid → only itself closes. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Rule
    public final TestEnv.App app = new TestEnv.App();
    /**
     * Kept so that the tests can check whether each screen is finishing after the answer.
     */
    private Activity shop, order, confirm;

    @Before
    public void setUp() throws Exception {
        TestEnv.login(app.server);
        // The main screen is built so that the static vpHome exists for the page checks.
        Robolectric.buildActivity(Main_Fragment.class, new Intent().putExtra("locationYn", "N")).setup();
        shop = Robolectric.buildActivity(Act_Home_Detail.class, new Intent().putExtra("shopSeq", "1")
                .putExtra("myLat", String.valueOf(TestEnv.LAT)).putExtra("myLongt", String.valueOf(TestEnv.LON))).setup().get();
        TestEnv.settle();
        order = Robolectric.buildActivity(Act_Home_Order.class, new Intent().putExtra("shopSeq", "1")).setup().get();
        TestEnv.settle();
        Home_Temp_Order_Info info = new Home_Temp_Order_Info();
        info.setTempOrderSeq("1");
        info.setPayType("03");
        info.setOrderGoodsList(new ArrayList<Home_Temp_Order_Goods_List>());
        // The order info has an empty goods list rather than none.
        confirm = Robolectric.buildActivity(Act_Home_Order_Confirm.class, new Intent().putExtra("orderInfo", info)).setup().get();
    }

    @Test
    public void paidSwitchesToTheOrdersTabAndClosesTheOrderScreens() {
        // In the WeChat SDK an error code of 0 means the payment succeeded.
        WXAPIFactory.setErrCodeForTest(0);
        Activity answer = payByWeChat();
        assertTrue(answer.isFinishing());
        // Page 1 of vpHome is the orders tab, the same page OrderFragmentTest sets to mimic the
        // end of a payment.
        assertEquals(1, Main_Fragment.vpHome.getCurrentItem());
        assertTrue(shop.isFinishing() && order.isFinishing() && confirm.isFinishing());
    }

    @Test
    public void unpaidOnlyClosesItself() {
        Activity answer = payByWeChat();
        assertTrue(answer.isFinishing());
        assertEquals(0, Main_Fragment.vpHome.getCurrentItem());
        assertFalse(shop.isFinishing() || order.isFinishing() || confirm.isFinishing());
    }

    /** Taps pay on the confirm screen and opens the answer WeChat sends back to the app. */
    private Activity payByWeChat() {
        confirm.findViewById(R.id.btnPay).performClick();
        // Runs the work queued on the main looper by the click before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the application's shadow rather than the confirm screen's.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }
}
