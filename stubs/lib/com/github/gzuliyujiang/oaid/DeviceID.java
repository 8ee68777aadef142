// Stands in for Android_CN_OAID (com.github.gzuliyujiang.oaid): a small replacement written for
// this app, keeping only the members the app calls.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

/** Reads the device's OAID. No OAID provider is present here, so it always reports an error. */
public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new RuntimeException("OAID unsupported"));
    }
}
