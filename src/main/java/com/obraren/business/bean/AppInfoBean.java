package com.obraren.business.bean;

/**
 * App config from the back end.
 */
public class AppInfoBean {

    /** The game page URL. */
    public String gameAddress;

    /** A user who came in on a natural (not promoted) channel. */
    public boolean naturalUser;

    /** Ads switched off. */
    public boolean closeAd;
}
