/*
 * Static helpers that read storage sizes through StatFs and convert between dp and px using the
 * display density.
 */
package com.obrerix.toothcleaner.utils;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import java.io.File;

public class Storage {

    public static final String VENDOR = "ToothCleaner";

    /**
     * Total bytes of the filesystem that holds path, computed as block size times block count,
     * e.g. 4096 × 1,000,000 = 4,096,000,000; returns 0 if StatFs fails.
     */
    public static  long getTotalSize(String path) {
        try {

            //构建磁盘文件
            File f = new File(path);
            //获取文件存储属性
            StatFs statFs = new StatFs(f.getPath());
            //文件系统中每一个存储区块占用的字节数
            long blockSize = statFs.getBlockSizeLong();
            //存储区块数量
            long totalSize = statFs.getBlockCountLong();
            return blockSize * totalSize;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Free space on the filesystem of the app's external files directory, in megabytes of
     * 1,000,000 bytes, e.g. 2,500,000,000 bytes gives 2500. Returns -1 when the directory is
     * unavailable, and 0 when StatFs fails in the path overload.
     */
    public static long getAvailableSize(Context context) {
        try {
            File filesDir = context.getExternalFilesDir(null);
            if (filesDir != null) {
                String path = filesDir.getAbsolutePath();
                long size = getAvailableSize(path);
                return (size / 1000 / 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    public static  long getAvailableSize(String path) {
        try {

            File f = new File(path);
            //获取文件存储属性
            StatFs statFs = new StatFs(f.getPath());
            // Counts only the blocks available to apps, so the result can be lower than the
            // filesystem's total free blocks.
            long availableSize = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
            statFs.getBlockSizeLong();
            statFs.getBlockCountLong();
            return availableSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer, e.g. 10 dp
        // at density 2.625 gives 26.25 + 0.5, which casts to 26.
        return (int) (dpValue * density + 0.5f);
    }

    public static float dip2pxF(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return dpValue * density;
    }

    public static int px2dip(Context context, float pxValue){
        float density = context.getResources().getDisplayMetrics().density;
        // The inverse of dip2px with the same rounding, e.g. 100 px at density 2.625 gives about
        // 38.1 + 0.5, which casts to 38.
        return (int) (pxValue / density + 0.5f);
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

}
