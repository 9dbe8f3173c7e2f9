/*
 * Streams the body of an HTTP response into a local file in 8 KB chunks.
 */
package com.net.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies the body of a plain HTTP GET into a file.
 */
public class HttpDownloader {

    /**
     * Downloads url into target; the connection is closed in any case.
     */
    public static void download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The input stream opens first, so a failing connection throws before the target file is
        // created or truncated; both streams close before the connection is dropped.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }
}
