// Stands in for xUtils' LogUtils (com.lidroid.xutils): a small replacement written for this app,
// keeping only the members the app calls.
package com.lidroid.xutils.util;

import android.util.Log;

/** Logs to android.util.Log under one tag. */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
