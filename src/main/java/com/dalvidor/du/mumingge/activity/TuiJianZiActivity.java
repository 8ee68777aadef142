/*
 * Hosts five tabs of recommended characters, one per element in titles, each tab a
 * TuiJianZiFragment. getViewPagerAdapter reads the sex extra that startMe puts in the intent.
 * onDeal then gives each fragment its element, chosen by tab position, together with that sex.
 */
package com.dalvidor.du.mumingge.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalvidor.du.mumingge.adapter.ViewPagerAdapter;
import com.dalvidor.du.mumingge.base.BaseViewPagerActivity;

public class TuiJianZiActivity extends BaseViewPagerActivity implements ViewPagerAdapter.DealFragment {

    public static void startMe(Context context,String sex) {
        Intent intent = new Intent(context, TuiJianZiActivity.class);
        intent.putExtra("sex",sex);
        context.startActivity(intent);
    }

    private String[] titles = new String[]{"金", "木", "水", "火", "土"};
    private String sex;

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
        // Read before the adapter is built, because onDeal hands this field to every fragment it
        // receives.
        sex = getIntent().getStringExtra("sex");
        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager(),TuiJianZiFragment.class){
            @Override
            public CharSequence getPageTitle(int position) {
                // Puts 属 in front of whatever title the base adapter returns for this position.
                return "属"+super.getPageTitle(position);
            }
        };
        adapter.setDealFragment(this);
        return adapter;
    }

    @Override
    public void onDeal(Fragment fragment, int position) {
        TuiJianZiFragment fragment1= (TuiJianZiFragment) fragment;
        // position indexes titles directly, so the tab order and the element order must stay the
        // same.
        fragment1.setType(titles[position]);
        fragment1.setSex(sex);
    }
}
