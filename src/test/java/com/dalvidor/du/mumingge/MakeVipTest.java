/*
 * Drives the 成为VIP page's script calls for one logged-in user and follows the screens they open,
 * ending on the payment screen's two buttons. The calls run in a fixed order: two sign-ins, five
 * shares and a comment, then the luck, follow and pay screens, and last the WeChat and Alipay
 * buttons. The server records each share type for the user. sharesOf reads those records from
 * StubServer's private static users map by reflection, so the test can check both their count and
 * their order.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalvidor.du.mumingge.activity.GuanzhuActivity;
import com.dalvidor.du.mumingge.activity.LuckActivity;
import com.dalvidor.du.mumingge.activity.MakeVipActivity;
import com.dalvidor.du.mumingge.activity.PayMoneyActivity;
import com.dalvidor.du.mumingge.config.Contants;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** 成为VIP: the page, its calls into the app and the VIP payment it opens. */
public class MakeVipTest extends AppTest {

    @Test
    public void pageCallsSignShareOpenScreensAndPay() {
        String userid = login();
        MakeVipActivity vip = start(MakeVipActivity.class);
        // The page loads the VIP address with the logged-in user id appended directly, with no
        // separator added by the app.
        assertEquals(Contants.MAKE_VIP + userid, loadedUrl(vip));

        // The two sign-ins run back to back on purpose: the first is accepted and the second, on
        // the same day, gets the already-signed answer, so swapping or dropping one changes the
        // toasts.
        callPage(vip, "jsCallSigninAction", "");
        waitForToast("签到成功");
        callPage(vip, "jsCallSigninAction", "");
        waitForToast("今日已签到");

        share(vip, "jsCallWinxinGroupAction", "完成");
        share(vip, "jsCallWinxinAction", "分享成功");
        share(vip, "jsCallQQAction", "分享成功");
        share(vip, "jsCallQQfridensAction", "分享成功");
        // Weibo goes through callPage rather than share and awaits no toast, so the wait on the
        // next line is what confirms that its share reached the server.
        callPage(vip, "jsCallWieBoAction", "");
        // Four share calls plus Weibo should leave exactly five recorded types; the count is
        // polled because each record lands only when its request answers.
        waitFor(() -> sharesOf(userid).size() == 5);
        callPage(vip, "jsCallCommentsAction", "");
        // The comment call opens the app market search for the app's name as a VIEW intent instead
        // of a share chooser.
        Intent market = waitStarted(vip);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=慕名阁起名", market.getData().toString());
        // The comment call is also recorded, which makes six entries. Read against the call order
        // above: WeChat group gives 6, WeChat 1, QQ 2, QQ friends 7, Weibo 3 and comments 4.
        assertEquals(Arrays.asList("6", "1", "2", "7", "3", "4"), sharesOf(userid));

        callPage(vip, "jsCallLuckyAction", "");
        assertEquals(LuckActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
        callPage(vip, "jsCallFocusAction", "");
        assertEquals(GuanzhuActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
        // The argument "3" is forwarded unchanged as the "ids" extra of the payment screen.
        callPage(vip, "jsCallPayAction", "3");
        Intent pay = nextStarted(vip);
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", pay.getStringExtra("ids"));

        // 会员支付: a server order to the WeChat SDK, and Alipay's unpaid answer.
        PayMoneyActivity screen = start(PayMoneyActivity.class, pay);
        // The payment screen shows the package id from "ids" after the 会员套餐： label.
        assertEquals("会员套餐：3", text(screen, R.id.tv_pay_content));
        // installWeChat is not called in this test, so the WeChat SDK cannot hand the server's
        // order over; the only visible trace is its send-failure line under the SDK's log tag,
        // which the wait looks for.
        click(screen, R.id.tv_wx_pay);
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed for wechat app")));
        click(screen, R.id.tv_zfb_pay);
        // The Alipay button ends in the failed-payment toast.
        waitForToast("支付失败");
    }

    /** A page share: the share stand-in's chooser opens, then the server's answer is shown. */
    private static void share(MakeVipActivity vip, String method, String toast) {
        // Toasts are cleared first, so a matching toast from an earlier share (three in a row end
        // in 分享成功) cannot satisfy this call's wait.
        ShadowToast.reset();
        callPage(vip, method, "");
        shared(vip);
        waitForToast(toast);
    }

    /** The share types the server has recorded for the user. */
    @SuppressWarnings("unchecked")
    private static List<String> sharesOf(String userid) {
        try {
            // users is a static field, which is why it is read with a null target below.
            Field users = StubServer.class.getDeclaredField("users");
            users.setAccessible(true);
            // An unknown userid gives a null user, and the getClass call on the next line then
            // fails with a NullPointerException.
            Object user = ((Map<String, Object>) users.get(null)).get(userid);
            Field shares = user.getClass().getDeclaredField("shares");
            shares.setAccessible(true);
            // The recorded list is copied, so shares the server records later do not change the
            // list already returned to the caller.
            return new ArrayList<>((List<String>) shares.get(user));
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so the test fails with the original
            // cause attached.
            throw new RuntimeException(e);
        }
    }
}
