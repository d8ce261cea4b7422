/*
 * Holds two static helpers. getFileFromUri turns a file: or content: Uri into a File by reading
 * the MediaStore _data column; it returns null for other schemes or when no path is found.
 * recordHistory logs a viewed item into the recent cache and the buy or sell id list held in
 * AppData, trimming each list by hand.
 */
package com.x.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.x.base.AppData;

import java.io.File;
import java.util.Map;

public class MediaUtils {

    /**
     * The result depends on the Uri scheme, and any other scheme gives null.
     */
    public static File getFileFromUri(Uri uri, Context context) {
        File file = null;
        String path = null;
        // A file: Uri is decoded and looked up in the external images table by its _data value. If
        // no row matches, path stays the decoded Uri path, so a File is still returned.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            //如果是文件格式
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)//_data
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA },//_id和_data
                        buff.toString(), new String[] { path }, null);
                int index = 0;
                int dataIdx = 0;
                // When several rows match, the last row's id and _data win, because each pass
                // overwrites them.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                if (index != 0) {
                    //获取图片利用content provide
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                file = new File(path);
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // For a content: Uri only the first row's _data is read; a row with a null _data
            // leaves path null.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj,
                    null, null, null);
            if (cursor.moveToFirst()) {
                int column_index
                        = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();
            // With no row or no _data, null is returned.
            if (path != null) {
                file = new File(path);
            }
        }
        return file;
    }

    /**
     * Records the key in the access-ordered cache and the id in the buy or sell list. Each list
     * drops its oldest id once it holds more than 15, so it keeps at most 16.
     */
    public static void recordHistory(String cacheKey, int businessId, boolean isBuy) {
        if (AppData.recentCache.size() > 15) {
            Map.Entry<String, String> eldest = AppData.recentCache.entrySet().iterator().next();
            AppData.recentCache.remove(eldest.getKey());
        }
        // The value is always null, so the map works as an ordered key set. Putting a key that is
        // already present moves it to the newest end instead of adding a second copy.
        AppData.recentCache.put(cacheKey, null);
        if (isBuy) {
            if (AppData.recentBuyIds.size() > 15) {
                AppData.recentBuyIds.remove(0);
            }
            // Ids are not checked for duplicates, so viewing the same item twice stores its id
            // twice. remove(0) shifts every remaining element down by one.
            AppData.recentBuyIds.add(businessId);
        } else {
            if (AppData.recentSellIds.size() > 15) {
                AppData.recentSellIds.remove(0);
            }
            AppData.recentSellIds.add(businessId);
        }
    }
}
