/*
 * Checks goods search across SearchGoodsActivity and SearchGoodsResultActivity. type puts a word
 * in the box and presses search. searched checks that the result screen was started and returns
 * the "bean" extra that carries the word. Searched words are stored and shown as history on later
 * search screens, newest first. Label chips and history rows start the same search as typing does.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvidor.du.mumingge.activity.SearchGoodsActivity;
import com.dalvidor.du.mumingge.activity.SearchGoodsResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Goods search: the history, the label chips, the results and the empty answers. */
public class SearchGoodsTest extends AppTest {

    private static String searched(SearchGoodsActivity search) {
        Intent intent = nextStarted(search);
        assertEquals(SearchGoodsResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("bean");
    }

    private static void type(SearchGoodsActivity search, String word) {
        ((EditText) search.findViewById(R.id.et_keyword)).setText(word);
        click(search, R.id.tv_search);
    }

    @Test
    public void searchStoresTheWordAndListsItsGoods() {
        SearchGoodsActivity search = start(SearchGoodsActivity.class);
        type(search, "本命佛");
        // The result screen is started with a fresh intent that carries only the word taken from
        // the search intent.
        Intent intent = new Intent(search, SearchGoodsResultActivity.class).putExtra("bean", searched(search));
        SearchGoodsResultActivity result = start(SearchGoodsResultActivity.class, intent);
        RecyclerView rv = result.findViewById(R.id.rv);
        waitFor(() -> rows(rv, R.id.tv_name).equals(Arrays.asList("生肖本命佛吊坠 守护神项链", "本命佛银饰 十二生肖护身符")));
        assertEquals("销量:860", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_volume)).getText().toString());

        // A new search screen lists 本命佛 in its history, so the word outlives the screen that
        // searched for it.
        SearchGoodsActivity again = start(SearchGoodsActivity.class);
        assertEquals(Arrays.asList("本命佛"), rows(again.findViewById(R.id.rv), R.id.tv_history));
        // Clearing earlier toasts means the wait below is met only by the result screen's 暂无数据.
        ShadowToast.reset();
        start(SearchGoodsResultActivity.class,
                new Intent(search, SearchGoodsResultActivity.class).putExtra("bean", "不存在的商品"));
        waitForToast("暂无数据");
    }

    @Test
    public void historyChipsAndEmptyWord() {
        SearchGoodsActivity search = start(SearchGoodsActivity.class);
        // A word of only spaces counts as empty: it toasts and starts nothing.
        type(search, "  ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(search));

        RecyclerView chips = search.findViewById(R.id.rv_lable);
        List<String> labels = rows(chips, R.id.tv_lable);
        assertEquals("奶瓶", labels.get(0));
        // Chips are looked up by label, not by position, so only the first label (奶瓶) is fixed by
        // this test.
        chips.getChildAt(labels.indexOf("长命锁")).performClick();
        assertEquals("长命锁", searched(search));
        type(search, "水晶");
        assertEquals("水晶", searched(search));

        search = start(SearchGoodsActivity.class);
        RecyclerView history = search.findViewById(R.id.rv);
        // History lists the newest word first: 水晶 before 长命锁.
        assertEquals(Arrays.asList("水晶", "长命锁"), rows(history, R.id.tv_history));
        history.getChildAt(1).performClick();
        assertEquals("长命锁", searched(search));
        // Searching 长命锁 again from its history row puts a new entry on top and keeps the old one,
        // so the word appears twice.
        assertEquals(Arrays.asList("长命锁", "水晶", "长命锁"), rows(history, R.id.tv_history));
        // The close icon removes only its own row; here the newest 长命锁 goes and the older one
        // stays.
        history.getChildAt(0).findViewById(R.id.iv_close).performClick();
        assertEquals(Arrays.asList("水晶", "长命锁"), rows(history, R.id.tv_history));
        click(search, R.id.tv_clear_all);
        assertEquals(Arrays.asList(), rows(history, R.id.tv_history));
        // Clearing all empties the list and hides the clear button, keeping its layout space.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.tv_clear_all).getVisibility());
    }
}
