/*
 * Typed event with a result code and optional untyped payload.
 */
package com.net.core;

/**
 * 转盘请求的结果事件（类型码见WheelRewardController），成功时带解析后的数据
 */
public class WheelEvent extends TypedEvent<Object> {

    public WheelEvent(int what) {
        super(what);
    }

    public WheelEvent(int what, Object data) {
        super(what, data);
    }
}
