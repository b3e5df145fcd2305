/*
 * Starts Act_Order_Goods_Grade directly with a goodsData list of Order_Goods_Data and a shopSeq,
 * lays out its rows with populateItems, and grades through each row's rating bar, comment field
 * and send button. The first test checks that a sent row turns into its saved view and that back
 * returns RESULT_OK with addCount. It then checks that a fresh Act_Order_Detail shows the grade
 * read from the server. The second test sends a line of an order placed during the test and a line
 * of a seeded order, then checks the refusal text in the static CustomDialog.dialog.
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
import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.lanreza.meimeida.core.order.data.Order_Goods_Data;
import com.lanreza.meimeida.util.CustomDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Goods grading (Act_Order_Goods_Grade): nothing starts it, so it is started with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class OrderGoodsGradeTest {
    @Rule
    public final TestEnv.App app = new TestEnv.App();

    @Before
    public void logIn() throws Exception {
        TestEnv.login(app.server);
    }

    @Test
    public void gradesGoodsAndReportsTheCount() {
        // the seeded rider order's goods lines, as the order detail reads them from the server
        ArrayList<Order_Goods_Data> goods = new ArrayList<>();
        // The first argument is the order seq, which the second test replaces with a new order's
        // seq; 101 is the same goods seq the detail test uses as subSeq.
        goods.add(new Order_Goods_Data("1", "1", "101", "2", "18.00", "36.00", "/img/goods/101.png", "鲜肉小笼包", "N", "null", "null", "null"));
        goods.add(new Order_Goods_Data("1", "2", "103", "1", "12.00", "12.00", "/img/goods/103.png", "鸡鸭血汤", "N", "null", "null", "null"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Order_Goods_Grade.class)
                .putParcelableArrayListExtra("goodsData", goods).putExtra("shopSeq", "1");
        Activity act = Robolectric.buildActivity(Act_Order_Goods_Grade.class, intent).setup().get();
        ListView list = (ListView) act.findViewById(R.id.listGrade);
        // A Robolectric ListView has no child rows until populateItems lays out its adapter, so
        // getChildAt would find nothing without it.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());

        list.getChildAt(1).findViewById(R.id.btnSend).performClick(); // no comment: not sent
        TestEnv.settle();

        View row = list.getChildAt(0);
        ((SimpleRatingBar) row.findViewById(R.id.ratingBar)).setRating(3);
        ((EditText) row.findViewById(R.id.etEvaluate)).setText("一般");
        row.findViewById(R.id.btnSend).performClick();
        TestEnv.settle();
        // The rows are laid out again after the send so that getChildAt returns the current views.
        shadowOf(list).populateItems();
        row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.liSEvaluate).getVisibility());
        assertEquals("一般", ((TextView) row.findViewById(R.id.tvSEvaluate)).getText().toString());
        // The second row, sent with no comment, still shows its form.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.liEvaluate).getVisibility());

        act.findViewById(R.id.naviHeader).findViewById(R.id.btnBack).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // Only the first row was saved, so addCount is 1.
        assertEquals(1, shadowOf(act).getResultIntent().getIntExtra("addCount", 0));

        // the order detail now shows the first line rated, the second not
        Act_Order_Detail detail = Robolectric.buildActivity(Act_Order_Detail.class,
                new Intent(act, Act_Order_Detail.class).putExtra("orderSeq", "1")).setup().get();
        TestEnv.settle();
        LinearLayout his = detail.findViewById(R.id.llHisContents);
        // The last two children of llHisContents are the two goods blocks, as in OrderDetailTest's
        // section helper.
        View first = his.getChildAt(his.getChildCount() - 2), second = his.getChildAt(his.getChildCount() - 1);
        assertEquals("一般", ((TextView) first.findViewById(R.id.tvSGrade)).getText().toString());
        // The 3 stars come back on goodsRatingBarSave, compared with a delta of 0.
        assertEquals(3f, ((SimpleRatingBar) first.findViewById(R.id.goodsRatingBarSave)).getRating(), 0f);
        assertEquals(View.VISIBLE, second.findViewById(R.id.liGoodsGrade).getVisibility());
    }

    @Test
    public void aRefusedGradeSaysWhyAndKeepsItsForm() throws Exception {
        // Places a new order with the stored token; the returned seq feeds the second goods line.
        String orderSeq = TestEnv.placeCashOrder(Application.prefs.getAuthorization()); // not done yet
        ArrayList<Order_Goods_Data> goods = new ArrayList<>();
        goods.add(new Order_Goods_Data("1", "1", "101", "2", "18.00", "36.00", "/img/goods/101.png", "鲜肉小笼包", "N", "null", "null", "null"));
        goods.add(new Order_Goods_Data(orderSeq, "1", "101", "2", "18.00", "36.00", "/img/goods/101.png", "鲜肉小笼包", "N", "null", "null", "null"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Order_Goods_Grade.class)
                .putParcelableArrayListExtra("goodsData", goods).putExtra("shopSeq", "1");
        Activity act = Robolectric.buildActivity(Act_Order_Goods_Grade.class, intent).setup().get();
        ListView list = (ListView) act.findViewById(R.id.listGrade);
        shadowOf(list).populateItems();
        // i runs 1 and then 0, so the line on the new order is sent before the seeded one.
        for (int i = 1; i >= 0; i--) {
            ((EditText) list.getChildAt(i).findViewById(R.id.etEvaluate)).setText("好吃");
            list.getChildAt(i).findViewById(R.id.btnSend).performClick();
            TestEnv.settle();
        }
        // The refusal text is read from the static dialog field of CustomDialog after both sends.
        assertEquals("订单完成后才能评价", ((TextView) CustomDialog.dialog.findViewById(R.id.tvContent)).getText().toString());
        shadowOf(list).populateItems();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.liSEvaluate).getVisibility());
        // The refused row keeps its form while the seeded line shows its saved view.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.liEvaluate).getVisibility());
    }
}
