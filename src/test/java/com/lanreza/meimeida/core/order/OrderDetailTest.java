/*
 * Drives Act_Order_Detail under Robolectric against the server held by TestEnv.App, with each test
 * logged in first. openDetail starts the screen with an orderSeq extra and waits for the order
 * body. section counts blocks from the end of llHisContents, so the offsets 3 and 2 point at the
 * shop and goods blocks however many history rows come before them. Each saved rating is checked
 * on the reloaded detail, then read back in the shop's reviews tab and in the goods reviews
 * screen, which fetch it from the same server. The parcel test follows the intent that the history
 * row's button starts into Act_Order_PascelHis.
 */
package com.lanreza.meimeida.core.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.lanreza.meimeida.core.home.Act_Home_Detail;
import com.lanreza.meimeida.core.home.Act_Home_Goods_Detail_Grade;
import com.nd.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Order detail (Act_Order_Detail) with its ratings, and the parcel history it opens, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    @Rule
    public final TestEnv.App app = new TestEnv.App();

    @Before
    public void logIn() throws Exception {
        // Runs before each test, so every screen below starts with a logged-in session on
        // app.server.
        TestEnv.login(app.server);
    }

    /** The detail of an order, opened as an order row does. */
    private static Act_Order_Detail openDetail(String orderSeq) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Order_Detail.class).putExtra("orderSeq", orderSeq);
        Act_Order_Detail act = Robolectric.buildActivity(Act_Order_Detail.class, intent).setup().get();
        // Waits for the order body liOrderParent to turn visible before any test reads it, then
        // settles as the tests do after each action.
        TestEnv.waitUntil(() -> act.findViewById(R.id.liOrderParent).getVisibility() == View.VISIBLE, 0);
        TestEnv.settle();
        return act;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The history rows, then the shop grade block, then one block per goods line (rider order). */
    private static View section(Act_Order_Detail act, int fromEnd) {
        LinearLayout his = act.findViewById(R.id.llHisContents);
        // Worked example for order 1, which has 7 children: fromEnd 3 gives index 4 (the shop
        // block), 2 gives index 5 (first goods line) and 1 gives index 6; a fromEnd above the
        // child count gives a negative index.
        return his.getChildAt(his.getChildCount() - fromEnd);
    }

    private static ListView reviewList(Activity act, int id) {
        // PullToRefreshListView wraps the real ListView, and getRefreshableView returns that inner
        // list, whose adapter holds the rows.
        return ((PullToRefreshListView) act.findViewById(id)).getRefreshableView();
    }

    private static String firstReview(ListView list) {
        // The adapter of a list with header views counts those headers in its positions, so
        // position getHeaderViewsCount is the first real row.
        return text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tvProductComment);
    }

    @Test
    public void detailRatingsReachTheShopAndGoodsReviews() {
        Act_Order_Detail act = openDetail("1");
        assertEquals("人民广场小笼馆", text(act.getWindow().getDecorView(), R.id.tvShopName));
        assertEquals("达达配送", text(act.getWindow().getDecorView(), R.id.tvDeliveryTypeName));
        // Both prices come from order 1 as the server seeds it, shown with the ¥ sign and two
        // decimals.
        assertEquals("¥5.00", text(act.getWindow().getDecorView(), R.id.tvDadaPrice));
        assertEquals("¥53.00", text(act.getWindow().getDecorView(), R.id.tvTotalPrice));
        ListView goods = act.findViewById(R.id.listOrderGoods);
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals("鲜肉小笼包", text(goods.getAdapter().getView(0, null, goods), R.id.tvOrderTitle));
        // 4 history rows + 1 shop grade block + 2 goods blocks = 7, which matches the two adapter
        // rows above.
        assertEquals(4 + 1 + 2, ((LinearLayout) act.findViewById(R.id.llHisContents)).getChildCount()); // D_03 left out

        View shop = section(act, 3);
        ((SimpleRatingBar) shop.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) shop.findViewById(R.id.etEvaluate)).setText("好吃");
        // Sends 4 stars with the comment typed above.
        shop.findViewById(R.id.btnSend).performClick();
        TestEnv.settle(); // saved, and the detail reloads
        // Looked up again after the reload instead of reusing the view found before it.
        shop = section(act, 3);
        // liSEvaluate is the saved view of the block, shown in place of the editable form once the
        // rating is stored.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.liSEvaluate).getVisibility());
        assertEquals("好吃", text(shop, R.id.tvSEvaluate));

        // Index 5 of 7, the first goods line, which is the first row in listOrderGoods above.
        View item = section(act, 2);
        ((SimpleRatingBar) item.findViewById(R.id.goodsRatingBar)).setRating(5);
        ((EditText) item.findViewById(R.id.etGoodsGrade)).setText("很好");
        item.findViewById(R.id.btGoodsnSend).performClick();
        TestEnv.settle();
        assertEquals(View.VISIBLE, item.findViewById(R.id.liSaveGoodsGrade).getVisibility());
        assertEquals("很好", text(item, R.id.tvSGrade));

        // the shop's reviews tab, with the position the start screen stores
        TestEnv.storePosition();
        Intent shopIntent = new Intent(RuntimeEnvironment.getApplication(), Act_Home_Detail.class)
                .putExtra("shopDetailList", new String[]{"shopSeq=1"});
        Act_Home_Detail shopDetail = Robolectric.buildActivity(Act_Home_Detail.class, shopIntent).setup().get();
        TestEnv.settle();
        // tab_b switches to the reviews tab, whose list is listHomeDetailB.
        shopDetail.findViewById(R.id.tab_b).performClick();
        TestEnv.settle();
        // The shop rating saved earlier in this test comes back as the first row of that tab.
        assertEquals("好吃", firstReview(reviewList(shopDetail, R.id.listHomeDetailB)));

        // the goods' reviews, opened with the extras the goods detail gives
        Intent goodsIntent = new Intent(RuntimeEnvironment.getApplication(), Act_Home_Goods_Detail_Grade.class)
                .putExtra("shopSeq", "1").putExtra("subSeq", "101").putExtra("goodsName", "鲜肉小笼包");
        Act_Home_Goods_Detail_Grade goodsReviews = Robolectric.buildActivity(Act_Home_Goods_Detail_Grade.class, goodsIntent).setup().get();
        TestEnv.settle();
        // The goods rating saved through the detail shows up under subSeq 101 in the goods reviews
        // screen.
        assertEquals("很好", firstReview(reviewList(goodsReviews, R.id.listHomeGoodsGrade)));
    }

    @Test
    public void ratingsWithoutCommentOrStarsAreRefused() {
        Act_Order_Detail act = openDetail("1");
        // The expected refusal text is read from the string resource, so the test follows whatever
        // text that resource holds.
        String refusal = act.getString(R.string.home_detail_58);

        View shop = section(act, 3); // 1 star set, no comment
        shop.findViewById(R.id.btnSend).performClick();
        TestEnv.settle();
        // The refusal appears in the dialog's dialogView as tvContent.
        assertEquals(refusal, text(ShadowDialog.getLatestDialog().findViewById(R.id.dialogView), R.id.tvContent));
        // Dismissed so that the dialog check on the goods block further down can only pass on a
        // new dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // liEvaluate, the editable form, is still shown because nothing was saved.
        assertEquals(View.VISIBLE, section(act, 3).findViewById(R.id.liEvaluate).getVisibility());

        View item = section(act, 2); // no star
        ((EditText) item.findViewById(R.id.etGoodsGrade)).setText("还行");
        item.findViewById(R.id.btGoodsnSend).performClick();
        TestEnv.settle();
        // The shop dialog was dismissed above, so a dialog that is showing here must come from
        // this send.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, item.findViewById(R.id.liGoodsGrade).getVisibility());

        // A fresh screen reloads order 1 from the server, so the still-open forms prove that
        // neither send was stored.
        act = openDetail("1"); // nothing was saved
        assertEquals(View.VISIBLE, section(act, 3).findViewById(R.id.liEvaluate).getVisibility());
        assertEquals(View.VISIBLE, section(act, 2).findViewById(R.id.liGoodsGrade).getVisibility());
    }

    @Test
    public void parcelOrderOpensItsParcelHistory() {
        Act_Order_Detail act = openDetail("2");
        LinearLayout his = act.findViewById(R.id.llHisContents);
        assertEquals(1, his.getChildCount()); // parcel orders show only the shipping step
        assertEquals("已发货", text(his.getChildAt(0), R.id.tvOrderTitle));

        // The button on the shipping row opens the parcel history.
        his.getChildAt(0).findViewById(R.id.btnShowParscelHis).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        // The started intent carries the same orderSeq as the detail it was opened from.
        assertEquals("2", next.getStringExtra("orderSeq"));
        Act_Order_PascelHis parcel = Robolectric.buildActivity(Act_Order_PascelHis.class, next).setup().get();
        TestEnv.settle();
        // listPascelHis is also a PullToRefreshListView, so the same helper reaches its inner
        // list.
        ListView list = reviewList(parcel, R.id.listPascelHis);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second of the two entries.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("快件已到达上海黄浦中转场", text(row, R.id.tvContent));
        assertEquals("2024-05-22 20:30:00", text(row, R.id.tvfTime));
    }
}
