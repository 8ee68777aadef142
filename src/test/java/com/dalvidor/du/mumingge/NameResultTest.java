/*
 * Checks what the naming result pages do when their page script calls into the app, and which
 * screen each call or button opens. Each page is opened from an intent built by resultIntent, so
 * every page sees the same fixed extras. DATA is the result address with fixed user data and SHARE
 * is the share address. A test-name call appends &thename=<name> to both. opened reads the next
 * started intent, checks its target class and returns it for further checks.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvidor.du.mumingge.activity.BeiXuanActivity;
import com.dalvidor.du.mumingge.activity.CeVipNameActivity;
import com.dalvidor.du.mumingge.activity.HelperActivity;
import com.dalvidor.du.mumingge.activity.MakeVipActivity;
import com.dalvidor.du.mumingge.activity.NameListActivity;
import com.dalvidor.du.mumingge.activity.NewPayActivity;
import com.dalvidor.du.mumingge.activity.PayMoneyActivity;
import com.dalvidor.du.mumingge.activity.SearchGoodsResultActivity;
import com.dalvidor.du.mumingge.activity.VipAndMianNameAvtivity;
import com.dalvidor.du.mumingge.config.Contants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The naming results' pages and their calls into the app (NameListActivity, CeVipNameActivity, NewPayActivity). */
public class NameResultTest extends AppTest {

    /**
     * The data extra is left unencoded, and the test-name page loads it with the name appended.
     */
    private static final String DATA = Contants.NAME_RESULT + "?userid=10001&surname=李&sex=1"
            + "&gregorianCalendar=1990-08-15 10:30&lunarCalendar=1990年六月廿五 巳时";
    private static final String SHARE = Contants.NAME_RESULT_SHARE + "?surname=%E6%9D%8E&sex=1";

    private static Intent opened(Activity from, Class<?> cls) {
        // If nothing was started, nextStarted gives null and the test fails on the class check
        // below.
        Intent intent = nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent resultIntent(Class<?> cls, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // These extras are what the result pages read: the page URL, the sex, the data and share
        // addresses, and the title.
        intent.putExtra("url", url);
        intent.putExtra("sex", "1");
        intent.putExtra("data", DATA);
        intent.putExtra("shareUrl", SHARE);
        intent.putExtra("names", "会员起名");
        return intent;
    }

    @Test
    public void freeNameListPageCalls() {
        String url = Contants.MIAN_FEI + "?userid=10001&surname=李&sex=1&namenum=2";
        NameListActivity list = start(NameListActivity.class, resultIntent(NameListActivity.class, url));
        assertEquals(url, loadedUrl(list));

        callPage(list, "jsCallVipShowAction", "");
        opened(list, MakeVipActivity.class);
        callPage(list, "jsCallPayAction", "3");
        assertEquals("3", opened(list, PayMoneyActivity.class).getStringExtra("ids"));

        // The name is appended raw, with no encoding, to the share address in the extras and to
        // the URL the opened page loads.
        callPage(list, "jsCallTestNameAction", "李明远");
        Intent test = opened(list, VipAndMianNameAvtivity.class);
        assertEquals(SHARE + "&thename=李明远", test.getStringExtra("shareUrl"));
        assertEquals("1", test.getStringExtra("sex"));
        VipAndMianNameAvtivity page = start(VipAndMianNameAvtivity.class, test);
        assertEquals("八卦测名", text(page, R.id.title_name));
        assertEquals(DATA + "&thename=李明远", loadedUrl(page));

        callPage(list, "pixie", "");
        assertEquals("辟邪手链", opened(list, SearchGoodsResultActivity.class).getStringExtra("bean"));
        callPage(list, "benmingfo", "");
        assertEquals("本命佛", opened(list, SearchGoodsResultActivity.class).getStringExtra("bean"));

        // Copying puts the argument on the clipboard as the first item of the primary clip and
        // confirms with a toast.
        callPage(list, "copyAction", "李明远");
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("李明远", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());

        // iv_beixuan opens the helper page with title 小助手 and the helper address, while iv_share
        // opens BeiXuanActivity.
        click(list, R.id.iv_beixuan);
        Intent helper = opened(list, HelperActivity.class);
        assertEquals("小助手", helper.getStringExtra("names"));
        assertEquals(Contants.FINDLITTLEHELPER, helper.getStringExtra("url"));
        click(list, R.id.iv_share);
        opened(list, BeiXuanActivity.class);
    }

    @Test
    public void vipNameResultPageCalls() {
        String url = Contants.VIP_NAME_RESULT + "?userid=10001&surname=李&sex=1&namenum=2&choosewuxiang=金,水";
        CeVipNameActivity result = start(CeVipNameActivity.class, resultIntent(CeVipNameActivity.class, url));
        assertEquals("会员起名", text(result, R.id.title_name));
        // This page loads its URL later rather than in onCreate, so the test polls until it
        // appears.
        waitFor(() -> url.equals(loadedUrl(result)));
        WebView web = result.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The WebView client keeps the helper address inside the WebView (false). Another address
        // is taken over (true) and started as an intent whose data is that address.
        assertFalse(client.shouldOverrideUrlLoading(web, Contants.FINDLITTLEHELPER));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/a"));
        assertEquals("https://example.com/a", nextStarted(result).getDataString());

        callPage(result, "jsCallVipShowAction", "");
        opened(result, MakeVipActivity.class);
        callPage(result, "jsCallTestNameAction", "李思远");
        Intent test = opened(result, VipAndMianNameAvtivity.class);
        // On this page the test-name intent carries DATA plus the name as url, and the title 八卦测名
        // as names.
        assertEquals(DATA + "&thename=李思远", test.getStringExtra("url"));
        assertEquals(SHARE + "&thename=李思远", test.getStringExtra("shareUrl"));
        assertEquals("八卦测名", test.getStringExtra("names"));
        callPage(result, "pixie", "");
        assertEquals("辟邪手链", opened(result, SearchGoodsResultActivity.class).getStringExtra("bean"));
        callPage(result, "benmingfo", "");
        assertEquals("本命佛", opened(result, SearchGoodsResultActivity.class).getStringExtra("bean"));

        click(result, R.id.iv_beixuan);
        assertEquals(Contants.FINDLITTLEHELPER, opened(result, HelperActivity.class).getStringExtra("url"));
        click(result, R.id.iv_share);
        opened(result, BeiXuanActivity.class);
    }

    @Test
    public void vipDetailsPagePays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPayActivity.class);
        intent.putExtra("names", "成为VIP");
        intent.putExtra("url", Contants.FINDVIPDETAILS);
        NewPayActivity pay = start(NewPayActivity.class, intent);
        assertEquals("成为VIP", text(pay, R.id.title_name));
        assertEquals(Contants.FINDVIPDETAILS, loadedUrl(pay));
        // The package id passed by the page is forwarded as the "ids" extra.
        callPage(pay, "jsCallPayAction", "2");
        assertEquals("2", opened(pay, PayMoneyActivity.class).getStringExtra("ids"));
    }
}
