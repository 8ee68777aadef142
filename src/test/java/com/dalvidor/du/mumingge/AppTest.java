package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.dalvidor.du.mumingge.activity.PhoneSMSActivity;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.dalvidor.du.mumingge.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: starts the backend stand-in and waits for the app's requests, which
 * answer on a worker thread and call back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds, for at most 30 s (room for a loaded CI machine). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits for the given toast text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Gives the device a new Android id, registers it with the server as the splash screen does
     * (device key: Android id and serial number) and stores its USERID.
     */
    protected static String login() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        Request<String> request = NoHttp.createStringRequest(Contants.UPLOAD_DEVICEUNIQUE, RequestMethod.POST);
        request.add("deviceUnique", Utils.getAndroidId(app) + Utils.getSerialNumber());
        String userid = JSONObject.parseObject(request.execute().get()).getString("data");
        SpUtil.saveString(app, "USERID", userid);
        return userid;
    }

    /** On the 绑定手机号 screen: types the phone and the code and taps 登录. */
    protected static void bindPhone(PhoneSMSActivity sms, String phone, String code) {
        ((EditText) sms.findViewById(R.id.et_input_num)).setText(phone);
        ((EditText) sms.findViewById(R.id.et_yanzhengnum)).setText(code);
        click(sms, R.id.login);
    }

    /**
     * Installs a package standing for the WeChat app, signed as the WeChat SDK expects and naming
     * its pay screen, so the SDK hands a PayReq on by starting that screen.
     */
    protected static void installWeChat() {
        try {
            Class<?> comm = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm");
            Field sig = comm.getDeclaredField("WX_APP_SIGNATURE");
            sig.setAccessible(true);
            PackageInfo wx = new PackageInfo();
            wx.packageName = "com.tencent.mm";
            wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
            wx.applicationInfo = new ApplicationInfo();
            wx.applicationInfo.packageName = "com.tencent.mm";
            wx.applicationInfo.metaData = new Bundle();
            wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                    "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next activity started from the given one, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the next activity started from the given one. */
    protected static Intent waitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    /** The ACTION_SEND that a share handed to Android's chooser, started from the given screen. */
    protected static Intent shared(Activity activity) {
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last page the screen's WebView R.id.web loaded. */
    protected static String loadedUrl(Activity screen) {
        return shadowOf(screen.<WebView>findViewById(R.id.web)).getLastLoadedUrl();
    }

    /** Calls a method of the page bridge "showData" of the screen's WebView R.id.web, as the page's script would. */
    protected static void callPage(Activity screen, String method, String... args) {
        callPage(screen.<WebView>findViewById(R.id.web), "showData", method, args);
    }

    /** Calls a method of a page bridge as the page's script would; only methods open to pages can be called. */
    protected static void callPage(WebView web, String bridge, String method, String... args) {
        Object js = shadowOf(web).getJavascriptInterface(bridge);
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        try {
            Method m = js.getClass().getMethod(method, types);
            assertTrue("the page cannot call " + method, m.isAnnotationPresent(JavascriptInterface.class));
            m.setAccessible(true);
            m.invoke(js, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The content of the latest popup window. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Turns a picker to a value as a user would, so its change listener runs. */
    protected static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(picker, old, value);
        }
    }

    /** Turns the picker with the tag in the latest popup to the value it shows. */
    protected static void pick(String tag, String shown) {
        NumberPicker picker = popup().findViewWithTag(tag);
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(shown);
        assertTrue(tag + " has no " + shown, index >= 0);
        pick(picker, index);
    }

    /** In the open CalendarSelector: the calendar, then year, month, day, hour and minute, then 确定. */
    protected static void pickTime(boolean lunar, String year, String month, String day, String hour, String min) {
        if (lunar) {
            popup().findViewWithTag("lunar").performClick();
        }
        pick("year", year);
        pick("month", month);
        pick("day", day);
        pick("hour", hour);
        pick("min", min);
        popup().findViewWithTag("ok").performClick();
    }

    /** The texts of the given view in each row of a list, top to bottom, once laid out on a tall screen. */
    protected static List<String> rows(RecyclerView rv, int textId) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Scrolls a pull-to-refresh list to its top (down) or its end (up), then drags the finger the other way. */
    protected static void pull(ListView list, boolean down) {
        scrollToEnd(list, down ? -1 : 1);
        float from = down ? 50 : 350;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400 - from, 0));
    }

    protected static void scrollToEnd(ListView list, int direction) {
        for (int i = 0; i < 50 && list.canScrollList(direction); i++) {
            list.scrollListBy(direction * list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the view shows a bitmap of the given width; Picasso batches its results on a timer. */
    protected static void waitForImage(ImageView view, int width) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Drawable d = view.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width;
        });
    }
}
