/*
 * Shows a short toast from any thread, using the application context held in
 * MyApplication.mContext.
 */
package com.dalvidor.du.mumingge.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalvidor.du.mumingge.config.MyApplication;

public class ToastUtil {

    /**
     * 在主线程弹出短提示.
     */
    public static void showToast(final String msg) {
        // On the main thread the toast is shown at once; from any other thread it is posted to the
        // main looper, because a toast has to be made on a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.mContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
