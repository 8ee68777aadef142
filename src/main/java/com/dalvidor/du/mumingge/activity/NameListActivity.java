/*
 * Result screen for a name request. It loads the address from the url extra into a WebView and
 * keeps the sex, data and shareUrl extras for later calls from the page. Script in the page
 * reaches Android through the ShowData object exposed as showData, which opens the VIP, payment,
 * name-test and shop screens or copies text. A progress bar and a progress dialog track loading;
 * both the chrome client's progress and the view client's page start and finish events drive them.
 * Utils.openOffSite checks each link before the WebView follows it.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.dalvidor.du.mumingge.utils.Utils;
import com.lidroid.xutils.util.LogUtils;

public class NameListActivity extends BaseActivity {

    private WebView web;
    String url;
    private ImageView back, iv_beixuan;
    private TextView title;
    /**
     * Extras kept for jsCallTestNameAction: data is the base address that a chosen name is
     * appended to.
     */
    String sex, data;
    private ProgressDialog dialog;
    ProgressBar web_bar;
    private ImageView iv_share;
    String shareUrl;

    @Override
    public void initView() {
        shareUrl = getIntent().getStringExtra("shareUrl");
        web = findViewById(R.id.web);
        back = findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title_name);
        title.setText("起名结果");
        iv_beixuan = findViewById(R.id.iv_beixuan);
        iv_beixuan.setVisibility(View.VISIBLE);
        iv_beixuan.setImageDrawable(getResources().getDrawable(R.drawable.ic_tip));

        iv_share = findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setImageDrawable(getResources().getDrawable(R.mipmap.beixuan));
        // Color 0 is fully transparent, so the layout background shows through the page.
        web.setBackgroundColor(0);
        url = getIntent().getStringExtra("url");
        sex= getIntent().getStringExtra("sex");
        data = getIntent().getStringExtra("data");
        LogUtils.i("urlwei:" + url);
        web_bar = findViewById(R.id.web_bar);
        // SRC_IN tints the progress drawable red while keeping its shape.
        web_bar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setMessage("老师正在测算中，请稍后...");


        WebSettings webSettings = web.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); // 设置出现缩放工具 是否可以缩放

        webSettings.setBuiltInZoomControls(false);//是否显示缩放按钮，默认false
        webSettings.setDisplayZoomControls(true);
        // LOAD_NO_CACHE sends every load to the network instead of reusing an earlier cached page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        web.loadUrl(url);
        //设置js调用android方法
        web.addJavascriptInterface(new ShowData(), "showData");

        // Progress below 100 keeps the bar visible and the dialog up, and reaching 100 hides both.
        // onPageStarted and onPageFinished also show and dismiss the same dialog, so either client
        // can close it.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                web_bar.setProgress(newProgress);

                if (newProgress == 100) {
                    //隐藏进度条
                    web_bar.setVisibility(View.GONE);
                    dialog.dismiss();
                } else {
                    web_bar.setVisibility(View.VISIBLE);
                    dialog.show();
                }
            }
        });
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
                Toast.makeText(NameListActivity.this, "同步失败，请稍候再试", Toast.LENGTH_SHORT).show();
                LogUtils.i("cuowuxinxi:" + description + ">>>>>" + failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the server's own pages load here, with the page bridge; other sites open outside.
                return Utils.openOffSite(NameListActivity.this, url);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_name_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The view held in iv_share carries the beixuan icon and opens BeiXuanActivity.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NameListActivity.this, BeiXuanActivity.class);
                startActivity(intent);
            }
        });

        // iv_beixuan carries the tip icon and opens the helper page at FINDLITTLEHELPER.
        iv_beixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperActivity.startMe(NameListActivity.this, "小助手", Contants.FINDLITTLEHELPER);
            }
        });
    }

    private class ShowData {
        @JavascriptInterface
        public void jsCallVipShowAction(String a) {
            Intent intent = new Intent(NameListActivity.this, MakeVipActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jsCallPayAction(String a) {
            LogUtils.i("huiyuanid:" + a);
            Intent intent = new Intent(NameListActivity.this, PayMoneyActivity.class);
            intent.putExtra("ids", a);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jsCallTestNameAction(String a) {
            LogUtils.i("名字为：" + a);
            Intent intent = new Intent(NameListActivity.this, VipAndMianNameAvtivity.class);
            intent.putExtra("url", data + "&thename=" + a);
            intent.putExtra("shareUrl", shareUrl + "&thename=" + a);
            intent.putExtra("sex", String.valueOf(sex));

            intent.putExtra("names", "八卦测名");
            startActivity(intent);
        }

        @JavascriptInterface
        public void pixie(String s) {
            SearchGoodsResultActivity.startMe(NameListActivity.this, "辟邪手链");
        }

        @JavascriptInterface
        public void benmingfo(String s) {
            SearchGoodsResultActivity.startMe(NameListActivity.this, "本命佛");
        }

        @JavascriptInterface
        public void copyAction(String a) {
            LogUtils.i("复制数据为："+a);
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", a));
            ToastUtil.showToast("已复制到粘贴板");
        }
    }

}
