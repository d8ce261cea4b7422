/*
 * Checks the server for a newer app version and walks the user from a prompt dialog to a queued
 * APK download. checkUpdate fetches the latest version info and compares it with the installed
 * version using isNewerVersion. Depending on the server's ifForce flag, it shows either a
 * mandatory or an optional dialog. Accepting the update checks the network, asks for confirmation
 * when not on Wi-Fi, fetches the APK URL through requestApkUrl and enqueues it with
 * DownloadHelper. The download id and the start event are then handed to the two callbacks given
 * at construction. All responses arrive on the main thread, so dialogs and toasts are created
 * there.
 */
package com.x.mainui.update;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.x.base.ActivityStack;
import com.x.commonui.CommonuiResources;
import com.x.commonui.view.CommonDialog;
import com.x.network.api.ApiClient;
import com.x.network.model.ApkUrlModel;
import com.x.network.model.ApkVersionModel;
import com.x.network.model.BaseBean;
import com.x.util.ApkUtil;
import com.x.util.DisplayUtil;
import com.x.util.NetworkUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查版本更新管理类
 */
public class CheckUpdateHelper {

    /**
     * Used for the API-driven toasts, dialogs, network checks and DownloadHelper lookup, so it
     * must be able to host dialogs while a check is pending.
     */
    private Context context;
    /**
     * Told after a download has been queued, always after downloadCallback has received the id.
     */
    private DownloadStartCallback listener;
    /**
     * Receives the DownloadManager id of each queued APK download.
     */
    private DownloadIdCallback downloadCallback;
    /**
     * Initial value only; checkUpdate overwrites it with ApkUtil.getVersionName() before every
     * comparison.
     */
    private String currentVersion = "0.0.1";

    public CheckUpdateHelper(Context context, DownloadStartCallback listener, DownloadIdCallback callback) {
        this.context = context;
        this.listener = listener;
        this.downloadCallback = callback;
    }

    /**
     * Builds the dialog body: a full-width, centred 17sp TextView with 12dp horizontal padding, in
     * the common dark text colour.
     */
    private View createMessageView(String text) {
        TextView tvMessage = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvMessage.setLayoutParams(params);
        tvMessage.setPadding(DisplayUtil.dp2px(context, 12.0F), 0,
                DisplayUtil.dp2px(context, 12.0F), 0);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setText(text);
        tvMessage.setTextColor(context.getResources().getColor(CommonuiResources.ColorRes.base_black_light));
        tvMessage.setTextSize(17);
        return tvMessage;
    }

    /**
     * Fetches the APK download address and forwards the raw response without checking its status.
     * Callers read getResult().fileUrl directly.
     */
    private void requestApkUrl(final ApkUrlCallback callback) {
        ApiClient.getInstance().getApiService().getNewApkUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ApkUrlModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean<ApkUrlModel> bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 检测新版本
     */
    public void checkUpdate(final boolean ifSilent) {
        // ifSilent only changes the "already latest" case. A manual check (false) toasts that the
        // app is up to date, while a silent check returns without any message.
        ApiClient.getInstance().getApiService().getNewVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ApkVersionModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("CheckUpdateHelper", e.getMessage());
                        }
                        // Unlike the silent path, any transport failure toasts an error even when
                        // ifSilent is true.
                        Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(BaseBean<ApkVersionModel> bean) {
                        // Read on every response, so the comparison always uses the installed
                        // version name.
                        currentVersion = ApkUtil.getVersionName();
                        if (bean.getStatus().equals("1")) {
                            final String newVersion = bean.getResult().newVersion;
                            // Example: with current 1.2.0 and server 1.2.0, a manual check toasts
                            // here and stops, while a silent check falls through to the ifForce
                            // branches, which return quietly on the same comparison.
                            if (!ifSilent && !isNewerVersion(currentVersion, newVersion)) {
                                Toast.makeText(context, "当前为最新版本", Toast.LENGTH_LONG).show();
                                return;
                            }
                            //ifForce: 1 强制更新  2 选择更新
                            int ifForce = bean.getResult().ifForce;
                            // Only the values 1 and 2 are handled; for any other ifForce value no
                            // dialog is shown.
                            if (ifForce == 1) { //强制更新
                                if (!isNewerVersion(currentVersion, newVersion)) { //当前版本是最新版本
                                    return;
                                }

                                // A single-button dialog whose only action is to start the update.
                                final CommonDialog forceDialog = new CommonDialog(context,
                                        createMessageView("注意：系统检测到有新版本" + newVersion + "，请更新"), true);
                                forceDialog.show();
                                forceDialog.setSingleBtnText("立刻更新");
                                forceDialog.setSingleBtnListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        forceDialog.dismiss();
                                        // No network at all gives a "network interrupted" toast.
                                        // Wi-Fi downloads at once, and any other connection first
                                        // asks for confirmation.
                                        if (NetworkUtil.isNetworkAvailable(context)) {
                                            if (NetworkUtil.isWifiConnected(context)) {
                                                requestApkUrl(new ApkUrlCallback() {
                                                    @Override
                                                    public void onSuccess(BaseBean<ApkUrlModel> bean) {
                                                        //开始下载，并显示进度
                                                        String downUrl = bean.getResult().fileUrl;
                                                        // The new version string goes into the APK file name
                                                        // that DownloadHelper builds.
                                                        long downId = DownloadHelper.getInstance(context).enqueueDownload(downUrl, newVersion);
                                                        // The id is delivered before the start notice, so a
                                                        // listener reacting to onDownloadStarted already has
                                                        // the id to track.
                                                        downloadCallback.onQueued(downId);
                                                        listener.onDownloadStarted();
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Toast.makeText(context, "获取版本下载地址失败", Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                            } else {
                                                // Forced update on mobile data: declining here does
                                                // not return to the app.
                                                final CommonDialog optionalDialog = new CommonDialog(context,
                                                        createMessageView("当前为非wifi环境，是否立即更新？"), false);
                                                optionalDialog.show();
                                                optionalDialog.setTwoBtnTexts("取消", "更新");
                                                optionalDialog.setTwoBtnListeners(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        optionalDialog.dismiss();
                                                        // Cancelling a forced update on mobile data exits
                                                        // the whole app through ActivityStack.
                                                        ActivityStack.getInstance().exitApp();
                                                    }
                                                }, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        optionalDialog.dismiss();
                                                        requestApkUrl(new ApkUrlCallback() {
                                                            @Override
                                                            public void onSuccess(BaseBean<ApkUrlModel> bean) {
                                                                //开始下载，并显示进度
                                                                String downUrl = bean.getResult().fileUrl;
                                                                long downId = DownloadHelper.getInstance(context).enqueueDownload(downUrl, newVersion);
                                                                downloadCallback.onQueued(downId);
                                                                listener.onDownloadStarted();
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                Toast.makeText(context, "获取版本下载地址失败", Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        } else {
                                            Toast.makeText(context, "网络中断", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            } else if (ifForce == 2) { //选择更新
                                // Optional update: the version check repeats here so a silent
                                // check with nothing newer shows no dialog.
                                if (!isNewerVersion(currentVersion, newVersion)) { //当前版本是最新版本
                                    return;
                                }

                                final CommonDialog optionalDialog = new CommonDialog(context,
                                        createMessageView("系统检测到有新版本" + newVersion + "可更新，是否立刻更新？"), false);
                                optionalDialog.show();
                                // The optional prompt can be dismissed with back or an outside
                                // touch, which simply skips the update.
                                optionalDialog.setCancelable(true); //设置可取消
                                optionalDialog.setTwoBtnTexts("暂不更新", "立刻更新");
                                optionalDialog.setTwoBtnListeners(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // "Later" only closes the dialog, and nothing is
                                        // downloaded.
                                        optionalDialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        optionalDialog.dismiss();
                                        if (NetworkUtil.isNetworkAvailable(context)) {
                                            if (NetworkUtil.isWifiConnected(context)) {
                                                requestApkUrl(new ApkUrlCallback() {
                                                    @Override
                                                    public void onSuccess(BaseBean<ApkUrlModel> bean) {
                                                        //开始下载，并显示进度
                                                        String downUrl = bean.getResult().fileUrl;
                                                        long downId = DownloadHelper.getInstance(context).enqueueDownload(downUrl, newVersion);
                                                        downloadCallback.onQueued(downId);
                                                        listener.onDownloadStarted();
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Toast.makeText(context, "获取版本下载地址失败", Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                            } else {
                                                // This inner dialog shadows the outer
                                                // optionalDialog. The listeners below dismiss the
                                                // mobile-data confirmation, not the update prompt.
                                                final CommonDialog optionalDialog = new CommonDialog(context,
                                                        createMessageView("当前为非wifi环境，是否立即更新？"), false);
                                                optionalDialog.show();
                                                optionalDialog.setTwoBtnTexts("取消", "更新");
                                                optionalDialog.setTwoBtnListeners(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // In the optional flow, cancelling on mobile data
                                                        // just closes the dialog and the app keeps running.
                                                        optionalDialog.dismiss();
                                                    }
                                                }, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        optionalDialog.dismiss();
                                                        requestApkUrl(new ApkUrlCallback() {
                                                            @Override
                                                            public void onSuccess(BaseBean<ApkUrlModel> bean) {
                                                                //开始下载，并显示进度
                                                                String downUrl = bean.getResult().fileUrl;
                                                                long downId = DownloadHelper.getInstance(context).enqueueDownload(downUrl, newVersion);
                                                                downloadCallback.onQueued(downId);
                                                                listener.onDownloadStarted();
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                Toast.makeText(context, "获取版本下载地址失败", Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        } else {
                                            Toast.makeText(context, "网络中断", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        } else {
                            // A status other than "1" shows the server's error object as text,
                            // even during a silent check.
                            Toast.makeText(context, bean.getError().toString(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 判断 是否有更新的 版本
     *
     * @return boolean true 有更新版本 false 无更新版本
     */
    public boolean isNewerVersion(String currentVersion, String newVersion) {
        // Compares dot-separated versions numerically, segment by segment, and returns true only
        // if newVersion is strictly greater. Equal versions return false. Each segment goes
        // through Integer.parseInt, so a segment that is not an integer throws
        // NumberFormatException.
        currentVersion = currentVersion.trim();
        newVersion = newVersion.trim();
        boolean newer = false; //是否需要升级
        String[] oldVs = currentVersion.split("\\.");
        String[] newVs = newVersion.split("\\.");
        // Both arrays take the longer segment count so that versions with different depths line
        // up.
        int length = oldVs.length >= newVs.length ? oldVs.length : newVs.length;
        int difference = oldVs.length - newVs.length;
        int[] oldIntVs = new int[length];
        int newIntVs[] = new int[length];
        for (int index = 0; index < oldVs.length; index++) {
            oldIntVs[index] = Integer.parseInt(oldVs[index]);
        }
        for (int index = 0; index < newVs.length; index++) {
            newIntVs[index] = Integer.parseInt(newVs[index]);
        }
        // Missing trailing segments count as 0. Example: "1.2" against "1.2.1" becomes [1,2,0]
        // against [1,2,1], which is newer.
        if (difference < 0) { //当前版本较新版本位数少
            for (int index = oldVs.length; index < length; index++) {
                oldIntVs[index] = 0;
            }
        } else if (difference > 0) { //当前版本较新版本位数多
            for (int index = newVs.length; index < length; index++) {
                newIntVs[index] = 0;
            }
        }
        // The first differing segment decides the result. Example: "1.10" against "1.9" gives 10 >
        // 9 at index 1, so the loop breaks and returns false, unlike a string comparison.
        for (int index = 0; index < length; index++) {
            if (oldIntVs[index] < newIntVs[index]) {
                newer = true;
                break;
            } else if (oldIntVs[index] == newIntVs[index]) {
                continue;
            } else {
                break;
            }
        }
        return newer;
    }

    /**
     * Package-private result channel for requestApkUrl; both methods run on the main thread.
     */
    interface ApkUrlCallback {
        void onSuccess(BaseBean<ApkUrlModel> result);

        void onError(Throwable e);
    }

    /**
     * Implemented by the caller that tracks progress, for example through
     * DownloadHelper.queryProgress.
     */
    public interface DownloadIdCallback {
        void onQueued(long id);
    }

    /**
     * Fired after a download has been queued and its id delivered.
     */
    public interface DownloadStartCallback {
        void onDownloadStarted();
    }
}
