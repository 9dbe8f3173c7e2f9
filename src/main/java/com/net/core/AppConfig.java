/*
 * Compile-time constants shared across the app: product and channel identifiers, the two hosts,
 * the splash ad slot, and the ids and keys handed to the login, share, analytics and ad SDKs.
 */
package com.net.core;

/**
 * App-wide constants: product id, hosts, and the keys of the outside services. The keys are
 * placeholders; each outside SDK here is a stand-in that accepts any value.
 */
public class AppConfig {

    /**
     * static final String constants are copied by javac into every class that reads them, so
     * changing a value needs those classes rebuilt.
     */
    public static final String PRODUCT_ID = "21100";

    /** The production back-end host; NetHelper uses it when no host override is set. */
    public static final String RELEASE_HOST = "https://api.backend.example/";
    /** The H5 test host, the part of a page URL that pre builds replace. */
    public static final String TEST_HOST = "https://test.h5.example/";

    public static final String APP_ACCOUNT_NAME = "vipgift";
    public static final String CHANNEL_SOURCE = "1000";
    public static final String SUB_CHANNEL = "0";
    public static final String APP_VARIANT = "release";

    public static final String SPLASH_POSITION = "1";
    public static final String SPLASH_SHARE_ID = "0";

    public static final String WX_APP_ID = "wx_app_id_placeholder";
    public static final String WX_APP_SECRET = "wx_app_secret_placeholder";
    public static final String WX_MINI_PROGRAM_ID = "gh_mini_program_placeholder";
    public static final String QQ_APP_ID = "qq_app_id_placeholder";
    public static final String QQ_APP_KEY = "qq_app_key_placeholder";
    /**
     * Alias of QQ_APP_ID, so the two entries always carry the same value.
     */
    public static final String TENCENT_QQ_APP_ID = QQ_APP_ID;
    public static final String TENCENT_CLOUD_APP_ID = "tencent_cloud_app_id_placeholder";
    public static final String SINA_APP_KEY = "sina_app_key_placeholder";
    public static final String SINA_APP_SECRET = "sina_app_secret_placeholder";
    public static final String SINA_REDIRECT_URL = "https://sns.example/redirect";
    /**
     * Alias of SINA_APP_KEY, so the Weibo and Sina settings can't drift apart.
     */
    public static final String WEIBO_APP_ID = SINA_APP_KEY;
    public static final String UMENG_APP_KEY = "umeng_app_key_placeholder";

    public static final String GDT_APP_ID = "gdt_app_id_placeholder";
    public static final String CSJ_APP_ID = "csj_app_id_placeholder";
    /**
     * This and EXTRA_AD_APP_NAME repeat APP_ACCOUNT_NAME as separate literals, so changing one of
     * them leaves the others as they are.
     */
    public static final String CSJ_APP_NAME = "vipgift";
    public static final String EXTRA_AD_APP_ID = "extra_ad_app_id_placeholder";
    public static final String EXTRA_AD_APP_KEY = "extra_ad_app_key_placeholder";
    public static final String EXTRA_AD_APP_SECRET = "extra_ad_app_secret_placeholder";
    public static final String EXTRA_AD_MEDIA_ID = "extra_ad_media_id_placeholder";
    public static final String EXTRA_AD_APP_NAME = "vipgift";
}
