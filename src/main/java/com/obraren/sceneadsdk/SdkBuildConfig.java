/*
 * Holds fixed build constants for the ad SDK module: a release, non-debug build with no flavor,
 * plus its application id and its version code and name.
 */
package com.obraren.sceneadsdk;

public final class SdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obraren.sceneadsdk";
  @Deprecated
  public static final String LIBRARY_APPLICATION_ID = "com.obraren.sceneadsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 414;
  public static final String VERSION_NAME = "4.1.4";
}
