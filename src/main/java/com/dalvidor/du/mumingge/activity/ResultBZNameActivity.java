/*
 * Shows a server-built name analysis page in a WebView and lets that page call back into the app
 * through a JavaScript bridge named "showData". initView builds two URLs from the intent extras: a
 * raw load URL for the WebView and a URL-encoded link used by most share actions. It also sets up
 * the WebView and clients that drive a progress bar and a blocking dialog. Page calls reach
 * ShowData, which checks VIP status, routes ratings and feedback, starts ShareSDK shares and opens
 * payment. When a recommended character arrives on the event bus, updateName rewrites the thename
 * value in the load URL and loads it again.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
import android.content.Context;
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
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.base.BaseShowData;
import com.dalvidor.du.mumingge.bean.TuiJianZiBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.BusUtil;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.dalvidor.du.mumingge.utils.Utils;
import com.dalvidor.du.mumingge.view.CommentDialog;
import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bus registration happens in getLayoutId and is undone in onDestroy, so updateName(TuiJianZiBean)
 * only receives events while the activity is alive.
 */
public class ResultBZNameActivity extends BaseActivity{
    /*分享的网页*/
    private WebView web;
    /*返回*/
    private ImageView back;
    private TextView title;
    private ImageView iv_share;
    /*备选的按钮*/
    private ImageView iv_beixuan;
    /**
     * names becomes the title text; url is the encoded share link built in initView and used by
     * showShare and the three direct share methods.
     */
    String names,url;
    /*加载的网址*/
    String loadUrl;

    /*用户ID*/
    private  String userid;
    /*姓*/
    private  String surname;
    /*名*/
    private  String thename;
    /*性别*/
    private  String sex;
    private ProgressDialog dialog;
    ProgressBar web_bar;
    String ornum;
    /**
     * Holds the character the page last sent through ShowData.updateName; the event handler later
     * finds and swaps this text inside the thename value.
     */
    private String updateName;
    /**
     * Read once in initView and used by showPing as the market search term.
     */
    String applicationName;

    /**
     * Registering here ties the subscription to layout inflation, so it is in place before any
     * recommendation screen can post a result back.
     */
    @Override
    public int getLayoutId() {
        BusUtil.register(this);
        return R.layout.activity_name_list;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtil.unRegister(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Relies on loadUrl from initView and updateName from the page bridge. Example: loadUrl
     * "...&thename=AB&sex=1..." with updateName "A" and bean name "C" becomes
     * "...&thename=CB&sex=1..." and is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateName(TuiJianZiBean bean){
        // Only the thename parameter takes the picked character; the others keep theirs.
        int start = loadUrl.indexOf("&thename=") + "&thename=".length();
        // initView always puts "&sex=" after thename, so this search finds the end of the thename
        // value.
        int end = loadUrl.indexOf("&", start);
        // String.replace swaps every occurrence of updateName inside the thename value, and leaves
        // the value unchanged if the text is absent.
        loadUrl = loadUrl.substring(0, start) + loadUrl.substring(start, end).replace(updateName, bean.getName())
                + loadUrl.substring(end);
        web.loadUrl(loadUrl);
    }

    @Override
    public void initView() {
        // Fetched before the views so that showPing has the label ready whenever the page asks for
        // a rating.
        applicationName = getApplicationName();
        names=getIntent().getStringExtra("names");
        web=(WebView)findViewById(R.id.web);
        back=(ImageView)findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        title=(TextView)findViewById(R.id.title_name);
        title.setText(names);
        iv_share=(ImageView)findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
        web.setBackgroundColor(0);
        iv_beixuan=(ImageView)findViewById(R.id.iv_beixuan);
        iv_beixuan.setVisibility(View.VISIBLE);
        /*接收地址*/
        String contentUrl=getIntent().getStringExtra("ContentUrl");
        userid=getIntent().getStringExtra("userid");
        surname=getIntent().getStringExtra("surname");
        thename=getIntent().getStringExtra("thename");
        sex=getIntent().getStringExtra("sex");
        /*公历*/
        String gregorianCalendar=getIntent().getStringExtra("gregorianCalendar");
        /*阴历*/
        String lunarCalendar=getIntent().getStringExtra("lunarCalendar");
        String extra=getIntent().getStringExtra("extra");
        // The values go in exactly as received, without encoding, and updateName's plain indexOf
        // search on "&thename=" depends on this. extra is appended directly after lunarCalendar,
        // so any parameters it carries need their own leading &.
        loadUrl=contentUrl +"?"+"userid="+userid+"&surname="+surname+"&thename="+thename+"&sex="+sex
                +"&gregorianCalendar="+gregorianCalendar
                +"&lunarCalendar="+lunarCalendar+extra;
        Log.e("loadUrl", "================>"+loadUrl);
        try {
            // Unlike loadUrl, every value here except sex is UTF-8 encoded. Java guarantees UTF-8
            // support, so the catch is not reached in practice; if it were, url would stay null.
            url=Contants.NAME_RESULT_SHARE+"?"+"surname="+ URLEncoder.encode(surname, "UTF-8")
                    +"&thename="+URLEncoder.encode(thename, "UTF-8")+"&sex="+sex
                    +"&gregorianCalendar="+URLEncoder.encode(gregorianCalendar, "UTF-8")
                    +"&lunarCalendar="+URLEncoder.encode(lunarCalendar, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Keeps the "string" extra in ornum.
        ornum=getIntent().getStringExtra("string");
        LogUtils.i("urlwei:"+url);
        web_bar= (ProgressBar)findViewById(R.id.web_bar);
        /**给进度条设置颜色 */
        web_bar.getProgressDrawable().setColorFilter(
                Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
        // The dialog is cancelable, so the user can dismiss it with back while a page is still
        // loading.
        dialog=new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setMessage("老师正在测算中，请稍后...");
        WebSettings settings = web.getSettings();
        // JavaScript must be on for the page to call the "showData" bridge registered below.
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//这两行代码使得网页完美适应手机屏幕的大小
        // 设置此属性，可任意比例缩放。
        settings.setSupportZoom(true);
        // 显示webview缩放按钮
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        //关闭缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许数据存储
        settings.setDomStorageEnabled(true);
        // Posting defers the first load until initView has returned, so the bridge and both
        // clients below are installed before any page code runs.
        web.post(new Runnable() {
            @Override
            public void run() {
                web.loadUrl(loadUrl);
            }
        });
        // Only the ShowData methods marked @JavascriptInterface are reachable from page script, as
        // window.showData.<method>.
        web.addJavascriptInterface(new ShowData(mContext),"showData");
        web.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                dialog.show();
                LogUtils.i("记录接口："+url);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                dialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast.makeText(ResultBZNameActivity.this, "同步失败，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the server's own pages load here, with the page bridge; other sites open outside.
                return Utils.openOffSite(ResultBZNameActivity.this, url);
            }
        });
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                web_bar.setProgress(newProgress);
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
                showShare();
            }
        });
        iv_beixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ResultBZNameActivity.this,BeiXuanActivity.class);
                startActivity(intent);
            }
        });



    }


    /**
     * Bridge object called from page JavaScript. WebView runs these methods on its own bridge
     * thread, not the main thread. It also acts as the CommentDialog listener, so a dialog
     * confirmation leads to the market search.
     */
    private class ShowData extends BaseShowData implements CommentDialog.CommentListener{

        public ShowData(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void updateName(String name) {
            updateName=name;
            Request<String> request = NoHttp.createStringRequest(Contants.VIP_RESULT, RequestMethod.POST);
            request.add("userid", userid);
            // Posts the intent's userid to the VIP endpoint. A failed request is ignored, and the
            // page gets no answer either way.
            NoHttpData.getRequestInstance().add(ResultBZNameActivity.this.mContext, 47, request, new HttpListener() {
                @Override
                public void onSucceed(int what, Response response) {
                    Log.e("response", response.get().toString());
                    com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(response.get().toString());
                    String isEnd = (String) jsonObject.get("isEnd");
                    String status=(String)jsonObject.get("status");
                    // status "0" ends the flow with a retry toast. Otherwise isEnd "1" opens the
                    // VIP recommendation screen with sex and the stored name, and any other value
                    // shows the VIP-only notice.
                    if(status.equals("0")){
                        ToastUtil.showToast("稍后重试");
                        return;
                    }
                    if ("1".equals(isEnd)){//是vip可以推荐
                        TuiJianZiVipActivity.startMe(ResultBZNameActivity.this,sex,updateName);
                    }else {
                        ToastUtil.showToast("此为VIP高级功能");
                    }
                }

                @Override
                public void onFailed(int what, Response response) {

                }
            },false,false);
        }

        @JavascriptInterface
        public void determine(String count) {
            Log.d(ResultBZNameActivity.this.TAG, "determine: " + count);
            if (Integer.parseInt(count) > 3) {
                CommentDialog dialog = new CommentDialog(ResultBZNameActivity.this.mContext);
                dialog.setListener(this);
                dialog.show();
            }else {
                Intent intent = new Intent(ResultBZNameActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        }

        /*分享朋友圈*/
        @JavascriptInterface
        public void jsCallShareWeChatCircleAction (String value) {
            Platform.ShareParams sp = new Platform.ShareParams();//创建分享参数对象
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
            sp.setTitle(getString(R.string.singlexuan));
            sp.setUrl(url);
            // Decodes the bundled image into a Bitmap on every call instead of passing a remote
            // image URL.
            sp.setImageData(BitmapFactory.decodeResource(getResources(),R.mipmap.mumingb));

            Platform weChatMoment = ShareSDK.getPlatform(WechatMoments.NAME);//实例化微信朋友圈对象
            weChatMoment.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Toast.makeText(ResultBZNameActivity.this.mContext, "分享成功", Toast.LENGTH_SHORT).show();
                    web.reload();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.d("ShareSDK", "onError ---->  分享失败"+throwable.getStackTrace().toString());
                    Log.d("ShareSDK", "onError ---->  分享失败"+throwable.getMessage());
                    Toast.makeText(ResultBZNameActivity.this.mContext, "分享失败", Toast.LENGTH_SHORT).show();
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.d("ShareSDK", "onCancel ---->  分享取消");
                }
            });
            weChatMoment.share(sp);
        }

        /*分享推荐*/
        @JavascriptInterface
        public void jsCallShareAction(String value) {
            showShareDownload(value);
        }

        @JavascriptInterface
        public void jsCallShareWeChatAction(String value) {
            Platform.ShareParams sp = new Platform.ShareParams();//创建分享参数对象
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
            sp.setTitle(getString(R.string.singlexuan));
            sp.setUrl(url);
            sp.setImageData(BitmapFactory.decodeResource(getResources(),R.mipmap.mumingb));

            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);//实例化微信好友对象
            weChat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Toast.makeText(ResultBZNameActivity.this.mContext, "完成", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                    LogUtils.i("Platformerror:"+platform);
                    Toast.makeText(ResultBZNameActivity.this.mContext, "分享失败", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            weChat.share(sp);
        }
        //QQ空间分享
        @JavascriptInterface
        public void jsCallQQAction(String value) {
            Platform.ShareParams sp = new Platform.ShareParams();//创建分享参数对象

            sp.setTitle(getString(R.string.singlexuan));
            sp.setTitleUrl(url);
            sp.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");

            sp.setImageUrl(Contants.SERVICEIP +"/style/api/images/mumingd.png");
            Platform qq = ShareSDK.getPlatform(QZone.NAME);
            qq.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Toast.makeText(ResultBZNameActivity.this.mContext, "完成", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                    Toast.makeText(ResultBZNameActivity.this.mContext, "分享失败", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });  // 分享监听
            qq.share(sp);
        }

        @JavascriptInterface
        public void jsCallCommentsAction(String value) {
            showPing();
        }

        @JavascriptInterface
        public void jsCallPayAction(String value) {
            LogUtils.i("huiyuanid:"+value);
            Intent intent = new Intent(ResultBZNameActivity.this, PayMoneyActivity.class);
            intent.putExtra("ids", value);
            startActivity(intent);
        }

        @Override
        public void onComment() {
            showPing();
        }
    }

    /**
     * Opens the ShareSDK platform chooser with the encoded result link as title, page and site
     * URL. A success only shows a toast, and nothing is reported to the server.
     */
    private void showShare() {

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //分享标题
        oks.setTitle(getString(R.string.singlexuan));
        oks.setTitleUrl(url);
        oks.setText("慕名阁，鸿名古法，周易高规格诗词典故起名，三分补益八卦先天偏颇，七分文学富有内涵典故！");
        oks.setImageUrl(Contants.SERVICEIP +"/style/api/images/mumingd.png");
        oks.setUrl(url);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                LogUtils.i("ssssssfff:"+arg0);
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });

        // 启动分享GUI
        oks.show(this);
    }

    //分享到微信好友或朋友圈，成功后通知服务器
    private void showShareDownload(String name) {
        OnekeyShare oks=new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.share1));
        oks.setTitleUrl(Contants.IMG);
        oks.setText(getString(R.string.share1_content));
        oks.setImageUrl(Contants.SERVICEIP +"/style/api/images/mumingd.png");
        oks.setPlatform("1".equals(name)?Wechat.NAME:WechatMoments.NAME);
        oks.setUrl(Contants.IMG);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(Contants.IMG);
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Toast.makeText(ResultBZNameActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform arg0, int arg1,
                                   HashMap<String, Object> arg2) {
                // Notifying the server comes before the toast. The reload in shareSuccess happens
                // only after the server responds.
                shareSuccess();
                Toast.makeText(ResultBZNameActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
            }
        });

        oks.show(this);
    }

    /**
     * Posts the userid saved in SharedPreferences under "USERID", defaulting to an empty string,
     * rather than the userid extra from the intent. On success it reloads the page, and failures
     * are ignored.
     */
    private void shareSuccess() {
        Request<String> request = NoHttp.createStringRequest(Contants.SHARE_SUCCESS, RequestMethod.POST);
        request.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
        NoHttpData.getRequestInstance().add(mContext, 43, request, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                web.reload();
            }

            @Override
            public void onFailed(int what, Response response) {

            }
        }, false, false);
    }

    /**
     * Searches the app market for the app's own label. If no app handles the market: URI,
     * startActivity throws and the catch shows a toast instead.
     */
    private void showPing() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=" + applicationName));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    //获取APP名
    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
}
