/*
 * Static helpers that open the shop detail activity with the extras the home list passes, and
 * press plus or minus on one goods row. openShop builds the intent with shopIntent, runs setup and
 * lets pending work settle. tapGoods reads the goods list and adapter that Home_Detail_Fragment_A
 * keeps in static fields, so a shop must be opened first.
 */
package com.lanreza.meimeida.core.home;

import android.content.Intent;
import android.view.View;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opening a shop as the home list does, and pressing + on a goods row. */
final class HomeDetailTestSupport {

    private HomeDetailTestSupport() {
    }

    static Act_Home_Detail openShop(String shopSeq) {
        Act_Home_Detail a = Robolectric.buildActivity(Act_Home_Detail.class, shopIntent(shopSeq)).setup().get();
        // Lets pending background work settle so the menu data has arrived before a caller reads
        // the static goods list.
        TestEnv.settle();
        return a;
    }

    static Intent shopIntent(String shopSeq) {
        return new Intent(RuntimeEnvironment.getApplication(), Act_Home_Detail.class).putExtra("shopSeq", shopSeq)
                .putExtra("shopName", "").putExtra("myLat", String.valueOf(TestEnv.LAT))
                .putExtra("myLongt", String.valueOf(TestEnv.LON)).putExtra("cityName", "上海");
    }

    /** Taps + (or −) on the menu row of the goods subSeq. */
    static void tapGoods(String subSeq, boolean plus) {
        for (int i = 0; i < Home_Detail_Fragment_A.goodsData.size(); i++) {
            if (Home_Detail_Fragment_A.goodsData.get(i).getSubSeq().equals(subSeq)) {
                // Builds a fresh row view from the adapter instead of using a shown child, so the
                // row need not be on screen. A subSeq that matches no goods ends in an
                // AssertionError.
                View row = Home_Detail_Fragment_A.goodsAdapter.getView(i, null, null);
                row.findViewById(plus ? R.id.btnPlus : R.id.btnMinus).performClick();
                return;
            }
        }
        throw new AssertionError("no goods " + subSeq);
    }
}
