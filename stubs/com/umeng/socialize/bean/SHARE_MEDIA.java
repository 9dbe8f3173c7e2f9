// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean): the platform a share goes to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five platforms here, where Umeng's SHARE_MEDIA has many more.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
