/*
 * Builds a dialog with a grey header holding a "返回游戏" button above a progress WebView, loads a URL
 * in it and reports to the SDK when it closes. Each constructor runs setContentViews, which
 * creates the WebView, then initView, which configures it and installs its clients, and only then
 * loads the trimmed URL. The WebViewClient hands phone, payment-app and platformapi/startapp links
 * to other apps through intents. It also shows a BaseFunction progress dialog on the SDK activity
 * at each page start, hidden when the page finishes or by a 6000 ms timer. The header button, the
 * page's back2Game bridge call and onKeyDown all close the dialog through dismiss, which reports
 * code 31 to ElvoViaVSDK.
 */
package com.elvovia.rh.sdk.vw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.t.ElvoViaPayOrderTast;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneWindowManagerUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 直接打开的WebView页面
 * 中间间接跳转的WebView页面
 * */
public class ElvoViaVWebViewDialog extends Dialog {
    /**
     * The open-type values say how the page was opened; they are no theme, so the three-argument
     * constructor takes the context's default dialog theme as the two-argument one does.
     */
    public static final int OPEN_TYPE_MSDK = 10001; // 通过MSDK打开
    public static final int OPEN_TYPE_OTHERS = 10002; // 当前页面打开

    private Context context;
    private ElvoViaProgressWebView pWebView;
    private LinearLayout layout;
    public static List<IElvoViaPayStateByGone> goPay;

    private BaseFunction baseFunction;

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ElvoViaVWebViewDialog.this.dismiss();
        }
    };

    /**
     * The order of calls matters: initView dereferences pWebView, which exists only after
     * setContentViews, and loading last means the first page already goes through the installed
     * WebViewClient. A null URL throws on trim().
     */
    public ElvoViaVWebViewDialog(Context context, int openType, String httpURL) {
        super(context);
        this.context = context;
        setContentViews(context);
        initView(context);
        loadForURL(httpURL.trim());
    }

    public ElvoViaVWebViewDialog(Context context, String url) {
        super(context);
        this.context = context;
        setContentViews(context);
        initView(context);
        loadForURL(url.trim());
    }

    /**
     * Sizes the WebView to the SDK activity's window height as PhoneWindowManagerUtils reports it,
     * falling back to 25 pixels when anything in that lookup throws.
     */
    private void editWebViewHeight() {
        int height;
        try {
            Activity activity = ElvoViaVSDK.getInstance().getActivity();
            LogUtils.getInstance().setTestString(1, "context----------->" + activity);
            PhoneWindowManagerUtils utils = PhoneWindowManagerUtils.getInstance(activity);
            height = utils.getWindowHeight();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().setTestString(1, "message----------->" + e.getMessage());
            height = 25;
        }

        LogUtils.getInstance().setTestString(1, "height----------->" + height);
        // The cast holds because setContentViews gives pWebView LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pWebView.getLayoutParams();
        layoutParams.height = height;
        pWebView.setLayoutParams(layoutParams);
    }

    @SuppressLint("JavascriptInterface")
    private void initView(Context context) {
        pWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        pWebView.getSettings().setTextZoom(100);
        pWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        pWebView.getSettings().setBuiltInZoomControls(true);
        pWebView.getSettings().setJavaScriptEnabled(true);
        pWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        pWebView.getSettings().setUseWideViewPort(true);
        pWebView.getSettings().setLoadWithOverviewMode(true);
        pWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        pWebView.setVerticalScrollBarEnabled(false);
        pWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        pWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        pWebView.getSettings().setDomStorageEnabled(true);

        // Downloads are not fetched by the WebView; the URL is handed to whatever app handles
        // ACTION_VIEW, and a failure, for example when no app matches, is dropped silently.
        pWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // Pages reach the inner JavascriptInterface as window.Javascript, bound to the SDK
        // activity rather than to this dialog's context.
        pWebView.addJavascriptInterface(new JavascriptInterface(ElvoViaVSDK.getInstance().getActivity()), "Javascript");

        Resources resources = context.getResources(); // 获得res资源对象
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Only the exact DENSITY_HIGH (240) and DENSITY_MEDIUM (160) buckets get FAR and MEDIUM;
        // every other density, higher or lower, falls to CLOSE.
        int density = metrics.densityDpi;
        if (density == DisplayMetrics.DENSITY_HIGH) {
            pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);// 高倍率
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);// 中倍率
        } else {
            pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);// 低倍率
        }

        LogUtils.getInstance().setTestString(2, "-------------new BaseFunction()--------------");
        baseFunction = new BaseFunction();

        pWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Phone and payment-app schemes cannot load in a WebView, so they are always
                    // consumed here by returning true, whether or not an app opened them.
                    if (url.startsWith("tel:")
                            || url.startsWith("weixin:") || url
                            .startsWith("alipays:") || url
                            .startsWith("upwrp:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            // startActivity throws when no installed app handles the scheme, so
                            // the user is told to install the client app first.
                            Toast.makeText(context, "请先安装客户端App后再支付！", Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }

                    // Links naming platformapi/startapp are treated as intent: URIs and parsed
                    // with URI_INTENT_SCHEME; if parsing or launching fails, the URL falls through
                    // to normal loading.
                    if (parseScheme(url)) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing the component and selector and adding CATEGORY_BROWSABLE
                            // makes the intent resolve through browsable activities that match its
                            // data, not through a component written into the URL.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            context.startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The default returns false, so the WebView loads the URL itself; any
                    // unexpected exception above also ends in false.
                    return super.shouldOverrideUrlLoading(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                try {
                    super.onPageStarted(view, url, favicon);

                    LogUtils.getInstance().setTestString(2, "-------------onPageStarted()--------------" + baseFunction);
                    // A new progress dialog and a new Timer thread are created for every page
                    // start, including redirects.
                    baseFunction.showProgressDialog(ElvoViaVSDK.getInstance().getActivity(), "努力加载中…");

                    // The timer hides the dialog after 6000 ms even if onPageFinished never
                    // arrives, for example on a stalled load, and then ends its thread.
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            LogUtils.getInstance().setTestString(2, "baseFunction进度框在定时器作用下进行隐藏");
                            baseFunction.hideProgressDialog(ElvoViaVSDK.getInstance().getActivity());
                            timer.cancel();
                        }
                    };
                    timer.schedule(task, 6000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    LogUtils.getInstance().setTestString(2, "-------------onPageFinished()--------------" + baseFunction);
                    baseFunction.hideProgressDialog(ElvoViaVSDK.getInstance().getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The first test needs the exact substring "platformapi/startapp"; the second accepts
            // both words anywhere on SDK above FROYO (API 8), so "…platformapi/pay?x=startapp"
            // matches only the second.
            public boolean parseScheme(String url) {
                if (url.contains("platformapi/startapp")) {
                    return true;
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && url.contains("platformapi") && url
                            .contains("startapp")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        });

        pWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN is set on both the flags and the mask only from KITKAT (API 19) upward;
        // older versions keep the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setFlags(flag, flag);
        }
    }

    private void loadForURL(String url) {
        // 打开WebView
        pWebView.loadUrl(url);
    }

    private void setContentViews(Context context) {
        // All views except the WebView are built with the application context; the WebView takes
        // the dialog's own context.
        layout = new LinearLayout(context.getApplicationContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));

        // 顶端
        RelativeLayout headerLayout = new RelativeLayout(context.getApplicationContext());
        RelativeLayout.LayoutParams hlp = new RelativeLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        RelativeLayout buttonLayout = new RelativeLayout(context.getApplicationContext());
        RelativeLayout.LayoutParams hBp = new RelativeLayout.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Button button = new Button(context.getApplicationContext());
        button.setText("\t返回游戏\t");
        button.setTextSize(16);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(onClick);
        button.setBackgroundColor(Color.parseColor("#999999"));
        // A fixed id, 38, gives the button an id in the header.
        button.setId(38);

        // Margins here are raw pixels, 5 on each side, and the button layout is pinned to the
        // header's right edge.
        hBp.setMargins(5, 5, 5, 5);
        hBp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayout.setLayoutParams(hBp);
        buttonLayout.addView(button);

        headerLayout.setLayoutParams(hlp);
        headerLayout.setBackgroundColor(Color.parseColor("#666666"));
        headerLayout.addView(buttonLayout);

        // Filling the rest of the vertical layout, the WebView sits below the header, which takes
        // only its wrapped height.
        pWebView = new ElvoViaProgressWebView(context);
        LinearLayout.LayoutParams pwlp = new LinearLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        pWebView.setLayoutParams(pwlp);

        layout.addView(headerLayout);
        layout.addView(pWebView);
        setContentView(layout);
        // Neither touches outside nor the standard cancel path close the dialog, so it goes away
        // through dismiss calls.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Back is consumed by returning true; every other key returns false and continues through
        // normal dispatch.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show so they apply to the window now
        // shown: bottom gravity, full width, wrapped height and no decor padding.
        super.show();
        WindowManager.LayoutParams attrib = getWindow().getAttributes();
        attrib.gravity = Gravity.BOTTOM;
        attrib.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrib.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attrib);
    }

    @Override
    public void dismiss() {
        // Every close path ends here: after the dialog goes away, the pay-state callback is
        // fetched and the SDK gets result code 31 with the message "关闭支付页面".
        super.dismiss();


        stateByGone();

        ElvoViaVSDK.getInstance().onResult(31, "关闭支付页面");
        LogUtils.getInstance().setTestString(2, "-------------WebView dismiss()--------------");

    }

    private void stateByGone() {

        ElvoViaPayOrderTast.getInstance().getIPayStateCallback();

    }

    /**
     * 处理后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the WebView's history; only with no history left does it
        // dismiss the dialog before passing the key to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && pWebView.canGoBack()) {
            pWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    public class JavascriptInterface {

        private Activity context;

        public JavascriptInterface(Activity context) {
            this.context = context;
        }

        /**
         * 点击返回游戏按钮
         */
        @android.webkit.JavascriptInterface
        public void back2Game() {
            // 返回游戏
            if (context == null) {
                return;
            }
            // Bridge methods run on a WebView background thread, so dismiss is posted to the
            // activity's UI thread; with a null activity the call does nothing.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }
}
