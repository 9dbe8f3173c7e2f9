/*
 * Helpers for saving a Bitmap to a file, turning a gallery Uri into a file path, and decoding a
 * file at reduced size. Each method reports failure as false or null instead of throwing for the
 * cases it handles. decodeSampledBitmap does two decodes: one for bounds only, then one at the
 * chosen sample size.
 */
package com.obraren.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存、读取
 */
public class ImageUtils {

    /**
     * 把图片写到filePath
     *
     * @param scan 是否通知相册扫描该文件
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, boolean scan, String filePath, String name,
                                     Bitmap.CompressFormat format) {
        // A null bitmap counts as a failed save.
        if (bitmap == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // The mkdirs result isn't checked; if the folder still doesn't exist, opening the stream
        // fails and false is returned.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Try-with-resources closes the stream on both paths; quality 100 only matters for lossy
        // formats like JPEG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The scanner broadcast lets the gallery show the new file.
        if (scan) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return true;
    }

    /**
     * 相册返回的Uri对应的文件路径，取不到时为null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other Uris are resolved through the media DATA column; the result is null when the
        // provider returns no cursor.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read; an empty result gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 按不超过reqWidth x reqHeight的采样率解码
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        // First pass reads only outWidth and outHeight without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while a further halving would still leave either side at least
        // the requested size. For 4000x3000 and 1000x1000: 1 to 2 to 4, since 4000/8 = 500 and
        // 3000/8 = 375 are both below 1000, giving a 1000x750 result. The requested sizes must be
        // positive for the loop to end.
        while (options.outWidth / (sampleSize * 2) >= reqWidth || options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        // Second pass decodes real pixels at the chosen power-of-two sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
