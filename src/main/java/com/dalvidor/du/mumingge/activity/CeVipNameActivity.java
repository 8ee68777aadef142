/*
 * Shows a server page in a WebView under the title passed as "names", loading the "url" extra as
 * soon as the view is ready. A loading dialog and a red progress bar follow each page load. The
 * page's script calls back through the "showData" bridge. One bridge call opens a follow-up test
 * screen built from the "data", "shareUrl" and "sex" extras plus the chosen name; the others open
 * a VIP screen or a goods search. The header icons close the screen, open BeiXuanActivity or open
 * the helper page.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.base.BaseShowData;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.utils.Utils;
import com.lidroid.xutils.util.LogUtils;

public class CeVipNameActivity extends BaseActivity {

    private WebView web;
    private ImageView back;
    private TextView title;
    private ImageView iv_share;
    private ImageView iv_beixuan;
    private String names;
    ProgressBar web_bar;
    /**
     * Shown when a page starts and while progress is below 100. Dismissed when a page finishes, at
     * 100, and in onDestroy.
     */
    private ProgressDialog dialog;
    /**
     * "data" and "shareUrl" are bases that get "&thename=<name>" appended, so each is expected to
     * already carry a query string.
     */
    String url,sex,data,shareUrl;

    @Override
    public void initView() {
        names = getIntent().getStringExtra("names");
        web = (WebView) findViewById(R.id.web);
        back = (ImageView) findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title_name);
        title.setText(names);
        iv_beixuan = (ImageView) findViewById(R.id.iv_beixuan);
        iv_beixuan.setVisibility(View.VISIBLE);
        iv_beixuan.setImageDrawable(getResources().getDrawable(R.drawable.ic_tip));
        iv_share =  findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setImageDrawable(getResources().getDrawable(R.mipmap.beixuan));
        // Colour 0 is fully transparent ARGB, so the layout behind shows until the page paints.
        web.setBackgroundColor(0);
        url=getIntent().getStringExtra("url");
        sex=getIntent().getStringExtra("sex");
        data=getIntent().getStringExtra("data");
        shareUrl=getIntent().getStringExtra("shareUrl");
        LogUtils.i("urlwei:"+url);
        web_bar = (ProgressBar) findViewById(R.id.web_bar);
        // SRC_IN recolours the bar's drawable red while keeping its shape.
        web_bar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        dialog = new ProgressDialog(this);
        // Cancelable, so the user can back out of the dialog while a slow page keeps loading.
        dialog.setCancelable(true);
        dialog.setMessage("老师正在测算中，请稍后...");
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        //设置缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Posting defers loadUrl until after initView returns, so the JavaScript bridge and both
        // clients set below are in place before the first load.
        web.post(new Runnable() {
            @Override
            public void run() {
                web.loadUrl(url);
            }
        });
        // Page script reaches the bridge as window.showData. Only its @JavascriptInterface methods
        // are callable.
        web.addJavascriptInterface(new ShowData(mContext), "showData");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dialog.show();
                LogUtils.i("记录接口：" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast.makeText(CeVipNameActivity.this, "同步失败，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the server's own pages load here, with the page bridge; other sites open outside.
                return Utils.openOffSite(CeVipNameActivity.this, url);
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                web_bar.setProgress(newProgress);
                // At 100 the bar and dialog are hidden. Any lower value shows both again, so each
                // further navigation brings the dialog back.
                if (newProgress == 100) {
                    web_bar.setVisibility(View.GONE);
                    dialog.dismiss();
                } else {
                    web_bar.setVisibility(View.VISIBLE);
                    dialog.show();
                }
            }
        });

    }

    @Override
    protected void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(CeVipNameActivity.this,BeiXuanActivity.class);
                startActivity(intent);
            }
        });
        iv_beixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperActivity.startMe(CeVipNameActivity.this,"小助手",Contants.FINDLITTLEHELPER);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before its activity's window goes away, then the WebView is torn
        // down.
        dialog.dismiss();
        web.destroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_name_list;
    }

    /**
     * Bridge methods are invoked from the WebView's JavaScript thread, not the UI thread. Each one
     * only starts an activity.
     */
    private class ShowData extends BaseShowData {
        public ShowData(Context context) {
            super(context);
        }
        @JavascriptInterface
        public void jsCallVipShowAction(String names){
            Intent intent =new Intent(CeVipNameActivity.this,MakeVipActivity.class);
            CeVipNameActivity.this.startActivity(intent);
        }
        @JavascriptInterface
        public void jsCallTestNameAction(String name){
            LogUtils.i("名字为："+name);
            Intent intent =new Intent(CeVipNameActivity.this,VipAndMianNameAvtivity.class);
            intent.putExtra("shareUrl", shareUrl + "&thename=" + name);
            intent.putExtra("url", data + "&thename=" + name);
            intent.putExtra("sex",sex);
            intent.putExtra("names","八卦测名");
            CeVipNameActivity.this.startActivity(intent);

        }
        @JavascriptInterface
        public void pixie(String names){
            // Opens the goods search with a fixed keyword. benmingfo below does the same with
            // another keyword.
            SearchGoodsResultActivity.startMe(CeVipNameActivity.this,"辟邪手链");
        }
        @JavascriptInterface
        public void benmingfo(String names){
            SearchGoodsResultActivity.startMe(CeVipNameActivity.this,"本命佛");
        }

    }

}
