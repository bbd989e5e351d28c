package com.galtavel.yangyangxiansheng;

import android.os.Looper;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

/**
 * Taps a view and runs the main looper: ButterKnife's click listeners ignore every click (in any
 * screen) until a runnable they post has run.
 */
public final class Clicks {

    private Clicks() {
    }

    public static void click(View view) {
        view.performClick();
        // Idling runs the posted runnable that turns clicks back on, so the test's next click is
        // not ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
