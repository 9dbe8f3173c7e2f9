package com.net.core;

/**
 * 请求广告时的配置，随广告一起交给使用方（山湖广告的回调入口）
 */
public class AdConfig {
}
