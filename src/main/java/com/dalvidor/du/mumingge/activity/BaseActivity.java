package com.dalvidor.du.mumingge.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvidor.du.mumingge.utils.AtyContainer;

/**
 * Base of the app's screens: sets the layout from getLayoutId() once, then calls initView(),
 * initData() and initListener() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TAG = getClass().getSimpleName();
        AtyContainer.getInstance().addActivity(this);
        // getLayoutId() is called only here: some screens register with EventBus inside it.
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AtyContainer.getInstance().removeActivity(this);
    }

    /**
     * 布局id
     */
    public abstract int getLayoutId();

    /**
     * 查找控件
     */
    public abstract void initView();

    /**
     * 加载数据，在initView之后调用
     */
    protected abstract void initData();

    /**
     * 设置监听
     */
    protected abstract void initListener();
}
