/*
 * Displays a web page from the launching intent's URL and title in a WebView, handles
 * payment-scheme links and Alipay SDK interception, and swaps in a retry layout when a load fails.
 * The WebViewClient and the WebChromeClient both write the shared hasError flag and errorUrl.
 * onPageFinished reads the flag to pick the visible view, and onClick clears it and reloads
 * errorUrl. The back key and the back icon step through WebView history before finishing.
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
import com.galtavel.yangyangxiansheng.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class WebTMActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private String url;
    private String pageTitle;
    /**
     * Cleared only in onClick, so after any error every later page finish keeps the retry layout
     * visible until the user taps it.
     */
    private boolean hasError = false;
    /**
     * The URL a retry click loads: the failing URL of onReceivedError, or the page whose title
     * said "error".
     */
    private String errorUrl;
    /**
     * Retry layout whose clicks reach onClick through the listener set in onCreate.
     */
    private RelativeLayout cxljLayout;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_finsh)
    ImageView ivFinsh;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private String logTag = "WebTMActivity";
    private String currentUrl;

    /**
     * The "url" and "title" extras put here are the ones setupWebView reads back.
     */
    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebTMActivity.class)
                .putExtra("url", url)
                .putExtra("title", title));
    }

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

    private void setupWebView() {
        showLoading();
        url = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        tvTitle.setText(pageTitle);
        currentUrl = url;
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(getBaseContext().getFilesDir().getAbsolutePath() + "cache/");
        // Cache ceiling: 20 * 1024 * 1024 = 20,971,520 bytes.
        webSettings.setAppCacheMaxSize(20 * 1024 * 1024);
        webSettings.setAppCacheEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                LogUtils.d(logTag, url);
                boolean isRedirect = true;
                LogUtils.d(logTag, "3");
                try {
                    //以下固定写法  (微信拉取支付页面)
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    if (ActivityUtils.isAppInstalled(WebTMActivity.this, "com.tencent.mm")) {
                        ToastUtils.show(WebTMActivity.this, "打开微信客户端失败!");
                    } else {
                        ToastUtils.show(WebTMActivity.this, "打开微信客户端失败,未安装微信客户端!");
                    }
                }
                // A pay-scheme URL whose intent failed does not start with "http", so it skips
                // this block and the method returns true, leaving the page unchanged.
                if (url.startsWith("http") || url.startsWith("https")) {
                    PayTask newPay = new PayTask(WebTMActivity.this);
                    // The Alipay SDK reports whether it takes over the URL; its callback later
                    // receives the return URL.
                    boolean isIntercepted = newPay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final com.alipay.sdk.util.H5PayResultModel result) {
                            final String url = result.getReturnUrl();
                            if (!TextUtils.isEmpty(url)) {
                                WebTMActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        }
                    });
                    // Intercepted URLs keep true unless the package named here is missing, in
                    // which case false hands loading back to the WebView.
                    if (isIntercepted) {
                        if (!ActivityUtils.isAppInstalled(WebTMActivity.this, "com.eg.android.AlipayGphone"))
                            isRedirect = false;
                    } else {
                        view.loadUrl(url);
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "http://mobile.yangkeduo.com");
                        // This load sends a Referer header along with the URL.
                        view.loadUrl(url, extraHeaders);
                    }
                }

                return isRedirect;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hasError = true;
                // Saving the failing URL makes a retry reload the page that failed, not the one
                // from the intent.
                errorUrl = failingUrl;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The WebView stays disabled until onPageFinished sees no error.
                webView.setEnabled(false);//当加载网页的时候将网页设为不可用
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                // Example: a failed connection triggers onReceivedError and sets hasError, so when
                // the load finishes the WebView is hidden and the retry layout is shown.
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
                // The check ignores case, so a title of "Gateway Error" matches; null or empty
                // titles are ignored. errorUrl then takes the page's current URL.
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
                // Consumes only back key-down events while history exists; other keys, and back on
                // the first page, pass to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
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
        // Resetting the flag first lets the reloaded page show normally unless it errors again.
        hasError = false;
        webView.loadUrl(errorUrl);
    }


    @OnClick({R.id.iv_back, R.id.iv_finsh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Same rule as the back key: go back in history if there is any, otherwise finish.
                // The close icon always finishes.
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
