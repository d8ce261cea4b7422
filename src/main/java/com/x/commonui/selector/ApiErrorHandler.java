/*
 * Turns a failed response into a long toast of its error text. When that text starts with "-10"
 * and contains a colon, it also clears stored user data, logs out of RongIM, finishes every
 * activity on the stack and routes to "/mainui/DengluActivity".
 */
package com.x.commonui.selector;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.x.base.ActivityStack;
import com.x.network.model.BaseBean;
import com.x.util.PrefUtils;

import io.rong.imkit.RongIM;

public class ApiErrorHandler {
    public static void showError(Context context, BaseBean baseModel) {
        String errorInfo = baseModel.getError().toString();
        Toast.makeText(context, errorInfo, Toast.LENGTH_LONG).show();
        // For example, an error text like "-102:x" passes both tests; "-10" alone has no colon and
        // only toasts.
        if (errorInfo.contains(":") && errorInfo.startsWith("-10")) {
            logoutToLogin(context);
        }
    }

    private static void logoutToLogin(Context context) {
        PrefUtils.clearUserData(context);
        RongIM.getInstance().logout();
        ActivityStack.getInstance().finishAllActivities();
        ARouter.getInstance().build("/mainui/DengluActivity").navigation();
    }
}
