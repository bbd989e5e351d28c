/*
 * Checks how the in-app web screen handles a page whose title is "Error". The WebView is hidden
 * and a retry view is shown, and tapping that view loads the same URL again.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.view.View;
import android.webkit.WebView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebTMActivityTest extends AppTest {

    @Test
    public void aPageTitledErrorOffersARetryThatReloadsIt() {
        // Robolectric records the intent that start fires instead of launching it, so the next
        // line takes that recorded intent and builds the activity from it, with whatever start put
        // into it.
        WebTMActivity.start(RuntimeEnvironment.getApplication(), "https://mobile.yangkeduo.com/goods.html?goods_id=1", "拼多多");
        WebTMActivity web = Robolectric.buildActivity(WebTMActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webViewId);
        View retry = web.findViewById(R.id.lla_cxlj);

        // The callbacks are driven by hand through the shadow: the title first, then page
        // finished, both before any visibility is checked.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Error");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://mobile.yangkeduo.com/goods.html?goods_id=1");
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        retry.performClick();
        assertEquals("https://mobile.yangkeduo.com/goods.html?goods_id=1", shadowOf(webView).getLastLoadedUrl());
    }
}
