/*
 * Blocking HTTP helpers that return the response body as one string, or null on any failure.
 * httpGet appends the query built by map2Url and retries once on a non-200 status. httpPost writes
 * the same form encoding as the request body and goes through OKHttpsSSL for HTTPS URLs. getState
 * then reads a response string and reports whether its JSON "state" field equals "0". Both request
 * methods log progress through LogUtils and, in finally, disconnect and close the reader.
 */
package com.elvovia.rh.sdk.h;

import android.os.StrictMode;
import android.text.TextUtils;

import com.elvovia.rh.sdk.u.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SCTrustHttp {
    public SCTrustHttp() {
    }

    /**
     * Reads the body line by line and joins the lines without separators, so a multi-line body
     * comes back on one line. Any exception, such as a malformed URL or a network error, yields
     * null.
     */
    public static String httpGet(String path, Map<String, String> params) {
        String query = "";
        if (params != null && !params.isEmpty()) {
            query = map2Url(params);
        }
        HttpURLConnection connection = null;
        String result = null;
        InputStreamReader reader = null;

        LogUtils.getInstance().setTestString(1, "httpGet get请求地址：" + path);
        // "?" is always appended. With no params the URL ends in a bare "?", and a path /a with
        // {k: v} becomes /a?k=v.
        path += "?" + query;
        try {
            // Allows all operations, network included, in the calling thread's StrictMode policy,
            // so a call from the main thread does not fail with NetworkOnMainThreadException. The
            // policy stays in effect on that thread after this method returns.
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);
            URL requestUrl = new URL(path);
            LogUtils.getInstance().setTestString(1, "httpGet get请求地址：HttpURLConnection" + path);
            connection = (HttpURLConnection) requestUrl.openConnection();
            // Only a 5000 ms connect timeout is set, and no read timeout. The connection reopened
            // in the retry branch gets neither.
            connection.setConnectTimeout(5000);
            // The first getResponseCode call sends the request, and the later check reuses that
            // response.
            LogUtils.getInstance().setTestString(1, "httpGet get请求地址：getResponseCode:" + connection.getResponseCode());
            // On a non-200 status it closes the first connection, waits 1 s and opens one new
            // connection without checking its status. That connection's body is the one read, and
            // if it fails getInputStream throws and the result is null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.getInstance().setTestString(4, "httpGet 请求URL超时:");
                Thread.sleep(1000L);
                connection.disconnect();
                requestUrl = new URL(path);
                connection = (HttpURLConnection) requestUrl.openConnection();
                LogUtils.getInstance().setTestString(1, "httpGet get again 请求地址：HttpURLConnection" + path);
            }

            LogUtils.getInstance().setTestString(1, "httpGet get请求地址：InputStreamReader");
            reader = new InputStreamReader(connection.getInputStream());
            LogUtils.getInstance().setTestString(1, "httpGet get请求地址：bufferedReader");
            BufferedReader bufferedReader = new BufferedReader(reader);
            LogUtils.getInstance().setTestString(1, "httpGet get请求地址：strBuffer");
            StringBuffer buffer = new StringBuffer();
            String line = "";
            LogUtils.getInstance().setTestString(1, "httpGet get请求地址：line" + path);

            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            LogUtils.getInstance().setTestString(1, "httpGet get请求地址：" + path);
            result = buffer.toString();
            LogUtils.getInstance().setTestString(1, "httpGet get 请求result：" + result);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().setTestString(4, "httpGet get 请求result：" + result);
            LogUtils.getInstance().e("httpGet 请求：error info:" + e.getMessage());
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                    // Any IOException from this call is caught on its own, so the reader below is
                    // still closed.
                    LogUtils.getInstance().setTestString(1, "httpGet get请求返回操作码：" + connection.getResponseCode());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Sends a form-encoded POST. Unlike httpGet, it does not change the StrictMode policy and does
     * not retry. For an error status of 400 or above, getInputStream throws and the result is
     * null.
     */
    public static String httpPost(String url, Map<String, String> params) {
        String postParms = "";
        if (params != null && !params.isEmpty()) {
            postParms = map2Url(params);
        }
        HttpURLConnection connection = null;
        String result = null;
        InputStreamReader reader = null;

        try {
            LogUtils.getInstance().i("x------https-------x");
            LogUtils.getInstance().setTestString(1, "httpPost post请求：" + url);
            LogUtils.getInstance().setTestString(1, "httpPost post请求：" + String.valueOf(params));
            URL requestUrl = new URL(url);
            // The trust setup runs before openConnection, so the new HTTPS connection picks up the
            // default socket factory it installs.
            if (requestUrl.getProtocol().toUpperCase().equals("HTTPS")) {
                OKHttpsSSL.trustAllHosts();
                HttpsURLConnection httpsConn = (HttpsURLConnection) requestUrl.openConnection();
                httpsConn.setHostnameVerifier(OKHttpsSSL.DO_NOT_VERIFY);
                connection = httpsConn;
            } else {
                connection = (HttpURLConnection) requestUrl.openConnection();
            }

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "utf-8");
            connection.setUseCaches(false);
            connection.setConnectTimeout(5000);
            // writeBytes emits one byte per char, which fits values that map2Url has already
            // percent-encoded into ASCII. With no params the body is empty.
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.writeBytes(postParms);
            dos.flush();
            dos.close();
            LogUtils.getInstance().i("x------https-------x+p connection=>" + connection.getResponseCode());
            LogUtils.getInstance().setTestString(1, url + " connection=>" + connection.getResponseCode());
            reader = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuffer buffer = new StringBuffer();
            String line = "";

            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            result = buffer.toString();
            LogUtils.getInstance().setTestString(1, "httpPost post请求result：" + result);
        } catch (Exception e) {
            LogUtils.getInstance().e("post https:" + e.getMessage());
            LogUtils.getInstance().setTestString(4, "httpPost post请求result：" + e.getMessage());
            LogUtils.getInstance().e("schttpPost 请求：error info:" + e.getMessage());
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                    // The reader is closed in a separate try, so an IOException here does not
                    // prevent it.
                    LogUtils.getInstance().setTestString(1, "schttpPost post请求返回操作码：" + connection.getResponseCode());
                }
            } catch (IOException ignored) {

            }

            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {

            }

        }

        return result;
    }

    /**
     * Joins entries as key=value pairs separated by "&", in the map's iteration order. Only values
     * are URL-encoded as UTF-8, with spaces becoming "+"; keys are appended as they are. A null or
     * empty value gives "key=", so {a: "x y", b: null} yields a=x+y&b= in that entry order. A null
     * or empty map returns null, which is why both callers only pass non-empty maps.
     */
    public static String map2Url(Map<String, String> paramToMap) {
        if (paramToMap == null || paramToMap.isEmpty()) {
            return null;
        }
        StringBuffer url = new StringBuffer();
        boolean isFirst = true;

        for (Map.Entry<String, String> entry : paramToMap.entrySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                url.append("&");
            }
            url.append(entry.getKey()).append("=");
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                try {
                    url.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return url.toString();
    }

    /**
     * A null result returns false without parsing. A non-null result that is not a JSON object
     * throws JSONException. optString turns a missing state into "" (false) and a numeric 0 into
     * "0", so {"state":0} counts as success.
     */
    public static boolean getState(String result) throws JSONException {
        boolean issuc = false;
        if (result != null) {
            String state = new JSONObject(result).optString("state");
            if ("0".equals(state)) {
                LogUtils.getInstance().setTestString(3, "success");
                LogUtils.getInstance().d("success");
                issuc = true;
            } else {
                LogUtils.getInstance().setTestString(4, "Request is suc");
                LogUtils.getInstance().e("Request IS ERROR");
                issuc = false;
            }
        }
        return issuc;
    }
}
