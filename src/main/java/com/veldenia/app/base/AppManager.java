/*
 * Keeps one process-wide stack of activities that callers register through addActivity. Finishing
 * an activity removes it from the stack and finishes it unless it is already finishing. Finishing
 * by class applies the same step to each instance of that exact class. AppExit finishes every
 * registered activity and, unless isBackground is true, kills the process.
 */
package com.veldenia.app.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities, for finishing one of them or leaving the app.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        // remove returns false for an activity that is not on the stack, so an unregistered
        // activity is not finished here.
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // The loop runs over a copy because finishActivity removes from activityStack; iterating
        // the stack directly would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void AppExit(Context context, boolean isBackground) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
        if (!isBackground) {
            // killProcess ends the app's own process at once, so this only happens after every
            // activity has been asked to finish.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
