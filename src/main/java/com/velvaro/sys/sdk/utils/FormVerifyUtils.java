package com.velvaro.sys.sdk.utils;

/**
 * The same rules as the fusion SDK's fallback views: one rule set.
 */
public class FormVerifyUtils extends com.elvovia.rh.sdk.u.FormVerifyUtils {
}
