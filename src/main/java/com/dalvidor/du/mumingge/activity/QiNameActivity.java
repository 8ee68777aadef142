/*
 * Shows a naming page in a WebView, chosen by the intent extras: type "1" loads a fixed page, and
 * any other type loads a page URL with zjid appended. The WebViewClient and WebChromeClient show a
 * progress dialog and a red progress bar while pages load. The on-screen back arrow and the
 * hardware back key step back through web history before closing the screen. JavaScript on the
 * page can call showData.jsBabyDataPayAction, which opens PayNameMoneyActivity with the extras and
 * closes this screen.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.KeyEvent;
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
import com.dalvidor.du.mumingge.utils.Utils;
import com.lidroid.xutils.util.LogUtils;

public class QiNameActivity extends BaseActivity {

    private WebView       web;
    private ImageView     back;
    private TextView      title;
    ProgressBar web_bar;
    private ProgressDialog dialog;

    /**
     * These intent extras are kept in fields so the JavaScript bridge can pass them on to the
     * payment screen.
     */
    String zjid;
    String type;
    String content;
    @Override
    public int getLayoutId() {
        return R.layout.activity_qi_name;
    }
    @Override
    protected void initData() {
    }
    @Override
    public void initView() {
        zjid = getIntent().getStringExtra("zjid");
        type = getIntent().getStringExtra("type");
        content = getIntent().getStringExtra("content");
        LogUtils.i("支付后起名：" + zjid+"????"+type+"???"+content);
        web = (WebView) findViewById(R.id.web);
        // A background colour of 0 is fully transparent, so the layout behind the page shows
        // through until the page paints.
        web.setBackgroundColor(0);
        back = (ImageView) findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title_name);
        title.setText(content);

        web_bar = (ProgressBar) findViewById(R.id.web_bar);
        // SRC_IN keeps the bar drawable's shape and paints it red.
        web_bar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setMessage("老师正在测算中，请稍后...");

        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);// 支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);//显示原生的缩放控件
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不加载缓存内容


        // The type extra is required: if it is missing, this equals call throws.
        if (type.equals("1")) {
            web.loadUrl(Contants.ZHUAN_JIA_BAO_NAME_NOZJID);
        } else {
            web.loadUrl(Contants.ZHUAN_JIA_GONG_NAME + zjid);
        }

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog is also shown and dismissed by onProgressChanged below, so it stays
                // up until the page has finished loading.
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
                // Shows a toast for each load error this callback reports, and leaves the WebView
                // on whatever it last showed.
                Toast.makeText(QiNameActivity.this, "同步失败，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the server's own pages load here, with the page bridge; other sites open outside.
                return Utils.openOffSite(QiNameActivity.this, url);
            }
        });

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                web_bar.setProgress(newProgress);
                // A progress of 100 marks the load as complete: the bar hides and the dialog
                // closes. Any lower value shows both again.
                if (newProgress == 100) {
                    web_bar.setVisibility(View.GONE);
                    dialog.dismiss();
                } else {
                    web_bar.setVisibility(View.VISIBLE);
                    dialog.show();
                }

            }
        });

        // JavaScript calls the bridge methods as showData.<method>. Only methods marked
        // @JavascriptInterface can be called.
        web.addJavascriptInterface(new ShowData(), "showData"); // 增加方法jsBabyDataPayAction给js调用
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow follows the same rule as the hardware back key in
                // onKeyDown.
                if (web.canGoBack()) web.goBack();
                else finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the screen stays open while web history remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class ShowData {

        @JavascriptInterface
        public void jsBabyDataPayAction(String zjId) {
            Intent intent = new Intent(QiNameActivity.this, PayNameMoneyActivity.class);
            intent.putExtra("zjid", zjId);
            intent.putExtra("money", zjid);
            intent.putExtra("type", type);
            intent.putExtra("content", content);
            startActivity(intent);
            // This screen closes, so going back from the payment screen does not return to it.
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
