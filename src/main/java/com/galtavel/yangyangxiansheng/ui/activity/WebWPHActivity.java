/*
 * Hosts a shopping page in a WebView and steers its navigation. Depending on whether a given
 * package is installed, a URL is handed to another app through ACTION_VIEW, passed to the Alipay
 * SDK's PayTask interceptor, or loaded in the view itself. A load error, reported by
 * onReceivedError or by a page title containing error, sets hasError and failingUrl, and
 * onPageFinished then swaps the WebView for the retry layout until the user taps it. The back key
 * and the back button walk the WebView history before closing, and show the close button once
 * history has been used.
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

public class WebWPHActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private RelativeLayout cxljLayout;
    /**
     * Set by either error path and cleared only by a retry tap, so once set, every later page
     * finish keeps showing the retry layout until the user retries.
     */
    private boolean hasError = false;
    private String url, title;
    private String TAG = "WebWPHActivity";
    /**
     * URL reloaded by the retry tap; taken from onReceivedError, or from view.getUrl() when the
     * title shows an error.
     */
    private String failingUrl;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_finsh)
    ImageView ivFinsh;
    private String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Views must be bound before initWebView runs, because it writes the title into tvTitle.
        ButterKnife.bind(this);
        webView = (WebView) findViewById(R.id.webViewId);
        cxljLayout = (RelativeLayout) findViewById(R.id.lla_cxlj);
        cxljLayout.setOnClickListener(this);
        initWebView();
    }

    /**
     * The extras keys url and title are the ones initWebView reads back.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebWPHActivity.class)
                .putExtra("url", url)
                .putExtra("title", title);
        context.startActivity(intent);
    }

    private void initWebView() {
        showLoading();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        currentUrl = url;
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String cacheDirPath = getBaseContext().getFilesDir().getAbsolutePath() + "cache/";
        webSettings.setAppCachePath(cacheDirPath);
        // 20 * 1024 * 1024 = 20,971,520 bytes of application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 20);
        webSettings.setAppCacheEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView this method handled the URL, so the view does
                // not load it itself; false lets it load normally.
                boolean isRedirect = true;
                LogUtils.d(TAG, url);
                // The branch depends on whether the package checked here is installed.
                if (!ActivityUtils.isAppInstalled(WebWPHActivity.this, "com.achievo.vipshop")) {
                    LogUtils.d(TAG, "3");
                    try {
                        if (url.startsWith("weixin://wap/pay?")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            startActivity(intent);
                            return isRedirect;
                        }
                    } catch (Exception e) {
                        if (ActivityUtils.isAppInstalled(WebWPHActivity.this, "com.tencent.mm")) {
                            ToastUtils.show(WebWPHActivity.this, "打开微信客户端失败!");
                        } else {
                            ToastUtils.show(WebWPHActivity.this, "打开微信客户端失败,未安装微信客户端!");
                        }
                    }
                    // Other http and https URLs go to the Alipay SDK interceptor; URLs with any
                    // other scheme end up returning true and are not loaded.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        //支付宝处理
                        PayTask task = new PayTask(WebWPHActivity.this);
                        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                            @Override
                            public void onPayResult(com.alipay.sdk.util.H5PayResultModel result) {
                                // 支付结果返回
                                final String url = result.getReturnUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }
                            }
                        });
                        // The interceptor did not take the URL, so the view loads it itself, and
                        // the second call adds a Referer header.
                        if (!isIntercepted) {
                            view.loadUrl(url);
                            Map<String, String> extraHeaders = new HashMap<String, String>();
                            extraHeaders.put("Referer", "https://m.vip.com");
                            view.loadUrl(url, extraHeaders);
                        } else {
                            //如果url为支付宝
                            if (!ActivityUtils.isAppInstalled(WebWPHActivity.this, "com.eg.android.AlipayGphone")) {
                                isRedirect = false;
                            }

                        }
                    }
                } else {
                    // With the package installed, a link with the showWebview scheme shown here
                    // closes this screen and is handed on through ACTION_VIEW; any other URL loads
                    // in this view.
                    if (url.startsWith("vipshop://showWebview")) {
                        finish();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        LogUtils.d(TAG, "1");

                    } else {
                        LogUtils.d(TAG, "2");
                        view.loadUrl(url);

                    }
                }
                return isRedirect;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The outer-class prefix is needed because the parameter shadows the field.
                hasError = true;
                WebWPHActivity.this.failingUrl = failingUrl;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The view stays disabled while a page loads and is re-enabled in onPageFinished
                // only when no error was flagged.
                webView.setEnabled(false);
                super.onPageStarted(view, url, favicon);
                if (loadingDialog != null)
                    showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingDialog != null)
                    hideLoading();
                // hasError decides which of the WebView and the retry layout is visible.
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
                if (!TextUtils.isEmpty(title)) {
                    // The title match ignores case, so a page titled 'Error 404' or 'ERROR' counts
                    // as a failed load.
                    if (title.toLowerCase().contains("error")) {
                        hasError = true;
                        failingUrl = view.getUrl();
                    }
                }
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of the back key (code 4) is acted on. With history it steps
                // back and shows the close button; otherwise returning false lets the activity
                // handle back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == 4) {
                    if (webView.canGoBack()) {
                        ivFinsh.setVisibility(View.VISIBLE);
                        webView.goBack(); //goBack()表示返回WebView的上一页面
                        return true;
                    }
                }
                return false;
            }
        });

    }


    @Override
    public void onClick(View v) {
        // The flag is cleared before reloading so the next onPageFinished can show the WebView
        // again, unless the reload fails too.
        hasError = false;
        webView.loadUrl(failingUrl);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_back, R.id.iv_finsh})
    public void onViewClicked(View view) {
        // Back steps through history and shows the close button, finishing only when there is no
        // history; the close button always finishes.
        switch (view.getId()) {
            case R.id.iv_back:
                if (webView.canGoBack()) {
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
}
