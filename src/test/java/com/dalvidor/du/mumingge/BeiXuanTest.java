/*
 * Checks the 我的备选 screen, which shows a grid of full names (grid_view), a list of names (lv_1) and
 * a list of English names with their Chinese reading (lv_2). open waits until the grid and English
 * list have adapters, then runs the main looper so their child views exist for getChildAt. texts
 * reads each row through the adapter, so rows that do not fit on screen still count. Each deletion
 * is checked twice: on the live screen and on a newly opened one, so it must persist across
 * starts. Sharing is checked for each of the three share buttons through assertShares.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalvidor.du.mumingge.activity.BeiXuanActivity;
import com.dalvidor.du.mumingge.activity.BeiXuanNameActivity;
import com.dalvidor.du.mumingge.bean.BeiXuanBean;
import com.dalvidor.du.mumingge.config.Contants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 我的备选: the saved names, deleting them, opening one and sharing the list. */
public class BeiXuanTest extends AppTest {

    @Test
    public void listsSavedNamesOpensOneAndShares() {
        String userid = login();
        BeiXuanActivity screen = open();
        AdapterView<?> grid = screen.findViewById(R.id.grid_view);
        // Rows follow the order in which the stub data lists the names.
        assertEquals(Arrays.asList("李思远", "李明轩", "李雨桐"), texts(grid, R.id.id_tv_title));
        assertEquals(Arrays.asList("豆豆", "乐乐"), texts(screen.findViewById(R.id.lv_1), R.id.tv_name));
        assertEquals(Arrays.asList("Oliver", "Emma"), texts(screen.findViewById(R.id.lv_2), R.id.tv_name));
        // The English row's tv_sx shows the Chinese reading after a "中文:" prefix.
        assertEquals("中文:奥利弗", ((TextView) ((AdapterView<?>) screen.findViewById(R.id.lv_2)).getChildAt(0)
                .findViewById(R.id.tv_sx)).getText().toString());

        // Clicking position 1 must pass that row's bean nameID as the "nameID" extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent name = nextStarted(screen);
        assertEquals(BeiXuanNameActivity.class.getName(), name.getComponent().getClassName());
        assertEquals(((BeiXuanBean.DataBean) grid.getItemAtPosition(1)).getNameID(), name.getStringExtra("nameID"));

        // Every share button sends this link, which ends with the current userid.
        String link = Contants.SHARE_BEI_NAME + "?userid=" + userid;
        assertShares(screen, R.id.iv_share, link, "分享成功");
        // weChart reports "完成", where the other two buttons report "分享成功".
        assertShares(screen, R.id.weChart, link, "完成");
        assertShares(screen, R.id.weiCircle, link, "分享成功");
    }

    @Test
    public void longPressShowsDeleteMarksAndDeleteRemovesTheName() {
        login();
        BeiXuanActivity screen = open();
        AdapterView<?> grid = screen.findViewById(R.id.grid_view);
        View cell = grid.getChildAt(1);
        // Delete marks stay hidden until a long press.
        assertEquals(View.GONE, cell.findViewById(R.id.iv_delete_img).getVisibility());
        // The listener is called directly with position 1; layout() then lets the grid rebind its
        // cells so the marks can show.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 1, 1);
        layout();
        // Every cell shows its mark, not only the pressed one.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(View.VISIBLE, grid.getChildAt(i).findViewById(R.id.iv_delete_img).getVisibility());
        }
        // A view built for position 1 and rebound to position 0 must have no click listener on its
        // delete mark.
        View recycled = grid.getAdapter().getView(0, grid.getAdapter().getView(1, null, grid), grid);
        assertFalse(recycled.findViewById(R.id.iv_delete_img).hasOnClickListeners());
        // Earlier toasts are cleared so the wait below can only match the delete's toast.
        ShadowToast.reset();
        grid.getChildAt(1).findViewById(R.id.iv_delete_img).performClick();
        waitForToast("删除成功");
        layout();
        // The second name, 李明轩, is gone and the order of the rest is kept.
        assertEquals(Arrays.asList("李思远", "李雨桐"), texts(grid, R.id.id_tv_title));

        // The lv_1 list uses iv_delete for its mark and shows it on the pressed row.
        AdapterView<?> ruMing = screen.findViewById(R.id.lv_1);
        ruMing.getOnItemLongClickListener().onItemLongClick(ruMing, ruMing.getChildAt(0), 0, 0);
        layout();
        View mark = ruMing.getChildAt(0).findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, mark.getVisibility());
        ShadowToast.reset();
        mark.performClick();
        waitForToast("删除成功");
        layout();
        assertEquals(Arrays.asList("乐乐"), texts(ruMing, R.id.tv_name));

        BeiXuanActivity again = open();
        assertEquals(Arrays.asList("李思远", "李雨桐"), texts(again.findViewById(R.id.grid_view), R.id.id_tv_title));
        assertEquals(Arrays.asList("乐乐"), texts(again.findViewById(R.id.lv_1), R.id.tv_name));
        // The deletions leave the English list as it was.
        assertEquals(Arrays.asList("Oliver", "Emma"), texts(again.findViewById(R.id.lv_2), R.id.tv_name));
    }

    private static BeiXuanActivity open() {
        BeiXuanActivity screen = start(BeiXuanActivity.class);
        AdapterView<?> grid = screen.findViewById(R.id.grid_view);
        AdapterView<?> english = screen.findViewById(R.id.lv_2);
        // Only the grid and the English list are awaited before the looper runs.
        waitFor(() -> grid.getAdapter() != null && english.getAdapter() != null);
        layout();
        return screen;
    }

    private static void assertShares(BeiXuanActivity screen, int button, String link, String toast) {
        ShadowToast.reset();
        click(screen, button);
        // Only the end of the shared text is fixed, since the link follows whatever text comes
        // before it.
        assertTrue(shared(screen).getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Lets the screen lay out its lists. */
    private static void layout() {
        // Runs main-looper tasks due within the next 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The text each row shows, drawn by the list's adapter (the screen may be too short for all). */
    private static List<String> texts(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        // getCount covers every item, whereas getChildCount covers only the rows laid out.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }
}
