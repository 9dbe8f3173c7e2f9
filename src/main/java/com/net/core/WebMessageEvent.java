package com.net.core;

/**
 * 通知网页的事件，携带{@link WebMessage}
 */
public class WebMessageEvent extends BaseRequest<WebMessage> {

    public WebMessageEvent(int what, WebMessage data) {
        super(what, data);
    }
}
