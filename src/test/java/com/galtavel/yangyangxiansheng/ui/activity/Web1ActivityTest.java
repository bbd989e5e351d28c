/*
 * Tests the plain web screen opened through Web1Activity.start. The title and the URL loaded come
 * from its extras. Back steps through the page history before it closes the screen. The shadow
 * WebView's canGoBack flag is set by hand to act as a later page.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Web1ActivityTest extends AppTest {

    @Test
    public void showsThePageWithItsTitleAndBackStepsThroughHistory() {
        Web1Activity.start(RuntimeEnvironment.getApplication(), "http://www.app.example/help.html", "新手指引");
        Web1Activity web = Robolectric.buildActivity(Web1Activity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webViewId);
        assertEquals("新手指引", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://www.app.example/help.html", shadowOf(webView).getLastLoadedUrl());

        // a page further on: back returns to the first and shows close
        shadowOf(webView).setCanGoBack(true);
        web.findViewById(R.id.iv_back).performClick();
        assertFalse(web.isFinishing());
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_finsh).getVisibility());
        // No history is left, so back closes the activity.
        shadowOf(webView).setCanGoBack(false);
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }
}
