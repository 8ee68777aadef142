package com.dalvidor.du.mumingge.activity;

import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.utils.SpUtil;

/**
 * 备选名字详情: the page of one saved name, extra "nameID" (put by BeiXuanActivity).
 */
public class BeiXuanNameActivity extends BaseWebViewActivity {

    @Override
    protected String getTitleText() {
        return "备选名字详情";
    }

    @Override
    protected String getUrl() {
        return Contants.BEIXUAN_NAME_DETAIL + "?userid=" + SpUtil.getSp(this).getString("USERID", "")
                + "&nameID=" + getIntent().getStringExtra("nameID");
    }
}
