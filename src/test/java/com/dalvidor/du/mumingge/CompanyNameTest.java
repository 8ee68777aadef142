/*
 * Tests the 公司店铺起名 form: a popup spinner for the trade's 五行, the legal person's name and birth
 * time, a region prefix and a trade suffix. submit fills every field with fixed values and returns
 * the Intent started for CeNameActivity. The test checks the exact URL that Intent carries and
 * that the page loads it. A second start of the form shows 金, the first spinner item, rather than
 * the 火 picked before. The other test walks the toasts for empty fields in order and converts a
 * lunar birth time to a solar one.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvidor.du.mumingge.activity.CeNameActivity;
import com.dalvidor.du.mumingge.activity.CompanyNameActivity;
import com.dalvidor.du.mumingge.config.Contants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 公司店铺起名: the form, the calendar picker, the trade's 五行 and the result page. */
public class CompanyNameTest extends AppTest {

    @Test
    public void companyFormPostsAndOpensItsNamingPage() {
        String userid = login();
        CompanyNameActivity form = start(CompanyNameActivity.class);
        click(form, R.id.tv_company_state);
        ListView states = popup().findViewById(R.id.lv_spiner);
        // The spinner offers the five elements in the order 金, 木, 水, 火, 土.
        assertEquals(5, states.getCount());
        assertEquals(Arrays.asList("金", "木", "水", "火", "土"),
                Arrays.asList(states.getItemAtPosition(0), states.getItemAtPosition(1), states.getItemAtPosition(2),
                        states.getItemAtPosition(3), states.getItemAtPosition(4)));
        // Position 3 is 火, and choosing it also fills tv_content with text about 属火的行业.
        states.performItemClick(null, 3, 3);
        assertEquals("火", text(form, R.id.tv_company_state));
        assertTrue(text(form, R.id.tv_content).contains("属火的行业"));

        Intent result = submit(form);
        assertEquals("1990-03-05 08:30", text(form, R.id.tv_birthday));
        assertEquals(CeNameActivity.class.getName(), result.getComponent().getClassName());
        // The surname, birth time, prefix and suffix values are passed through Uri.encode, while
        // managementtypes=火 is written as is.
        String url = Contants.NAME_COMPANY + "?userid=" + userid + "&surname=" + Uri.encode("张三") + "&gregorianCalendar="
                + Uri.encode("1990-03-05 08:30") + "&managementtypes=火&provinceprefix=" + Uri.encode("南京")
                + "&industrysuffix=" + Uri.encode("餐饮");
        assertEquals(url, result.getStringExtra("url"));

        CeNameActivity page = start(CeNameActivity.class, result);
        assertEquals("公司起名", text(page, R.id.title_name));
        // CeNameActivity loads the URL extra unchanged, under the title 公司起名.
        assertEquals(url, loadedUrl(page));

        CompanyNameActivity again = start(CompanyNameActivity.class);
        assertEquals("金", text(again, R.id.tv_company_state));
        // Apart from the 五行, the second submission sends the same URL.
        assertEquals(url.replace("managementtypes=火", "managementtypes=金"), submit(again).getStringExtra("url"));
    }

    /** Fills in 张三, his birth time and 南京/餐饮, submits, and gives the screen opened. */
    private static Intent submit(CompanyNameActivity form) {
        ((EditText) form.findViewById(R.id.editText)).setText("张三");
        click(form, R.id.tv_birthday);
        pickTime(false, "1990年", "3月", "5日", "8时", "30分");
        ((EditText) form.findViewById(R.id.et_qian_zhui)).setText("南京");
        ((EditText) form.findViewById(R.id.et_hou_zhui)).setText("餐饮");
        click(form, R.id.ll_begin_name);
        // waitStarted waits for the started Intent, because submit returns nothing until the form
        // has opened the next screen.
        return waitStarted(form);
    }

    @Test
    public void eachEmptyFieldHasItsToastAndLunarBirthTimesTurnSolar() {
        login();
        CompanyNameActivity form = start(CompanyNameActivity.class);
        click(form, R.id.ll_begin_name);
        // Here the toasts are read at once after each click.
        assertEquals("法人姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editText)).setText("李四");
        click(form, R.id.ll_begin_name);
        assertEquals("法人生日不能为空", ShadowToast.getTextOfLatestToast());

        click(form, R.id.tv_birthday);
        // With 不清楚 for both hour and minute the time becomes 00:00. 2023 闰二月初一 is 2023-03-22.
        pickTime(true, "2023年", "闰二月", "初一", "不清楚", "不清楚");
        assertEquals("2023-03-22 00:00", text(form, R.id.tv_birthday));
        click(form, R.id.ll_begin_name);
        assertEquals("地区省市前缀不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_qian_zhui)).setText("苏州");
        click(form, R.id.ll_begin_name);
        assertEquals("行业类型后缀不能为空", ShadowToast.getTextOfLatestToast());
        // None of the rejected clicks opened a screen.
        assertEquals(null, nextStarted(form));
    }
}
