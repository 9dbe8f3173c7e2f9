/*
 * Payment result posted over EventBus; code takes a PayStatus value and message the matching text.
 */
package com.obraren.business.pay;

import com.net.core.BaseEvent;

public class PayEvent extends BaseEvent {
    public int code;
    public String message;
    public String detail;

    public interface PayStatus {
        int RESULT_SUCCESS = 0;
        int RESULT_CANCEL = 1;
        int RESULT_FAILED = 2;
        int RESULT_UNKNOWN = 3;
    }
}
