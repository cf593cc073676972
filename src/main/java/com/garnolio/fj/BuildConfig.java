package com.garnolio.fj;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yunjv.qjzszb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "taku";
  public static final int VERSION_CODE = 119;
  public static final String VERSION_NAME = "1.1.9";
  public static final String AD_PLATFORM = "taku";
  public static final String API_BASE_URL = "https://chat-api.example/api/";
}
