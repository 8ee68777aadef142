/*
 * Opens the 孕婴商城 shop from the home entry and checks its category tabs, goods lists and sorting.
 * page finds a tab's fragment by the tag FragmentPagerAdapter gives it, "android:switcher:" plus
 * the pager id plus the position. waitForNames polls until a list shows exactly the given names in
 * order. The sort buttons are pressed in sequence on the first tab, and each press is checked
 * against the order it should leave. For the third button the price arrow image is checked as
 * well.
 */
package com.dalvidor.du.mumingge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvidor.du.mumingge.activity.MainActivity;
import com.dalvidor.du.mumingge.activity.SearchGoodsActivity;
import com.dalvidor.du.mumingge.activity.ShopActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

/** 孕婴商城 from its home entry: a tab per category, its goods, the sort buttons and the search icon. */
public class ShopTest extends AppTest {

    private static View page(ShopActivity shop, int position) {
        return shop.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    private static void waitForNames(RecyclerView rv, String... names) {
        waitFor(() -> rows(rv, R.id.tv_name).equals(Arrays.asList(names)));
    }

    /** Waits for the price arrow Picasso loads, letting its batching delay pass. */
    private static void waitForArrow(ImageView iv, int drawable) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return iv.getDrawable() instanceof BitmapDrawable
                    && shadowOf(((BitmapDrawable) iv.getDrawable()).getBitmap()).getCreatedFromResId() == drawable;
        });
    }

    @Test
    public void homeEntryOpensTheShopWithEachCategoryAndItResorts() {
        login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rl_yysc);
        Intent opened = nextStarted(main);
        assertEquals(ShopActivity.class.getName(), opened.getComponent().getClassName());
        ShopActivity shop = start(ShopActivity.class, opened);
        assertEquals("孕婴商城", text(shop, R.id.title_name));
        // The tab titles are the pager's first child's children 1 and 2: 开运饰品 and 水晶.
        ViewGroup strip = (ViewGroup) ((ViewGroup) shop.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals("开运饰品", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals("水晶", ((TextView) strip.getChildAt(2)).getText().toString());

        View first = page(shop, 0);
        RecyclerView rv = first.findViewById(R.id.rv);
        waitForNames(rv, "桃木辟邪手链 宝宝满月礼", "黑曜石辟邪手链 貔貅转运", "生肖本命佛吊坠 守护神项链",
                "本命佛银饰 十二生肖护身符", "足金长命锁 宝宝百天礼");
        TextView price = rv.getChildAt(0).findViewById(R.id.tv_price);
        assertEquals("39.00", price.getText().toString());
        waitForNames(page(shop, 1).findViewById(R.id.rv),
                "天然粉水晶手链 招桃花", "紫水晶洞摆件 旺财", "白水晶球 家居摆件", "黄水晶貔貅手链");

        // rb_2 swaps the first two goods and leaves the rest in their default order.
        first.findViewById(R.id.rb_2).performClick();
        waitForNames(rv, "黑曜石辟邪手链 貔貅转运", "桃木辟邪手链 宝宝满月礼", "生肖本命佛吊坠 守护神项链",
                "本命佛银饰 十二生肖护身符", "足金长命锁 宝宝百天礼");
        ImageView ivPrice = first.findViewById(R.id.iv_price);
        // The first rb_3 press keeps the default order with the up arrow. The second press
        // reverses the list and shows gwsc_03. The two presses have to happen in this order, since
        // each press flips the direction.
        first.findViewById(R.id.rb_3).performClick();
        waitForNames(rv, "桃木辟邪手链 宝宝满月礼", "黑曜石辟邪手链 貔貅转运", "生肖本命佛吊坠 守护神项链",
                "本命佛银饰 十二生肖护身符", "足金长命锁 宝宝百天礼");
        waitForArrow(ivPrice, R.drawable.jiantou_up);
        first.findViewById(R.id.rb_3).performClick();
        waitForNames(rv, "足金长命锁 宝宝百天礼", "本命佛银饰 十二生肖护身符", "生肖本命佛吊坠 守护神项链",
                "黑曜石辟邪手链 貔貅转运", "桃木辟邪手链 宝宝满月礼");
        waitForArrow(ivPrice, R.drawable.gwsc_03);
        // rb_1 brings back the default order.
        first.findViewById(R.id.rb_1).performClick();
        waitForNames(rv, "桃木辟邪手链 宝宝满月礼", "黑曜石辟邪手链 貔貅转运", "生肖本命佛吊坠 守护神项链",
                "本命佛银饰 十二生肖护身符", "足金长命锁 宝宝百天礼");

        click(shop, R.id.iv_search);
        assertEquals(SearchGoodsActivity.class.getName(), nextStarted(shop).getComponent().getClassName());
    }
}
