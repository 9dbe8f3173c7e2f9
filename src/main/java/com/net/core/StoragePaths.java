/*
 * Path constants computed once, when the class loads, from the external storage root. The net
 * properties file and the image directory both sit inside NET_DIR.
 */
package com.net.core;

import android.os.Environment;

import java.io.File;

/**
 * Files the app keeps on shared storage: the net properties file (the host override that
 * NetProperties reads) and the saved images. NET_DIR sits right under the storage root, since
 * NetProperties.saveHost creates it with a single mkdir.
 */
public class StoragePaths {

    public static final String NET_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "vipgift";
    public static final String NET_PROPERTIES_FILE = NET_DIR + File.separator + "net.properties";
    public static final String IMAGE_DIR = NET_DIR + File.separator + "image";
}
