/*
 * Plugin-panel entry titled "商情". When tapped it routes to the business list screen and passes the
 * current conversation's target id as plugin_targetId.
 */
package com.x.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;

import com.x.im.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class BusinessPlugin implements IPluginModule {


    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_plugin_business_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "商情";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Navigates without a request code, so no result comes back to onActivityResult, which
        // does nothing.
        ARouter.getInstance().build("/mainui/ConversationBusinessListActivity")
                .withString("plugin_targetId", extension.getTargetId()).navigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
