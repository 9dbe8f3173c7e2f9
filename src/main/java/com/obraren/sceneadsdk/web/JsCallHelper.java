/*
 * Builds and runs javascript: URLs in a DWebView from Java values.
 */
package com.obraren.sceneadsdk.web;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * Calls a JavaScript function of the page. withArgs(script, args) fills the arguments into the call's
 * parentheses ("javascript:f()" with "x", 1 gives "javascript:f("x",1)"); callJs(webView, script) runs
 * the script in the page on the main thread.
 */
public class JsCallHelper {

    public static String withArgs(String script, Object... args) {
        StringBuilder params = new StringBuilder();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    params.append(',');
                }
                Object arg = args[i];
                // Strings are quoted and escaped as JSON strings. Anything else goes through
                // String.valueOf, so null becomes null and 1.5 stays 1.5.
                params.append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(arg));
            }
        }
        // Using the last '(' leaves earlier parentheses in the script untouched. With no '(' at
        // all, javascript:f and 1 gives javascript:f(1).
        int open = script.lastIndexOf('(');
        if (open < 0) {
            return script + "(" + params + ")";
        }
        return script.substring(0, open + 1) + params + script.substring(open + 1);
    }

    public static void callJs(final DWebView webView, final String script) {
        if (webView == null || script == null) {
            return;
        }
        // WebView must be driven from the main thread, so calls from other threads are posted
        // there and run later, not before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(script);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(script));
        }
    }
}
