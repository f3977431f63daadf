/*
 * Keeps one process-wide list of activities in the order they were added. It can look up the
 * newest one or one by class, and it can finish one or all of them. Every method is synchronized
 * on the single instance, so calls from different threads do not interleave.
 */
package com.galnelia.yyb.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppActivityManager {
    private static final AppActivityManager instance = new AppActivityManager();
    /**
     * The list holds activities in the order they were added. Duplicates are kept if the same
     * activity is added twice.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppActivityManager getAppActivityManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    // 最新的Activity
    public synchronized Activity currentActivity() {
        // This returns the activity added most recently, which may not be the one in front. It
        // returns null when the list is empty.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // The class must match exactly, so subclasses are not found. The first match in add
            // order is returned.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public synchronized void finishActivity(Activity activity) {
        activity.finish();
        activities.remove(activity);
    }

    // 退出程序：结束所有Activity
    public synchronized void AppExit() {
        // The loop runs over a copy, so any removal from the list while activities are finishing
        // cannot break the iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
