/*
 * Shared user-facing text, kept as non-final static fields other code may reassign.
 */
package com.mr.util;

/**
 *多语言管理
 */
public class LanguageUtil {

    public static String loadServerVerFileErr = "检测更新失败，请检查网络";
    public static String loadPreloadVerFile = "正在检测更新......";
    public static String downloadApk = "安装包已更新，请前往更新";
}
