package com.dalvidor.du.mumingge.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dalvidor.du.mumingge.config.Contants;

public class Utils {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSerialNumber() {
        String serial = Build.SERIAL;
        return serial == null ? "unknown" : serial;
    }

    /**
     * For a WebView's shouldOverrideUrlLoading: the server's own pages stay in the app's WebView,
     * where the page bridge is (false); any other link goes to the app that opens it, or nowhere
     * if none can (true).
     */
    public static boolean openOffSite(Context context, String url) {
        String host = Uri.parse(url).getHost();
        if (host != null && host.equalsIgnoreCase(Uri.parse(Contants.SERVICEIP).getHost())) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
