/*
 * Connects to the Rong IM server only when called from the app's main process. The main process is
 * found by matching the current pid against the running processes and comparing that process's
 * name with the package name. On success the user id for the token goes to the caller's
 * ConnectListener. A token error or connection error shows a long Toast instead, and the listener
 * is not called.
 */
package com.x.im.conversation;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 融云，连接IM服务器工具类
 */
public class ConnectHelper {
    public interface ConnectListener{
        void onTokenReceived(String userId);
    }

    /**
     * Looks up the current process by its pid. Returns null if no running-process entry matches;
     * connect then sees no match with the package name and skips connecting.
     */
    public static String getProcessName(Context context){
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if(info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    public static void connect(final Context context, String token, final ConnectListener listener) {
        // From any process whose name differs from the package name (for example a separate
        // service process), nothing is connected and nothing is reported to the listener.
        if(context.getApplicationInfo().packageName.equals(getProcessName(context))){
            /**
             * 建立与服务器的连接
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    Toast.makeText(context,"连接融云IM服务器失败",Toast.LENGTH_LONG).show();
                }

                /**
                 * 连接融云成功
                 * @param userId 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userId) {
                    notifyConnected(userId);
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Only the numeric value of the error code is shown to the user.
                    Toast.makeText(context,String.valueOf(errorCode.getValue()),Toast.LENGTH_LONG).show();
                }

                // The listener is used without a null check, so connect needs a non-null listener
                // for the success path.
                private void notifyConnected(String userId){
                    listener.onTokenReceived(userId);
                }
            });
        }
    }
}
