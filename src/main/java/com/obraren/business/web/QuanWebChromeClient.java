/*
 * A BaseWebChromeClient under its own name, taking a callback type that adds nothing to
 * FileChooserListener.
 */
package com.obraren.business.web;

/**
 * QuanWebView使用的WebChromeClient
 */
public class QuanWebChromeClient extends BaseWebChromeClient {

    public QuanWebChromeClient(FileChooserCallback fileChooserCallback) {
        super(fileChooserCallback);
    }

    /**
     * 与{@link BaseWebChromeClient.FileChooserListener}是同一个回调
     */
    public interface FileChooserCallback extends FileChooserListener {
    }
}
