/*
 * Stand-in for ARouter (the served one finds its routes by scanning dex files). init reads the
 * @Route path of each activity the manifest declares; build/a(path) gives a Postcard that starts
 * the activity with its extras; inject fills @Autowired fields from an activity's extras.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final ARouter instance = new ARouter();
    private final Map<String, Class<?>> routes = new HashMap<>();
    private Context context;

    public static ARouter getInstance() {
        return instance;
    }

    public static void init(Application application) {
        instance.context = application;
        instance.routes.clear();
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                Class<?> type = Class.forName(info.name);
                Route route = type.getAnnotation(Route.class);
                if (route != null) {
                    instance.routes.put(route.path(), type);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ARouter throws for an empty path; here any path gives a Postcard, and an unknown one only
     * fails, with a warning, when navigating.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    public Context getContext() {
        return context;
    }

    /** The activity class for a path, or null (with a warning) when no activity declares it. */
    public Class<?> find(String path) {
        Class<?> type = routes.get(path);
        if (type == null) {
            Log.w("ARouter", "There's no route matched: " + path);
        }
        return type;
    }

    public void inject(Object target) {
        // Only activities are filled here, by reflection, while ARouter also injects fragments
        // through its generated helpers.
        if (!(target instanceof Activity)) {
            return;
        }
        Bundle extras = ((Activity) target).getIntent().getExtras();
        if (extras == null) {
            return;
        }
        for (Field field : target.getClass().getDeclaredFields()) {
            Autowired autowired = field.getAnnotation(Autowired.class);
            if (autowired == null) {
                continue;
            }
            String key = autowired.name().isEmpty() ? field.getName() : autowired.name();
            if (extras.containsKey(key)) {
                try {
                    field.setAccessible(true);
                    field.set(target, extras.get(key));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
