// Stands in for MobSDK (com.mob, the base of ShareSDK): a small replacement written for this app,
// keeping only the members the app calls, plus getContext() for the share stand-in.
package com.mob;

import android.content.Context;

/**
 * Holds the application context for the share stand-in (cn.sharesdk). The application calls
 * {@link #init(Context)} once at start.
 */
public class MobSDK {

    private static Context context;

    /** Keeps the application context; Platform.share and isClientValid need it. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The user's privacy consent. This stand-in collects no data, so there is nothing to do. */
    public static void submitPolicyGrantResult(boolean granted) {
    }
}
