package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvidor.du.mumingge.activity.MainActivity;
import com.dalvidor.du.mumingge.activity.PayLog;
import com.dalvidor.du.mumingge.activity.ShareQQActivity;
import com.dalvidor.du.mumingge.activity.ShareWechatActivity;
import com.dalvidor.du.mumingge.config.Contants;

import org.junit.Test;

/** Sharing (the home share and the two share sheets) and 购买记录. */
public class ShareTest extends AppTest {

    /** The ACTION_SEND a share handed to the chooser, checked to carry the text and link. */
    private static Intent sent(Intent chooser, String link) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("慕名阁，鸿名古法") && text.endsWith(link));
        return send;
    }

    @Test
    public void homeShareHandsTheAppLinkToTheChooser() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_kf);
        Intent send = sent(nextStarted(main), Contants.IMG);
        assertEquals(main.getString(R.string.share), send.getStringExtra(Intent.EXTRA_SUBJECT));
        waitForToast("分享成功");
    }

    @Test
    public void wechatSheetSharesToChatOrMomentsAndCloses() {
        ShareWechatActivity sheet = start(ShareWechatActivity.class);
        click(sheet, R.id.ll_wechat);
        sent(nextStarted(sheet), Contants.IMG);
        waitForToast("完成");
        assertTrue(sheet.isFinishing());

        ShareWechatActivity moments = start(ShareWechatActivity.class);
        click(moments, R.id.ll_wechat_moment);
        sent(nextStarted(moments), Contants.IMG);
        assertTrue(moments.isFinishing());

        ShareWechatActivity cancelled = start(ShareWechatActivity.class);
        click(cancelled, R.id.tv_cancel);
        assertNull(nextStarted(cancelled));
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void qqSheetButtonOpensTheQqShare() {
        ShareQQActivity sheet = start(ShareQQActivity.class);
        click(sheet, R.id.cancel);
        sent(nextStarted(sheet), Contants.IMG);
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void payLogShowsTheUsersRecordsAndActivatesCodes() throws Exception {
        String userid = login();
        PayLog log = start(PayLog.class);
        assertEquals("购买记录", ((TextView) log.findViewById(R.id.title_name)).getText().toString());
        WebView web = log.findViewById(R.id.wnqn_webview_wb);
        assertEquals(Contants.PayLog + "?userid=" + userid, shadowOf(web).getLastLoadedUrl());

        Object js = shadowOf(web).getJavascriptInterface("android");
        java.lang.reflect.Method jihuo = js.getClass().getMethod("jihuo", String.class);
        jihuo.setAccessible(true);
        jihuo.invoke(js, "");
        waitForToast("激活码不能为空");
        jihuo.invoke(js, "MMG-0000-0000");
        waitForToast("激活码无效");
    }
}
