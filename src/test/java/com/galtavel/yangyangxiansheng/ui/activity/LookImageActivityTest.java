/*
 * Tests LookImageActivity opened through its static start. open reads back the intent that start
 * placed on the application and builds the activity from it, so the extras are exactly the ones
 * start sends. A .jpg URL ends with the large view shown, and a .gif URL goes to the PhotoView
 * instead. In both cases a tap on the visible view finishes the screen.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LookImageActivityTest extends AppTest {

    private LookImageActivity open(String url) {
        // start gets the application context, so the started intent is read from the application's
        // shadow rather than from an activity's.
        LookImageActivity.start(RuntimeEnvironment.getApplication(), url);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LookImageActivity.class, start).setup().get();
    }

    @Test
    public void downloadsWithProgressShowsALargeImageAndATapCloses() throws Exception {
        final LookImageActivity a = open("http://img.example/tb/560000137.jpg");
        final TextView progress = (TextView) a.findViewById(R.id.tv_xiazai);
        final View large = a.findViewById(R.id.networkDemo_photoView);
        // The local download ends within setup(): the progress text was set and hidden again.
        waitFor(() -> large.getVisibility() == View.VISIBLE);
        // The progress text keeps its last value, 100%, after it is hidden.
        assertEquals("100%", progress.getText().toString());
        assertEquals(View.GONE, progress.getVisibility());
        // Only one of the two image views is visible at a time; here the PhotoView stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.iv_photo).getVisibility());
        large.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aGifGoesToThePhotoViewWhoseTapCloses() throws Exception {
        LookImageActivity a = open("http://img.example/banner/1.gif");
        final PhotoView photo = (PhotoView) a.findViewById(R.id.iv_photo);
        waitFor(() -> photo.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.networkDemo_photoView).getVisibility());
        // PhotoView reports taps through its OnPhotoTapListener with coordinates relative to the
        // image, so the listener is called at the centre, 0.5 and 0.5.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(a.isFinishing());
    }
}
