/*
 * Stand-in for ARouter's Postcard: the extras for one route, and navigation, which starts the
 * route's activity (from the given activity, else from the application as a new task).
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public final class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, java.io.Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withStringArrayList(String key, ArrayList<String> value) {
        extras.putStringArrayList(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null, -1);
    }

    /**
     * Starts the activity straight away, with no interceptors and no degrade service as in
     * ARouter; a path no activity declares just gives null here.
     */
    public Object navigation(Activity from, int requestCode) {
        Class<?> type = ARouter.getInstance().find(path);
        if (type == null) {
            return null;
        }
        Context context = from != null ? from : ARouter.getInstance().getContext();
        Intent intent = new Intent(context, type).putExtras(extras);
        if (from == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            from.startActivityForResult(intent, requestCode);
        }
        return null;
    }
}
