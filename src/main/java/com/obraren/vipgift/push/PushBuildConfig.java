package com.obraren.vipgift.push;

public final class PushBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.obraren.vipgift.push";
    @Deprecated
    public static final String PACKAGE_NAME_LEGACY = "com.obraren.vipgift.push";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
