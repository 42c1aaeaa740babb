package com.elvovia.center.demo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.msysy.sc";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "juliang";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "5.0";
}
