/*
 * Holds a host value read from the properties file at StoragePaths.NET_PROPERTIES_FILE and
 * rewrites it on request. The singleton loads the file once in its constructor; a missing or
 * unreadable file leaves the properties empty, so getHost returns an empty string. saveHost makes
 * sure the directory and file exist, writes the key through writeProperty, then replaces the
 * instance so that later getInstance calls see the new value.
 */
package com.obraren.business.net;

import com.blankj.utilcode.util.PermissionUtils;
import com.net.core.AppContextHolder;
import com.obraren.sceneadsdk.log.LogUtils;
import com.net.core.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class NetProperties {

	private static final String HOST_KEY = "host";

	private static volatile NetProperties instance;

	private Properties properties;

	private NetProperties() {
		properties = new Properties();
		try (final FileInputStream is = new FileInputStream(StoragePaths.NET_PROPERTIES_FILE)) {
			properties.load(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static NetProperties getInstance() {
		if (instance == null) {
			synchronized (NetProperties.class) {
				if (instance == null) {
					instance = new NetProperties();
				}
			}
		}
		return instance;
	}

	public String getHost() {
		return properties != null ? properties.getProperty(HOST_KEY, "") : "";
	}

	public void saveHost(String host) {
		// Without an app context or the storage write permission the method returns and the host
		// is not saved, with no error reported.
		if (!AppContextHolder.isAvailable()) {
			return;
		}
		if (!PermissionUtils.isGranted(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
			return;
		}
		File file = new File(StoragePaths.NET_DIR);
		if (!file.exists()) {
			file.mkdir();
		}
		File nf = new File(StoragePaths.NET_PROPERTIES_FILE);
		if (!nf.exists()) {
			try {
				nf.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		writeDefaultProperty(HOST_KEY, host);
		// Reloads from the file; callers still holding the previous instance keep its old values.
		instance = new NetProperties();
	}

	private static void writeDefaultProperty(String key, String value) {
		writeProperty(StoragePaths.NET_PROPERTIES_FILE, key, value);
	}

	/**
	 * 修改配置文件
	 */
	public static void writeProperty(String filePath, String key, String value) {
		Properties properties = new Properties();
		FileInputStream is = null;
		FileOutputStream fos = null;
		// The existing file is loaded first so other keys survive the rewrite; the output stream
		// is opened only after loading because opening it truncates the file.
		try {
			is = new FileInputStream(filePath);
			properties.load(is);
			// 文件输出流
			fos = new FileOutputStream(filePath);
			// 强制把key到properties中
			properties.setProperty(key, value);
			// 将Properties中的属性列表（键和元素对）写入输出流
			properties.store(fos, "Update '" + key + "' value");
		} catch (final IOException e) {
			LogUtils.loge("BaseNetProperties", "Visit " + filePath + " for updating " + key + " value error");
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
