/*
 * Checks the WeChat and QQ share sheets and the 购买记录 web page. assertSharesTheApp reads the intent
 * that reached the chooser and checks the share text. The WeChat sheet finishes after a share or a
 * cancel, while the QQ sheet stays open after sharing. The pay log page is loaded with the user
 * id, and activation codes are checked through its page bridge.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dalvidor.du.mumingge.activity.PayLog;
import com.dalvidor.du.mumingge.activity.ShareQQActivity;
import com.dalvidor.du.mumingge.activity.ShareWechatActivity;
import com.dalvidor.du.mumingge.config.Contants;

import org.junit.Test;

/** Sharing from the two share sheets (the home share is in HomeTest) and 购买记录. */
public class ShareTest extends AppTest {

    /** The share from the sheet reached the chooser with the app's text and link. */
    private static void assertSharesTheApp(Activity sheet) {
        String text = shared(sheet).getStringExtra(Intent.EXTRA_TEXT);
        // The share text starts with the app's slogan and ends with the Contants.IMG link. The
        // text is passed as the assertion message so a failure shows it.
        assertTrue(text, text.startsWith("慕名阁，鸿名古法") && text.endsWith(Contants.IMG));
    }

    @Test
    public void wechatSheetSharesToChatOrMomentsAndCloses() {
        ShareWechatActivity sheet = start(ShareWechatActivity.class);
        click(sheet, R.id.ll_wechat);
        assertSharesTheApp(sheet);
        waitForToast("完成");
        assertTrue(sheet.isFinishing());

        ShareWechatActivity moments = start(ShareWechatActivity.class);
        click(moments, R.id.ll_wechat_moment);
        assertSharesTheApp(moments);
        assertTrue(moments.isFinishing());

        ShareWechatActivity cancelled = start(ShareWechatActivity.class);
        click(cancelled, R.id.tv_cancel);
        // Cancel starts nothing and only closes the sheet.
        assertNull(nextStarted(cancelled));
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void qqSheetButtonOpensTheQqShare() {
        ShareQQActivity sheet = start(ShareQQActivity.class);
        // The view with id cancel is the one that sends the QQ share here, and the sheet is not
        // finished afterwards.
        click(sheet, R.id.cancel);
        assertSharesTheApp(sheet);
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void payLogShowsTheUsersRecordsAndActivatesCodes() {
        String userid = login();
        PayLog log = start(PayLog.class);
        assertEquals("购买记录", text(log, R.id.title_name));
        WebView web = log.findViewById(R.id.wnqn_webview_wb);
        assertEquals(Contants.PayLog + "?userid=" + userid, shadowOf(web).getLastLoadedUrl());

        // Calls the page's "android" bridge with method "jihuo". An empty code gets 激活码不能为空, and
        // an unknown code gets 激活码无效.
        callPage(web, "android", "jihuo", "");
        waitForToast("激活码不能为空");
        callPage(web, "android", "jihuo", "MMG-0000-0000");
        waitForToast("激活码无效");
    }
}
