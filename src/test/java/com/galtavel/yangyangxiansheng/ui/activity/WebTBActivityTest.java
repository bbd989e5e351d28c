/*
 * Tests the web screen used for shop links. It loads the URL from its extras. When a page fails,
 * through onReceivedError or through a received error title, it hides the WebView and shows the
 * retry view. A tap on retry reloads the page that failed. The test calls the WebViewClient and
 * WebChromeClient callbacks by hand, in the order a load reports them.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.AppTest;
import com.galtavel.yangyangxiansheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTBActivityTest extends AppTest {

    @Test
    public void loadsThePageAndOffersARetryWhenLoadingOrThePageFails() {
        WebTBActivity.start(RuntimeEnvironment.getApplication(), "https://s.click.taobao.com/t?e=1", "淘宝好货节");
        WebTBActivity web = Robolectric.buildActivity(WebTBActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webViewId);
        View retry = web.findViewById(R.id.lla_cxlj);
        assertEquals("淘宝好货节", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://s.click.taobao.com/t?e=1", shadowOf(webView).getLastLoadedUrl());

        // This is the client the activity installed; calling it directly takes the place of real
        // network loads.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // a page further on fails to load
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://detail.m.tmall.com/item.htm?id=1");
        client.onPageFinished(webView, "https://detail.m.tmall.com/item.htm?id=1");
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        retry.performClick();
        // Retry loads the failed URL, not the first one.
        assertEquals("https://detail.m.tmall.com/item.htm?id=1", shadowOf(webView).getLastLoadedUrl());
        client.onPageFinished(webView, "https://detail.m.tmall.com/item.htm?id=1");
        // A page finishing without an error shows the WebView again and hides retry.
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());

        // the next page loads but its title says error: the retry reloads that page
        webView.loadUrl("https://h5.m.taobao.com/awp/core/detail.htm?id=2");
        // The title 404 Error, reported before page-finished, makes this load count as failed even
        // without a load error.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "404 Error");
        client.onPageFinished(webView, "https://h5.m.taobao.com/awp/core/detail.htm?id=2");
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=2", shadowOf(webView).getLastLoadedUrl());

        // Close finishes the screen.
        web.findViewById(R.id.iv_finsh).performClick();
        // ButterKnife's click debounce is let go again (it would drop the next test's first tap)
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }
}
