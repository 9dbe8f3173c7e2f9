/*
 * Typed event whose payload is a WebMessage for the page.
 */
package com.net.core;

/**
 * 通知网页的事件，携带{@link WebMessage}
 */
public class WebMessageEvent extends TypedEvent<WebMessage> {

    public WebMessageEvent(int what, WebMessage data) {
        super(what, data);
    }
}
