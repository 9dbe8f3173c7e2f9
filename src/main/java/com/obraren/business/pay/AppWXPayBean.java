/*
 * Public fields of a WeChat payment order; packageStr has that name because package is a Java
 * keyword.
 */
package com.obraren.business.pay;

/**
 * The prepaid order the back end gives for a WeChat payment.
 */
public class AppWXPayBean {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageStr;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
