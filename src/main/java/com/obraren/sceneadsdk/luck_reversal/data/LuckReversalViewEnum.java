/*
 * Card kinds for the luck-reversal game, with none at ordinal 0 and copper at ordinal 4.
 */
package com.obraren.sceneadsdk.luck_reversal.data;

/**
 * 幸运卡片类型。序号会被记录，顺序不可改
 */
public enum LuckReversalViewEnum {
    none, gold, goldShowAd, silver, copper
}
