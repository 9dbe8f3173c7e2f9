/*
 * A single-method callback, so a lambda can receive the payment's status and message.
 */
package com.obraren.business.pay.wxpay;

import android.util.Pair;

/**
 * Result of a WeChat payment: a PayEvent.PayStatus code and its message.
 */
public interface WxPayListener {

    void onResult(Pair<Integer, String> result);
}
