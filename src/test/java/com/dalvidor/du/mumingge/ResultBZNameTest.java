/*
 * Drives the name-test result page through the JavaScript calls its web page makes into the
 * activity. open builds the same intent the name-test form sends and lets the main looper run, so
 * the first page load has happened before any check. The first test checks the loaded URL and each
 * call that opens another screen or a dialog. The second test checks that updateName works only
 * for paid users, and that a character picked on the VIP screen goes back into the result URL. The
 * third test follows the share paths: each one reaches the system chooser, and only some of them
 * reload the page.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvidor.du.mumingge.activity.ChengYuActivity;
import com.dalvidor.du.mumingge.activity.FamousActivity;
import com.dalvidor.du.mumingge.activity.FeedBackActivity;
import com.dalvidor.du.mumingge.activity.PayMoneyActivity;
import com.dalvidor.du.mumingge.activity.ResultBZNameActivity;
import com.dalvidor.du.mumingge.activity.ShiCiActivity;
import com.dalvidor.du.mumingge.activity.TuiJianZiVipActivity;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.view.CommentDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** The name-test result page and its calls into the app. */
public class ResultBZNameTest extends AppTest {

    /**
     * The part of the result URL that follows the user id: each name and date extra in this order,
     * then the "extra" string added as it is. Tests compare whole URLs against it, so a change in
     * field order or encoding breaks them.
     */
    private static final String QUERY = "&surname=李&thename=铭涛&sex=1&gregorianCalendar=1990-05-12 10:30"
            + "&lunarCalendar=1990年四月十八 巳时&isSunTime=2";

    /** The result screen as 测名解名 opens it. */
    private static ResultBZNameActivity open(String userid) {
        // Uses the same extras the form puts on the intent. "extra" holds a ready-made query
        // fragment, which ends up at the end of QUERY.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultBZNameActivity.class);
        intent.putExtra("ContentUrl", Contants.NAME_RESULT);
        intent.putExtra("userid", userid);
        intent.putExtra("surname", "李");
        intent.putExtra("thename", "铭涛");
        intent.putExtra("sex", "1");
        intent.putExtra("gregorianCalendar", "1990-05-12 10:30");
        intent.putExtra("lunarCalendar", "1990年四月十八 巳时");
        intent.putExtra("extra", "&isSunTime=2");
        intent.putExtra("names", "测名结果");
        ResultBZNameActivity result = start(ResultBZNameActivity.class, intent);
        // The page load is posted to the main looper, so idling it here makes loadedUrl return the
        // first URL.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static WebView web(ResultBZNameActivity result) {
        return result.findViewById(R.id.web);
    }

    @Test
    public void resultPageLoadsAndItsCallsOpenTheirScreens() {
        String userid = login();
        ResultBZNameActivity result = open(userid);
        assertEquals("测名结果", text(result, R.id.title_name));
        // The loaded URL is NAME_RESULT, then "?userid=" and the user id, then QUERY.
        assertEquals(Contants.NAME_RESULT + "?userid=" + userid + QUERY, loadedUrl(result));

        // callPage calls the named bridge method as the page would. The pay call passes its
        // argument on as the "ids" extra of PayMoneyActivity.
        callPage(result, "jsCallPayAction", "2");
        Intent pay = nextStarted(result);
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("ids"));

        // The second argument of findAll picks the target screen. "1" opens ChengYuActivity and
        // "2" opens ShiCiActivity, both getting the name as "names". "3" opens FamousActivity with
        // a fixed title and a findCelebrity URL built from the full name.
        callPage(result, "findAll", "铭涛", "1");
        Intent idioms = nextStarted(result);
        assertEquals(ChengYuActivity.class.getName(), idioms.getComponent().getClassName());
        assertEquals("铭涛", idioms.getStringExtra("names"));
        callPage(result, "findAll", "铭涛", "2");
        Intent poems = nextStarted(result);
        assertEquals(ShiCiActivity.class.getName(), poems.getComponent().getClassName());
        assertEquals("铭涛", poems.getStringExtra("names"));
        callPage(result, "findAll", "李铭涛", "3");
        Intent famous = nextStarted(result);
        assertEquals(FamousActivity.class.getName(), famous.getComponent().getClassName());
        assertEquals("同名名人", famous.getStringExtra("names"));
        assertEquals(Contants.SERVICEIP + "/userApi/findCelebrity?name=李铭涛", famous.getStringExtra("url"));

        // determine with "5" shows a CommentDialog, and its comment button opens a market search.
        // determine with "3" opens FeedBackActivity instead.
        callPage(result, "determine", "5");
        Dialog comment = ShadowDialog.getLatestDialog();
        assertTrue(comment instanceof CommentDialog);
        comment.findViewById(R.id.tv_comment).performClick();
        assertEquals("market://search?q=慕名阁起名", nextStarted(result).getDataString());
        callPage(result, "determine", "3");
        assertEquals(FeedBackActivity.class.getName(), nextStarted(result).getComponent().getClassName());
    }

    @Test
    public void updateNameIsVipOnlyAndAPickedCharacterReplacesTheName() {
        String userid = login();
        ResultBZNameActivity result = open(userid);
        // An unpaid user gets only the VIP toast and no new activity.
        callPage(result, "updateName", "铭");
        waitForToast("此为VIP高级功能");
        assertNull(nextStarted(result));

        // Once the stub server marks the same user id as paid, the same call starts
        // TuiJianZiVipActivity.
        StubServer.setPaid(userid, true);
        callPage(result, "updateName", "铭");
        Intent intent = waitStarted(result);
        assertEquals(TuiJianZiVipActivity.class.getName(), intent.getComponent().getClassName());
        TuiJianZiVipActivity vip = start(TuiJianZiVipActivity.class, intent);
        ViewPager pager = vip.findViewById(R.id.view_pager);
        // The VIP screen has seven tabs in this order. The first tab's fragment lists 彬 and 晨 for
        // the character 铭.
        String[] tabs = {"同笔", "同音", "属金", "属木", "属水", "属火", "属土"};
        assertEquals(tabs.length, pager.getAdapter().getCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], pager.getAdapter().getPageTitle(i).toString());
        }
        RecyclerView sameStroke = vip.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        waitFor(() -> rows(sameStroke, R.id.tv_name).equals(List.of("彬", "晨")));
        // Picking 彬 closes the VIP screen and reloads the result page. 铭 appears only once in
        // QUERY (in thename), so the replace call builds exactly the expected URL.
        sameStroke.getChildAt(0).performClick();
        assertTrue(vip.isFinishing());
        assertEquals(Contants.NAME_RESULT + "?userid=" + userid + QUERY.replace("铭", "彬"),
                loadedUrl(result));
    }

    @Test
    public void sharesReachTheShareStandInAndADoneShareReloads() {
        String userid = login();
        ResultBZNameActivity result = open(userid);
        click(result, R.id.iv_share);
        // The share text ends with NAME_RESULT_SHARE followed by the form fields, URL-encoded.
        // Unlike the loaded URL, this query has no userid and no isSunTime.
        assertTrue(shared(result).getStringExtra(Intent.EXTRA_TEXT).endsWith(Contants.NAME_RESULT_SHARE
                + "?surname=%E6%9D%8E&thename=%E9%93%AD%E6%B6%9B&sex=1&gregorianCalendar=1990-05-12+10%3A30"
                + "&lunarCalendar=1990%E5%B9%B4%E5%9B%9B%E6%9C%88%E5%8D%81%E5%85%AB+%E5%B7%B3%E6%97%B6"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // jsCallShareAction with "1" opens a chooser and then reloads the page once. The wait is
        // needed because the reload comes after the chooser starts.
        callPage(result, "jsCallShareAction", "1");
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(result).getAction());
        waitFor(() -> shadowOf(web(result)).getReloadInvocations() == 1);

        // Each row holds a bridge method and the toast it should leave. Every one of these opens a
        // chooser.
        String[][] calls = {{"jsCallShareWeChatAction", "完成"}, {"jsCallShareWeChatCircleAction", "分享成功"},
                {"jsCallQQAction", "完成"}};
        for (String[] call : calls) {
            callPage(result, call[0], "");
            assertEquals(Intent.ACTION_CHOOSER, nextStarted(result).getAction());
            assertEquals(call[1], ShadowToast.getTextOfLatestToast());
        }
        // Across the three calls above the reload count rises from 1 to 2, so only one of them
        // reloads.
        assertEquals(2, shadowOf(web(result)).getReloadInvocations());
    }
}
