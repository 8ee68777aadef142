/*
 * Shows the lucky draw page for the saved user, with their id as userid.
 */
package com.dalvidor.du.mumingge.activity;

import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.utils.SpUtil;

/**
 * 幸运抽奖, for the saved user.
 */
public class LuckActivity extends BaseWebViewActivity {

    @Override
    protected String getTitleText() {
        return "幸运抽奖";
    }

    @Override
    protected String getUrl() {
        // USERID defaults to an empty string, so the query parameter is always present.
        return Contants.LUCK + "?userid=" + SpUtil.getSp(this).getString("USERID", "");
    }
}
