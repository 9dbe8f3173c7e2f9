/*
 * Creates files under a directory and turns them into Uris that other apps can be given access to.
 */
package com.obraren.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件与FileProvider的Uri
 */
public class FileUtils {

    public static File createFile(String dir, String fileName) {
        File parent = new File(dir);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // Only the parent directory is created; the returned File itself does not exist yet.
        return new File(parent, fileName);
    }

    /**
     * 7.0起用FileProvider（authority为"包名.fileprovider"）
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared with that name for this package, or
            // getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static void addUriPermissionFlags(Intent intent, boolean writable) {
        // The receiving app always gets read access, and write access only when writable is true.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writable) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
