/*
 * Options a BaseTitleBarActivity page returns; title becomes the page's title.
 */
package com.obraren.business.activity;

/**
 * Title-bar options of a BaseTitleBarActivity page.
 */
public class TitleBarOptions {

    public String title;

    public TitleBarOptions(String title) {
        this.title = title;
    }
}
