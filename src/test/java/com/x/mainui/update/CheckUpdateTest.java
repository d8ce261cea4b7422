/*
 * Tests the update check behind the settings row against the test backend. The offered version
 * comes up in a dialog, the connection type decides whether a second confirmation is asked, and an
 * accepted update is queued with the system DownloadManager behind a progress dialog. The tests
 * play the system's part themselves: they fetch the package into the requested destination, set
 * the download status and send the completion broadcast, then look for the installer intent.
 * publish changes what the backend offers, and network sets the connection the app sees.
 */
package com.x.mainui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;

import com.x.AppTest;
import com.x.mainui.R;
import com.x.mainui.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The settings screen's update check (the backend offers version 1.3.0 as optional until told otherwise). */
public class CheckUpdateTest extends AppTest {

    private SettingsActivity checkUpdate() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.mainui_settings_checkversion);
        return settings;
    }

    /** The back office publishes a version. */
    private void publish(String version, int ifForce) throws IOException {
        // ifForce goes as a string form field; a value of 1 makes the version forced, as the third
        // test shows.
        FormBody form = new FormBody.Builder().add("newVersion", version).add("ifForce", String.valueOf(ifForce)).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.url() + "admin/publishVersion.shtml").post(form).build()).execute()) {
            // The reply is not parsed; it is only checked for a status of "1" in its JSON text.
            assertTrue(response.body().string().contains("\"status\":\"1\""));
        }
    }

    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type removes the active network entirely, which is how the no-network case is
        // built; any other value gives a connected network of that type.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static Dialog waitForDialog(String message) {
        // All three conditions are checked again on each poll, because a newer dialog can replace
        // the latest one while the test waits; the message text tells which dialog has arrived.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, String button) {
        clickText(dialog.getWindow().getDecorView(), button);
    }

    private DownloadManager downloads() {
        return (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void anUpdateIsDownloadedWithProgressAndHandedToTheInstaller() throws IOException {
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        click(settings, R.id.mainui_settings_checkversion);
        tap(waitForDialog("系统检测到有新版本1.3.0可更新，是否立刻更新？"), "立刻更新");
        // A single queued request shows the download has started, and the progress dialog is
        // expected to be showing by then.
        waitFor(() -> shadowOf(downloads()).getRequestCount() == 1);

        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("更新中", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        // a second check while the download runs
        click(settings, R.id.mainui_settings_checkversion);
        // The second offer is declined, and the first download is still the one the cursor below
        // finds.
        tap(waitForDialog("系统检测到有新版本1.3.0可更新，是否立刻更新？"), "暂不更新");

        // the system downloads the package to the destination asked for and says it is done
        Cursor queued = downloads().query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads()).getRequest(id);
        File apk = new File(shadowOf(request).getDestination().getPath());
        assertTrue(apk.getName().startsWith("xproject_1.3.0_"));
        // The package is fetched from the request's own URI, so the file holds exactly what the
        // backend serves.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(request).getUri().toString()).build()).execute();
             FileOutputStream out = new FileOutputStream(apk)) {
            out.write(response.body().bytes());
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Waiting on a condition that is always true gives the broadcast's handling a chance to
        // run before the started activity is read.
        waitFor(() -> true);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package goes to the installer as a content URI of the app's FileProvider, and its
        // last segment is the file name written above.
        assertEquals("com.x.xproject.FileProvider", install.getData().getAuthority());
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        // leaving settings releases what it registered
        controller.pause().stop().destroy();
    }

    @Test
    public void theNewestOrADeclinedUpdateDownloadsNothing() throws IOException {
        network(ConnectivityManager.TYPE_WIFI);
        checkUpdate();
        tap(waitForDialog("系统检测到有新版本1.3.0可更新，是否立刻更新？"), "暂不更新");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Once the backend offers 1.2.4 marked as forced, the check only reports that the app is
        // current, so the forced flag does not prompt on its own here.
        publish("1.2.4", 1);
        checkUpdate();
        waitForToast("当前为最新版本");
        assertEquals(0, shadowOf(downloads()).getRequestCount());
    }

    @Test
    public void aForcedUpdateOffWifiAsksAndCancellingLeavesTheApp() throws IOException {
        publish("1.3.1", 1);
        network(ConnectivityManager.TYPE_MOBILE);
        SettingsActivity settings = checkUpdate();
        Dialog forced = waitForDialog("注意：系统检测到有新版本1.3.1，请更新");
        // The forced dialog has no left button, so the only way on from it is to choose to update.
        assertNull(forced.findViewById(com.x.commonui.R.id.twobtn_dialog_leftbtn));
        tap(forced, "立刻更新");
        tap(waitForDialog("当前为非wifi环境，是否立即更新？"), "取消");
        assertTrue(settings.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(0, shadowOf(downloads()).getRequestCount());
    }

    @Test
    public void noNetworkAndAFailedDownloadAreReported() {
        network(-1);
        checkUpdate();
        tap(waitForDialog("系统检测到有新版本1.3.0可更新，是否立刻更新？"), "立刻更新");
        // With no network the app stops with only a toast: no second dialog and no download.
        assertEquals("网络中断", ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_MOBILE);
        SettingsActivity settings = checkUpdate();
        tap(waitForDialog("系统检测到有新版本1.3.0可更新，是否立刻更新？"), "立刻更新");
        tap(waitForDialog("当前为非wifi环境，是否立即更新？"), "更新");
        waitFor(() -> shadowOf(downloads()).getRequestCount() == 1);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        Cursor queued = downloads().query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        // it fails before its size is known; the progress poll closes the dialog
        shadowOf(shadowOf(downloads()).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        // This change notice on the downloads content URI is what makes the progress poll read the
        // failed status.
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        waitFor(() -> !progress.isShowing());
        // The completion broadcast still arrives after a failure, and the app must report it
        // instead of starting the installer.
        settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor(() -> true);
        assertEquals("更新包下载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
