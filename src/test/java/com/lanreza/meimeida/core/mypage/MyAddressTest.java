/*
 * Walks the address book through its three screens: the list starts the editor for a result, the
 * editor starts the map for a result, and each result is handed back by hand with Robolectric's
 * receiveResult, because every screen here is built separately rather than launched. Addresses are
 * kept in the app's local database, which the asserts read directly through
 * Application.mDbOpenHelper. setUp stores a position and search areas before each test, and
 * tearDown closes the database helper after it. The second test checks that the editor refuses to
 * save while the address fields are empty.
 */
package com.lanreza.meimeida.core.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The address book: list, add with a place picked on the map, edit, delete. No server is involved. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressTest {

    @Before
    public void setUp() {
        // The last test compares the stored latitude with TestEnv.LAT, so this position must be
        // stored first.
        TestEnv.storePosition();
        TestEnv.storeSearchAreas();
    }

    @After
    public void tearDown() {
        // The helper is a static on Application and is closed after every test, so no open
        // database carries into the next one.
        Application.mDbOpenHelper.close();
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listMyAdress);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the map from the editor; returns the map screen once its nearby list is filled. */
    private static Activity openMap(Activity edit) {
        edit.findViewById(R.id.btnSearchMap).performClick();
        // The editor starts the map for a result; only its intent is captured here, so the map can
        // be built from it.
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity map = Robolectric.buildActivity(Act_Mypage_MyAdress_Map.class, intent).setup().get();
        // Settling lets the nearby list fill before a test reads it.
        TestEnv.settle();
        return map;
    }

    private static String nearby(Activity map, int position) {
        // The nearby list's adapter holds PoiInfo items, and their name is the text a test
        // compares.
        return ((PoiInfo) ((ListView) map.findViewById(R.id.main_pois)).getAdapter().getItem(position)).name;
    }

    /** Taps a nearby place and hands the map's result back to the editor. */
    private static void pick(Activity edit, Activity map, int position) {
        ((ListView) map.findViewById(R.id.main_pois)).performItemClick(null, position, 0);
        // Tapping a nearby place finishes the map with a result.
        assertTrue(map.isFinishing());
        ShadowActivity shadowMap = shadowOf(map);
        // Passing the map's own intent as the request lets the editor match the result to the
        // request that started the map; the code and data are whatever the map set.
        shadowOf(edit).receiveResult(map.getIntent(), shadowMap.getResultCode(), shadowMap.getResultIntent());
    }

    /** Finishes the editor and hands its result back to the list. */
    private static void done(Activity book, Activity edit, Intent asked, int button) {
        edit.findViewById(button).performClick();
        // Done and delete both finish the editor with a result.
        assertTrue(edit.isFinishing());
        // The intent the list started is passed as the request, so the list matches the result to
        // it.
        shadowOf(book).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        Activity book = Robolectric.buildActivity(Act_Mypage_MyAdress.class).setup().get();
        // With no saved address the empty placeholder is shown.
        assertEquals(View.VISIBLE, book.findViewById(R.id.liEmptyAddress).getVisibility());

        // add: a woman's address in 北京, chosen on the map through the area list
        book.findViewById(R.id.btnDone).performClick();
        // The list's done button starts the editor in add mode.
        Intent asked = shadowOf(book).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(Act_Mypage_MyAdress_Edit.class, asked).setup().get();
        type(edit, R.id.etName, "李四");
        type(edit, R.id.etPhoneNum, "13700137000");
        type(edit, R.id.etDetailAdress, "3号门");
        edit.findViewById(R.id.radioFemale).performClick();
        Activity map = openMap(edit);
        // Before any area is chosen, the nearby list comes from the stored position.
        assertEquals("人民广场", nearby(map, 0));
        ((ListView) map.findViewById(R.id.listSearchArea)).performItemClick(null, 0, 0);
        // Choosing the first area reloads the nearby list, so the place is read after settling
        // rather than written into the test.
        TestEnv.settle();
        String place = nearby(map, 0);
        pick(edit, map, 0);
        // The picked place's name fills the editor's address field.
        assertEquals(place, ((EditText) edit.findViewById(R.id.etAdress)).getText().toString());
        done(book, edit, asked, R.id.btnDone);
        assertEquals(1, list(book).getAdapter().getCount());
        assertEquals(View.GONE, book.findViewById(R.id.liEmptyAddress).getVisibility());

        // edit: the fields come back, the map opens at the saved place (not at the device's, which the
        // app's next start stores again), and the gender is kept
        TestEnv.storePosition();
        // Tapping a saved row opens the editor with that address.
        list(book).performItemClick(null, 0, 0);
        asked = shadowOf(book).getNextStartedActivityForResult().intent;
        edit = Robolectric.buildActivity(Act_Mypage_MyAdress_Edit.class, asked).setup().get();
        assertEquals("李四", ((EditText) edit.findViewById(R.id.etName)).getText().toString());
        assertEquals(place, ((EditText) edit.findViewById(R.id.etAdress)).getText().toString());
        // The gender saved from the female radio button is restored.
        assertTrue(((RadioButton) edit.findViewById(R.id.radioFemale)).isChecked());
        map = openMap(edit);
        // The map opens at the saved place: its first nearby place is the saved name.
        assertEquals(place, nearby(map, 0));
        // Finishing the map without a pick leaves the editor's address as it was, so only the name
        // changes in this edit.
        map.finish();
        type(edit, R.id.etName, "李小四");
        done(book, edit, asked, R.id.btnDone);
        assertEquals(1, list(book).getAdapter().getCount());
        // The database is read directly: an edit updates the one row in place, and the female
        // choice is stored as "F".
        android.database.Cursor row = Application.mDbOpenHelper.getAllColumns();
        assertTrue(row.moveToFirst());
        assertEquals("李小四", row.getString(row.getColumnIndex("name")));
        assertEquals("F", row.getString(row.getColumnIndex("gender")));
        row.close();

        // delete
        list(book).performItemClick(null, 0, 0);
        asked = shadowOf(book).getNextStartedActivityForResult().intent;
        edit = Robolectric.buildActivity(Act_Mypage_MyAdress_Edit.class, asked).setup().get();
        done(book, edit, asked, R.id.btnDelete);
        assertEquals(0, list(book).getAdapter().getCount());
        assertEquals(View.VISIBLE, book.findViewById(R.id.liEmptyAddress).getVisibility());
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() {
        // The editor is opened directly in add mode, so its address and detail fields stay empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_Mypage_MyAdress_Edit.class).putExtra("type", "add");
        Activity edit = Robolectric.buildActivity(Act_Mypage_MyAdress_Edit.class, intent).setup().get();
        type(edit, R.id.etName, "李四");
        type(edit, R.id.etPhoneNum, "13700137000");
        edit.findViewById(R.id.btnDone).performClick();
        // Refused: the editor stays open and the database stays empty.
        assertFalse(edit.isFinishing());
        assertFalse(Application.mDbOpenHelper.getAllColumns().moveToFirst());
        // The stored latitude is unchanged by the refused save.
        assertEquals(String.valueOf(TestEnv.LAT), Application.prefs.getMyLat());
    }
}
