package com.lanreza.meimeida.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class MUtilTest {

    /** Cart totals: sums and line prices stay exact decimals, shown with two places and no grouping. */
    @Test
    public void moneyIsExactAndFormattedPlain() {
        // 1234.1 + 0.2 is exactly 1234.3, shown with two places and no grouping: "1234.30", not
        // "1,234.30".
        String total = MUtil.formatPrice(MUtil.addString("1234.1", "0.2"));
        assertEquals("1234.30", total);
        // The shown text must still parse back as a plain decimal.
        assertEquals(0, new BigDecimal(total).compareTo(new BigDecimal("1234.3")));
        // 12.50 × 3 = 37.5, padded to 37.50.
        assertEquals("37.50", MUtil.formatPrice(MUtil.multiplyString("12.50", "3")));
    }

    /** Prices, distances and row numbers compare as numbers; a missing fee counts as not offered. */
    @Test
    public void comparisonsAreNumeric() {
        assertTrue(MUtil.compareString("10", "9") > 0);
        // Scale is ignored, so 5.00 and 5.0 are equal.
        assertEquals(0, MUtil.compareString("5.00", "5.0"));
        assertTrue(MUtil.compareString("4.9", "5.0") < 0);
        assertTrue(MUtil.compareZero("-1") < 0);
        assertEquals(0, MUtil.compareZero("0.00"));
        // The text "null" compares below zero.
        assertTrue(MUtil.compareZero("null") < 0);
    }
}
