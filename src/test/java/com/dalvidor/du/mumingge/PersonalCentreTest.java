/*
 * Checks the personal-centre screen against a logged-in user from the shared test base. The first
 * test waits for the user's nickname and head image to load, then clicks each row in turn and
 * checks which screen it starts. The second test binds a phone number through the SMS screen and
 * opens that screen again to see the number. The third test checks that tapping the head image
 * starts nothing until WeChat is installed, and then sends a WeChat login request. assertOpens
 * pairs each click with the intent it starts.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvidor.du.mumingge.activity.BeiXuanActivity;
import com.dalvidor.du.mumingge.activity.CommonWebActivity;
import com.dalvidor.du.mumingge.activity.FeedBackActivity;
import com.dalvidor.du.mumingge.activity.KeFuActivity;
import com.dalvidor.du.mumingge.activity.MakeVipActivity;
import com.dalvidor.du.mumingge.activity.MeDataActivity;
import com.dalvidor.du.mumingge.activity.PayLog;
import com.dalvidor.du.mumingge.activity.PersonDataActivity;
import com.dalvidor.du.mumingge.activity.PhoneSMSActivity;
import com.dalvidor.du.mumingge.config.Contants;

import org.junit.Test;


/** 个人中心: the user's data, its rows, the phone binding entry and the WeChat login. */
public class PersonalCentreTest extends AppTest {

    @Test
    public void showsUserAndOpensItsRows() {
        // The user id from login is reused below, because the nickname shown is "慕名阁用户" followed
        // by that id.
        String userid = login();
        MeDataActivity me = start(MeDataActivity.class);
        TextView nick = me.findViewById(R.id.tv_dream_nick);
        // The nickname arrives after the screen starts, so the test polls for it instead of
        // reading it once.
        waitFor(() -> nick.getText().toString().equals("慕名阁用户" + userid));
        assertEquals("0", text(me, R.id.tv_daibi));
        ImageView head = me.findViewById(R.id.iv_head_pic);
        waitForImage(head, 16);

        assertOpens(me, R.id.person_data, PersonDataActivity.class);
        assertOpens(me, R.id.make_vip, MakeVipActivity.class);
        assertOpens(me, R.id.beixuan, BeiXuanActivity.class);
        assertOpens(me, R.id.feed_back, FeedBackActivity.class);
        assertOpens(me, R.id.pay_log, PayLog.class);
        assertOpens(me, R.id.rl_kefu, KeFuActivity.class);
        // The two agreement rows both open CommonWebActivity and differ only in their extras. Each
        // intent is kept so its "names" and "url" extras can be checked.
        Intent xy = assertOpens(me, R.id.tv_xy, CommonWebActivity.class);
        assertEquals("用户协议", xy.getStringExtra("names"));
        assertEquals(Contants.USERROUTES, xy.getStringExtra("url"));
        Intent ys = assertOpens(me, R.id.tv_ys, CommonWebActivity.class);
        assertEquals("隐私协议", ys.getStringExtra("names"));
        assertEquals(Contants.USERAGREEMENT, ys.getStringExtra("url"));
    }

    /**
     * Binds a phone through the SMS screen, checking that a wrong code is rejected and a right one
     * is accepted.
     */
    @Test
    public void bindPhoneChecksTheCodeBindsThePhoneAndShowsIt() {
        login();
        MeDataActivity me = start(MeDataActivity.class);
        click(me, R.id.login_pn);
        Intent next = waitStarted(me);
        assertEquals(PhoneSMSActivity.class.getName(), next.getComponent().getClassName());
        // With no phone bound yet, the SMS screen is opened with no "bean" extra.
        assertNull(next.getStringExtra("bean"));

        PhoneSMSActivity sms = start(PhoneSMSActivity.class, next);
        // With code "12345" the screen toasts 验证码不正确 and stays open. With "1234" on the next call
        // it finishes, which is how the test tells that the binding went through.
        bindPhone(sms, "13712345678", "12345");
        waitForToast("验证码不正确");
        assertFalse(sms.isFinishing());
        bindPhone(sms, "13712345678", "1234");
        waitFor(sms::isFinishing);

        // The same row is clicked again on the same MeDataActivity. This time the intent carries
        // the bound number as "bean", and the SMS screen shows it behind the prefix 绑定的电话为:.
        click(me, R.id.login_pn);
        next = waitStarted(me);
        assertEquals("13712345678", next.getStringExtra("bean"));
        PhoneSMSActivity bound = start(PhoneSMSActivity.class, next);
        assertEquals("绑定的电话为:13712345678", text(bound, R.id.tv_phone));
    }

    @Test
    public void headImageAsksWechatToLogIn() {
        login();
        MeDataActivity me = start(MeDataActivity.class);
        click(me, R.id.iv_head_pic);
        // With no WeChat installed, clicking the head image starts no activity at all.
        assertNull(nextStarted(me));

        installWeChat();
        click(me, R.id.iv_head_pic);
        Intent sent = nextStarted(me);
        // Once WeChat is installed, the click sends an intent to WeChat's entry activity. Its
        // extras carry the sendreq content for the app id and the snsapi_userinfo auth scope.
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        assertEquals("weixin://sendreq?appid=YOUR_WECHAT_APP_ID", sent.getStringExtra("_mmessage_content"));
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"));
    }

    /**
     * Clicks the view with the given id, checks that the next started intent targets the given
     * screen, and returns that intent so callers can check its extras.
     */
    private static Intent assertOpens(MeDataActivity me, int id, Class<?> screen) {
        click(me, id);
        Intent intent = nextStarted(me);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
