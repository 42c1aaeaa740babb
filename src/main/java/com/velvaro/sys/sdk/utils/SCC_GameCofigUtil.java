/*
 * Reads settings from property files in the app's assets. Seven getters each reopen
 * developer_configs_elvovia.properties, load it and return the value of one key, with no caching
 * between calls. getAssetPropConfig loads any named asset file into a map of trimmed strings.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SCC_GameCofigUtil {

    public static String get_ELVOVIA_Channel(Context context) {
        // The result stays "" when the asset cannot be opened or read, since the IOException is
        // only printed.
        String config = "";
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            props.load(in);
            // getProperty returns null when the key is absent, so a caller can receive null, "" or
            // the value.
            config = props.getProperty("ELVOVIA_Channel");
            // Only an explicitly empty value is logged; a missing key returns null silently.
            if ("".equals(config)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    public static String get_ELVOVIA_APPID(Context context) {
        String config = "";
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            props.load(in);
            // The same lookup pattern, keyed on ELVOVIA_APPID; the value is returned as a string
            // and not parsed.
            config = props.getProperty("ELVOVIA_APPID");
            if ("".equals(config)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    public static String getElvoviaGameActvity(Context context) {
        String config = "";
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            props.load(in);
            config = props.getProperty("elvovia_Game_actvity");
            if ("".equals(config)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    public static String get_ELVOVIA_TAP_APPID(Context context) {
        String config = "";
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            props.load(in);
            // Key names differ in case between getters (ELVOVIA_APPID against elvovia_tap_appId),
            // and Properties keys are case-sensitive, so the file must match each exactly.
            config = props.getProperty("elvovia_tap_appId");
            if ("".equals(config)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    public static String get_ELVOVIA_TAP_WEB(Context context) {
        String config = "";
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            props.load(in);
            config = props.getProperty("elvovia_tap_web");
            if ("".equals(config)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    public static String get_Elvovia_LOGIN_TYPE(Context context) {
        String config = "";
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            props.load(in);
            config = props.getProperty("elvovia_LOGIN_TYPE");
            if ("".equals(config)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    public static String getshunchen_SCREEN(Context context) {
        String config = "";
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("developer_configs_elvovia.properties")) {
            props.load(in);
            config = props.getProperty("elvovia_SCREEN");
            if ("".equals(config)) {
                SCCLogger.i("参数配置错误,appsecret获取失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 获取Asset中的自定义配置
     *
     * @param context 上下文
     * @param fileName 文件名称
     * @return 返回获取值集合
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        // The reader decodes the file as UTF-8; a missing file or any other exception returns null
        // rather than an empty map.
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8")) {
            Properties props = new Properties();
            props.load(reader);
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<Object, Object> entry : props.entrySet()) {
                // Trimming can make two distinct keys equal, e.g. "a" and an escaped "a\ "; the
                // containsKey check keeps whichever comes first in the Properties iteration order.
                String key = entry.getKey().toString().trim();
                // Values are trimmed too, so leading or trailing spaces that Properties kept
                // through escapes are dropped.
                String value = entry.getValue().toString().trim();
                if (!map.containsKey(key)) {
                    map.put(key, value);
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
