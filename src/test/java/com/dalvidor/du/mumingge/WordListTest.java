/*
 * Opens a member naming result page, calls its page function findAll with a word and a type, and
 * checks which list screen the started Intent names: "2" gives poems, "1" idioms, "3" famous
 * names. Each list screen then loads from StubServer: the tests count rows, check text and red
 * highlighting of the word's characters, page forward with pull up until "暂无数据", and stop the
 * server to check the "请求数据失败" toast. Pull down reloads from the first page, and the counts show
 * that paging starts over after it.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvidor.du.mumingge.activity.CeVipNameActivity;
import com.dalvidor.du.mumingge.activity.ChengYuActivity;
import com.dalvidor.du.mumingge.activity.FamousActivity;
import com.dalvidor.du.mumingge.activity.ShiCiActivity;
import com.dalvidor.du.mumingge.config.Contants;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The word lists opened from a result page: 诗词 (ShiCiActivity), 成语 (ChengYuActivity), 同名名人 (FamousActivity). */
public class WordListTest extends AppTest {

    /**
     * Both tests start from this page; its URL asks for surname 李 and sex=1.
     */
    private static CeVipNameActivity resultPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CeVipNameActivity.class);
        intent.putExtra("names", "会员起名");
        intent.putExtra("url", Contants.VIP_NAME_RESULT + "?surname=李&sex=1");
        return start(CeVipNameActivity.class, intent);
    }

    /**
     * Rows live in the ListView that PullToRefreshListView wraps, not in the wrapper.
     */
    private static ListView list(android.app.Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.lv_main_line)).getRefreshableView();
    }

    /**
     * The wrapped list has one header row for the pull state, so data rows are the count minus the
     * headers.
     */
    private static int rowCount(ListView list) {
        return list.getCount() - list.getHeaderViewsCount();
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    /** Exactly the characters of the text that occur in the word are red. */
    private static void assertHighlighted(CharSequence text, String word) {
        // A later span over the same character overwrites an earlier one's verdict, and a span of
        // another colour marks it not red.
        boolean[] red = new boolean[text.length()];
        Spanned spanned = (Spanned) text;
        for (ForegroundColorSpan span : spanned.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            for (int i = spanned.getSpanStart(span); i < spanned.getSpanEnd(span); i++) {
                red[i] = span.getForegroundColor() == Color.RED;
            }
        }
        for (int i = 0; i < text.length(); i++) {
            // A character must be red exactly when it occurs anywhere in the word: in "床前明月光" with
            // "天明", only each 明 is red.
            assertEquals(text + " at " + i, word.indexOf(text.charAt(i)) >= 0, red[i]);
        }
    }

    @Test
    public void poemsForTheWordPageOnPullUpAndReloadOnPullDown() {
        CeVipNameActivity page = resultPage();
        callPage(page, "findAll", "天明", "2");
        Intent intent = nextStarted(page);
        assertEquals(ShiCiActivity.class.getName(), intent.getComponent().getClassName());
        ShiCiActivity poems = start(ShiCiActivity.class, intent);
        assertEquals("诗词出处", text(poems, R.id.title_name));
        ListView list = list(poems);
        // Ten rows make the first page; more than one child means the header and at least one row
        // are laid out, so child 1 is the first data row.
        waitFor(() -> rowCount(list) == 10 && list.getChildCount() > 1);
        View first = list.getChildAt(1);
        assertEquals("静夜思:李白", text(first, R.id.tv_name).toString());
        assertEquals("床前明月光，疑是地上霜。举头望明月，低头思故乡。", text(first, R.id.tv_detail).toString());
        assertHighlighted(text(first, R.id.tv_detail), "天明");
        assertEquals("释义:明亮的月光洒在床前，抬头望月，低头思念故乡。", text(first, R.id.tv_el).toString());

        // With the server down the pull up fails; finally restarts it so later steps and tests
        // still have it.
        StubServer.stop();
        try {
            pull(list, false);
            waitForToast("请求数据失败");
        } finally {
            StubServer.start();
        }
        // The same pull retried now adds one row, 11 in all: the failed pull added none.
        pull(list, false);
        waitFor(() -> rowCount(list) == 11);
        // Scrolling to the end lays out the last row, so the last child is row 11.
        scrollToEnd(list, 1);
        assertEquals("清明:杜牧", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_name).toString());

        // A third page is empty: the toast says so and the count stays 11.
        pull(list, false);
        waitFor(() -> ShadowToast.showedToast("暂无数据"));
        assertEquals(11, rowCount(list));

        StubServer.stop();
        try {
            // The failure toast was already shown once, so it is cleared before waiting for it
            // again.
            ShadowToast.reset();
            // A failed pull down leaves the list empty, 0 rows.
            pull(list, true);
            waitForToast("请求数据失败");
            scrollToEnd(list, 1);
            assertEquals(0, rowCount(list));
        } finally {
            StubServer.start();
        }
        // Pull down reloads the first 10 rows, and the pull up after it gets the one-row page
        // again, so paging restarted.
        pull(list, true);
        waitFor(() -> rowCount(list) == 10);
        pull(list, false);
        waitFor(() -> rowCount(list) == 11);
    }

    @Test
    public void idiomsAndFamousNamesForTheWord() {
        CeVipNameActivity page = resultPage();
        callPage(page, "findAll", "思远", "1");
        Intent intent = nextStarted(page);
        assertEquals(ChengYuActivity.class.getName(), intent.getComponent().getClassName());
        ChengYuActivity idioms = start(ChengYuActivity.class, intent);
        assertEquals("成语出处", text(idioms, R.id.title_name));
        ListView list = list(idioms);
        waitFor(() -> rowCount(list) == 10 && list.getChildCount() > 1);
        CharSequence first = text(list.getChildAt(1), R.id.tv_name);
        assertEquals("思前想后:形容反复考虑。", first.toString());
        // In "思前想后:形容反复考虑。" only 思 is red; 远 does not occur.
        assertHighlighted(first, "思远");
        pull(list, false);
        waitFor(() -> rowCount(list) == 11);

        callPage(page, "findAll", "李白", "3");
        intent = nextStarted(page);
        assertEquals(FamousActivity.class.getName(), intent.getComponent().getClassName());
        FamousActivity famous = start(FamousActivity.class, intent);
        assertEquals("同名名人", text(famous, R.id.title_name));
        ListView names = list(famous);
        waitFor(() -> rowCount(names) == 1 && names.getChildCount() > 1);
        assertEquals("李白：唐代诗人，字太白，号青莲居士，被誉为诗仙。", text(names.getChildAt(1), R.id.tv_name).toString());
        pull(names, false);
        waitFor(() -> ShadowToast.showedToast("暂无数据"));
        assertEquals(1, rowCount(names));
    }
}
