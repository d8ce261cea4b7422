/*
 * Measures and clears two cache locations, the app's external cache directory and a fixed 12months
 * folder under the external storage root, both only while external storage is mounted.
 * getFolderSize adds up file lengths recursively, and formatFileSize turns the byte total into a
 * short string. deleteDir removes contents depth-first, since File.delete removes only empty
 * directories.
 */
package com.x.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {

    //文件缓存路径
    public static String appCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "12months"
            + "/";
    /**
     * Computed once when the class loads; appCacheDir and appCachePath name the same folder.
     */
    public static File appCacheDir = new File(appCachePath);

    /**
     * 根据文件夹获取文件大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a missing or unreadable directory; the resulting
            // exception is caught and the size summed so far is returned, so a missing folder
            // counts as 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    //如果下面还有文件
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 计算大小
     */
    public static String formatFileSize(double sizeInBytes) {
        String result = "";
        // Units step by 1024: 1536 bytes gives 1.5 Kb, shown as 1.50Kb, and anything under 1024
        // bytes shows as 0Kb.
        double sizeInKb = sizeInBytes / 1024;
        if (sizeInKb < 1) {
            result = "0Kb";
            return result;
        }
        double sizeInMb = sizeInKb / 1024;
        if (sizeInMb < 1) {
            // Going through Double.toString makes HALF_UP round the printed decimal digits; the TB
            // branch passes the double directly, so it rounds the exact binary value.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(sizeInKb));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            result = bigDecimal.toPlainString() + "Kb";
            return result;
        }
        double sizeInGb = sizeInMb / 1024;
        if (sizeInGb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(sizeInMb));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            result = bigDecimal.toPlainString() + "M";
            return result;
        }
        double sizeInTb = sizeInGb / 1024;
        if (sizeInTb < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(sizeInGb));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            result = bigDecimal.toPlainString() + "GB";
            return result;
        }
        BigDecimal bigDecimal = new BigDecimal(sizeInTb);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        result = bigDecimal.toPlainString() + "TB";
        return result;
    }


    /**
     * @Title: getTotalCacheSize
     * @Description: 获取外部缓存目录与应用缓存目录的总大小
     * @return: String
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = 0;
        //getExternalStorageState() 当前外部存储设备的状态。
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // When storage is not mounted the total stays 0 and formats as 0Kb; a null external
            // cache dir also counts as 0 through getFolderSize's catch.
            cacheSize = getFolderSize(context.getExternalCacheDir()) ;
            cacheSize+=getFolderSize(appCacheDir);

        }
        return formatFileSize(cacheSize);
    }

    /**
     * @Title: clearAllCache
     * @Description: 删除外部缓存目录与应用缓存目录，返回应用缓存目录是否删除成功
     * @return: boolean
     */
    public static boolean clearAllCache(Context context) {
        int result = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
            // Only the appCacheDir deletion decides the result; the external cache result is
            // discarded, and false is returned when storage is not mounted.
            result =result+ (deleteDir(appCacheDir) ? 1:0) ;
        }
        return (result > 0 ? true :false);
    }

    /**
     * Stops at the first child that cannot be deleted, leaving the rest in place; a plain file
     * skips the loop and is deleted directly, and a directory is deleted last, once emptied.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
