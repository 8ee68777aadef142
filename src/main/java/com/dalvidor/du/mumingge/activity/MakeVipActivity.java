/*
 * Shows a server page for becoming VIP inside a WebView, addressed by the stored USERID, and
 * exposes a bridge object named showData so the page's JavaScript can start native actions. Each
 * bridge call opens another activity, posts a sign-in or share record to the server, or starts a
 * ShareSDK share. After a completed share, a record with a route-specific type value is posted,
 * and a server status of "1" reloads the page so it shows the result. One ProgressDialog is shown
 * and dismissed from both the WebViewClient and the WebChromeClient callbacks. The page is fetched
 * again on every resume, so changes made in activities started from here appear on return.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.Log;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.bean.ResultBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.dalvidor.du.mumingge.utils.Utils;
import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;

/**
 * Views are built in initView and click handling in initListener; getLayoutId supplies the layout
 * whose ids initView looks up, so each id used there must exist in activity_make_vip.
 */
public class MakeVipActivity extends BaseActivity {

    private TextView title_name;
    private ImageView title_back;
    private WebView web;
    ProgressBar web_bar;
    /**
     * Shared by onPageStarted, onPageFinished, onReceivedError and onProgressChanged, which all
     * call show or dismiss on this one instance, so its visibility is whatever the latest of those
     * callbacks left.
     */
    private ProgressDialog dialog;
    /**
     * Filled once in initView and read later by showPing as the app-market search text, so it must
     * be set before any comment action can succeed.
     */
    String applicationName;


    @Override
    public void initView() {
        LogUtils.i("应用名字："+getPackageName());
        // Must run before any bridge call can reach showPing, which builds its market query from
        // this value.
        applicationName = getApplicationName();
        LogUtils.i("afsdssfsfs"+applicationName);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("成为VIP");
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        web = (WebView) findViewById(R.id.web);
        // A zero colour plus a zero-alpha background makes the WebView transparent, so the layout
        // behind it shows through until the page paints its own background.
        web.setBackgroundColor(0);
        web.getBackground().setAlpha(0);
        web_bar = (ProgressBar) findViewById(R.id.web_bar);
        // SRC_IN keeps the drawable's shape but paints it red, tinting the loading bar without
        // replacing its drawable.
        web_bar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        dialog = new ProgressDialog(this);
        // Being cancelable lets the user close the dialog with back, but the next progress update
        // below 100 calls show again.
        dialog.setCancelable(true);
        dialog.setMessage("老师正在测算中，请稍后...");

        //创建一个WebSettings对象
        WebSettings webSetting = web.getSettings();
        webSetting.setJavaScriptEnabled(true); //支持Js脚本
        // With a wide viewport, the page is laid out at the width its viewport meta tag asks for;
        // overview mode then zooms out so that width fits the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(true);

        // LOAD_DEFAULT follows the HTTP cache headers, so an unexpired cached copy may be shown
        // instead of a fresh one.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The user id is appended straight to MAKE_VIP with no separator added here; for a stored
        // USERID of "42" the URL is MAKE_VIP followed by "42", and with none stored the bare
        // MAKE_VIP is loaded.
        web.loadUrl(Contants.MAKE_VIP + SpUtil.getSp(this).getString("USERID", ""));
        // Page scripts reach the inner class as window.showData, for example
        // showData.jsCallPayAction(ids); only its @JavascriptInterface methods are callable.
        web.addJavascriptInterface(new ShowData(), "showData");

        web.setWebViewClient(new WebViewClient() {//重写WebViewClient的shouldOverrideUrlLoading方法

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every page start in this WebView, including links followed inside it,
                // so each navigation brings the dialog back.
                dialog.show();
                LogUtils.i("MakeVip:"+url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The toast appears on top of the failed load; the dialog is dismissed so it does
                // not block the screen.
                Toast.makeText(MakeVipActivity.this, "同步失败，请稍候再试",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages on the server's host (that of Contants.MAKE_VIP) stay inside this WebView;
                // any other URL goes to whatever app handles ACTION_VIEW, or nowhere if none can.
                return Utils.openOffSite(MakeVipActivity.this, url);
            }
        });

        web.setWebChromeClient(new WebChromeClient() {

            /**
             * 显示加载的进度
             * @param view
             * @param newProgress
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100.
                web_bar.setProgress(newProgress);
                // At 100 the bar is hidden and the dialog dismissed; any lower value shows both
                // again. Calling show on a dialog that is already visible does nothing, so
                // repeated updates are harmless.
                if (newProgress == 100){
                    web_bar.setVisibility(View.GONE);
                    dialog.dismiss();
                }else {
                    web_bar.setVisibility(View.VISIBLE);
                    dialog.show();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes VIP, sign-in or payment state after the user returns from
        // PayMoneyActivity, LuckActivity or GuanzhuActivity.
        web.reload();
    }

    /**
     * Looks up this package's ApplicationInfo and returns the label the PackageManager reports for
     * it, cast to String.
     */
    public  String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            // Flags 0 asks for the basic ApplicationInfo with no extra metadata.
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    @Override
    protected void initListener() {

        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title back arrow first steps back through the WebView's own history and
                // finishes the activity only when no earlier page remains.
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    finish();
                }

            }
        });

    }

    private void showShareFriends() {
        // Configures OnekeyShare with the fixed title, text and title link, then pins it to
        // QQ.NAME so the share goes straight to that platform. On completion it posts a SHARE
        // record with type "7"; status "1" toasts and reloads, any other status toasts the
        // server's message.
        final OnekeyShare oks = new OnekeyShare();
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(Contants.IMG);
        // text是分享文本，所有平台都需要这个字段
        oks.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
        oks.setTitle("慕名阁生辰八卦宝宝起名、姓名测试、起网名、测姻缘八卦合婚、公司起名、指纹测算、同生缘等！");
        // With a fixed platform, show opens that platform directly instead of the picker.
        oks.setPlatform(QQ.NAME);
//回调
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("ssssssfff:" + platform);
                // Each completed share posts userid and a type value to Contants.SHARE; the
                // server's ResultBean status then decides which toast appears.
                Request<String> request = NoHttp.createStringRequest(Contants.SHARE, RequestMethod.POST);
                request.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
                request.add("type", "7");
                NoHttpData.getRequestInstance().add(mContext, 22, request, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        LogUtils.i("SHAREqq:" + response.get());
                        ResultBean resultBean = JSONObject.parseObject((String) response.get(), ResultBean.class);
                        if (resultBean.getStatus().equals("1")) {
                            String url=Contants.SHARE + "?userid=" + SpUtil.getSp(mContext).getString("USERID", "")+"type2";
                            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                            // Reloading lets the page show whatever the server changed for this
                            // share.
                            web.reload();
                        } else {
                            ToastUtil.showToast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT).show();
                    }
                }, false, false);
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

    //这个是QQ分享
    private void showShare() {
        // Same flow as showShareFriends, also pinned to QQ.NAME, but the record posted on
        // completion carries type "2", so the server can tell the two page actions apart.
        final OnekeyShare oks = new OnekeyShare();
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(Contants.IMG);
        // text是分享文本，所有平台都需要这个字段
        oks.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
        oks.setTitle("慕名阁生辰八卦宝宝起名、姓名测试、起网名、测姻缘八卦合婚、公司起名、指纹测算、同生缘等！");
        oks.setPlatform(QQ.NAME);
//回调
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("ssssssfff:" + platform);
                Request<String> request = NoHttp.createStringRequest(Contants.SHARE, RequestMethod.POST);
                request.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
                request.add("type", "2");
                NoHttpData.getRequestInstance().add(mContext, 22, request, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        LogUtils.i("SHAREqq:" + response.get());
                        ResultBean resultBean = JSONObject.parseObject((String) response.get(), ResultBean.class);
                        if (resultBean.getStatus().equals("1")) {
                            String url=Contants.SHARE + "?userid=" + SpUtil.getSp(mContext).getString("USERID", "")+"type2";
                            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                            web.reload();
                        } else {
                            ToastUtil.showToast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT).show();
                    }
                }, false, false);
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

    private void showWechat() {

        // Shares a web-page card to Wechat.NAME through the Platform API directly, without the
        // OnekeyShare UI. On completion it posts type "6"; a status other than "1" gives the
        // generic failure toast, not the server's message.
        Platform.ShareParams sp = new Platform.ShareParams();
        // SHARE_WEBPAGE makes the card open the URL set below, with the decoded image as its
        // thumbnail.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
        //分享标题
        sp.setTitle("慕名阁生辰八卦宝宝起名、姓名测试、起网名、测姻缘八卦合婚、公司起名、指纹测算、同生缘等！");

        sp.setUrl(Contants.IMG);

        // The bitmap is decoded from the app's mipmap resource on every call.
        sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.mumingb));

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

        // The listener is attached before share so the completion callback, which posts the
        // record, is in place when the result returns.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("Platform:" + platform);
                Request<String> request = NoHttp.createStringRequest(Contants.SHARE, RequestMethod.POST);
                request.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
                request.add("type", "6");
                NoHttpData.getRequestInstance().add(mContext, 99, request, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        LogUtils.i("SHARE:" + response.get());
                        LogUtils.i("Useridss:" + SpUtil.getSp(mContext).getString("USERID", ""));
                        if (JSONObject.parseObject((String) response.get(), ResultBean.class).getStatus().equals("1")) {
                            Toast.makeText(mContext, "完成", Toast.LENGTH_SHORT).show();
                            web.reload();
                        } else {

                            Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT).show();
                    }
                }, false, false);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("Platformerror:" + platform);
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        // Returns at once; the outcome arrives only through the listener above.
        wechat.share(sp);

    }

    private void ShareWechatMom() {

        // Same web-page share as showWechat but sent to WechatMoments.NAME, posting type "1" on
        // completion and logging each outcome under the tag ShareSDK.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
        //分享标题
        sp.setTitle("慕名阁生辰八卦宝宝起名、姓名测试、起网名、测姻缘八卦合婚、公司起名、指纹测算、同生缘等！");
        sp.setUrl(Contants.IMG);
        sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.mumingb));
        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
                Request<String> request = NoHttp.createStringRequest(Contants.SHARE, RequestMethod.POST);
                request.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
                request.add("type", "1");
                NoHttpData.getRequestInstance().add(mContext, 99, request, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        LogUtils.i("SHARE:" + response.get());
                        LogUtils.i("Useridss:" + SpUtil.getSp(mContext).getString("USERID", ""));
                        if (JSONObject.parseObject((String) response.get(), ResultBean.class).getStatus().equals("1")) {
                            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                            web.reload();
                        } else {

                            Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        Toast.makeText(mContext, "分享失败！", Toast.LENGTH_SHORT).show();
                    }
                }, false, false);
                platform.isClientValid();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // A cancelled Moments share is logged but posts no record and shows no toast.
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        weixin.share(sp);

    }
    private void showPing() {

        try {
            // ACTION_VIEW on a market: URI opens an installed store app on a search for this app's
            // label.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=" + applicationName));//查找安装的应用使用
            // When no installed app handles market: URIs, startActivity throws
            // ActivityNotFoundException, which the catch below turns into a toast.
            startActivity(intent);

        } catch (Exception e) {

            Toast.makeText(mContext, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }

    }

    /**
     * Holds the methods the page calls through the showData bridge. They run on a WebView
     * background thread, not the UI thread. Each either starts an activity, posts a request to the
     * server, or hands off to one of the share methods above.
     */
    private class ShowData {
        @JavascriptInterface
        public void jsCallLuckyAction(String result) {
            // Opens LuckActivity; the string from the page is not passed on.
            Intent intent = new Intent(MakeVipActivity.this, LuckActivity.class);
            startActivity(intent);
        }
        @JavascriptInterface
        public void jsCallSigninAction(String result){
            // Posts the user id to QIAN_DAO. The server's message is toasted whether or not the
            // status is "1", but the page reloads only on "1".
            LogUtils.i("jsCallSigninAction:"+result);
            Request<String> request = NoHttp.createStringRequest(Contants.QIAN_DAO, RequestMethod.POST);
            request.add("userid", SpUtil.getSp(MakeVipActivity.this).getString("USERID", ""));
                    NoHttpData.getRequestInstance().add(mContext, 55, request, new HttpListener() {
                        @Override
                        public void onSucceed(int what, Response response) {
                            LogUtils.i("QIAN_DAO:"+response.get());
                            ResultBean resultBean = JSONObject.parseObject((String) response.get(), ResultBean.class);
                            if (resultBean.getStatus().equals("1")){
                                Toast.makeText(mContext, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                                web.reload();
                            }else {
                                Toast.makeText(mContext, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailed(int what, Response response) {
                            Toast.makeText(mContext, "签到失败", Toast.LENGTH_SHORT).show();
                        }
                    },false,false);


        }
        @JavascriptInterface
        public void jsCallWinxinAction(String result) {
            // Page actions map to share targets: jsCallWinxinAction goes to WechatMoments,
            // jsCallWinxinGroupAction to Wechat, and both QQ actions to QQ with different posted
            // types.
            ShareWechatMom();
        }
        @JavascriptInterface
        public void jsCallWinxinGroupAction(String result) {
            showWechat();
        }
        @JavascriptInterface
        public void jsCallQQAction(String result) {
            showShare();
        }
        @JavascriptInterface
        public void jsCallQQfridensAction(String result) {
            showShareFriends();
        }
        @JavascriptInterface
        public void jsCallWieBoAction(String result) {

            // Type values posted to SHARE from this class: "1" Moments, "2" showShare, "3" this
            // action, "4" comments, "6" Wechat, "7" showShareFriends. This action posts its record
            // directly and shows nothing to the user.
            Request<String> requestqq = NoHttp.createStringRequest(Contants.SHARE, RequestMethod.POST);
            requestqq.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
            requestqq.add("type", "3");
            NoHttpData.getRequestInstance().add(mContext, 22, requestqq, new HttpListener() {
                @Override
                public void onSucceed(int what, Response response) {
                    LogUtils.i("SHAREqq:" + response.get());
                    ResultBean resultBean = JSONObject.parseObject((String) response.get(), ResultBean.class);
                    resultBean.getStatus().equals("1");
                }

                @Override
                public void onFailed(int what, Response response) {

                }
            }, false, false);
        }
        @JavascriptInterface
        public void jsCallCommentsAction(String result) {
            // Posts type "4"; only when the server answers status "1" does showPing open the
            // market search, otherwise the server's message is toasted.
            Request<String> requestqq = NoHttp.createStringRequest(Contants.SHARE, RequestMethod.POST);
            requestqq.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
            requestqq.add("type", "4");
            NoHttpData.getRequestInstance().add(mContext, 22, requestqq, new HttpListener() {
                @Override
                public void onSucceed(int what, Response response) {
                    LogUtils.i("SHAREqq:" + response.get());
                    ResultBean resultBean = JSONObject.parseObject((String) response.get(), ResultBean.class);
                    if (resultBean.getStatus().equals("1")) {
                        showPing();

                    } else {
                        ToastUtil.showToast(resultBean.getMsg());
                    }
                }

                @Override
                public void onFailed(int what, Response response) {
                    ToastUtil.showToast("评论失败！");
                }
            }, false, false);
        }

        @JavascriptInterface
        public void jsCallFocusAction(String result) {
            // Opens GuanzhuActivity; the page's argument is not passed on.
            Intent intent = new Intent(MakeVipActivity.this, GuanzhuActivity.class);
            startActivity(intent);

        }

        @JavascriptInterface
        public void jsCallPayAction(String ids) {
            LogUtils.i("huiyuanid:"+ids);
            // The page's ids string is forwarded unchanged under the extra key "ids" for
            // PayMoneyActivity to read; the reload in onResume then shows any change when the user
            // returns.
            Intent intent = new Intent(MakeVipActivity.this, PayMoneyActivity.class);
            intent.putExtra("ids",ids);
            startActivity(intent);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public int getLayoutId() {
        // The layout must contain title_name, title_back, web and web_bar, which initView looks up
        // by id.
        return R.layout.activity_make_vip;
    }

    @Override
    protected void initData() {

    }
}
