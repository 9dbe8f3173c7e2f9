/*
 * Base of JSON command handlers; handleUrl returns true when the command was handled.
 */
package com.net.core;

import android.content.Context;

/**
 * 处理一种页面跳转json（{"type":...}）；能处理时返回true
 */
public abstract class JsCommandHandler {
    public abstract boolean handleUrl(Context context, String url);
}
