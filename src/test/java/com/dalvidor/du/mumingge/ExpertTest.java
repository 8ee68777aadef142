package com.dalvidor.du.mumingge;

import static com.dalvidor.du.mumingge.CompanyNameTest.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** 专家讲堂, 专家起名 and its payment, and the 网名/指纹 pages. */
public class ExpertTest extends AppTest {

    /** Calls a page's JavaScript bridge method by name, as the page would. */
    static void callPage(WebView web, String name, String method, Object... args) {
        Object js = shadowOf(web).getJavascriptInterface(name);
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    m.invoke(js, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new AssertionError("no page call " + method);
    }

    static Intent waitStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /**
     * Installs a package standing for the WeChat app, signed as the WeChat SDK expects and naming
     * its pay screen, so the SDK hands a PayReq on by starting that screen.
     */
    static void installWeChat() {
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

    private static void drag(ListView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        // a hold before letting go, so the list does not fling
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void articleListPagesReloadsAndOpensSharedArticle() {
        login();
        Intent open = openFromHome(R.id.ll_zjjt);
        assertEquals(ZhuanJiaActivity.class.getName(), open.getComponent().getClassName());
        ZhuanJiaActivity a = start(ZhuanJiaActivity.class, open);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_main_line)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 11);

        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, 600, 100);
        waitFor(() -> list.getAdapter().getCount() == 21);
        assertEquals("11", ((ZhuanJiaJiangTangBean.DataBean) list.getAdapter().getItem(11)).getArtid());
        list.scrollListBy(-100000);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, 100, 600);
        waitFor(() -> list.getAdapter().getCount() == 11);

        list.performItemClick(null, 3, 3);
        Intent detail = nextStarted(a);
        assertEquals(ZhuanJiaJTArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("ARTID"));
        assertEquals(((TextView) list.getChildAt(3).findViewById(R.id.zj_textview)).getText().toString(),
                detail.getStringExtra("TITLE"));

        ZhuanJiaJTArticleDetailActivity d = start(ZhuanJiaJTArticleDetailActivity.class, detail);
        assertEquals(Contants.ARTICLE_DETAIL + "?artid=3",
                shadowOf(d.<WebView>findViewById(R.id.wv_web_article)).getLastLoadedUrl());
        click(d, R.id.iv_share);
        Intent chooser = nextStarted(d);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Contants.ARTICLE_SHARE + "3"));
        assertEquals(detail.getStringExtra("TITLE"), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expertNamingPageCallsOpenTheOrderAndPayment() {
        String userid = login();
        Intent open = openFromHome(R.id.rl_zjqm);
        assertEquals(ZhuanJiaMakeNameActivity.class.getName(), open.getComponent().getClassName());
        ZhuanJiaMakeNameActivity page = start(ZhuanJiaMakeNameActivity.class, open);
        WebView web = page.findViewById(R.id.web);
        assertEquals(Contants.ZHUAN_JIA + userid, shadowOf(web).getLastLoadedUrl());

        String[][] calls = {{"jsCallBadyAction", "11", "宝宝起名"}, {"jsCallDoubleAction", "12", "双胞胎起名"},
                {"jsCallCompanyAction", "13", "企业起名"}};
        Intent qi = null;
        for (String[] call : calls) {
            callPage(web, "showData", call[0], call[1], call[2]);
            qi = nextStarted(page);
            assertEquals(QiNameActivity.class.getName(), qi.getComponent().getClassName());
            assertEquals(call[1], qi.getStringExtra("zjid"));
            assertEquals("1", qi.getStringExtra("type"));
            assertEquals(call[2], qi.getStringExtra("content"));
        }

        QiNameActivity q = start(QiNameActivity.class, qi);
        assertEquals("企业起名", ((TextView) q.findViewById(R.id.title_name)).getText().toString());
        WebView qWeb = q.findViewById(R.id.web);
        assertEquals(Contants.ZHUAN_JIA_BAO_NAME_NOZJID, shadowOf(qWeb).getLastLoadedUrl());
        callPage(qWeb, "showData", "jsBabyDataPayAction", "88");
        Intent pay = nextStarted(q);
        assertTrue(q.isFinishing());
        assertEquals(PayNameMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("88", pay.getStringExtra("zjid"));
        assertEquals("13", pay.getStringExtra("money"));
        assertEquals("1", pay.getStringExtra("type"));
        assertEquals("企业起名", pay.getStringExtra("content"));

        PayNameMoneyActivity p = start(PayNameMoneyActivity.class, pay);
        assertEquals("专家起名：企业起名", ((TextView) p.findViewById(R.id.tv_pay_content)).getText().toString());
        click(p, R.id.tv_zfb_pay);
        waitForToast("支付失败");

        installWeChat();
        click(p, R.id.tv_wx_pay);
        Intent wx = waitStarted(p);
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertTrue(wx.getStringExtra("_wxapi_payreq_prepayid").startsWith("wxMMG"));
    }

    @Test
    public void netNameAndFingerprintPagesOpenFromHomeForTheUser() {
        String userid = login();
        Intent wm = openFromHome(R.id.rl_wnqn);
        assertEquals(WMQMActivity.class.getName(), wm.getComponent().getClassName());
        WMQMActivity w = start(WMQMActivity.class, wm);
        assertEquals("网名起名", ((TextView) w.findViewById(R.id.title_name)).getText().toString());
        assertEquals(Contants.WMQM + "?userid=" + userid,
                shadowOf(w.<WebView>findViewById(R.id.wnqn_webview_wb)).getLastLoadedUrl());

        Intent zw = openFromHome(R.id.rl_zwmm);
        assertEquals(ZhiWenActivity.class.getName(), zw.getComponent().getClassName());
        ZhiWenActivity z = start(ZhiWenActivity.class, zw);
        assertEquals("指纹测算", ((TextView) z.findViewById(R.id.title_name)).getText().toString());
        assertEquals(Contants.ZHIWEN + "?userid=" + userid,
                shadowOf(z.<WebView>findViewById(R.id.web)).getLastLoadedUrl());
    }
}
