/*
 * Shows the feedback page for the saved user, passing their id as userid.
 */
package com.dalvidor.du.mumingge.activity;

import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.utils.SpUtil;

/**
 * 意见反馈, for the saved user.
 */
public class FeedBackActivity extends BaseWebViewActivity {

    @Override
    protected String getTitleText() {
        return "意见反馈";
    }

    @Override
    protected String getUrl() {
        // With no saved USERID the parameter is still sent, with an empty value.
        return Contants.FEEDBACK + "?userid=" + SpUtil.getSp(this).getString("USERID", "");
    }
}
