package com.net.core;

import android.os.Environment;

import java.io.File;

/**
 * Files the app keeps on shared storage: the net properties file (the host override that
 * NetProperties reads) and the saved images.
 */
public class StoragePaths {

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "vipgift";
    public static final String NET_DIR = ROOT_DIR + File.separator + "net";
    public static final String NET_PROPERTIES_FILE = NET_DIR + File.separator + "net.properties";
    public static final String IMAGE_DIR = ROOT_DIR + File.separator + "image";
}
