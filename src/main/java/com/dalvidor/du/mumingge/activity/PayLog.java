/*
 * Purchase-record page. A plain Activity loads the PayLog address, with the stored USERID as a
 * query parameter, into a WebView and exposes RecordJs to the page as android. When the page calls
 * jihuo with an activation code, an empty code gets a toast; otherwise the code and user id are
 * posted to USERACTIVATIONCDKEY. A reply whose code is "0" shows its msg, and any other reply
 * reloads the page.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.AtyContainer;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayLog extends Activity implements View.OnClickListener{
    private WebView wmWebview;
    private static final String TAG = "PayLog";
    private ImageView back;
    private TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.wnqn_layout);
        title = findViewById(R.id.title_name);
        title.setText("购买记录");
        back = findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        wmWebview = (WebView) findViewById(R.id.wnqn_webview_wb);
        // Both lines make the WebView background transparent; setAlpha acts on the ColorDrawable
        // installed by setBackgroundColor.
        wmWebview.setBackgroundColor(0);
        wmWebview.getBackground().setAlpha(0);
        WebSettings settings = wmWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        // For example, a stored USERID of 42 loads PayLog + "?userid=42".
        String datayHtml = Contants.PayLog + "?userid=" + SpUtil.getSp(this).getString("USERID", "");
        Log.d(TAG, "url:" + datayHtml);
        // The bridge is added before loadUrl, so the first page already has the android object.
        wmWebview.addJavascriptInterface(new RecordJs(), "android");
        wmWebview.loadUrl(datayHtml);
        initOnclick();
    }

    public void initOnclick() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the AtyContainer instance on destruction.
        AtyContainer.getInstance().removeActivity(this);
    }
    private class RecordJs {
        @JavascriptInterface
        public void jihuo(final String code) {
            // TextUtils.isEmpty treats both null and "" as empty. The toast is posted with
            // runOnUiThread because bridge calls arrive on WebView's background thread.
            if (TextUtils.isEmpty(code)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("激活码不能为空");
                    }
                });
            } else {
                Request<String> requestNow = NoHttp.createStringRequest(Contants.USERACTIVATIONCDKEY, RequestMethod.POST);
                requestNow.add("userid", SpUtil.getSp(PayLog.this).getString("USERID", ""));
                requestNow.add("cdkey", code);
                // 33 is the tag returned as what; MeDataActivity.request uses the same tag.
                NoHttpData.getRequestInstance().add(PayLog.this, 33, requestNow, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        String data = (String) response.get();
                        LogUtils.i("MODIFY_FINDUSER:" + data);
                        try {
                            // The reply must hold string keys msg and code; if either is missing,
                            // getString throws, and the catch only prints the trace, so nothing is
                            // shown.
                            JSONObject jsonObject = new JSONObject(data);
                            String msg = jsonObject.getString("msg");
                            // This is the server's status code; inside this callback it hides the
                            // activation-code parameter of the same name.
                            String code = jsonObject.getString("code");
                            // Only "0" shows msg; any other value reloads the WebView, which
                            // refetches the record page.
                            if ("0".equals(code)){
                                ToastUtil.showToast(msg);
                            }else {
                                wmWebview.reload();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        // A network failure only shows a toast; the page is not reloaded.
                        Toast.makeText(PayLog.this, "请求数据失败", Toast.LENGTH_SHORT).show();
                    }
                }, false, false);
            }
        }
    }
}
