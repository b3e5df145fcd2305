/*
 * Tests the ordering path from a shop page to payment. Before each test, storeAddress inserts a
 * delivery address and marks it in prefs as the chosen one, which the order screen then shows.
 * openOrder puts two portions of goods 101 from shop 1 into the cart, logs in against the test
 * server and builds the order activity from the intent the shop started. submit presses the order
 * button and returns the Home_Temp_Order_Info parcel meant for the confirm screen. Each test
 * checks pay type, note, invoice fields or price in that parcel, and some build the confirm screen
 * from it.
 */
package com.lanreza.meimeida.core.home;

import static com.lanreza.meimeida.core.home.HomeDetailTestSupport.openShop;
import static com.lanreza.meimeida.core.home.HomeDetailTestSupport.tapGoods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Home_Order_Confirm;
import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.Main_Fragment;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.lanreza.meimeida.core.home.data.Home_Temp_Order_Info;
import com.lanreza.meimeida.util.CustomDialog;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Ordering from the shop page: address, note, invoice, pay type, temporary order, confirm and pay by cash. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    @Rule
    public final TestEnv.App app = new TestEnv.App();

    /** The delivery address the order screen starts with. */
    @Before
    public void storeAddress() {
        // insertColumn returns the new row's id. Storing that id with setAdressTag makes this row
        // the order's starting address.
        long id = Application.mDbOpenHelper.insertColumn("张三", "M", TestEnv.PHONE, "上海", "人民广场",
                "上海市黄浦区人民大道200号", "1号", String.valueOf(TestEnv.LAT), String.valueOf(TestEnv.LON));
        Application.prefs.setAdressTag(id);
    }

    /** Two 鲜肉小笼包 (36.00) at shop 1, logged in, the order screen opened from the menu. */
    private Act_Home_Order openOrder() throws Exception {
        Act_Home_Detail shop = openShop("1");
        tapGoods("101", true);
        tapGoods("101", true);
        // Logging in after filling the cart but before pressing order makes the order button open
        // the order screen rather than the login screen.
        TestEnv.login(app.server);
        shop.findViewById(R.id.btnOrder).performClick();
        Act_Home_Order order = Robolectric.buildActivity(Act_Home_Order.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        TestEnv.settle();
        return order;
    }

    private static Home_Temp_Order_Info submit(Act_Home_Order order) {
        order.findViewById(R.id.btnOrder).performClick();
        TestEnv.settle();
        // Only the most recent started activity is taken. Its class is checked to be the confirm
        // screen before the parcel is read.
        Intent confirm = shadowOf(order).getNextStartedActivity();
        assertEquals(Act_Home_Order_Confirm.class.getName(), confirm.getComponent().getClassName());
        return confirm.getParcelableExtra("orderInfo");
    }

    /** Paid by cash, the order is placed and the orders tab shows it. */
    @Test
    public void cashOrderShowsInOrdersTab() throws Exception {
        // Main_Fragment is started first so its orders tab exists and can be inspected once the
        // order is paid.
        Main_Fragment main = Robolectric.buildActivity(Main_Fragment.class).setup().get();
        TestEnv.settle();
        Act_Home_Order order = openOrder();
        assertEquals("张三", ((TextView) order.findViewById(R.id.tvName)).getText().toString());
        order.findViewById(R.id.btnCash).performClick();
        TestEnv.settle();
        // The note is typed into a dialog. ShadowDialog.getLatestDialog finds the dialog just
        // shown, so its field and submit button can be used.
        order.findViewById(R.id.btnOrderMsg).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etMsg)).setText("不要辣");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();

        Home_Temp_Order_Info info = submit(order);
        assertEquals("01", info.getPayType());
        assertEquals("不要辣", info.getDeliveryReq());
        assertEquals("41.00", info.getPayPrice());                    // 36.00 and 5.00 delivery
        Act_Home_Order_Confirm confirm = Robolectric.buildActivity(Act_Home_Order_Confirm.class,
                new Intent(order, Act_Home_Order_Confirm.class).putExtra("orderInfo", info)).setup().get();
        confirm.findViewById(R.id.btnPay).performClick();
        TestEnv.settle();

        // Paying cash finishes both the confirm screen and the order screen, and switches
        // Main_Fragment's pager to page 1, where the orders list is checked.
        assertTrue(confirm.isFinishing());
        assertTrue(order.isFinishing());
        assertEquals(1, Main_Fragment.vpHome.getCurrentItem());
        TestEnv.settle();
        ListView orders = ((PullToRefreshListView) main.findViewById(R.id.listOrder)).getRefreshableView();
        // Header and footer views are subtracted so that only order rows are counted.
        assertEquals(3, orders.getAdapter().getCount() - orders.getHeaderViewsCount() - orders.getFooterViewsCount());
    }

    /** AliPay has no SDK here: the confirm screen says so and stays. */
    @Test
    public void alipayLeavesOrderUnpaid() throws Exception {
        Act_Home_Order order = openOrder();
        // The pay buttons set different codes in the parcel: cash gives 01 and AliPay gives 02.
        order.findViewById(R.id.btnAlipay).performClick();
        Home_Temp_Order_Info info = submit(order);
        assertEquals("02", info.getPayType());
        Act_Home_Order_Confirm confirm = Robolectric.buildActivity(Act_Home_Order_Confirm.class,
                new Intent(order, Act_Home_Order_Confirm.class).putExtra("orderInfo", info)).setup().get();
        confirm.findViewById(R.id.btnPay).performClick();
        // A dialog is shown and the screen is not finishing, so the order is left unpaid.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(confirm.isFinishing());
    }

    /** Plain invoice: the company choice of the radio group is what the server gets. */
    @Test
    public void invoiceCompanyChoiceIsSent() throws Exception {
        Act_Home_Order order = openOrder();
        order.findViewById(R.id.btnBill).performClick();
        order.findViewById(R.id.btnBillType1).performClick();
        ((EditText) order.findViewById(R.id.etBillName)).setText("上海某某公司");
        // The company radio is tapped after the name is typed. The parcel then carries bill type B
        // together with that name.
        order.findViewById(R.id.radioBillTypeP).performClick();
        Home_Temp_Order_Info info = submit(order);
        assertEquals("Y", info.getBillYn());
        assertEquals("B", info.getBillType());
        assertEquals("上海某某公司", info.getBillBusiName());
    }

    /** Tax invoice, kept when the invoice part is closed and opened again: the company fields and a photo go up as a multipart request. */
    @Test
    public void taxInvoiceUploadsPhoto() throws Exception {
        Act_Home_Order order = openOrder();
        order.findViewById(R.id.btnBill).performClick();
        order.findViewById(R.id.btnBillType2).performClick();
        // The bill section is closed and opened again before anything is typed, to show the tax
        // invoice choice survives the toggle.
        order.findViewById(R.id.btnBill).performClick();
        order.findViewById(R.id.btnBill).performClick();
        order.findViewById(R.id.btnOrder).performClick();               // fields empty: refused
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(order).getNextStartedActivity());
        CustomDialog.closeDialog();
        // Each field gets 税 followed by its own view id, so the company name sent can be checked
        // against the etComName id later.
        for (int id : new int[]{R.id.etComName, R.id.etComCode, R.id.etComAddr, R.id.etComPhone, R.id.etComBankName, R.id.etComBankNo})
            ((EditText) order.findViewById(id)).setText("税" + id);

        // Registers the test MediaScanner under the media store authority, so queries about the
        // gallery answer reach it.
        Robolectric.setupContentProvider(TestEnv.MediaScanner.class, MediaStore.AUTHORITY);
        order.findViewById(R.id.btnTaxBillImg1).performClick();         // a picture the media store has no row for
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult album = shadowOf(order).getNextStartedActivityForResult();
        // Feeds back a gallery answer pointing at image 9. The screen still starts a crop, and an
        // empty crop result leaves the order screen open.
        shadowOf(order).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        ShadowActivity.IntentForResult nothing = shadowOf(order).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", nothing.intent.getAction());
        shadowOf(order).receiveResult(nothing.intent, Activity.RESULT_OK, new Intent());
        assertFalse(order.isFinishing());

        order.findViewById(R.id.btnTaxBillImg1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera request names an output file URI. The test writes a 600 by 900 JPEG to that
        // path before answering.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The camera answer carries no data intent. The screen then starts a crop request of its
        // own.
        shadowOf(order).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(order).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(order).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        Home_Temp_Order_Info info = submit(order);
        assertEquals("Y", info.getTaxbillYn());
        assertEquals("税" + R.id.etComName, info.getTaxbillBusiName());
        assertNotNull(info.getTaxbillImg1());
        // The first tax bill image is sent as a name ending in _1.jpg.
        assertTrue(info.getTaxbillImg1().endsWith("_1.jpg"));
    }
}
