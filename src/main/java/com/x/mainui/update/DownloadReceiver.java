/*
 * Handles DownloadManager's completion broadcast. It looks up the download by its id and reads the
 * status and local file from the first row. A successful download whose file exists is opened with
 * the system package installer; any other outcome shows a failure toast. Once the cursor is
 * obtained, it is closed in finally on every path.
 */
package com.x.mainui.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * Registered by the settings screen for DownloadManager's DOWNLOAD_COMPLETE while the update
 * package that DownloadHelper queued downloads. A finished package is handed to the installer; a
 * failed one is reported.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the default used when the broadcast carries no download id.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            // COLUMN_LOCAL_URI holds a file: URI string. Uri.parse(...).getPath() turns it into a
            // filesystem path. A null column gives a null file, which the next check treats as a
            // failure.
            File apk = local == null ? null : new File(Uri.parse(local).getPath());
            // A failure is reported when any one of these holds: the status is not successful, no
            // local file was recorded, or the file is no longer a regular file.
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL
                    || apk == null || !apk.isFile()) {
                Toast.makeText(context, "更新包下载失败，请稍后再试", Toast.LENGTH_LONG).show();
                return;
            }
            // From API 24 on, a file: URI cannot be handed to another app, so the file is shared
            // through the FileProvider authority "com.x.xproject.FileProvider". That name must
            // match the provider declared in the manifest. Older versions pass the plain file URI.
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(context, "com.x.xproject.FileProvider", apk) : Uri.fromFile(apk);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is required because a receiver's context is not an activity. The read grant
            // lets the installer open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        } finally {
            cursor.close();
        }
    }
}
