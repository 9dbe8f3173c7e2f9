/*
 * Process-wide slot for one pending pay listener; the Holder class creates the instance on the
 * first getInstance call, and each setListener replaces the previous listener.
 */
package com.obraren.business.pay.wxpay;

public class WxPayCallbackHolder {

    public static class Holder {
        private static final WxPayCallbackHolder INSTANCE = new WxPayCallbackHolder();
    }

    public static WxPayCallbackHolder getInstance() {
        return Holder.INSTANCE;
    }

    private WxPayListener listener;

    public WxPayListener getListener() {
        return listener;
    }

    public void setListener(WxPayListener listener) {
        this.listener = listener;
    }
}
