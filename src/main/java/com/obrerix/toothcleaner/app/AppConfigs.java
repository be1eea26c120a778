/*
 * Builds the app's storage paths and time-stamped capture file names, and reports whether the
 * device locale is Chinese for China. getFileNameFromDate places each new capture in the
 * app-specific DCIM folder and names it by the current local time. createFileDirectory prepares
 * the shared DCIM/ToothCleaner folder only on releases before Android 10. Every method is static
 * and the class keeps no changing state.
 */
package com.obrerix.toothcleaner.app;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class AppConfigs {
    public static final String FILE_PATH = "ToothCleaner";
    /**
     * Resolved once when the class loads, to the public DCIM folder plus ToothCleaner; the
     * trailing separator lets a file name be appended directly.
     */
    public static final String DEFAULT_SAVE_PATH = Environment.getExternalStoragePublicDirectory
            (Environment.DIRECTORY_DCIM) + File.separator + FILE_PATH + File.separator;
    public static final String LOCAL_PICTURE_SUFFIX = ".png";
    public static final String LOCAL_VIDEO_SUFFIX = ".mp4";

    /**
     * Returns an absolute path, not just a name, in the pattern YYYY-MM-DD-HHMMSS with a png or
     * mp4 extension; two calls within the same second produce the same path.
     */
    public static String getFileNameFromDate(Context context, boolean bVideo) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding one gives the usual 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY gives 0 to 23, so morning and evening captures get different names.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        String suffix;
        if (bVideo) {
            suffix = "mp4";
        } else {
            suffix = "png";
        }
        // Zero padding keeps names sortable as plain strings, e.g. hour 9, minute 5, second 2
        // become 090502.
        String fileName = String.format("%04d-%02d-%02d-%02d%02d%02d.%s", year,month,dayOfMonth,hour,minute,second,suffix);
        // Uses the app-specific DCIM folder, not DEFAULT_SAVE_PATH.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        fileName = folder.getAbsolutePath() + File.separator  + fileName;
        return fileName;
    }

    public static void createFileDirectory() {
        // If it is android 10 and above, return directly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        String fileDir = AppConfigs.DEFAULT_SAVE_PATH;
        File dir = new File(fileDir);
        // mkdirs also creates any missing parent folders.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * True only when both country CN and language zh match, so zh-TW or en-CN give false.
     */
    public static boolean isChina(Context context) {
        Locale locale;
        // From Android N the configuration holds a ranked locale list and its first entry is used;
        // older releases expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        String country = locale.getCountry();
        String language = locale.getLanguage();
        if (TextUtils.equals(country,"CN") && TextUtils.equals(language,"zh")) {
            return true;
        }
        else return false;
    }
}
