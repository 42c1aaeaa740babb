package com.velvaro.sys.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.velvaro.sys.sdk";
  public static final String BUILD_TYPE = "debug";
  public static final String versionName = "5.0";
  public static final boolean FLAG_SHIMING = true;
  public static final boolean LOG_DEBUG = true;
}
