/*
 * Tests the 免费起名 form for unpaid and paid users, its recommended-character picker and its checks,
 * and the 会员起名 form. Each MianFeiActivity is opened through openForm, which records its controller
 * in forms so destroyForms can tear it down after the test. drainRequests posts a ping to the
 * app's own request queue and waits for its answer. Because the queue answers requests in order,
 * every request queued before the ping has answered by then. Tests call it after opening a form
 * and after picking a place, before reading state that depends on the server. The asserted URLs
 * show how each choice maps to a parameter: single character to namenum, tv_use to isSunTime and
 * checked elements to choosewuxiang.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvidor.du.mumingge.activity.CeVipNameActivity;
import com.dalvidor.du.mumingge.activity.MianFeiActivity;
import com.dalvidor.du.mumingge.activity.NameListActivity;
import com.dalvidor.du.mumingge.activity.NewPayActivity;
import com.dalvidor.du.mumingge.activity.TuiJianZiActivity;
import com.dalvidor.du.mumingge.activity.VipNameActivity;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Response;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** 免费起名 (MianFeiActivity) and 会员起名 (VipNameActivity). */
public class MianFeiTest extends AppTest {

    /** MianFeiActivity subscribes to EventBus until destroyed, so each test destroys its forms. */
    private final List<ActivityController<?>> forms = new ArrayList<>();

    /**
     * Lifecycle steps run in Android's order so each form reaches its destroyed state; forms holds
     * only the controllers added by openForm.
     */
    @After
    public void destroyForms() {
        for (ActivityController<?> form : forms) {
            form.pause().stop().destroy();
        }
    }

    private MianFeiActivity openForm() {
        // setup runs the form through create, start and resume. The controller is kept rather than
        // only the activity so that it can be destroyed later.
        ActivityController<MianFeiActivity> form = Robolectric.buildActivity(MianFeiActivity.class).setup();
        forms.add(form);
        // Waiting here makes sure the answers the form asked for while starting are in, for
        // example the paid state that shows ll_gaoji, before a test reads the form.
        drainRequests();
        return form.get();
    }

    /** Waits until every request the app queued so far has answered (the queue runs them in order). */
    private static void drainRequests() {
        // A one-element array lets the anonymous listener set the flag, since a plain local would
        // have to be effectively final.
        boolean[] done = {false};
        NoHttpData.getRequestInstance().add(null, 0, NoHttp.createStringRequest(Contants.SERVICEIP + "/page/ping"),
                new HttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        // A failed ping also ends the wait, so an unreachable server fails the
                        // later assertions instead of hanging the test.
                        done[0] = true;
                    }
                }, false, false);
        waitFor(() -> done[0]);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void unpaidUserGetsTheFreeNameListAndTheFormIsRestored() {
        String userid = login();
        MianFeiActivity form = openForm();
        // For an unpaid user, the second-character and liked-character fields start disabled.
        assertFalse(form.findViewById(R.id.et_second_zi).isEnabled());
        assertFalse(form.findViewById(R.id.et_like_zi).isEnabled());
        type(form, R.id.editText, "李");
        // The single-character choice becomes namenum=1 in the URL.
        click(form, R.id.tv_dan_zi);
        click(form, R.id.tv_yang_li);
        pickTime(false, "1990年", "8月", "15日", "10时", "30分");
        assertEquals("1990-08-15 10:30", text(form, R.id.tv_yang_li));
        // Clicking tv_use sends isSunTime=1, while the paid test never clicks it and sends
        // isSunTime=2.
        click(form, R.id.tv_use);
        click(form, R.id.tv_sheng_shi);
        // Only the province wheel is turned, and the city shows as 杭州市, with two spaces between
        // the two names.
        pick("province", "浙江省");
        popup().findViewWithTag("ok").performClick();
        assertEquals("浙江省  杭州市", text(form, R.id.tv_sheng_shi));
        drainRequests();

        click(form, R.id.ll_begin_name);
        Intent intent = nextStarted(form);
        assertEquals(NameListActivity.class.getName(), intent.getComponent().getClassName());
        // Worked example: 1990-08-15 10:30 gives the lunar text 1990年六月廿五 巳时, with a space before
        // the hour.
        String dates = "&gregorianCalendar=" + Uri.encode("1990-08-15 10:30") + "&lunarCalendar=" + Uri.encode("1990年六月廿五 巳时");
        String url = Contants.MIAN_FEI + "?userid=" + userid + "&surname=" + Uri.encode("李") + "&sex=1&namenum=1"
                + dates + "&isSunTime=1" + "&province=" + Uri.encode("浙江省") + "&county=" + Uri.encode("杭州市");
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals("1", intent.getStringExtra("sex"));
        // The data extra carries only the user, surname, sex and dates, without namenum, isSunTime
        // or the place.
        assertEquals(Contants.NAME_RESULT + "?userid=" + userid + "&surname=" + Uri.encode("李") + "&sex=1"
                + dates, intent.getStringExtra("data"));
        NameListActivity list = start(NameListActivity.class, intent);
        assertEquals("起名结果", text(list, R.id.title_name));
        assertEquals(url, loadedUrl(list));

        click(form, R.id.tv_vip);
        Intent pay = nextStarted(form);
        assertEquals(NewPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("成为VIP", pay.getStringExtra("names"));
        assertEquals(Contants.FINDVIPDETAILS, pay.getStringExtra("url"));

        // A second form restores surname, date and place from the first. With a single character,
        // both double-name rows stay hidden.
        MianFeiActivity again = openForm();
        assertEquals("李", text(again, R.id.editText));
        assertEquals("1990-08-15 10:30", text(again, R.id.tv_yang_li));
        assertEquals("浙江省  杭州市", text(again, R.id.tv_sheng_shi));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_sheng_shi).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.doublename_secondword).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.doublename_thirdword).getVisibility());
    }

    @Test
    public void paidUserGetsVipNamingWithRecommendedCharacterAndTwoElements() {
        String userid = login();
        StubServer.setPaid(userid, true);
        MianFeiActivity form = openForm();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_gaoji).getVisibility());
        type(form, R.id.editText, "王");
        click(form, R.id.tv_women);
        click(form, R.id.tv_yang_li);
        // Lunar 1990 闰五月 初十 at 7:00 converts to solar 1990-07-02 07:00.
        pickTime(true, "1990年", "闰五月", "初十", "7时", "0分");
        assertEquals("1990-07-02 07:00", text(form, R.id.tv_yang_li));

        // The first recommendation button opens the picker with the sex chosen on the form, 2 for
        // 女.
        click(form, R.id.tv_tj_1);
        Intent tj = nextStarted(form);
        assertEquals(TuiJianZiActivity.class.getName(), tj.getComponent().getClassName());
        assertEquals("2", tj.getStringExtra("sex"));
        TuiJianZiActivity chars = start(TuiJianZiActivity.class, tj);
        ViewPager pager = chars.findViewById(R.id.view_pager);
        String[] tabs = {"属金", "属木", "属水", "属火", "属土"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], pager.getAdapter().getPageTitle(i).toString());
        }
        RecyclerView grid = firstPageGrid(chars);
        // The grid fills only after its data arrives, so it is polled before the first cell is
        // read.
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals("钰", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Picking a cell writes the character into the form's second-character field and finishes
        // the picker. This works because the form is still alive.
        grid.getChildAt(0).performClick();
        assertEquals("钰", text(form, R.id.et_second_zi));
        assertTrue(chars.isFinishing());

        CheckBox metal = form.findViewById(R.id.cb_1);
        CheckBox water = form.findViewById(R.id.cb_3);
        CheckBox fire = form.findViewById(R.id.cb_4);
        // At most two elements can be checked: with metal and water on, fire is refused with a
        // toast and stays unchecked. Unchecking metal frees the slot, so the second fire click
        // succeeds.
        metal.performClick();
        water.performClick();
        fire.performClick();
        assertEquals("只能选择两个", ShadowToast.getTextOfLatestToast());
        assertFalse(fire.isChecked());
        metal.performClick();
        fire.performClick();
        assertTrue(fire.isChecked());
        type(form, R.id.et_third_zi, "涵");
        type(form, R.id.et_hope, "温婉");
        type(form, R.id.et_like_zi, "涵");

        click(form, R.id.ll_begin_name);
        Intent intent = nextStarted(form);
        assertEquals(CeVipNameActivity.class.getName(), intent.getComponent().getClassName());
        String basic = "?userid=" + userid + "&surname=" + Uri.encode("王") + "&sex=2";
        // On this paid path the lunar text has no space before the hour, unlike the free list's
        // text.
        String dates = "&gregorianCalendar=" + Uri.encode("1990-07-02 07:00") + "&lunarCalendar=" + Uri.encode("1990年闰五月初十辰时");
        // No single-character click gives namenum=2, and no tv_use click gives isSunTime=2.
        // birthprovince is sent empty because no place was picked, and the start is still allowed.
        // The checked elements go out as 水,火.
        assertEquals(Contants.VIP_NAME_RESULT + basic + "&namenum=2" + dates + "&isSunTime=2&secondname=" + Uri.encode("钰")
                + "&thirdname=" + Uri.encode("涵") + "&birthprovince=&expectname=" + Uri.encode("温婉") + "&likedan=" + Uri.encode("涵")
                + "&choosewuxiang=水,火", intent.getStringExtra("url"));
        assertEquals(Contants.NAME_RESULT + basic + dates, intent.getStringExtra("data"));
        assertEquals("会员起名", intent.getStringExtra("names"));
        assertEquals("2", intent.getStringExtra("sex"));
    }

    private static RecyclerView firstPageGrid(TuiJianZiActivity chars) {
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>, so
        // position 0 finds the first tab, 属金.
        String tag = "android:switcher:" + R.id.view_pager + ":0";
        return chars.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv);
    }

    @Test
    public void unpaidPickOnlyToastsAndStartNeedsSurnameDateAndProvince() {
        login();
        MianFeiActivity form = openForm();
        click(form, R.id.tv_tj_2);
        TuiJianZiActivity chars = start(TuiJianZiActivity.class, nextStarted(form));
        RecyclerView grid = firstPageGrid(chars);
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        // For an unpaid user the pick only toasts, and the third-character field stays empty.
        assertTrue(ShadowToast.showedToast("此为VIP高级功能"));
        assertEquals("", text(form, R.id.et_third_zi));

        click(form, R.id.ll_begin_name);
        // The checks run in order, surname, then solar date, then place, and each failure stops at
        // its own toast.
        assertEquals("姓氏不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editText, "张");
        click(form, R.id.ll_begin_name);
        assertEquals("公历不能为空", ShadowToast.getTextOfLatestToast());
        click(form, R.id.tv_yang_li);
        // Confirming the picker without turning any wheel still fills the date.
        popup().findViewWithTag("ok").performClick();
        click(form, R.id.tv_use);
        click(form, R.id.ll_begin_name);
        assertEquals("省市不能为空", ShadowToast.getTextOfLatestToast());
        // None of the failed starts opened a screen.
        assertNull(nextStarted(form));
    }

    @Test
    public void vipNameFormPostsAndOpensTheVipResult() {
        String userid = login();
        VipNameActivity form = start(VipNameActivity.class);
        click(form, R.id.ll_begin_name);
        assertEquals("姓氏不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editText, "陈");
        click(form, R.id.ll_begin_name);
        assertEquals("公历不能为空", ShadowToast.getTextOfLatestToast());

        click(form, R.id.tv_women);
        click(form, R.id.tv_dan_zi);
        click(form, R.id.tv_yang_li);
        View wheels = popup();
        // The wheels are set by value here: year 1988, month 2, day 3, hour 4, minute 5 give
        // 1988-02-03 04:05.
        pick((NumberPicker) wheels.findViewById(R.id.np_year), 1988);
        pick((NumberPicker) wheels.findViewById(R.id.np_month), 2);
        pick((NumberPicker) wheels.findViewById(R.id.np_day), 3);
        pick((NumberPicker) wheels.findViewById(R.id.np_hour), 4);
        pick((NumberPicker) wheels.findViewById(R.id.np_minute), 5);
        wheels.findViewById(R.id.tv_ensure).performClick();
        assertEquals("1988-02-03 04:05", text(form, R.id.tv_yang_li));
        // The lunar line fills in later. Solar 1988-02-03 still falls in lunar 1987's last month,
        // which gives 一九八七年腊月十六 寅时.
        waitFor(() -> !text(form, R.id.tv_yin_li).isEmpty());
        assertEquals("一九八七年腊月十六 寅时", text(form, R.id.tv_yin_li));
        click(form, R.id.tv_sheng_shi);
        pick("province", "广东省");
        popup().findViewWithTag("ok").performClick();
        // This form's place includes the district and uses different spacing from the free form.
        assertEquals("广东省  广州市   越秀区", text(form, R.id.tv_sheng_shi));
        type(form, R.id.et_hope, "聪明");
        assertNull(nextStarted(form));

        click(form, R.id.ll_begin_name);
        // The form sends a request first and opens the result only after the answer, so the test
        // waits for the intent.
        Intent intent = waitStarted(form);
        assertEquals(CeVipNameActivity.class.getName(), intent.getComponent().getClassName());
        String dates = "&gregorianCalendar=" + Uri.encode("1988-02-03 04:05") + "&lunarCalendar=" + Uri.encode("一九八七年腊月十六 寅时");
        // This URL has no isSunTime or choosewuxiang, and the second and third characters and
        // liked character are sent empty.
        assertEquals(Contants.VIP_NAME_RESULT + "?userid=" + userid + "&surname=" + Uri.encode("陈") + "&sex=2&namenum=1" + dates
                + "&secondname=&thirdname=&birthprovince=" + Uri.encode("广东省  广州市   越秀区") + "&expectname=" + Uri.encode("聪明")
                + "&likedan=", intent.getStringExtra("url"));
        // Unlike the free form, this data extra has no userid.
        assertEquals(Contants.NAME_RESULT + "?surname=" + Uri.encode("陈") + "&sex=2" + dates, intent.getStringExtra("data"));
        assertEquals("会员起名", intent.getStringExtra("names"));
    }
}
