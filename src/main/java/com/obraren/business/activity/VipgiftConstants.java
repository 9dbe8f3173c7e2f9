package com.obraren.business.activity;

/**
 * Title-bar options of a BaseTitleBarActivity page.
 */
public class VipgiftConstants {

    public String title;

    public VipgiftConstants(String title) {
        this.title = title;
    }
}
