package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvidor.du.mumingge.activity.MakeVipActivity;
import com.dalvidor.du.mumingge.activity.PayMoneyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** 会员支付 from the VIP page: a server order to the WeChat SDK, and Alipay's unpaid answer. */
public class PayTest extends AppTest {

    @Test
    public void vipPaymentReachesWechatAndAlipayAnswersUnpaid() throws Exception {
        login();
        MakeVipActivity vip = start(MakeVipActivity.class);
        Object js = shadowOf((WebView) vip.findViewById(R.id.web)).getJavascriptInterface("showData");
        java.lang.reflect.Method pay = js.getClass().getMethod("jsCallPayAction", String.class);
        pay.setAccessible(true);
        pay.invoke(js, "3");
        Intent intent = nextStarted(vip);
        assertEquals(PayMoneyActivity.class.getName(), intent.getComponent().getClassName());

        PayMoneyActivity screen = start(PayMoneyActivity.class, intent);
        assertEquals("会员套餐：3", ((TextView) screen.findViewById(R.id.tv_pay_content)).getText().toString());
        click(screen, R.id.tv_wx_pay);
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed for wechat app")));
        click(screen, R.id.tv_zfb_pay);
        waitForToast("支付失败");
    }
}
