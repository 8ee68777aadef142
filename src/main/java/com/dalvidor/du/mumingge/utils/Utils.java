package com.dalvidor.du.mumingge.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Utils {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSerialNumber() {
        String serial = Build.SERIAL;
        return serial == null ? "unknown" : serial;
    }
}
