/*
 * Opens the app's private preferences file "mumingge"; saveString writes with apply, so later
 * reads see the value at once while the disk write happens in the background.
 */
package com.dalvidor.du.mumingge.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的简单键值 (USERID 等).
 */
public class SpUtil {

    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("mumingge", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
