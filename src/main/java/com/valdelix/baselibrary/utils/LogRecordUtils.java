/*
 * addLog gets the application context, makes the log folder, picks the file named after today's
 * date and appends one time-stamped line. It is synchronized, so lines from concurrent callers are
 * written whole, one after another. With no context yet, the message is dropped silently.
 */
package com.valdelix.baselibrary.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Flight log: time-stamped lines appended to one file a day under the app's files, logs/.
 */
public class LogRecordUtils {

    public static File getLogDir(Context context) {
        return new File(context.getFilesDir(), "logs");
    }

    public static synchronized void addLog(String msg) {
        Context context = AppUtils.getApplicationContext();
        if (context == null) return;
        // One Date serves both the file name and the line's time, so a line written around
        // midnight goes to the file for the date it is stamped with.
        Date now = new Date();
        File dir = getLogDir(context);
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
        // true opens in append mode; try-with-resources closes the writer, and an IOException is
        // logged and the message lost.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + msg + "\n");
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }
}
