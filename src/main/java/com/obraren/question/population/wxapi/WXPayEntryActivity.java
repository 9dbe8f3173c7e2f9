package com.obraren.question.population.wxapi;

/**
 * WeChat sends the payment result to this activity of the app's wxapi package.
 */
public class WXPayEntryActivity extends com.obraren.business.pay.wxpay.WXPayEntryActivity {
}
