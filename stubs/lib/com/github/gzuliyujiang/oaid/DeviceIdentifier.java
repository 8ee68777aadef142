// Stands in for Android_CN_OAID (com.github.gzuliyujiang.oaid): a small replacement written for
// this app, keeping only the members the app calls.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

/** Device identifiers. No OAID provider is present here, so the OAID is empty. */
public class DeviceIdentifier {

    /** Nothing to prepare without an OAID provider. */
    public static void register(Application application) {
    }

    public static String getOAID(Context context) {
        return "";
    }
}
