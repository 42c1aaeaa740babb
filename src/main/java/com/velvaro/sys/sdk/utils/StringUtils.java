package com.velvaro.sys.sdk.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when the text is non-empty and made only of Chinese characters.
     */
    public static boolean isChina(String str) {
        return str != null && str.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * 15 digits, or 17 digits followed by a digit or X.
     */
    public static boolean isIdentityCard(String str) {
        return str != null && str.matches("\\d{15}|\\d{17}[\\dXx]");
    }
}
