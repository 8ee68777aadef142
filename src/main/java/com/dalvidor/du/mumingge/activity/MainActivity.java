/*
 * Hosts MainFragment in fl_container; the fragment supplies all of the home screen's views and
 * data.
 */
package com.dalvidor.du.mumingge.activity;

import com.dalvidor.du.mumingge.MainFragment;
import com.dalvidor.du.mumingge.R;

/**
 * 首页: holds MainFragment.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, new MainFragment())
                .commit();
    }

    /**
     * Nothing to load or listen to here, because MainFragment does both.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
