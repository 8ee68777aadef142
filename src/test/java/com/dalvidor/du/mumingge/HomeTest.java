/*
 * Tests the home screen, MainActivity with its MainFragment: the update check, the rotating
 * notice, and every entry point. Lowering the installed version makes the check show the update
 * prompt and reveal the hidden entry panels. The notice is a TextSwitcher whose frames each hold
 * two titles; the tests advance the main looper in 3-second steps to make it rotate. The notice
 * list loaded before any view exists must be kept. Rotation must stop once home is destroyed. Each
 * entry is clicked, its target screen is started with the Intent sent, and that screen is searched
 * for its title text.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dalvidor.du.mumingge.activity.BaZiActivity;
import com.dalvidor.du.mumingge.activity.CeYinYuanActivity;
import com.dalvidor.du.mumingge.activity.CompanyNameActivity;
import com.dalvidor.du.mumingge.activity.MainActivity;
import com.dalvidor.du.mumingge.activity.MeDataActivity;
import com.dalvidor.du.mumingge.activity.MianFeiActivity;
import com.dalvidor.du.mumingge.activity.TongShengActivity;
import com.dalvidor.du.mumingge.activity.WMQMActivity;
import com.dalvidor.du.mumingge.activity.ZhiWenActivity;
import com.dalvidor.du.mumingge.activity.ZhuanJiaActivity;
import com.dalvidor.du.mumingge.activity.ZhuanJiaMakeNameActivity;
import com.dalvidor.du.mumingge.config.Contants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The home screen: the notice, the update check and every entry. */
public class HomeTest extends AppTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void noticeRotatesTitlesThatFitAndUpdateCheckRevealsPanelsAndPrompts() {
        login();
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The installed version is lowered before start so that the check offers the update.
        installed.versionName = "0.9";
        MainActivity main = start(MainActivity.class);

        // ll_chy becomes visible once the check has answered, and the other three panels must be
        // visible by then too.
        waitFor(() -> main.findViewById(R.id.ll_chy).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.ll_bzcm, R.id.ll_right, R.id.rl_gsmm}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith("检测到慕名阁APP有新版本更新"));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the handling posted by the button click runs before the started
        // Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Accepting the prompt opens the download page with ACTION_VIEW.
        assertEquals(Contants.SERVICEIP + "/page/download", download.getDataString());

        TextSwitcher notice = main.findViewById(R.id.tv_notice);
        // Both children are read: Robolectric's ViewAnimator shadow keeps its own displayed index.
        Set<String> frames = new HashSet<>();
        // Each pass advances the looper by three seconds and records the text of both children.
        // The wait ends when both expected two-title frames have appeared.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            for (int i = 0; i < notice.getChildCount(); i++) {
                frames.add(((TextView) notice.getChildAt(i)).getText().toString());
            }
            return frames.containsAll(Set.of("宝宝起名为什么要看生辰八字，五行喜用神又该如\n起名常见的十个误区",
                    "诗经楚辞中的好名字：从关关雎鸠到路漫漫其修远\n名字的音律之美"));
        });
        // A frame is two titles of at most strCompareText's length, each character one em wide.
        for (int i = 0; i < notice.getChildCount(); i++) {
            TextView frame = (TextView) notice.getChildAt(i);
            frame.measure(View.MeasureSpec.makeMeasureSpec(notice.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Assuming each character takes one em, a title of strCompareText's length must fit
            // the switcher's width.
            assertTrue(frame.getTextSize() * MainFragment.strCompareText.length() <= notice.getWidth());
            // Both lines of a frame must fit within the switcher's height.
            assertTrue(frame.getMeasuredHeight() <= notice.getHeight());
        }
    }

    @Test
    public void noticeAnswerBeforeTheViewIsKeptAndRotationStopsWithHome() throws Exception {
        login();
        // The fragment is created with no activity, and its private dataBean is polled until the
        // notice list arrives.
        MainFragment early = new MainFragment();
        Field list = MainFragment.class.getDeclaredField("dataBean");
        list.setAccessible(true);
        waitFor(() -> {
            try {
                return !((List<?>) list.get(early)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TextSwitcher notice = home.get().findViewById(R.id.tv_notice);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // A frame with a newline shows two titles, so the list loaded before the view existed
            // was used.
            return ((TextView) notice.getCurrentView()).getText().toString().contains("\n");
        });
        // After the children are blanked, nine seconds would cover three rotations; text that
        // stays empty shows that rotation stopped with destroy.
        home.pause().stop().destroy();
        for (int i = 0; i < notice.getChildCount(); i++) {
            ((TextView) notice.getChildAt(i)).setText("");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        for (int i = 0; i < notice.getChildCount(); i++) {
            assertEquals("", ((TextView) notice.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void everyEntryOpensItsScreenAndCustomerServiceShares() {
        login();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> main.findViewById(R.id.ll_chy).getVisibility() == View.VISIBLE);
        // Without the lowered version, the latest dialog is the ProgressDialog rather than an
        // update prompt.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        // Each row holds a clicked view, the screen it must open and a text that screen must show.
        // Both iv_grzx and tv_grzx lead to MeDataActivity.
        Object[][] entries = {
                {R.id.ll_bzcm, BaZiActivity.class, "测名解名"},
                {R.id.ll_zyqm, MianFeiActivity.class, "周易智能起名"},
                {R.id.rl_wnqn, WMQMActivity.class, "网名起名"},
                {R.id.rl_gsmm, CompanyNameActivity.class, "公司店铺起名"},
                {R.id.rl_zwmm, ZhiWenActivity.class, "指纹测算"},
                {R.id.rl_tsy, TongShengActivity.class, "同生缘"},
                {R.id.rl_zjqm, ZhuanJiaMakeNameActivity.class, "专家起名"},
                {R.id.ll_zjjt, ZhuanJiaActivity.class, "专家讲堂"},
                {R.id.iv_grzx, MeDataActivity.class, "个人中心"},
                {R.id.tv_grzx, MeDataActivity.class, "个人中心"},
                {R.id.ll_chy, CeYinYuanActivity.class, "测姻缘"},
        };
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            Intent intent = nextStarted(main);
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            // The screen is started with the Intent home sent, so any extras from home reach it;
            // it must not finish at once.
            Activity screen = start((Class<? extends Activity>) entry[1], intent);
            assertFalse(screen.isFinishing());
            assertTrue(entry[2] + " not shown", shows(screen.getWindow().getDecorView(), (String) entry[2]));
        }
        for (int id : new int[]{R.id.tv_lxkf, R.id.iv_kf}) {
            ShadowToast.reset();
            click(main, id);
            Intent send = shared(main);
            String text = send.getStringExtra(Intent.EXTRA_TEXT);
            // Both customer-service views share a text that starts with the slogan and ends with
            // Contants.IMG.
            assertTrue(text, text.startsWith("慕名阁，鸿名古法") && text.endsWith(Contants.IMG));
            assertEquals(main.getString(R.string.share), send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Searches depth first for a TextView whose whole text equals text, and stops at the first
     * match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
