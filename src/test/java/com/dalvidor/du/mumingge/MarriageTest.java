/*
 * Tests the 测姻缘 form: its checks on the name and birth date, the result URL it builds, the free or
 * VIP template chosen by the user's paid flag, and the refill of the last saved entry. A third
 * test opens the result page directly from a hand-built intent. It then checks the page's script
 * calls for payment, sharing and goods search. The result URL carries the name and the lunar date
 * text URL-encoded, and the solar date and sex as plain text.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvidor.du.mumingge.activity.CeYinYuanActivity;
import com.dalvidor.du.mumingge.activity.CeYinYuanResultActivity;
import com.dalvidor.du.mumingge.activity.SearchGoodsResultActivity;
import com.dalvidor.du.mumingge.config.Contants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 测姻缘: the form, the unpaid and paid result pages, the saved entry and the result page's calls. */
public class MarriageTest extends AppTest {

    @Test
    public void marriageTestOpensItsResultAndRefillsTheSavedEntry() {
        String userid = login();
        CeYinYuanActivity form = start(CeYinYuanActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("王芳");
        click(form, R.id.tv_women);
        click(form, R.id.tv_yang_li);
        // With false, the picked fields are solar: 1990-03-05 comes back unchanged on the form,
        // and the true call in the next test picks lunar fields instead.
        pickTime(false, "1990年", "3月", "5日", "8时", "0分");
        assertEquals("1990-03-05", text(form, R.id.tv_yang_li));
        // The result screen opens only after the server answers, so the next step waits for its
        // intent instead of reading it at once.
        click(form, R.id.iv_suan);

        Intent result = waitStarted(form);
        assertEquals(CeYinYuanResultActivity.class.getName(), result.getComponent().getClassName());
        // Worked example: solar 1990-03-05 becomes the lunar text 一九九零年二月初九, and sex is 女 because
        // tv_women was clicked.
        String url = String.format(Contants.TESTMARRIAGE, Uri.encode("王芳"), "1990-03-05", Uri.encode("一九九零年二月初九"), "女");
        assertEquals(url, result.getStringExtra("url"));
        CeYinYuanResultActivity page = start(CeYinYuanResultActivity.class, result);
        assertEquals("测姻缘结果", text(page, R.id.title_name));
        assertEquals(url, loadedUrl(page));

        // Once the user is marked paid, a fresh form should use the VIP template instead of the
        // free one.
        StubServer.setPaid(userid, true);
        CeYinYuanActivity again = start(CeYinYuanActivity.class);
        // The new form refills the name and date saved by the first run, with no typing.
        assertEquals("王芳", text(again, R.id.et_name));
        assertEquals("1990-03-05", text(again, R.id.tv_yang_li));
        // The refilled sex shows as white text on tv_women, which marks it as the selected option.
        assertEquals(again.getColor(R.color.white), ((TextView) again.findViewById(R.id.tv_women)).getCurrentTextColor());
        click(again, R.id.iv_suan);
        assertEquals(String.format(Contants.TESTMARRIAGEVIP, Uri.encode("王芳"), "1990-03-05", Uri.encode("一九九零年二月初九"), "女"),
                waitStarted(again).getStringExtra("url"));
    }

    @Test
    public void emptyFieldsUnknownUserAndLunarDates() {
        CeYinYuanActivity form = start(CeYinYuanActivity.class);
        click(form, R.id.iv_suan);
        // With no name and no date, no request is sent and the toast shows at once.
        assertEquals("姓名或出生日期不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("  ");
        click(form, R.id.tv_yang_li);
        // A lunar pick that includes a leap month: 2023, 闰二月, 初一 converts to solar 2023-03-22.
        pickTime(true, "2023年", "闰二月", "初一", "0时", "0分");
        assertEquals("2023-03-22", text(form, R.id.tv_yang_li));
        // Clearing toasts makes the next assertion read this click's toast rather than the
        // identical one from the first click.
        ShadowToast.reset();
        click(form, R.id.iv_suan);
        // A name of only spaces counts as empty, even with a date set.
        assertEquals("姓名或出生日期不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_name)).setText("赵六");
        click(form, R.id.iv_suan);
        // No login has happened yet in this test, so the server rejects the request with 用户不存在 and
        // no result screen opens.
        waitForToast("用户不存在");
        assertNull(nextStarted(form));

        login();
        click(form, R.id.iv_suan);
        // The same form succeeds after login. Sex is 男 because tv_women was never clicked, and the
        // lunar text keeps the leap month as 二零二三年闰二月初一.
        assertEquals(String.format(Contants.TESTMARRIAGE, Uri.encode("赵六"), "2023-03-22", Uri.encode("二零二三年闰二月初一"), "男"),
                waitStarted(form).getStringExtra("url"));
    }

    @Test
    public void resultPageCallsPayShareAndOpenGoods() {
        login();
        // The page is opened straight from extras. Its URL is built without encoding because the
        // page only loads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CeYinYuanResultActivity.class)
                .putExtra("names", "测姻缘结果")
                .putExtra("url", String.format(Contants.TESTMARRIAGE, "王芳", "1990-03-05", "一九九零年二月初九", "女"))
                .putExtra("tip", "1990-03-05");
        CeYinYuanResultActivity page = start(CeYinYuanResultActivity.class, intent);

        callPage(page, "marriageVip", "1");
        // Argument "1" ends in the failed-payment toast.
        waitForToast("支付失败");

        // With WeChat installed, argument "2" hands the server's order to the WeChat app as an
        // intent aimed at its package.
        installWeChat();
        callPage(page, "marriageVip", "2");
        Intent wx = waitStarted(page);
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        // The prepay id comes from the order the server created, so only its prefix is fixed.
        assertTrue(wx.getStringExtra("_wxapi_payreq_prepayid").startsWith("wxMMG"));

        ShadowToast.reset();
        callPage(page, "fenxiang", "1");
        Intent send = shared(page);
        // The share's subject is the ceYinYuan string and its text ends with the app's download
        // page address.
        assertEquals(page.getString(R.string.ceYinYuan), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Contants.SERVICEIP + "/userApi/downloadindex"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The share icon opens a plain chooser with no request to the server.
        click(page, R.id.iv_share);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(page).getAction());

        // These goods calls take no argument, and each opens the goods search with its own
        // keyword.
        callPage(page, "benming");
        Intent goods = nextStarted(page);
        assertEquals(SearchGoodsResultActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("本命佛", goods.getStringExtra("bean"));
        callPage(page, "zhuyun");
        assertEquals("水晶", nextStarted(page).getStringExtra("bean"));
    }
}
