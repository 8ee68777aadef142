/*
 * Hosts the server's expert-naming page in a WebView keyed to the stored user id. While pages load
 * it shows a progress bar and a dialog, and it turns calls from the page's JavaScript into
 * launches of QiNameActivity. All setup happens in initView: the settings, the URL built from
 * USERID in shared preferences, the "showData" bridge, and the clients that handle page and
 * progress events. The bridge methods hand an id, a type code and content to inputUserInfo, which
 * puts them into Intent extras. The back arrow steps back through the WebView history before it
 * closes the activity.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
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
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.dalvidor.du.mumingge.utils.Utils;
import com.lidroid.xutils.util.LogUtils;

/**
 * Description:专家起名
 */
public class ZhuanJiaMakeNameActivity extends BaseActivity {
    private ImageView title_back;
    private TextView title_name;
    private WebView web;
    /**
     * Both clients share this dialog. It is shown when a page starts and while progress is below
     * 100, and dismissed when a page finishes or progress reaches 100.
     */
    private ProgressDialog dialog;
    ProgressBar web_bar;

    @Override
    public void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("专家起名");
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        web = (WebView) findViewById(R.id.web);
        web.setBackgroundColor(0);
        web_bar = (ProgressBar) findViewById(R.id.web_bar);
        // SRC_IN tints the progress drawable solid red while keeping its shape.
        web_bar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        dialog = new ProgressDialog(this);
        // Cancelable, so the user can dismiss the waiting dialog with back even while the page is
        // still loading.
        dialog.setCancelable(true);
        dialog.setMessage("老师正在测算中，请稍后...");
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The user id comes from shared preferences and defaults to "". With no saved id, only
        // ZHUAN_JIA itself is loaded.
        web.loadUrl(Contants.ZHUAN_JIA + SpUtil.getSp(this).getString("USERID", ""));
        // Exposes a ShowData instance to the page's JavaScript under the name "showData", so the
        // page calls showData.jsCallBadyAction(...) and the other two methods.
        web.addJavascriptInterface(new ShowData(),"showData");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every page start, redirects included, so the dialog can reappear
                // several times during one navigation.
                dialog.show();
                LogUtils.i("MakeVip:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A toast appears for each error reported through this callback. The dialog is
                // left to the progress and finish handlers.
                Toast.makeText(ZhuanJiaMakeNameActivity.this, "同步失败，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the server's own pages load here, with the page bridge; other sites open outside.
                return Utils.openOffSite(ZhuanJiaMakeNameActivity.this, url);
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                web_bar.setProgress(newProgress);
                // At 100 the bar hides and the dialog closes. Below 100 both are shown again, so a
                // new navigation brings them back.
                if (newProgress == 100) {
                    web_bar.setVisibility(View.GONE);
                    dialog.dismiss();
                } else {
                    web_bar.setVisibility(View.VISIBLE);
                    // Guards against opening the dialog over an activity that is already closing.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Nothing to load here; initView already starts the page load.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the WebView history first, so pages opened inside the site are left
                // one at a time before the activity closes.
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    finish();
                }
            }
        });
    }
    /**
     * Packs the values into the extras "zjid", "type" and "content". For example,
     * jsCallCompanyAction("7", "x") starts QiNameActivity with zjid "7", type "3" and content "x".
     */
    private void inputUserInfo(String zid,String type,String content){
        Intent intent = new Intent(this, QiNameActivity.class);
        intent.putExtra("zjid", zid);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuanjiamakename;
    }

    /**
     * Methods here run on the WebView's JavaScript bridge thread, not the main thread. The baby and
     * twin calls forward type "1", the company call type "3".
     */
    private class ShowData {

        @JavascriptInterface
        public void jsCallBadyAction(String zid,String content) {//宝宝
            inputUserInfo(zid,"1",content);
        }
        @JavascriptInterface
        public void jsCallDoubleAction(String zid,String content) {
            inputUserInfo(zid,"1",content);
        }
        @JavascriptInterface
        public void jsCallCompanyAction(String zid,String content) {//企业
            inputUserInfo(zid,"3",content);
        }
    }
}
