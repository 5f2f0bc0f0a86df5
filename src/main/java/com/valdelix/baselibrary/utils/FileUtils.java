/*
 * Builds time-stamped photo and video paths under a folder it creates on demand, deletes a file by
 * path, tells the media scanner about a new file through the application context, and formats byte
 * counts for display. createVideoFileByGL and createPhotoFile both go through createFile and
 * differ only in the name's prefix and extension.
 */
package com.valdelix.baselibrary.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * A new time-stamped video path in the folder, e.g. VID_20261217_093012_123.mp4.
     */
    public static String createVideoFileByGL(String dir) {
        return createFile(dir, "VID_", ".mp4");
    }

    public static String createPhotoFile(String dir) {
        return createFile(dir, "IMG_", ".jpg");
    }

    private static String createFile(String dir, String prefix, String suffix) {
        File folder = new File(dir);
        // The result of mkdirs is ignored, so the path is returned even when the folder could not
        // be made; a later write to it then fails.
        folder.mkdirs();
        // Milliseconds keep two names made within the same second apart, but two calls in the same
        // millisecond get the same name; Locale.US keeps the digits ASCII whatever the phone's
        // language.
        String name = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + suffix;
        return new File(folder, name).getPath();
    }

    public static boolean deleteFile(String path) {
        // A null or empty path gives false without touching the file system; otherwise the result
        // is File.delete's, which is false for a missing file.
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /**
     * Tells the media scanner about a new file.
     */
    public static void refreshDatabase(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        AppUtils.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * A size for people: 512 gives "512B", 2048 gives "2.00KB".
     */
    public static String getFileSize(long size) {
        if (size < 1024) return size + "B";
        // Below 1 MiB the size is shown in KB, e.g. 1536 gives "1.50KB"; 1048576 and above give
        // MB, e.g. "1.00MB". Locale.US keeps the decimal point a dot.
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }
}
