/*
 * Exercises DbOpenHelper on Robolectric's application context. Search-area rows are inserted,
 * cleared with deleteSearchColumn and looked up by city code, and an address row is deleted by its
 * phone number.
 */
package com.lanreza.meimeida.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbOpenHelperTest {

    /**
     * Runs after each test and closes the database through a DbOpenHelper built for the same
     * application context.
     */
    @After
    public void closeDb() {
        new DbOpenHelper(RuntimeEnvironment.getApplication()).close();
    }

    /** The search areas that the splash screen replaces on each intro answer, read back by city code. */
    @Test
    public void searchAreasAreReplacedAndFoundByCode() {
        DbOpenHelper db = new DbOpenHelper(RuntimeEnvironment.getApplication()).open();
        db.insertSearchColumn("旧城", "999");
        // Clears the earlier row, so the count below sees only the two rows inserted next.
        assertTrue(db.deleteSearchColumn());
        db.insertSearchColumn("北京", "131");
        db.insertSearchColumn("上海", "289");

        Cursor all = db.getSearchAllColumns();
        // 2 = the two rows inserted after the delete.
        assertEquals(2, all.getCount());
        all.close();
        Cursor byCode = db.getSearchCityNameForCode("289");
        assertTrue(byCode.moveToFirst());
        // The column index is looked up by the name in DataBases.CreateDB, not by a fixed
        // position.
        assertEquals("上海", byCode.getString(byCode.getColumnIndex(DataBases.CreateDB.cityName)));
        byCode.close();
    }

    /** An address entry deleted by its phone number. */
    @Test
    public void anAddressIsDeletedByItsPhoneNumber() {
        DbOpenHelper db = new DbOpenHelper(RuntimeEnvironment.getApplication()).open();
        db.insertColumn("张三", "M", "13800138000", "上海", "人民广场", "人民大道200号", "1号楼", "31.2304", "121.4737");
        // The test expects true for the phone number it has just inserted.
        assertTrue(db.deleteColumn("13800138000"));
    }
}
