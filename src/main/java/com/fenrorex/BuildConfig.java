package com.fenrorex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenrorex";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 537;
  public static final String VERSION_NAME = "7.3.1";
}
