package com.dalvidor.du.mumingge.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.base.BaseShowData;
import com.dalvidor.du.mumingge.utils.Utils;

/**
 * A title bar over a WebView. The title comes from the "names" extra and the page from the "url"
 * extra; screens with a fixed page override getTitleText() and getUrl(), screens with their own
 * layout getLayoutId() and getWebViewId(). The page's scripts reach getWebJs() as window.showData.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    protected TextView title_name;
    protected ImageView title_back;
    protected WebView web;
    protected ProgressBar web_bar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web;
    }

    /**
     * 布局里网页控件的id
     */
    protected int getWebViewId() {
        return R.id.web;
    }

    /**
     * 标题，默认取extra "names"
     */
    protected String getTitleText() {
        return getIntent().getStringExtra("names");
    }

    /**
     * 要加载的网址，默认取extra "url"
     */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(getTitleText());
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        web_bar = (ProgressBar) findViewById(R.id.web_bar);
        web = (WebView) findViewById(getWebViewId());
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the server's own pages load here, with the page bridge; other sites open outside.
                return Utils.openOffSite(BaseWebViewActivity.this, url);
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                web_bar.setProgress(newProgress);
                web_bar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        web.addJavascriptInterface(getWebJs(), "showData");
    }

    @Override
    protected void initData() {
        web.loadUrl(getUrl());
    }

    @Override
    protected void initListener() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 给js调用的对象，子类可覆盖以增加方法
     */
    public WebJs getWebJs() {
        return new WebJs();
    }

    /**
     * The page's bridge: findAll(id, type) opens 成语/诗词/同名名人; subclasses add their own
     * @JavascriptInterface methods.
     */
    public class WebJs extends BaseShowData {
        public WebJs() {
            super(BaseWebViewActivity.this);
        }
    }
}
