/*
 * Immutable pair of channel name and message text sent to the web page.
 */
package com.net.core;

/**
 * 原生发给网页的消息：通道名和消息内容
 */
public class WebMessage {

    private final String channel;
    private final String message;

    public WebMessage(String channel, String message) {
        this.channel = channel;
        this.message = message;
    }

    public String getChannel() {
        return channel;
    }

    public String getMessage() {
        return message;
    }
}
