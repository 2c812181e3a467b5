package com.huawei.hms.network.speedtest;

/** Automatically generated class. */
public final class BuildConfig {
  /** Whether it is a debug version. */
  public static final boolean DEBUG = false;
  /** APPLICATION_ID */
  public static final String APPLICATION_ID = "com.huawei.hms.network.speedtest";
  /** Build Type */
  public static final String BUILD_TYPE = "release";
  /** Flavor Type */
  public static final String FLAVOR = "product";
  /** Version Code */
  public static final int VERSION_CODE = 30100302;
  /** Version Name */
  public static final String VERSION_NAME = "3.1.0.302";
}
