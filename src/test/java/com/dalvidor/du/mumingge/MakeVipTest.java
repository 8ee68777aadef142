package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalvidor.du.mumingge.activity.GuanzhuActivity;
import com.dalvidor.du.mumingge.activity.LuckActivity;
import com.dalvidor.du.mumingge.activity.MakeVipActivity;
import com.dalvidor.du.mumingge.activity.PayMoneyActivity;
import com.dalvidor.du.mumingge.config.Contants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** 成为VIP: the page and its calls into the app. */
public class MakeVipTest extends AppTest {

    @Test
    public void pageCallsSignShareAndOpenScreens() throws Exception {
        String userid = login();
        MakeVipActivity vip = start(MakeVipActivity.class);
        WebView web = vip.findViewById(R.id.web);
        assertEquals(Contants.MAKE_VIP + userid, shadowOf(web).getLastLoadedUrl());
        Object page = shadowOf(web).getJavascriptInterface("showData");

        call(page, "jsCallSigninAction", "");
        waitForToast("签到成功");
        call(page, "jsCallSigninAction", "");
        waitForToast("今日已签到");

        share(vip, page, "jsCallWinxinGroupAction", "完成");
        share(vip, page, "jsCallWinxinAction", "分享成功");
        share(vip, page, "jsCallQQAction", "分享成功");
        share(vip, page, "jsCallQQfridensAction", "分享成功");
        call(page, "jsCallWieBoAction", "");
        waitFor(() -> sharesOf(userid).size() == 5);
        call(page, "jsCallCommentsAction", "");
        Intent[] market = new Intent[1];
        waitFor(() -> (market[0] = nextStarted(vip)) != null);
        assertEquals(Intent.ACTION_VIEW, market[0].getAction());
        assertEquals("market://search?q=慕名阁起名", market[0].getData().toString());
        assertEquals(Arrays.asList("6", "1", "2", "7", "3", "4"), sharesOf(userid));

        call(page, "jsCallLuckyAction", "");
        assertEquals(LuckActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
        call(page, "jsCallFocusAction", "");
        assertEquals(GuanzhuActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
        call(page, "jsCallPayAction", "3");
        Intent pay = nextStarted(vip);
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", pay.getStringExtra("ids"));
    }

    /** A page share: the share stand-in's chooser opens, then the server's answer is shown. */
    private static void share(MakeVipActivity vip, Object page, String method, String toast) throws Exception {
        ShadowToast.reset();
        call(page, method, "");
        Intent chooser = nextStarted(vip);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        waitForToast(toast);
    }

    static void call(Object page, String method, String arg) throws Exception {
        Method m = page.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(page, arg);
    }

    /** The share types the server has recorded for the user. */
    @SuppressWarnings("unchecked")
    static List<String> sharesOf(String userid) {
        try {
            Field users = StubServer.class.getDeclaredField("users");
            users.setAccessible(true);
            Object user = ((Map<String, Object>) users.get(null)).get(userid);
            Field shares = user.getClass().getDeclaredField("shares");
            shares.setAccessible(true);
            return new ArrayList<>((List<String>) shares.get(user));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
