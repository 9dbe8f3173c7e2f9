package com.obraren.business.utils;

/**
 * 同LogUtils（log(String)）
 */
public class LogUtils2 extends LogUtils {
}
