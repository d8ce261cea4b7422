/*
 * Keeps one shared list of activities that callers push, and finishes them either from the newest
 * end or all at once.
 */
package com.x.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens the app has open, newest last. Activities that finish themselves are not removed by
 * their callers, so finished ones are dropped whenever the stack is read.
 */
public class ActivityStack {

    /**
     * Created when the class loads; every caller shares this one stack.
     */
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public Activity getCurrentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Removing at i while counting down leaves the indices still to visit unchanged.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
            activities.remove(i);
        }
        return null;
    }

    public void finishTop() {
        Activity top = getCurrentActivity();
        if (top != null) {
            // List.remove drops the first equal entry. If an activity was pushed twice, the other
            // entry stays behind until the next read discards it as finishing.
            activities.remove(top);
            top.finish();
        }
    }

    public void finishAllActivities() {
        // A copy is iterated, so changes to activities during the finish calls cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void exitApp() {
        finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
