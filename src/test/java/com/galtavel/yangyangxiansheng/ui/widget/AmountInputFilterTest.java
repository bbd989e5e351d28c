package com.galtavel.yangyangxiansheng.ui.widget;

import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The withdraw screen's amount field (an AmountEditText), typed into as a keyboard does. */
@RunWith(RobolectricTestRunner.class)
public class AmountInputFilterTest {

    /** A digit typed over selected digits replaces them. */
    @Test
    public void typingReplacesSelection() {
        AmountEditText field = new AmountEditText(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), null);
        field.setText("12.50");
        // As a keyboard does over a selection: "50" at 3 to 5 becomes "7", so 12.50 turns to 12.7.
        field.getText().replace(3, 5, "7");
        assertEquals("12.7", field.getText().toString());
        field.getText().replace(0, 2, "8");
        assertEquals("8.7", field.getText().toString());
    }
}
