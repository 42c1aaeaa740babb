/*
 * Shows one SDK web page in a WebView built from the intent extras and loads url plus params,
 * adding the common fields and their sign when params is "?". Back controls and the hardware back
 * key step through the page history first, and close the page only at its first entry. A pay page
 * (url_type 1) reports one result to the SDK's pay listener: success through the page's paySuccess
 * bridge call, or cancel when finish runs first. mPayReported is shared by finish and the bridge,
 * and both touch it on the UI thread. The activity is added to UtilTools in onCreate and removed
 * in onDestroy.
 */
package com.velvaro.sys.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.listener.SCCWebViewDownLoadListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.UtilTools;

/**
 * The SDK's web page (pay, real-name, user centre, agreements, ...). Extras: url, params,
 * url_type, title. The page talks back through the "Javascript" bridge.
 */
public class SCenterH5WebViewActivity extends Activity implements View.OnClickListener {
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Defaults to 0 when the extra is absent; only the value 1 changes behaviour, in finish.
     */
    private int mUrlType;
    /**
     * Becomes true on the first report, success or cancel, so the pay listener hears about this
     * page at most once.
     */
    private boolean mPayReported;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        UtilTools.addActivity(this);
        setContentView(ResourceUtils.getLayoutId(this, "scc_activity_h5_webview"));
        String url = getIntent().getStringExtra("url");
        String params = getIntent().getStringExtra("params");
        mUrlType = getIntent().getIntExtra("url_type", 0);
        String title = getIntent().getStringExtra("title");

        TextView titleView = (TextView) findViewById(ResourceUtils.getId(this, "tv_title"));
        // The title is set only when both the view and the extra exist; otherwise the layout's own
        // text stays.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        // Any id missing from the layout is skipped; onClick sends the first two back through
        // history and lets the other two close the page.
        for (String id : new String[]{"pj_iv_back", "pj_ll_back", "pj_btn_back_game", "pj_ll_back_game"}) {
            View v = findViewById(ResourceUtils.getId(this, id));
            if (v != null) {
                v.setOnClickListener(this);
            }
        }

        mProgressBar = (ProgressBar) findViewById(ResourceUtils.getId(this, "pb_load"));
        mWebView = (WebView) findViewById(ResourceUtils.getId(this, "ch_webview"));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Progress runs from 0 to 100; the bar hides once it reaches 100 and shows again
                // when a new load starts.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.setDownloadListener(new SCCWebViewDownLoadListener(this));
        // The page reaches the inner class's methods as window.Javascript.back2Game(),
        // paySuccess() and loginout().
        mWebView.addJavascriptInterface(new JavascriptInterface(), "Javascript");

        // params "?" asks for the common fields and their sign after it; other params go on as given.
        String loadUrl = url + (params == null ? "" : params);
        if ("?".equals(params)) {
            loadUrl += UtilTools.getPublicParams();
            loadUrl += "sign=" + UtilTools.getSignByParams(loadUrl);
        }
        SCCLogger.i("H5 url_type=" + mUrlType + " url=" + loadUrl);
        // With a null or empty url nothing is loaded and the page stays blank; the logged URL then
        // starts with "null" or with params.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(loadUrl);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getId(this, "pj_iv_back") || id == ResourceUtils.getId(this, "pj_ll_back")) {
            // Same rule as the hardware back key: go back in history when possible, otherwise
            // close.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else {
            // The two "back to game" controls close at once, whatever the history holds.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // At the first page the back key gets the default handling, which normally ends in finish
        // and so reports a cancel on a pay page.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // A pay page (url_type 1) that closes without paySuccess reports the cancel, once.
        if (mUrlType == 1 && !mPayReported) {
            // The flag is set before the listener runs, so a second finish from inside the
            // callback cannot report again. It is also set when no listener exists, and that
            // cancel is then dropped.
            mPayReported = true;
            SCCPayListener listener = ElvoViaCenterSDK.getPayListener();
            if (listener != null) {
                listener.onPaysCancelOrError();
            }
        }
        // Every close path goes through here: back controls, the back key and each bridge method.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        UtilTools.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Called by the page (on a WebView thread) as window.Javascript.xxx(); each call finishes the
     * page on the UI thread.
     */
    public class JavascriptInterface {

        /**
         * 点击返回游戏按钮
         */
        @android.webkit.JavascriptInterface
        public void back2Game() {
            // Bridge methods run on a WebView thread, so finish is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * 支付成功
         */
        @android.webkit.JavascriptInterface
        public void paySuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This must come before finish, or the override above would also report a
                    // cancel after the success.
                    mPayReported = true;
                    SCCPayListener listener = ElvoViaCenterSDK.getPayListener();
                    if (listener != null) {
                        listener.onPaysSuccess(ElvoViaCenterSDK.getPayListenerByPayFKBean());
                    }
                    finish();
                }
            });
        }

        /**
         * 退出登录: the logout itself runs in ElvoViaCenterSDK.onResume.
         */
        @android.webkit.JavascriptInterface
        public void loginout() {
            // Set on the bridge thread before finish is posted, so it is already true when the
            // screen below resumes. On a pay page this finish also reports a cancel.
            SConsts.H5WebViewLoginout = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
