package com.obraren.vipgift.push;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.obraren.vipgift.push";
    @Deprecated
    public static final String APPLICATION_ID = "com.obraren.vipgift.push";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
