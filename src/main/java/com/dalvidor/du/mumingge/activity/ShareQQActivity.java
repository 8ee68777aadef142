/*
 * Shows a small panel whose R.id.cancel view, when tapped, opens a ShareSDK one-key share aimed at
 * QQ. The share carries a fixed title and text, with Contants.IMG as the title link. On destroy
 * the activity takes itself out of the AtyContainer registry.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.utils.AtyContainer;

public class ShareQQActivity extends Activity implements View.OnClickListener {
    private TextView cancel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_for_qq);
        initView();
        initListener();
    }

    private void initListener() {
        cancel.setOnClickListener(this);
    }

    private void initView() {
        cancel = (TextView) findViewById(R.id.cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // This id starts the share rather than closing the panel; no other click is handled.
            case R.id.cancel:
                showShare();
                break;
        }
    }
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitleUrl(Contants.IMG);
        oks.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
        oks.setTitle("慕名阁生辰八卦宝宝起名、姓名测试、起网名、测姻缘八卦合婚、公司起名、指纹测算、同生缘等！");
        // Restricts the one-key share to the QQ platform.
        oks.setPlatform(QQ.NAME);
        oks.show(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AtyContainer.getInstance().removeActivity(this);
    }
}
