/*
 * Checks arguments before starting HttpTask or SCCDownloadTask; rejected input is reported to the
 * listener at once, on the calling thread, ending with onFinish.
 */
package com.velvaro.sys.sdk.http;

import android.text.TextUtils;

import com.velvaro.sys.sdk.utils.UtilTools;

import java.io.File;
import java.util.Map;

public class SCCHttpUtils {

    public static String post(String url, Map<String, String> params, SCCHttpListener listener) {
        // 判断url是否为空
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onExcetion("url不能为空");
                listener.onFinish();
            }
            // The url is returned on both paths, so the return value does not show whether a
            // request was started.
            return url;
        }
        new HttpTask(url, params, listener).execute();
        return url;
    }

    public static void download(String url, File target, SCCDownloadListener listener) {
        // Refused when UtilTools reports no SD card, the target is null or the url is empty;
        // onFailure then receives the target, which may be null.
        if (!UtilTools.existSDCard() || target == null || TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure(target);
                listener.onFinish();
            }
            return;
        }
        new SCCDownloadTask(url, target, listener).execute();
    }
}
