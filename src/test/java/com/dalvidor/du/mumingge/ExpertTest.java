/*
 * Tests the 专家讲堂 article list, which pages and reloads through a PullToRefreshListView served by
 * StubServer. The server is stopped to force failed requests and restarted in a finally block, so
 * later steps and tests can reach it even after an assertion fails. The expert naming web page is
 * driven through its JavaScript callbacks, each of which opens QiNameActivity; the order page's
 * pay callback then opens PayNameMoneyActivity. The last test checks that the 网名 and 指纹 pages load
 * their URLs with the userid.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvidor.du.mumingge.activity.PayNameMoneyActivity;
import com.dalvidor.du.mumingge.activity.QiNameActivity;
import com.dalvidor.du.mumingge.activity.WMQMActivity;
import com.dalvidor.du.mumingge.activity.ZhiWenActivity;
import com.dalvidor.du.mumingge.activity.ZhuanJiaActivity;
import com.dalvidor.du.mumingge.activity.ZhuanJiaJTArticleDetailActivity;
import com.dalvidor.du.mumingge.activity.ZhuanJiaMakeNameActivity;
import com.dalvidor.du.mumingge.bean.ZhuanJiaJiangTangBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 专家讲堂, 专家起名 and its payment, and the 网名/指纹 pages. */
public class ExpertTest extends AppTest {

    @Test
    public void articleListPagesReloadsAndOpensSharedArticle() {
        login();
        ZhuanJiaActivity lectures = start(ZhuanJiaActivity.class);
        ListView list = ((PullToRefreshListView) lectures.findViewById(R.id.lv_main_line)).getRefreshableView();
        // The first load leaves 11 items in the adapter, and the next page brings the count to 21.
        waitFor(() -> list.getAdapter().getCount() == 11);

        StubServer.stop();
        try {
            // With false, pull asks for the next page; with true it reloads from the start.
            pull(list, false);
            waitForToast("请求数据失败");
        } finally {
            StubServer.start();
        }
        pull(list, false);
        waitFor(() -> list.getAdapter().getCount() == 21);
        // The new page is appended after the first one, so item 11 has artid "11".
        assertEquals("11", ((ZhuanJiaJiangTangBean.DataBean) list.getAdapter().getItem(11)).getArtid());
        StubServer.stop();
        try {
            ShadowToast.reset();
            pull(list, true);
            waitForToast("请求数据失败");
            // After a failed reload the ListView holds a single row.
            scrollToEnd(list, 1);
            assertEquals(1, list.getCount());
        } finally {
            StubServer.start();
        }
        pull(list, true);
        waitFor(() -> list.getAdapter().getCount() == 11);

        // Clicking position 3 sends artid "3" and the title that row shows.
        list.performItemClick(null, 3, 3);
        Intent detail = nextStarted(lectures);
        assertEquals(ZhuanJiaJTArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("ARTID"));
        assertEquals(((TextView) list.getChildAt(3).findViewById(R.id.zj_textview)).getText().toString(),
                detail.getStringExtra("TITLE"));

        ZhuanJiaJTArticleDetailActivity article = start(ZhuanJiaJTArticleDetailActivity.class, detail);
        assertEquals(Contants.ARTICLE_DETAIL + "?artid=3",
                shadowOf(article.<WebView>findViewById(R.id.wv_web_article)).getLastLoadedUrl());
        click(article, R.id.iv_share);
        Intent send = shared(article);
        // The shared text ends with the share prefix plus the artid, and its subject is the
        // article title.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Contants.ARTICLE_SHARE + "3"));
        assertEquals(detail.getStringExtra("TITLE"), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expertNamingPageCallsOpenTheOrderAndPayment() {
        String userid = login();
        ZhuanJiaMakeNameActivity page = start(ZhuanJiaMakeNameActivity.class);
        assertEquals(Contants.ZHUAN_JIA + userid, loadedUrl(page));

        // Each row holds the JavaScript method, the id passed to it, the label, and the type
        // expected: both baby callbacks give type "1" and the company callback gives "3".
        String[][] calls = {{"jsCallBadyAction", "11", "宝宝起名", "1"}, {"jsCallDoubleAction", "12", "双胞胎起名", "1"},
                {"jsCallCompanyAction", "13", "企业起名", "3"}};
        Intent[] opened = new Intent[calls.length];
        for (int i = 0; i < calls.length; i++) {
            String[] call = calls[i];
            // callPage invokes the named page callback with the given arguments, the same way the
            // page's JavaScript would.
            callPage(page, call[0], call[1], call[2]);
            Intent qi = opened[i] = nextStarted(page);
            assertEquals(QiNameActivity.class.getName(), qi.getComponent().getClassName());
            assertEquals(call[1], qi.getStringExtra("zjid"));
            assertEquals(call[3], qi.getStringExtra("type"));
            assertEquals(call[2], qi.getStringExtra("content"));
        }

        // The baby order (id 11) loads the URL without a zjid, while the company order appends its
        // id 13.
        assertEquals(Contants.ZHUAN_JIA_BAO_NAME_NOZJID, loadedUrl(start(QiNameActivity.class, opened[0])));
        QiNameActivity order = start(QiNameActivity.class, opened[2]);
        assertEquals("企业起名", text(order, R.id.title_name));
        assertEquals(Contants.ZHUAN_JIA_GONG_NAME + "13", loadedUrl(order));
        WebView web = order.findViewById(R.id.web);
        // The order page's WebViewClient lets the WebView load this URL itself instead of
        // intercepting it.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Contants.ZHUAN_JIA_BAO_NAME_NOZJID));
        // The pay callback opens payment and finishes the order page. Its argument arrives as
        // zjid, and the order's 13 arrives as money.
        callPage(order, "jsBabyDataPayAction", "88");
        Intent pay = nextStarted(order);
        assertTrue(order.isFinishing());
        assertEquals(PayNameMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("88", pay.getStringExtra("zjid"));
        assertEquals("13", pay.getStringExtra("money"));
        assertEquals("3", pay.getStringExtra("type"));
        assertEquals("企业起名", pay.getStringExtra("content"));

        PayNameMoneyActivity payment = start(PayNameMoneyActivity.class, pay);
        // The payment screen shows the order label after a 专家起名： prefix.
        assertEquals("专家起名：企业起名", text(payment, R.id.tv_pay_content));
        click(payment, R.id.tv_zfb_pay);
        // The tv_zfb_pay path ends in the 支付失败 toast here.
        waitForToast("支付失败");

        // installWeChat must run before the tv_wx_pay click, so that the started pay request has
        // an installed package to target.
        installWeChat();
        click(payment, R.id.tv_wx_pay);
        Intent wx = waitStarted(payment);
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertTrue(wx.getStringExtra("_wxapi_payreq_prepayid").startsWith("wxMMG"));
    }

    @Test
    public void netNameAndFingerprintPagesLoadForTheUser() {
        String userid = login();
        WMQMActivity netName = start(WMQMActivity.class);
        assertEquals("网名起名", text(netName, R.id.title_name));
        // Both pages append the current userid as a query parameter.
        assertEquals(Contants.WMQM + "?userid=" + userid,
                shadowOf(netName.<WebView>findViewById(R.id.wnqn_webview_wb)).getLastLoadedUrl());

        ZhiWenActivity fingerprint = start(ZhiWenActivity.class);
        assertEquals("指纹测算", text(fingerprint, R.id.title_name));
        assertEquals(Contants.ZHIWEN + "?userid=" + userid, loadedUrl(fingerprint));
    }
}
