/*
 * Keeps a process-wide list of Activity objects that callers add and later remove; the list is
 * static, so every call through the single instance sees the same list.
 */
package com.dalvidor.du.mumingge.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前打开的 Activity.
 */
public class AtyContainer {

    private static final AtyContainer instance = new AtyContainer();
    private static final List<Activity> activityStack = new ArrayList<>();

    private AtyContainer() {
    }

    public static AtyContainer getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
