/*
 * Opens the agreement screen through its full create, start and resume cycle, checks the header
 * title against agree_title, then taps back and expects the activity to be finishing.
 */
package com.lanreza.meimeida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Act_Agree: the agreement screen shows its title and closes on the header's back button. */
@RunWith(RobolectricTestRunner.class)
public class AgreeTest {

    @Test
    public void showsItsTextAndBackCloses() {
        Act_Agree agree = Robolectric.buildActivity(Act_Agree.class).setup().get();
        assertEquals(agree.getString(R.string.agree_title), ((TextView) agree.findViewById(R.id.tvHeaderTitle)).getText().toString());
        // performClick runs the back button's listener synchronously, so isFinishing can be
        // checked right after it.
        agree.findViewById(R.id.btnBack).performClick();
        assertTrue(agree.isFinishing());
    }
}
