/*
 * Hosts seven tabs of recommended characters, each tab a TuiJianZiVipFragment. Three parallel
 * arrays are indexed by tab position: titles holds the labels, types the type codes, and elements
 * the element values. onDeal copies the matching entries, together with the sex extra, into each
 * fragment.
 */
package com.dalvidor.du.mumingge.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalvidor.du.mumingge.adapter.ViewPagerAdapter;
import com.dalvidor.du.mumingge.base.BaseViewPagerActivity;

public class TuiJianZiVipActivity extends BaseViewPagerActivity implements ViewPagerAdapter.DealFragment {

    private String[] titles = new String[]{"同笔", "同音", "属金", "属木", "属水", "属火", "属土",};
    private String[] types = new String[]{"6", "7", "1", "2", "3", "4", "5",};
    /**
     * The first two entries are overwritten with the name passed to startMe. The remaining entries
     * are element characters.
     */
    private String[] elements = new String[]{"6", "7", "金", "木", "水", "火", "土",};
    private String sex;
    private String updateName;

    public static void startMe(Context context, String sex,String updateName) {
        Intent intent = new Intent(context, TuiJianZiVipActivity.class);
        intent.putExtra("sex", sex);
        // The name travels under the key "names", which getViewPagerAdapter reads back.
        intent.putExtra("names",updateName);
        context.startActivity(intent);
    }

    @Override
    public String getTitleName() {
        return "推荐字列表";
    }

    @Override
    public String[] getTitles() {
        return titles;
    }

    @Override
    protected ViewPagerAdapter getViewPagerAdapter() {
        sex = getIntent().getStringExtra("sex");
        updateName=getIntent().getStringExtra("names");
        // Both name-based tabs, 同笔 and 同音, send the passed name as their element instead of an
        // element character.
        elements[0]=updateName;
        elements[1]=updateName;
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), TuiJianZiVipFragment.class);
        adapter.setDealFragment(this);
        return adapter;
    }

    @Override
    public void onDeal(Fragment fragment, int position) {
        TuiJianZiVipFragment fragment1 = (TuiJianZiVipFragment) fragment;
        // For example, position 3 (属木) sends type "2" and element 木.
        fragment1.setType(types[position]);
        fragment1.setElement(elements[position]);
        fragment1.setSex(sex);
    }
}
