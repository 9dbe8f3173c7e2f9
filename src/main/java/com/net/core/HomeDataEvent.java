/*
 * Event posted by LuckReversalController around a lottery data request: type 0 before the request,
 * then 1 with the parsed data or 2 with null data.
 */
package com.net.core;

import com.obraren.sceneadsdk.luck_reversal.data.LuckReversalLotteryDataBean;

/**
 * 幸运翻牌数据事件：0 开始请求，1 请求成功（带数据），2 请求失败
 */
public class HomeDataEvent {

    private final int type;
    private final LuckReversalLotteryDataBean data;

    public HomeDataEvent(int type, LuckReversalLotteryDataBean data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public LuckReversalLotteryDataBean getData() {
        return data;
    }
}
