/*
 * Loads the "url" extra in a WebView with JavaScript and DOM storage enabled, under the "title"
 * extra as heading. The WebViewClient records any load error and its failing URL. onPageFinished
 * then shows either the page or the retry layout, and tapping that layout reloads errorUrl. Back
 * steps through the WebView's history before leaving the screen, while the close icon finishes it
 * at once.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;

/**
 * A plain in-app web page (help, agreements, ad and merchant links, JD links without the JD app):
 * the title, back through the page history, close, and the retry layout when loading fails.
 */
public class Web1Activity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private RelativeLayout cxljLayout;
    private ImageView ivFinsh;
    /**
     * Set by onReceivedError and read in onPageFinished; it stays true until the retry layout is
     * tapped.
     */
    private boolean hasError = false;
    private String errorUrl;

    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, Web1Activity.class)
                .putExtra("url", url)
                .putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.webViewId);
        cxljLayout = (RelativeLayout) findViewById(R.id.lla_cxlj);
        ivFinsh = (ImageView) findViewById(R.id.iv_finsh);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        ivFinsh.setOnClickListener(this);
        cxljLayout.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only records the failure; onPageFinished swaps the views afterwards.
                hasError = true;
                errorUrl = failingUrl;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Called on every page start, redirects included, and hideLoading copes with being
                // called repeatedly.
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                // The page and the retry layout are shown one at a time, chosen by the same flag.
                webView.setVisibility(hasError ? View.GONE : View.VISIBLE);
                cxljLayout.setVisibility(hasError ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_finsh:
                finish();
                break;
            case R.id.lla_cxlj:
                // Cleared before reloading, so a successful retry's onPageFinished brings the page
                // back.
                hasError = false;
                webView.loadUrl(errorUrl);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            // Once the user has stepped back within the page history, the close icon becomes
            // visible so the screen can be left in one tap.
            ivFinsh.setVisibility(View.VISIBLE);
        } else {
            // With no history left, back leaves the screen as usual.
            super.onBackPressed();
        }
    }
}
