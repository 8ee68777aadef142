package com.dalvidor.du.mumingge.activity;

import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.yolanda.nohttp.rest.Request;

/**
 * 专家起名支付: the payment screen for an expert naming order (extras zjid, money, type, content,
 * put by QiNameActivity).
 */
public class PayNameMoneyActivity extends PayMoneyActivity {

    @Override
    protected String getTitleText() {
        return "专家起名支付";
    }

    @Override
    protected String getPayContent() {
        return "专家起名：" + getIntent().getStringExtra("content");
    }

    @Override
    protected String getWxUrl() {
        return Contants.NAME_ORDER_WX;
    }

    @Override
    protected String getZfbUrl() {
        return Contants.NAME_ORDER_ZFB;
    }

    @Override
    protected void addParams(Request<String> request) {
        request.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
        request.add("zjid", getIntent().getStringExtra("zjid"));
        // QiNameActivity puts its own "zjid" extra under "money"; it is passed on as given.
        request.add("money", getIntent().getStringExtra("money"));
        request.add("type", getIntent().getStringExtra("type"));
        request.add("content", getIntent().getStringExtra("content"));
    }
}
