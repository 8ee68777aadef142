/*
 * Base screen with a title bar and a ViewPager. initView sets the title text, makes the left icon
 * finish the activity, gives the subclass's adapter the tab titles and attaches it to the pager.
 * Subclasses supply the title, the tab titles and the adapter, and the layout is always
 * activity_view_pager.
 */
package com.dalvidor.du.mumingge.base;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.activity.BaseActivity;
import com.dalvidor.du.mumingge.adapter.ViewPagerAdapter;

/**
 * 标题栏 + 带标签的 ViewPager 的页面基类. 子类给出标题, 每页的标签和 adapter.
 */
public abstract class BaseViewPagerActivity extends BaseActivity implements View.OnClickListener {

    public abstract String getTitleName();

    public abstract String[] getTitles();

    protected abstract ViewPagerAdapter getViewPagerAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_pager;
    }

    @Override
    public void initView() {
        init();
    }

    protected void init() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getTitleName());
        findViewById(R.id.iv_left).setOnClickListener(this);
        // The result is used without a null check, so getViewPagerAdapter must return an adapter.
        ViewPagerAdapter adapter = getViewPagerAdapter();
        adapter.setTitles(getTitles());
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Only the left icon is handled; clicks from any other view routed here are ignored.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
