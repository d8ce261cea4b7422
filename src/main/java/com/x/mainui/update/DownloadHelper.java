/*
 * Wraps the system DownloadManager for APK updates. A single process-wide instance, built on the
 * application context, enqueues downloads into the app's external Downloads directory and returns
 * their ids. queryProgress turns an id back into downloaded bytes, total bytes and status, so a
 * caller can poll progress for the id it received from enqueueDownload.
 */
package com.x.mainui.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

public class DownloadHelper {

    DownloadManager downloadManager;
    private Context appContext;
    private static DownloadHelper instance;

    private DownloadHelper(Context context) {
        // Keeping the application context means the singleton does not hold on to whichever
        // Activity first requested it.
        this.appContext = context.getApplicationContext();
        downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Fully synchronized on the class, so concurrent first calls create exactly one instance.
     * Later calls ignore their context argument.
     */
    public static DownloadHelper getInstance(Context context) {
        synchronized (DownloadHelper.class) {
            if (instance == null) {
                synchronized (DownloadHelper.class) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 开始下载
     */
    public long enqueueDownload(String apkUrl, String newVersion) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        // Allows both Wi-Fi and mobile networks, since the mobile-data choice was already
        // confirmed in the update dialogs.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("下载");
        request.setDescription("正在更新中，请稍后……");
        request.setAllowedOverRoaming(true); //漫游网络是否可以下载
        request.setVisibleInDownloadsUi(true);
        // Example: version 1.2.1 gives xproject_1.2.1_<current millis>.apk. The timestamp keeps
        // repeated downloads of the same version from sharing a file name.
        String apkName = "xproject_" + newVersion + "_"
                + System.currentTimeMillis() + ".apk";
        // Saves into the app-specific external Downloads directory, which belongs to this app.
        request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, apkName);
        return downloadManager.enqueue(request);
    }

    /**
     * 获取下载进度
     */
    public int[] queryProgress(long downloadId) {
        // Returned unchanged when no row matches the id: [-1, -1, 0] means no bytes known, no
        // total known and no status.
        int[] proArray = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                proArray[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                proArray[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Index 0 holds the bytes downloaded so far, index 1 the total size (reported as
                // -1 by DownloadManager until it is known) and index 2 a DownloadManager STATUS_
                // value.
                proArray[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // The cursor is closed in finally, even if a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return proArray;
    }

}
