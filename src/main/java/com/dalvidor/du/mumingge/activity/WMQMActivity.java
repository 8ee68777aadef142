package com.dalvidor.du.mumingge.activity;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.utils.SpUtil;

/**
 * 网名起名: the WMQM page for the saved user, in wnqn_layout (the layout PayLog reuses).
 */
public class WMQMActivity extends BaseWebViewActivity {

    @Override
    public int getLayoutId() {
        return R.layout.wnqn_layout;
    }

    @Override
    protected int getWebViewId() {
        return R.id.wnqn_webview_wb;
    }

    @Override
    protected String getTitleText() {
        return "网名起名";
    }

    @Override
    protected String getUrl() {
        return Contants.WMQM + "?userid=" + SpUtil.getSp(this).getString("USERID", "");
    }
}
