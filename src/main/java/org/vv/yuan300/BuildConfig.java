package org.vv.yuan300;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "org.vv.yuan300";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mi";
  public static final int VERSION_CODE = 56;
  public static final String VERSION_NAME = "1.56";
  // Field from build type: release
  public static final Boolean showAD = true;
  // Field from build type: release
  public static final String RELEASE_TIME = "2021-12-09 15:35:45";
  // Field from build type: release
  public static final int DELAY_HOURS = 36;
}
