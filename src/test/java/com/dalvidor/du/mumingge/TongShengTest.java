/*
 * Drives the 同生缘 form: a full submit must start CeNameActivity with a URL whose query carries
 * every field, percent-encoded, plus the id that login() returned, and that page must load exactly
 * this URL. The submit helper fills the same time, place, WeChat id and message every time, so two
 * submits differ only in the sex chosen before the call. The second test presses submit after
 * filling each field in turn and checks the toast for the first field still empty, in the order
 * date, place, WeChat id, message.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvidor.du.mumingge.activity.CeNameActivity;
import com.dalvidor.du.mumingge.activity.TongShengActivity;
import com.dalvidor.du.mumingge.config.Contants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 同生缘: sex, birth time, place, WeChat id and message, then the 同生缘 page. */
public class TongShengTest extends AppTest {

    @Test
    public void formPostsAndOpensTheTongShengPage() {
        String userid = login();
        TongShengActivity form = start(TongShengActivity.class);

        // Tapping 女 before submit gives sex=2 in the URL.
        click(form, R.id.tv_women);
        Intent result = submit(form);
        assertEquals("1992-11-20 14:05", text(form, R.id.tv_yang_li));
        assertEquals("江苏省  苏州市", text(form, R.id.tv_sheng_shi));
        assertEquals(CeNameActivity.class.getName(), result.getComponent().getClassName());
        // The address keeps the two spaces that tv_sheng_shi shows between province and city, and
        // Uri.encode escapes them along with the Chinese text and the date's space and colon.
        String url = Contants.TONG_SHENG_YUAN + "?sex=2&gregorianCalendar=" + Uri.encode("1992-11-20 14:05") + "&address="
                + Uri.encode("江苏省  苏州市") + "&weixin=wx_tong&leave=" + Uri.encode("你好") + "&userid=" + userid;
        assertEquals(url, result.getStringExtra("url"));
        CeNameActivity page = start(CeNameActivity.class, result);
        assertEquals("同生缘", text(page, R.id.title_name));
        assertEquals(url, loadedUrl(page));

        TongShengActivity again = start(TongShengActivity.class);
        // On a fresh form tv_man has white text, and submitting without a tap gives sex=1, so 男 is
        // the starting choice.
        assertEquals(again.getColor(R.color.white), ((TextView) again.findViewById(R.id.tv_man)).getCurrentTextColor());
        // Only the sex differs, because submit enters the same values as before.
        assertEquals(url.replace("sex=2", "sex=1"), submit(again).getStringExtra("url"));
    }

    /** Fills in a birth time, 苏州, a WeChat id and a message, submits, and gives the screen opened. */
    private static Intent submit(TongShengActivity form) {
        click(form, R.id.tv_yang_li);
        pickTime(false, "1992年", "11月", "20日", "14时", "5分");
        click(form, R.id.tv_sheng_shi);
        assertFalse(form.findViewById(R.id.tv_sheng_shi).isEnabled());
        pick("city", "苏州市");
        popup().findViewWithTag("ok").performClick();
        assertTrue(form.findViewById(R.id.tv_sheng_shi).isEnabled());
        ((EditText) form.findViewById(R.id.et_weixinhao)).setText("wx_tong");
        ((EditText) form.findViewById(R.id.et_liuyan)).setText("你好");
        click(form, R.id.ll_look_for);
        return waitStarted(form);
    }

    @Test
    public void eachEmptyFieldHasItsToastAndPickerRulesHold() {
        login();
        TongShengActivity form = start(TongShengActivity.class);
        click(form, R.id.ll_look_for);
        assertEquals("出生日期不能为空", ShadowToast.getTextOfLatestToast());

        click(form, R.id.tv_yang_li);
        // With true the picks are lunar names (闰二月, 初一), and the field shows the Gregorian date
        // 2023-03-22; "不清楚" for hour and minute gives 00:00.
        pickTime(true, "2023年", "闰二月", "初一", "不清楚", "不清楚");
        assertEquals("2023-03-22 00:00", text(form, R.id.tv_yang_li));
        click(form, R.id.ll_look_for);
        assertEquals("出生省市区不能为空", ShadowToast.getTextOfLatestToast());

        click(form, R.id.tv_sheng_shi);
        popup().findViewWithTag("cancel").performClick();
        assertTrue(form.findViewById(R.id.tv_sheng_shi).isEnabled());
        // Cancelling leaves the place empty.
        assertEquals("", text(form, R.id.tv_sheng_shi));
        click(form, R.id.tv_sheng_shi);
        popup().findViewWithTag("ok").performClick();
        assertEquals("江苏省  南京市", text(form, R.id.tv_sheng_shi));

        click(form, R.id.ll_look_for);
        assertEquals("微信号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_weixinhao)).setText("wx_tong");
        click(form, R.id.ll_look_for);
        assertEquals("留言不能为空", ShadowToast.getTextOfLatestToast());
        // None of the four rejected submits started a screen.
        assertNull(nextStarted(form));
    }
}
