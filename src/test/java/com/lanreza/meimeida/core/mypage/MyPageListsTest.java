/*
 * Checks the list screens of my page against the test server from the app rule. Each screen is
 * built with no extras and settled so its first load has finished, and rows are read by having the
 * adapter build fresh row views. Tests that need data log in and create it first, through
 * TestEnv.send with GetData requests or TestEnv.placeCashOrder, before opening the screen. The
 * login test instead opens five screens logged out, creates data after logging in, and then hands
 * each screen its login result to show that it loads afterwards. The last test only checks titles,
 * back buttons and group counts.
 */
package com.lanreza.meimeida.core.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanreza.meimeida.Act_Login;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.lanreza.meimeida.core.home.Act_Home_Detail;
import com.lanreza.meimeida.core.order.Act_Order_Detail;
import com.lanreza.meimeida.util.api.GetData;
import com.nd.ui.pulltorefresh.library.PullToRefreshBase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push messages, bookmarks, my reviews, notices, FAQ and the screens that only show their own content. */
@RunWith(RobolectricTestRunner.class)
public class MyPageListsTest {

    @Rule
    public final TestEnv.App app = new TestEnv.App();

    @Before
    public void storePosition() {
        // A position is stored before each test.
        TestEnv.storePosition();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        TestEnv.settle();
        return activity;
    }

    private static View row(ListView list, int position) {
        // A null convert view makes the adapter build a new row, independent of anything on
        // screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static ListView pullList(Activity a, int id) {
        // The list id names a pull-to-refresh wrapper; the inner list is the one holding the
        // adapter.
        return ((PullToRefreshBase<ListView>) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void aPushMessageOpensTheOrderItIsAbout() throws Exception {
        // Placing one cash order as a logged-in user gives exactly one push message, and its order
        // number is kept for the check below.
        String orderSeq = TestEnv.placeCashOrder(TestEnv.login(app.server));

        Act_Mypage_MyPush push = open(Act_Mypage_MyPush.class);
        ListView list = (ListView) push.findViewById(R.id.listMyPush);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("订单已提交", ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(Act_Order_Detail.class.getName(), next.getComponent().getClassName());
        // Tapping the message opens the order detail for that same order number.
        assertEquals(orderSeq, next.getStringExtra("orderSeq"));
    }

    @Test
    public void bookmarkedShopsAreListedAndOpenTheShop() throws Exception {
        String token = TestEnv.login(app.server);
        // Shop "3" is bookmarked through the server before the screen opens.
        TestEnv.send(token, new GetData().setBookMarkInsert("3"));
        Act_Mypage_Bookmark marks = open(Act_Mypage_Bookmark.class);
        ListView list = (ListView) marks.findViewById(R.id.listBookMark);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, marks.findViewById(R.id.liEmpty).getVisibility());
        // The click listener set on a freshly built row still starts the shop screen, with the
        // bookmarked shop number.
        row(list, 0).findViewById(R.id.liContent).performClick();
        Intent next = shadowOf(marks).getNextStartedActivity();
        assertEquals(Act_Home_Detail.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("shopSeq"));
    }

    @Test
    public void myReviewsShowWhatWasRatedAndOpenTheShop() throws Exception {
        String token = TestEnv.login(app.server);
        // One shop review and one goods review, both for shop "1", give two rows.
        TestEnv.send(token, new GetData().insertShopGrade("1", "1", "5.0", "很好"));
        TestEnv.send(token, new GetData().insertGoodsGrade("1", "1", "4.0", "好吃", "101"));
        Act_Mypage_Grade grades = open(Act_Mypage_Grade.class);
        ListView list = pullList(grades, R.id.listGrade);
        assertEquals(2, list.getAdapter().getCount());
        String first = ((TextView) row(list, 0).findViewById(R.id.tvShopName)).getText().toString();
        String second = ((TextView) row(list, 1).findViewById(R.id.tvShopName)).getText().toString();
        // The two rows may come in either order, so both orders are accepted.
        assertTrue(first + "," + second, (first + "," + second).equals("人民广场小笼馆,鲜肉小笼包")
                || (first + "," + second).equals("鲜肉小笼包,人民广场小笼馆"));
        // Either row's shop title opens shop "1", since both reviews belong to it.
        row(list, 0).findViewById(R.id.btnShopTitle).performClick();
        Intent next = shadowOf(grades).getNextStartedActivity();
        assertEquals(Act_Home_Detail.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("shopSeq"));
    }

    @Test
    public void screensOfTheUserAskALoggedOutUserToLogInAndLoadAfterIt() throws Exception {
        Class<?>[] screens = {Act_Mypage_MyPush.class, Act_Mypage_Bookmark.class, Act_Mypage_Grade.class, Act_Mypage_Setting.class,
                Act_Mypage_ConsumerCenter.class};
        Activity[] opened = new Activity[screens.length];
        Intent[] logins = new Intent[screens.length];
        for (int i = 0; i < screens.length; i++) {
            opened[i] = Robolectric.buildActivity((Class<? extends Activity>) screens[i]).setup().get();
            // Each screen asks for login for a result but stays open, so it can take the result
            // later.
            logins[i] = shadowOf(opened[i]).getNextStartedActivityForResult().intent;
            assertEquals(screens[i].getSimpleName(), Act_Login.class.getName(), logins[i].getComponent().getClassName());
            assertFalse(screens[i].getSimpleName(), opened[i].isFinishing());
        }
        String token = TestEnv.login(app.server);
        TestEnv.placeCashOrder(token);
        TestEnv.send(token, new GetData().setBookMarkInsert("3"));
        TestEnv.send(token, new GetData().insertShopGrade("1", "1", "5.0", "很好"));
        for (int i = 0; i < screens.length; i++) {
            // The login result carries no data; each screen loads on the OK code alone.
            shadowOf(opened[i]).receiveResult(logins[i], Activity.RESULT_OK, null);
        }
        TestEnv.settle();
        assertEquals(1, ((ListView) opened[0].findViewById(R.id.listMyPush)).getAdapter().getCount());
        assertEquals(1, ((ListView) opened[1].findViewById(R.id.listBookMark)).getAdapter().getCount());
        assertEquals(1, pullList(opened[2], R.id.listGrade).getAdapter().getCount());
        // After login the setting screen shows its settings block.
        assertEquals(View.VISIBLE, opened[3].findViewById(R.id.liMySetting).getVisibility());
    }

    @Test
    public void noticesShowNewestFirstAndATapOpensOne() {
        Act_Mypage_NotiList notices = open(Act_Mypage_NotiList.class);
        ListView list = pullList(notices, R.id.listMyPush);
        // Three notices are shown with no login, newest first, each collapsed.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("新增支付方式", ((TextView) row(list, 0).findViewById(R.id.tvNotiTitle)).getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.liBottem).getVisibility());
        row(list, 0).findViewById(R.id.liTitle).performClick();
        // A freshly built row shows the notice expanded, so the expanded state is kept in the
        // adapter, not in the view.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.liBottem).getVisibility());
    }

    @Test
    public void faqLoadsTheNextPageOnPullingUpAndStopsAtTheEnd() {
        Act_Mypage_FaQ faq = open(Act_Mypage_FaQ.class);
        ListView list = pullList(faq, R.id.listQnA);
        // The first page holds five questions; pulling up loads the remaining two, and a second
        // pull adds nothing, so seven is the end.
        assertEquals(5, list.getAdapter().getCount());
        TestEnv.pull((PullToRefreshBase<ListView>) faq.findViewById(R.id.listQnA), false);
        assertEquals(7, list.getAdapter().getCount());
        // Row 6 is the last of the seven.
        assertEquals("如何修改收货地址？", ((TextView) row(list, 6).findViewById(R.id.tvFaQTitle)).getText().toString());
        TestEnv.pull((PullToRefreshBase<ListView>) faq.findViewById(R.id.listQnA), false);
        assertEquals(7, list.getAdapter().getCount());
        row(list, 6).findViewById(R.id.liTitle).performClick();
        // As with notices, the expanded state survives building a new row view.
        assertEquals(View.VISIBLE, row(list, 6).findViewById(R.id.liBottem).getVisibility());
    }

    @Test
    public void couponRefundCardBalanceAndCouponScreensShowTheirContent() {
        // Each pair holds a screen and the string resource its header must show.
        Object[][] titles = {{Act_Mypage_Coupon.class, R.string.mypage_coupon_title}, {Act_Mypage_ReFund.class, R.string.mypage_refund_title},
                {Act_Mypage_AddCard.class, R.string.mypage_addcard_title}, {Act_Mypage_Balance.class, R.string.mypage_balance_title},
                {Act_Mypage_AddCoupon.class, R.string.mypage_addcoupon_title}, {Act_Mypage_CouponUse.class, R.string.mypage_couponuse_title}};
        for (Object[] t : titles) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) t[0]).setup().get();
            assertEquals(a.getString((Integer) t[1]), ((TextView) a.findViewById(R.id.tvHeaderTitle)).getText().toString());
            a.findViewById(R.id.btnBack).performClick();
            // Each screen's back button finishes it.
            assertTrue(a.isFinishing());
        }
        Activity coupons = Robolectric.buildActivity(Act_Mypage_Coupon.class).setup().get();
        // The coupon list has three groups and the refund list two.
        assertEquals(3, ((PullToRefreshBase<ExpandableListView>) coupons.findViewById(R.id.listCoupon)).getRefreshableView().getExpandableListAdapter().getGroupCount());
        Activity refunds = Robolectric.buildActivity(Act_Mypage_ReFund.class).setup().get();
        assertEquals(2, ((PullToRefreshBase<ExpandableListView>) refunds.findViewById(R.id.listRefund)).getRefreshableView().getExpandableListAdapter().getGroupCount());
    }
}
