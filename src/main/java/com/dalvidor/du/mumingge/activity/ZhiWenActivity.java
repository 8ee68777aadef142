/*
 * Web screen titled 指纹测算 that loads the ZHIWEN page for the user whose USERID is saved in
 * preferences.
 */
package com.dalvidor.du.mumingge.activity;

import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.utils.SpUtil;

/**
 * 指纹测算, for the saved user.
 */
public class ZhiWenActivity extends BaseWebViewActivity {

    @Override
    protected String getTitleText() {
        return "指纹测算";
    }

    @Override
    protected String getUrl() {
        // With no saved USERID the address ends in "?userid=" with an empty value.
        return Contants.ZHIWEN + "?userid=" + SpUtil.getSp(this).getString("USERID", "");
    }
}
