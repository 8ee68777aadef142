/*
 * Shows one expert-lecture article from the server in a WebView and lets the user share a link to
 * it. initView finds the views and sets up the WebView. initData reads the article id, title and
 * date from the launching Intent and loads the detail page for that id. initListener sends back
 * and share taps to onClick. The share sheet built in showShare uses the id and title read in
 * initData.
 */
package com.dalvidor.du.mumingge.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.config.Contants;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;

/**
 * Description：专家讲堂文章详情页
 */
public class ZhuanJiaJTArticleDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView title_name, tv_title, tv_createdate, tv_article;
    WebView wv_web_article;
    /**
     * Filled from the Intent extras in initData. artid builds both the page URL and every share
     * link, and title becomes the share title.
     */
    String artid, title, createDate;
    ImageView title_back, iv_share;
    private TextView weChart, weiCircle;

    @Override
    public void initView() {
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
        title_back = (ImageView) findViewById(R.id.title_back);

        title_back.setVisibility(View.VISIBLE);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("专家讲堂");

        wv_web_article = (WebView) findViewById(R.id.wv_web_article);
        // A colour of 0 is fully transparent. The background drawable's alpha is also set to 0, so
        // the layout behind the WebView shows through wherever the page draws no background.
        wv_web_article.setBackgroundColor(0);
        wv_web_article.getBackground().setAlpha(0);
        WebSettings webSettings = wv_web_article.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lays the page out at its own viewport width, then zooms
        // it out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // LOAD_NO_CACHE fetches the article from the network on every open and never shows a
        // cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        weChart = (TextView) findViewById(R.id.weChart);
        weiCircle = (TextView) findViewById(R.id.weiCircle);
    }

    @Override
    protected void initData() {
        // getExtras() returns null when the Intent carries no extras, so this activity must be
        // started with a bundle holding ARTID, TITLE and CREATEDATE.
        artid = getIntent().getExtras().getString("ARTID");
        title = getIntent().getExtras().getString("TITLE");
        createDate = getIntent().getExtras().getString("CREATEDATE");
        requestArticleDetail();
    }

    private void requestArticleDetail() {
        // The id goes in as a query parameter, e.g. artid "42" gives ARTICLE_DETAIL + "?artid=42".
        wv_web_article.loadUrl(Contants.ARTICLE_DETAIL + "?artid=" + artid);
    }

    @Override
    protected void initListener() {
        title_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_share:
                showShare();
                break;
        }
    }


    private void showShare() {
        OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setTitle(title);

        // The title link, the content URL and the site URL all point to the same share page, built
        // by appending the id directly, with no "?artid=" as in the detail URL.
        onekeyShare.setTitleUrl(Contants.ARTICLE_SHARE + artid);
        onekeyShare.setText("我在慕名阁看到一篇很棒的文章，分享出来，你也看一下！");
        onekeyShare.setImageUrl(Contants.SERVICEIP + "/style/api/images/mumingd.png");
        onekeyShare.setUrl(Contants.ARTICLE_SHARE + artid);
        onekeyShare.setSite(getString(R.string.app_name));
        onekeyShare.setSiteUrl(Contants.ARTICLE_SHARE + artid);
        // A completed share logs the platform and toasts success, an error toasts failure, and a
        // cancel does nothing.
        onekeyShare.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("ssssssfff:" + platform);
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
        onekeyShare.show(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zjartdetail;
    }
}
