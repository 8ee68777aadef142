/*
 * Adds a share button to the shared web page screen. initView() and initListener() first run the
 * base versions, which set up the title bar, the WebView and the back button. They then show
 * iv_share and hook it to showShare(), which shares the "shareUrl" extra through OnekeyShare with
 * fixed text and a fixed image.
 */
package com.dalvidor.du.mumingge.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.config.Contants;

import java.util.HashMap;

/**
 * 八卦测名: the test page of one name picked from a name list (extras names, url), with a share
 * button that shares the extra "shareUrl".
 */
public class VipAndMianNameAvtivity extends BaseWebViewActivity {

    private ImageView iv_share;

    @Override
    public void initView() {
        // super runs first so the title bar and WebView are ready before the share icon, which
        // sits in the same layout, is shown.
        super.initView();
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        // Calling super keeps the back button's finish() listener alongside the share listener.
        super.initListener();
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }

    private void showShare() {
        // This one address is used as the title link, the content link and the site link.
        String url = getIntent().getStringExtra("shareUrl");
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.singlexuan));
        oks.setTitleUrl(url);
        oks.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
        // The image is fetched from the server at SERVICEIP rather than taken from app resources.
        oks.setImageUrl(Contants.SERVICEIP + "/style/api/images/mumingd.png");
        oks.setUrl(url);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        // Success and failure each show a toast; a cancelled share is silent.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(this);
    }
}
