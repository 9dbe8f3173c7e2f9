/*
 * Exposes the shared business WXEntryActivity under this package, adding no behaviour.
 */
package com.obraren.question.population.wxapi;

public class WXEntryActivity extends com.obraren.business.wx.WXEntryActivity {
}
