package com.dalvidor.du.mumingge.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.base.BaseShowData;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.utils.SpUtil;

/**
 * 网名起名: the WMQM page for the saved user, in wnqn_layout (the layout PayLog reuses).
 */
public class WMQMActivity extends BaseActivity {

    private ImageView title_back;
    private TextView title_name;
    private WebView wmWebview;

    @Override
    public int getLayoutId() {
        return R.layout.wnqn_layout;
    }

    @Override
    public void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("网名起名");
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        wmWebview = (WebView) findViewById(R.id.wnqn_webview_wb);
        WebSettings settings = wmWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wmWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        wmWebview.addJavascriptInterface(new BaseShowData(this), "showData");
    }

    @Override
    protected void initData() {
        wmWebview.loadUrl(Contants.WMQM + "?userid=" + SpUtil.getSp(this).getString("USERID", ""));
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
}
