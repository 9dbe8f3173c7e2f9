package com.obraren.web;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.obraren.web";
  public static final String buildType = "release";

  @Deprecated
  public static final String applicationId = "com.obraren.web";
  public static final int versionCode = -1;
  public static final String versionName = "";
  public static final String flavor = "";
}
