/*
 * Shows a share panel with WeChat friend, WeChat Moments and cancel choices, and closes after any
 * of them. Both share methods send the same webpage-type ShareSDK parameters to their platform:
 * fixed text and title, with Contants.IMG as the link. Each attaches a result listener; only the
 * friend share shows toasts, while the Moments share only logs. A touch that no view handles also
 * closes the activity, and onDestroy removes it from the AtyContainer registry.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.config.MyApplication;
import com.dalvidor.du.mumingge.utils.AtyContainer;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;

//弹起微信分享的布局
public class ShareWechatActivity extends Activity implements View.OnClickListener {
    private LinearLayout wechat;
    private LinearLayout wechat_monent;
    private TextView cancel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_for_wechat);
        initView();
        initListener();
    }



    public void initView() {
        wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        wechat_monent= (LinearLayout) findViewById(R.id.ll_wechat_moment);
        cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    protected void initListener() {
        wechat.setOnClickListener(this);
        wechat_monent.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Activity.onTouchEvent only gets touches that no view consumed, such as taps outside the
     * clickable rows, and each one finishes the activity.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_wechat:
                showWechat();
                break;
            case R.id.ll_wechat_moment:
                ShareWechatMom();
                break;
            default:
                break;
        }
        // Runs for every click, including tv_cancel, which falls to default. The share has already
        // been started by then, so its listener callbacks can arrive after the activity has
        // finished.
        finish();
    }
    //显示微信分享
    private void showWechat() {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Webpage type, so setUrl supplies the page the shared item links to.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
        sp.setTitle("慕名阁生辰八卦宝宝起名、姓名测试、起网名、测姻缘八卦合婚、公司起名、指纹测算、同生缘等！");
        sp.setUrl(Contants.IMG);

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("Platform:"+platform);
                Toast.makeText(ShareWechatActivity.this,"完成",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("Platformerror:"+platform);
                // Uses the application context rather than the activity, unlike onComplete above.
                Toast.makeText(MyApplication.mContext,"失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechat.share(sp);
    }
    //显示朋友圈分享
    private void ShareWechatMom(){
        Platform.ShareParams sp=new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
        sp.setUrl(Contants.IMG);
        sp.setTitle("慕名阁生辰八卦宝宝起名、姓名测试、起网名、测姻缘八卦合婚、公司起名、指纹测算、同生缘等！");

        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("分享----------ok", "ok");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("分享----------no", "no");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Cancel logs the same tag and text as onError, so the two look alike in the log.
                Log.e("分享----------no", "no");
            }
        });
        wechatMoments.share(sp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AtyContainer.getInstance().removeActivity(this);
    }
}
