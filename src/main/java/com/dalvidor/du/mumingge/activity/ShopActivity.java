/*
 * Shows the shop as tabbed ShopFragment pages under the title 孕婴商城, driven by the static titles
 * and typeId arrays. The adapter is built with ShopFragment.class and has this activity as its
 * DealFragment. That lets onDeal give each page's fragment the typeId at its position. The search
 * icon opens SearchGoodsActivity.
 */
package com.dalvidor.du.mumingge.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.adapter.ViewPagerAdapter;
import com.dalvidor.du.mumingge.base.BaseViewPagerActivity;

public class ShopActivity extends BaseViewPagerActivity implements ViewPagerAdapter.DealFragment {
    /**
     * Filled by the home screen's 孕婴商城 entry from resources. onDeal reads typeId at the page
     * position, so it needs at least as many entries as titles, in the same order.
     */
    public static String[] typeId;
    /**
     * Tab titles returned by getTitles; like typeId, they are assigned from outside this class.
     */
    public static String[] titles;

    @Override
    public String getTitleName() {
        return "孕婴商城";
    }

    @Override
    public String[] getTitles() {
        return titles;
    }

    @Override
    protected void init() {
        super.init();
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchGoodsActivity.startMe(ShopActivity.this);
            }
        });
    }

    @Override
    protected ViewPagerAdapter getViewPagerAdapter() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), ShopFragment.class);
        adapter.setDealFragment(this);
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void onDeal(Fragment fragment, int position) {
        // The cast holds because the adapter was built with ShopFragment.class. position indexes
        // typeId, so the third tab (position 2) gets typeId[2].
        ShopFragment shopFragment = (ShopFragment) fragment;
        shopFragment.setTypeId(typeId[position]);
    }
}
