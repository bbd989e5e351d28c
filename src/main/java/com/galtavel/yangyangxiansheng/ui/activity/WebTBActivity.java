/*
 * Shows a web page in a WebView under a title bar, reading the URL and title from the launching
 * intent, and swaps in a tap-to-retry layout when a load fails. The WebViewClient and the
 * WebChromeClient both set the shared hasError flag and errorUrl. onPageFinished reads the flag to
 * choose which view is visible, and onClick clears it and reloads errorUrl. Link clicks go either
 * to another app's link scheme or through the Alipay SDK, depending on whether a given package is
 * installed. Back navigation walks the WebView history before finishing.
 */
package com.galtavel.yangyangxiansheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.galtavel.yangyangxiansheng.R;
import com.galtavel.yangyangxiansheng.ui.base.BaseActivity;
import com.galtavel.yangyangxiansheng.utils.ActivityUtils;
import com.galtavel.yangyangxiansheng.utils.LogUtils;

/**
 * 淘宝页面
 */
public class WebTBActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private String url;
    private String pageTitle;
    /**
     * Set on any load error or error-looking title and cleared only by a retry click, so once it
     * is true every later page finish shows the retry layout until the user taps it.
     */
    private boolean hasError = false;
    /**
     * The URL a retry click loads: the failing URL of onReceivedError, or the page whose title
     * said "error".
     */
    private String errorUrl;
    /**
     * Retry layout shown in place of the WebView after an error; its clicks reach onClick.
     */
    private RelativeLayout cxljLayout;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_finsh)
    ImageView ivFinsh;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private String logTag="WebTBActivity";
    private String currentUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        webView = (WebView) findViewById(R.id.webViewId);
        cxljLayout = (RelativeLayout) findViewById(R.id.lla_cxlj);
        cxljLayout.setOnClickListener(this);
        setupWebView();
    }

    /**
     * The "url" and "title" extras must match the keys setupWebView reads.
     */
    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebTBActivity.class)
                .putExtra("url", url)
                .putExtra("title", title));
    }

    private void setupWebView() {
        showLoading();
        url = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        tvTitle.setText(pageTitle);
        currentUrl=url;
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // App cache limit is 20 * 1024 * 1024 = 20,971,520 bytes.
        webSettings.setAppCachePath(getBaseContext().getFilesDir().getAbsolutePath() + "cache/");
        webSettings.setAppCacheMaxSize(20 * 1024 * 1024);
        webSettings.setAppCacheEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                LogUtils.d(logTag,url);
                boolean isRedirect = true;
                if (ActivityUtils.isAppInstalled(WebTBActivity.this, "com.taobao.taobao")) {
                    // With the package installed, URLs under this scheme prefix close this screen
                    // and open through an ACTION_VIEW intent; any other URL is loaded in this
                    // WebView.
                    if (url.startsWith("tbopen://m.taobao.com/")){
                        finish();
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        LogUtils.d(logTag,"1");
                    }else {
                        LogUtils.d(logTag,"2");
                        view.loadUrl(url);
                    }
                } else {
                    LogUtils.d(logTag,"3");
                    if (url.startsWith("http") || url.startsWith("https")) {
                        PayTask newPay = new PayTask(WebTBActivity.this);
                        // payInterceptorWithUrl reports whether the Alipay SDK takes over the URL;
                        // the callback receives the SDK's return URL afterwards.
                        boolean isIntercepted = newPay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                            @Override
                            public void onPayResult(final com.alipay.sdk.util.H5PayResultModel result) {
                                final String url = result.getReturnUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    WebTBActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }
                            }
                        });
                        // If the SDK takes the URL and the package named here is absent, the
                        // method returns false so the WebView loads it itself; otherwise true is
                        // kept.
                        if (isIntercepted) {
                            if (!ActivityUtils.isAppInstalled(WebTBActivity.this, "com.eg.android.AlipayGphone")) isRedirect = false;
                        } else {
                            view.loadUrl(url);
                            view.loadUrl(url);
                        }
                    }
                }
                return isRedirect;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Keeping the failing URL makes a retry reload the page that failed rather than
                // the starting one.
                hasError = true;
                errorUrl = failingUrl;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The WebView is re-enabled in onPageFinished only when no error was flagged.
                webView.setEnabled(false);//当加载网页的时候将网页设为不可用
                super.onPageStarted(view, url, favicon);
                try {
                    showLoading();
                }catch (Exception e){
                    LogUtils.d(logTag,"显示异常");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    hideLoading();
                }catch (Exception e){
                    LogUtils.d(logTag,"消失异常");
                }
                // Example: a page titled "Server Error" sets hasError in onReceivedTitle, so this
                // branch hides the WebView and shows the retry layout.
                if (!hasError) {
                    webView.setEnabled(true);
                    webView.setVisibility(View.VISIBLE);
                    cxljLayout.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.GONE);
                    cxljLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The match ignores case: "404 ERROR" lowercases to contain "error". A null or
                // empty title is skipped.
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    hasError = true;
                    errorUrl = view.getUrl();
                }
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Only a back key-down with history is consumed; otherwise false lets the activity
                // handle back and close the screen.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    // The close icon becomes visible once back navigation has happened, giving an
                    // exit that skips the remaining history.
                    ivFinsh.setVisibility(View.VISIBLE);
                    webView.goBack(); //goBack()表示返回WebView的上一页面
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before reloading so the next onPageFinished shows the WebView unless
        // the reload fails again.
        hasError = false;
        webView.loadUrl(errorUrl);
    }


    @OnClick({R.id.iv_back, R.id.iv_finsh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon follows the same rule as the hardware back key: go back in history
                // if possible, otherwise finish.
                if (webView.canGoBack()) { //goBack()表示返回WebView的上一页面
                    webView.goBack();
                    ivFinsh.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.iv_finsh:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
