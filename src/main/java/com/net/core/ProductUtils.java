/*
 * Category name constants plus two lookups: getCategory ignores its argument and always returns
 * null, and getRewardUnit always returns the same fixed unit string.
 */
package com.net.core;

/**
 * 产品相关：产品类别和奖励单位
 */
public class ProductUtils {

    public static final String CATEGORY_ACCOUNTING = "accounting";
    public static final String CATEGORY_SHOPPING = "shopping";
    public static final String CATEGORY_EFFECTS = "effects";
    public static final String CATEGORY_CAR = "car";

    /**
     * 产品id对应的类别；本产品不属于以上任何类别，返回null
     */
    public static String getCategory(String prdid) {
        return null;
    }

    /**
     * 奖励单位名称
     */
    public static String getRewardUnit() {
        return "金币";
    }
}
