/*
 * Drives the 测名解名 birth-data form and checks the Intent it starts for the result screen. Each test
 * logs in, starts the form, fills the surname, given name, sex and birth time, and optionally
 * turns on sun time with a province and city. It then clicks the begin button and reads the extras
 * of the next started Intent. The first test also starts the form a second time and expects every
 * earlier entry back, so it depends on the form keeping its state between starts. The third test
 * walks the empty-field toasts in the order the form checks them.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvidor.du.mumingge.activity.BaZiActivity;
import com.dalvidor.du.mumingge.activity.ResultBZNameActivity;
import com.dalvidor.du.mumingge.config.Contants;

import org.junit.Test;

import java.lang.reflect.Field;

/** 测名解名: the birth-data form that opens the name-test result. */
public class BaZiTest extends AppTest {

    @Test
    public void solarBirthTimeWithSunTimeOpensResultAndIsRestored() {
        // The returned userid must come back unchanged as the "userid" extra.
        String userid = login();
        BaZiActivity form = start(BaZiActivity.class);
        ((EditText) form.findViewById(R.id.editText)).setText("李");
        ((EditText) form.findViewById(R.id.et_name)).setText("铭涛");
        click(form, R.id.tv_man);
        click(form, R.id.tv_yang_li);
        // false picks a solar date; the second test passes true for a lunar one. 1990年 5月 12日 10时
        // 30分 is shown as "1990-05-12 10:30".
        pickTime(false, "1990年", "5月", "12日", "10时", "30分");
        assertEquals("1990-05-12 10:30", text(form, R.id.tv_yang_li));
        // tv_use turns on sun time, which makes the province and city required (see the 省市不能为空
        // toast below) and adds isSunTime=1 with the place to the extra.
        click(form, R.id.tv_use);
        click(form, R.id.tv_sheng_shi);
        pick("province", "浙江省");
        pick("city", "宁波市");
        popup().findViewWithTag("ok").performClick();
        // Province and city are joined by two spaces.
        assertEquals("浙江省  宁波市", text(form, R.id.tv_sheng_shi));

        // The lunarCalendar extra is asserted next, so the test waits for the form to fill its
        // lunar date first.
        waitForLunar(form);
        click(form, R.id.ll_begin_name);
        Intent result = nextStarted(form);
        assertEquals(ResultBZNameActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Contants.NAME_RESULT, result.getStringExtra("ContentUrl"));
        assertEquals(userid, result.getStringExtra("userid"));
        assertEquals("李", result.getStringExtra("surname"));
        assertEquals("铭涛", result.getStringExtra("thename"));
        // tv_man sends "1"; the second test shows that tv_women sends "2".
        assertEquals("1", result.getStringExtra("sex"));
        assertEquals("1990-05-12 10:30", result.getStringExtra("gregorianCalendar"));
        // Solar 1990-05-12 is lunar 四月十八, and 10:30 falls in 巳时, the 09:00–11:00 hour.
        assertEquals("1990年四月十八 巳时", result.getStringExtra("lunarCalendar"));
        assertEquals("&isSunTime=1&province=浙江省&county=宁波市", result.getStringExtra("extra"));
        assertEquals("测名结果", result.getStringExtra("names"));

        // A fresh start of the same screen must restore every field entered above.
        BaZiActivity again = start(BaZiActivity.class);
        assertEquals("李", text(again, R.id.editText));
        assertEquals("铭涛", text(again, R.id.et_name));
        assertEquals("1990-05-12 10:30", text(again, R.id.tv_yang_li));
        assertEquals("浙江省  宁波市", text(again, R.id.tv_sheng_shi));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_sheng_shi).getVisibility());
        // The restored sex choice is shown as white text on tv_man.
        assertEquals(Color.WHITE, ((TextView) again.findViewById(R.id.tv_man)).getCurrentTextColor());
        click(again, R.id.ll_begin_name);
        // The lunar date is restored as well, so the click sends it again without a wait.
        assertEquals("1990年四月十八 巳时", nextStarted(again).getStringExtra("lunarCalendar"));
    }

    @Test
    public void lunarBirthTimeGivesTheSolarDate() {
        login();
        BaZiActivity form = start(BaZiActivity.class);
        ((EditText) form.findViewById(R.id.editText)).setText("王");
        ((EditText) form.findViewById(R.id.et_name)).setText("雨涵");
        click(form, R.id.tv_women);
        click(form, R.id.tv_yang_li);
        // 2023 闰二月 is the leap second month, whose 初五 falls on 2023-03-26.
        pickTime(true, "2023年", "闰二月", "初五", "10时", "30分");
        assertEquals("2023-03-26 10:30", text(form, R.id.tv_yang_li));

        click(form, R.id.ll_begin_name);
        Intent result = nextStarted(form);
        assertEquals("2023-03-26 10:30", result.getStringExtra("gregorianCalendar"));
        assertEquals("2023年闰二月初五巳时", result.getStringExtra("lunarCalendar"));
        assertEquals("2", result.getStringExtra("sex"));
        // Without tv_use the extra is only "&isSunTime=2", with no place.
        assertEquals("&isSunTime=2", result.getStringExtra("extra"));
    }

    @Test
    public void missingFieldsToastAndOpenNothing() {
        login();
        BaZiActivity form = start(BaZiActivity.class);
        click(form, R.id.ll_begin_name);
        waitForToast("姓氏不能为空");
        ((EditText) form.findViewById(R.id.editText)).setText("李");
        click(form, R.id.ll_begin_name);
        // The form checks the surname, then the solar time, then the given name, then the place.
        waitForToast("公历不能为空");
        click(form, R.id.tv_yang_li);
        // Confirming the picker without moving any wheel is enough to set a birth time.
        popup().findViewWithTag("ok").performClick();
        click(form, R.id.ll_begin_name);
        waitForToast("名字不能为空");
        ((EditText) form.findViewById(R.id.et_name)).setText("铭");
        click(form, R.id.tv_use);
        click(form, R.id.ll_begin_name);
        waitForToast("省市不能为空");
        // None of the rejected clicks started a screen.
        assertNull(nextStarted(form));
    }

    /** Waits for the lunar date that RI_LI answers for the picked solar time. */
    private static void waitForLunar(BaZiActivity form) {
        // Polls the private yin_li field until it no longer equals a single space, which the form
        // holds while no lunar date has been set.
        waitFor(() -> {
            try {
                Field lunar = BaZiActivity.class.getDeclaredField("yin_li");
                lunar.setAccessible(true);
                return !" ".equals(lunar.get(form));
            } catch (ReflectiveOperationException e) {
                // A failed reflective lookup fails the test instead of leaving the wait to time
                // out.
                throw new AssertionError(e);
            }
        });
    }
}
