/*
 * Drives two shop detail screens under Robolectric, each built from an explicit intent. The
 * location test starts the map screen with the shop's coordinates as extras and reads back the
 * map's location data and camera target. The photo test starts the photo screen with a parcelable
 * list of three photos, then pages through them by button and by setting the pager directly,
 * checking the page counters and the selected state of the back and next buttons after each move.
 * The two tests share nothing.
 */
package com.lanreza.meimeida.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.lanreza.meimeida.core.home.data.Home_Detail_ShopPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The shop's place on the map, and its photos with the prev/next buttons. */
@RunWith(RobolectricTestRunner.class)
public class ShopLocationPhotoTest {

    /** Opened with the shop's coordinates, as the shop info tab would: the map is pinned on the shop. */
    @Test
    public void locationPinsTheMapOnTheShop() {
        // The device position is set before the screen starts; the asserts then check the map
        // against the intent's extras.
        TestEnv.setPosition(TestEnv.LAT, TestEnv.LON);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Home_Detail_ShopLocation.class)
                .putExtra("lat", 31.2325).putExtra("longt", 121.4750);
        Act_Home_Detail_ShopLocation act = Robolectric.buildActivity(Act_Home_Detail_ShopLocation.class, intent).setup().get();
        BaiduMap map = ((MapView) act.findViewById(R.id.bmapView)).getMap();
        // The location data is set after setup returns, so this polls until the map has some,
        // bounded by the second argument; settle then runs the remaining queued work so the map
        // status has moved too.
        TestEnv.waitUntil(() -> map.getLocationData() != null, 200);
        TestEnv.settle();
        // The tolerance only absorbs double rounding, so the map must carry exactly the values put
        // in the intent.
        assertEquals(31.2325, map.getLocationData().latitude, 1e-9);
        assertEquals(121.4750, map.getLocationData().longitude, 1e-9);
        // Checking the map status target, not only the location data, shows the camera is centred
        // on the shop as well.
        assertEquals(31.2325, map.getMapStatus().target.latitude, 1e-9);
    }

    /** Three photos: the buttons mark the first and the last page, whether paged by button or by swipe. */
    @Test
    public void photosPageWithPrevAndNextStates() {
        // Three photos give a first, a middle and a last page, so each button state can be seen.
        ArrayList<Home_Detail_ShopPhoto> photos = new ArrayList<>();
        photos.add(new Home_Detail_ShopPhoto("/img/shop/1.png", "门头"));
        photos.add(new Home_Detail_ShopPhoto("/img/shop/1_inside.png", "店内"));
        photos.add(new Home_Detail_ShopPhoto("/img/shop/1_more.png", "菜品"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Home_Detail_ShopPhoto.class)
                .putParcelableArrayListExtra("shopImgList", photos);
        Act_Home_Detail_ShopPhoto act = Robolectric.buildActivity(Act_Home_Detail_ShopPhoto.class, intent).setup().get();
        TextView now = (TextView) act.findViewById(R.id.tvNowPage);
        // The total page text is the list size as a string.
        assertEquals("3", ((TextView) act.findViewById(R.id.tvTotalPage)).getText().toString());
        // Selection marks the end reached in that direction: on the first page back is selected
        // and next is not.
        assertTrue(act.findViewById(R.id.btnBackImg).isSelected());
        assertFalse(act.findViewById(R.id.btnNextImg).isSelected());

        // On the middle page, page 2, neither button is selected.
        act.findViewById(R.id.btnNextImg).performClick();
        assertEquals("2", now.getText().toString());
        assertFalse(act.findViewById(R.id.btnBackImg).isSelected());
        assertFalse(act.findViewById(R.id.btnNextImg).isSelected());
        // The second tap reaches the last page, where next becomes selected.
        act.findViewById(R.id.btnNextImg).performClick();
        assertEquals("3", now.getText().toString());
        assertTrue(act.findViewById(R.id.btnNextImg).isSelected());

        // swiped back to the first photo, then to the last
        ((android.support.v4.view.ViewPager) act.findViewById(R.id.vpPhotoView)).setCurrentItem(0);
        // setCurrentItem is zero-based while the counter is one-based: item 0 shows "1", item 2
        // shows "3". Paging through the pager updates the buttons just as the taps do.
        assertEquals("1", now.getText().toString());
        assertTrue(act.findViewById(R.id.btnBackImg).isSelected());
        ((android.support.v4.view.ViewPager) act.findViewById(R.id.vpPhotoView)).setCurrentItem(2);
        assertEquals("3", now.getText().toString());
        assertTrue(act.findViewById(R.id.btnNextImg).isSelected());
        // Jumping straight from the first page to the last clears the back button, so both states
        // are recomputed on each change rather than toggled one at a time.
        assertFalse(act.findViewById(R.id.btnBackImg).isSelected());
    }
}
