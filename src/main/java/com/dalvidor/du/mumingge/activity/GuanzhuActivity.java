/*
 * Shows the fixed 关注我们 page; unlike the user pages, its address carries no userid.
 */
package com.dalvidor.du.mumingge.activity;

import com.dalvidor.du.mumingge.config.Contants;

/**
 * 关注我们
 */
public class GuanzhuActivity extends BaseWebViewActivity {

    @Override
    protected String getTitleText() {
        return "关注我们";
    }

    @Override
    protected String getUrl() {
        return Contants.GUANZHU;
    }
}
