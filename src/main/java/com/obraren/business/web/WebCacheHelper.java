/*
 * Removes all WebView cookies and empties two WebView storage folders, one under the cache area
 * and one under the app's data directories. The folders themselves are kept.
 */
package com.obraren.business.web;

import android.content.Context;
import android.webkit.CookieManager;

import com.obraren.business.utils.AppContext;

import java.io.File;

/**
 * Clears what the web pages left behind: cookies and the WebView's cache files.
 */
public class WebCacheHelper {

    public static void clear() {
        // With a null callback the removal runs without reporting when it has finished.
        CookieManager.getInstance().removeAllCookies(null);
        Context context = AppContext.getContext();
        deleteContents(new File(context.getCacheDir(), "WebView"));
        deleteContents(context.getDir("webview", Context.MODE_PRIVATE));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders are emptied first because File.delete cannot remove a non-empty
            // directory; failed deletes are ignored.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
