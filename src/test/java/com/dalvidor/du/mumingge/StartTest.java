/*
 * Follows the app's start from the splash screen to home. On first launch the consent dialog is
 * shown; confirming it registers the device and stores USERID in SpUtil's preferences. After a
 * delay the splash starts MainActivity and finishes. A second launch skips the dialog because
 * consent is remembered. In the failing case the stub server is down, so registration toasts and
 * no USERID is stored, but home still opens with some of its content hidden.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvidor.du.mumingge.activity.MainActivity;
import com.dalvidor.du.mumingge.activity.SplashActivity;
import com.dalvidor.du.mumingge.utils.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** The start: the launcher, the consent dialog, registration and the home screen. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchAsksConsentRegistersAndOpensHome() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.tv_confirm).performClick();
        assertFalse(tip.isShowing());

        // Registration is asynchronous, so the test polls until a non-empty USERID has been
        // stored.
        waitFor(() -> !SpUtil.getSp(splash).getString("USERID", "").isEmpty());
        // The start of MainActivity is delayed, and running the paused main looper forward by one
        // second lets it happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent intent = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = start(MainActivity.class, intent);
        TextView title = main.findViewById(R.id.title_name);
        assertEquals("慕名阁起名", title.getText().toString());
        System.out.println("Home screen: " + title.getText());

        // Resetting ShadowDialog means a non-null dialog after the relaunch could only be a new
        // one.
        ShadowDialog.reset();
        SplashActivity again = start(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void failedRegistrationToastsAndHomeStillOpens() {
        SplashActivity splash = start(SplashActivity.class);
        // The server is stopped after the splash starts but before consent, so it is the
        // registration call that fails.
        StubServer.stop();
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            waitForToast("请检查网络环境");
            assertEquals("", SpUtil.getSp(splash).getString("USERID", ""));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            MainActivity main = start(MainActivity.class, nextStarted(splash));
            waitForToast("请检查手机网路");
            // Home shows a second network toast, and the test waits for its dialog to close before
            // checking the title and the hidden ll_bzcm block.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("慕名阁起名", text(main, R.id.title_name));
            assertEquals(View.GONE, main.findViewById(R.id.ll_bzcm).getVisibility());
        } finally {
            // The stub server is restarted even if an assertion fails, so later tests still reach
            // it.
            StubServer.start();
        }
    }
}
