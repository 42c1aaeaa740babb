/*
 * Performs blocking HTTP GET requests through java.net and returns the response body as one
 * string. The three helpers differ in how failure shows: httpRequest returns whatever text was
 * read, empty on error; httpRequest2 returns the body only for status 200 and null otherwise;
 * sendGet sends browser-style headers, prints every response header and returns an empty string on
 * error. Each joins body lines with no separators and blocks the calling thread until the read
 * ends or a timeout fires.
 */
package com.mr.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpRequestUtil {

	public static String httpRequest(String req_url) {
		System.out.println("httpRequest："+ req_url);
		StringBuffer sb = new StringBuffer();
		HttpURLConnection connection = null;
		try {
			URL url = new URL(req_url);// 创建连接
			connection = (HttpURLConnection) url
					.openConnection();
			// Connect and read each time out after 15 seconds; a timeout surfaces as an exception
			// caught below.
			connection.setConnectTimeout(15 * 1000);
			connection.setReadTimeout(15 * 1000);
			connection.setDoOutput(false);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("GET");
			connection.connect();

			InputStream input = connection.getInputStream();
			InputStreamReader isr = new InputStreamReader(input, "utf-8");
			BufferedReader br = new BufferedReader(isr);

			String str = null;
			// readLine strips line terminators, so a body of "a", newline, "b" comes back as "ab".
			while ((str = br.readLine()) != null) {
				sb.append(str);
			}

			br.close();
			isr.close();
			input.close();
			connection.disconnect();
		} catch (Exception e) {
			// Any failure, including an error status that makes getInputStream throw, is only
			// printed, and the text read so far is returned, so callers cannot tell a failed
			// request from an empty body.
			System.out.println(e);
		} finally {
			// Releases the connection on the error path too, since the disconnect inside the try
			// is skipped when an exception is thrown.
			if (connection != null) {
				connection.disconnect();
			}
		}
		return sb.toString();
	}

    /**
     * url请求
     * @param path
     * @return 请求超时或异常会返回null
     */
    public static String httpRequest2(String path) {
        StringBuffer sb = new StringBuffer();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            connection.connect();
            // Only status 200 counts as success; any other code, such as 204, returns null without
            // reading the body.
            if (connection.getResponseCode() == 200) {

                InputStream input = connection.getInputStream();
                InputStreamReader isr = new InputStreamReader(input, "utf-8");
                BufferedReader br = new BufferedReader(isr);
                String str = null;
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
                br.close();
                isr.close();
                input.close();
                connection.disconnect();
                return sb.toString();
            } else {
                System.out.println("err1");
                return null;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            System.out.println("err2");

        } catch (ProtocolException e) {
            e.printStackTrace();
            System.out.println("err3");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("err4");
        } finally {
            // Runs before any return, including the successful one inside the try, so the
            // connection is closed whatever the outcome.
            if (connection != null) {
                connection.disconnect();
            }
        }
        System.out.println("err5");
        return null;
    }



    /**
     * 向指定URL发送GET方法的请求
     *
     * @param url
     *            发送请求的URL
     * @return URL 所代表远程资源的响应结果
     */
    public static String sendGet(String url) {
        // Starts empty and is returned unchanged when the connection or read fails before any line
        // arrives.
        String result = "";
        BufferedReader in = null;
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // Prints every response header; the status line appears under a null key.
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            System.out.println("发送GET请求出现异常！" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            // Only the reader is closed here; a failure while closing is printed and does not
            // change the returned text.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }
}
