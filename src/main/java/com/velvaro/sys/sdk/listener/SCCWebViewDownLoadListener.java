/*
 * Turns every WebView download into an ACTION_VIEW intent for its URL. The user agent,
 * disposition, mime type and length are not used.
 */
package com.velvaro.sys.sdk.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a WebView download to whichever app handles ACTION_VIEW for its URL.
 */
public class SCCWebViewDownLoadListener implements DownloadListener {
    private Context mContext;

    public SCCWebViewDownLoadListener(Context context) {
        mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed when the context is not an Activity; the flag does no harm when it is one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            // If no app takes the intent or the URL is bad, the download is logged and dropped.
            e.printStackTrace();
        }
    }
}
