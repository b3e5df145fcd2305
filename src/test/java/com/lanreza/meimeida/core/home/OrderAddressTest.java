/*
 * Drives the order address screens end to end under Robolectric: the list, add, edit and map
 * picker activities. Each screen is built by hand from the intent the previous screen started, and
 * its result is passed back with receiveResult. setUp stores search areas and position before each
 * test. tearDown closes the database helper that every screen reaches through a static on
 * Application. The private helpers type into fields, press the header's done button, tap the
 * gender radios and complete a map pick.
 */
package com.lanreza.meimeida.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanreza.meimeida.Application;
import com.lanreza.meimeida.R;
import com.lanreza.meimeida.TestEnv;
import com.lanreza.meimeida.core.mypage.Act_Mypage_MyAdress_Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The order's delivery addresses: list, add (with the map picker), edit, and the pick that goes back to the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderAddressTest {

    @Before
    public void setUp() {
        TestEnv.storeSearchAreas();
        TestEnv.storePosition();
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, as JUnit does for @After methods.
        Application.mDbOpenHelper.close(); // the database is shared through a static
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    private static void done(Activity act) {
        act.findViewById(R.id.naviHeader).findViewById(R.id.btnDone).performClick();
    }

    /** Opens the map picker from the screen, picks the first nearby place, and hands the answer back. */
    private static String pickOnMap(Activity act) {
        act.findViewById(R.id.btnSearchMap).performClick();
        // Robolectric only records the picker's start, so the test builds the picker itself from
        // that intent and later feeds its result back to the same screen.
        ShadowActivity.IntentForResult map = shadowOf(act).getNextStartedActivityForResult();
        Act_Mypage_MyAdress_Map picker = Robolectric.buildActivity(Act_Mypage_MyAdress_Map.class, map.intent).setup().get();
        TestEnv.settle();
        ListView nearby = (ListView) picker.findViewById(R.id.main_pois);
        // Position 0 picks the first nearby place listed. The view argument is null because only
        // the item click callback is exercised.
        nearby.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(act).receiveResult(map.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The returned name is the value the calling screen's address field is checked against
        // afterwards.
        return shadowOf(picker).getResultIntent().getStringExtra("name");
    }

    /** A tap on 女士, then on 先生, leaves exactly the tapped button checked. */
    private static void tapGenders(Activity act) {
        RadioButton female = (RadioButton) act.findViewById(R.id.radioFemale);
        RadioButton male = (RadioButton) act.findViewById(R.id.radioMale);
        female.performClick();
        // Both buttons are checked after each click, which shows the two radios exclude each other
        // whichever one is tapped first.
        assertTrue(female.isChecked() && !male.isChecked());
        male.performClick();
        assertTrue(male.isChecked() && !female.isChecked());
    }

    private static String rowName(ListView list, int position) {
        // Builds the row view afresh from the adapter, so the name read reflects the adapter's
        // current data after a result has been received.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void addPickOnMapEditAndChooseForTheOrder() {
        Act_Home_Order_Adress list = Robolectric.buildActivity(Act_Home_Order_Adress.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listMyAdress);
        // The list starts with zero rows because no address has been stored in the database yet.
        assertEquals(0, rows.getAdapter().getCount());

        // add
        list.findViewById(R.id.btnAddAdress).performClick();
        ShadowActivity.IntentForResult addRequest = shadowOf(list).getNextStartedActivityForResult();
        Act_Home_Add_Adress add = Robolectric.buildActivity(Act_Home_Add_Adress.class, addRequest.intent).setup().get();
        type(add, R.id.etName, "王小明");
        type(add, R.id.etPhoneNum, "13900001111");
        tapGenders(add);
        String place = pickOnMap(add);
        assertEquals(place, ((EditText) add.findViewById(R.id.etAdress)).getText().toString());
        type(add, R.id.etDetailAdress, "3号楼201");
        done(add);
        assertTrue(add.isFinishing());
        // Once the add screen's result is handed back, the list shows one row carrying the typed
        // name.
        shadowOf(list).receiveResult(addRequest.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("王小明", rowName(rows, 0));

        // edit
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnEditAdress).performClick();
        ShadowActivity.IntentForResult editRequest = shadowOf(list).getNextStartedActivityForResult();
        Act_Home_Order_Adress_Detail edit = Robolectric.buildActivity(Act_Home_Order_Adress_Detail.class, editRequest.intent).setup().get();
        assertEquals(place, ((EditText) edit.findViewById(R.id.etAdress)).getText().toString());
        type(edit, R.id.etName, "王大明");
        tapGenders(edit);
        pickOnMap(edit);
        done(edit);
        assertTrue(edit.isFinishing());
        shadowOf(list).receiveResult(editRequest.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("王大明", rowName(rows, 0));

        // the chosen row goes back to the order
        long id = editRequest.intent.getLongExtra("id", -1);
        rows.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(id, shadowOf(list).getResultIntent().getLongExtra("id", -1));
        assertEquals(Long.valueOf(id), Application.prefs.getAdressTag());
    }

    @Test
    public void emptyRequiredFieldShakesAndIsRefused() {
        // Built without an intent. The address field stays empty because no map pick is made,
        // while the other required fields are filled.
        Act_Home_Add_Adress add = Robolectric.buildActivity(Act_Home_Add_Adress.class).setup().get();
        type(add, R.id.etName, "王小明");
        type(add, R.id.etDetailAdress, "3号楼201");
        type(add, R.id.etPhoneNum, "13900001111");
        done(add);
        View address = add.findViewById(R.id.etAdress);
        // A non-null animation on the address field is the shake. The screen stays open and the
        // database holds zero rows, so nothing was saved.
        assertNotNull(address.getAnimation());
        assertFalse(add.isFinishing());
        assertEquals(0, Application.mDbOpenHelper.getAllColumns().getCount());
    }
}
