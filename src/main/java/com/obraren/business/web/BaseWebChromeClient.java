/*
 * Forwards a page's file-input requests to a FileChooserListener, which must later deliver the
 * chosen files through the given ValueCallback.
 */
package com.obraren.business.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页的文件选择（input type=file）交给{@link FileChooserListener}处理
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final FileChooserListener fileChooserListener;

    public BaseWebChromeClient(FileChooserListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    /**
     * Android 4.1 - 4.4 的文件选择入口
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Not an override, so the name and parameter list must stay exactly as written for WebView
        // to find it; the capture argument is not passed on.
        if (fileChooserListener != null) {
            fileChooserListener.openFileChooserCallBack(uploadFile, acceptType);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false when there is no listener leaves WebView to handle the request itself.
        if (fileChooserListener == null) {
            return false;
        }
        fileChooserListener.showFileChooserCallBack(filePathCallback);
        // Returning true tells WebView the listener now owns filePathCallback and must call it,
        // with null if nothing is chosen.
        return true;
    }

    public interface FileChooserListener {
        void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }
}
