/*
 * Shows a marriage reading result in the web view set up by BaseWebViewActivity. The date passed
 * in is used later for payments. Sharing starts from the header icon with no platform chosen, or
 * from page script with a platform code. Page script can also start a VIP purchase. Type "1" posts
 * to Contants.TOPUP and pays through the Alipay SDK; any other type posts to Contants.USERBUYVIP
 * and sends a WeChat pay request. The Alipay result is computed on a worker thread and handed to
 * mHandler. On code "9000", mHandler shows success and closes the screen.
 */
package com.dalvidor.du.mumingge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.bean.MoneyPayBean;
import com.dalvidor.du.mumingge.bean.ZhiFuBaoVipBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.PayResult;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

public class CeYinYuanResultActivity extends BaseWebViewActivity {

    private ImageView iv_share;

    /**
     * formatDate travels as the "tip" extra and is read back into date.
     */
    public static void startMe(Context context, String title, String url,String formatDate) {
        Intent intent = new Intent(context, CeYinYuanResultActivity.class);
        intent.putExtra("names", title);
        intent.putExtra("url", url);
        intent.putExtra("tip",formatDate);
        context.startActivity(intent);
    }

    private String date;
    @Override
    public int getLayoutId() {
        // Read here as a side effect of supplying the layout. wx and zfb send it as
        // userGregorianCalendar, so it must be set before any payment starts.
        date=getIntent().getStringExtra("tip");
        return R.layout.activity_ce_yin_yuan_result;
    }

    @Override
    public void initView() {
        super.initView();
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty type skips setPlatform, so the share sheet lets the user pick a
                // platform.
                showShare("");
            }
        });
    }
    private void showShare(final String type) {
        // The shared link is always the download page, not the result URL shown here.
        String url = Contants.SERVICEIP + "/userApi/downloadindex";
        LogUtils.d("shareurl:" + url);
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.ceYinYuan));
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText("我正在慕名阁测姻缘，分享出来，你也来测一下");
        oks.setImageUrl(Contants.SERVICEIP + "/style/api/images/mumingd.png");
        oks.setUrl(url);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        String paf = "";
        // Codes map as "1" moments, "2" QZone, "3" WeChat chat. Any other non-empty code leaves
        // paf as "" and still calls setPlatform with it.
        switch (type) {
            case "1":
                paf = WechatMoments.NAME;
                break;
            case "2":
                paf = QZone.NAME;
                break;
            case "3":
                paf = Wechat.NAME;
                break;
        }
        if (!TextUtils.isEmpty(type)) {
            oks.setPlatform(paf);
        }
        // Success and error each show a toast; cancelling is silent.
        oks.setCallback(new PlatformActionListener() {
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
        oks.show(this);
    }

    @Override
    public WebJs getWebJs() {
        // Each method here is callable from page script through the base activity's bridge.
        return new WebJs() {

            @JavascriptInterface
            public void marriageVip(String type) {
                // Only "1" goes to Alipay. Anything else, including null, goes to WeChat Pay.
                if ("1".equals(type))
                    zfb();
                else
                    wx();
            }

            @JavascriptInterface
            public void fenxiang(String type) {
                showShare(type);
            }
            @JavascriptInterface
            public void benming() {
                SearchGoodsResultActivity.startMe(CeYinYuanResultActivity.this, "本命佛");
            }
            @JavascriptInterface
            public void zhuyun() {
                SearchGoodsResultActivity.startMe(CeYinYuanResultActivity.this,"水晶");
            }
        };
    }
    private void wx() {
        // Holds the stored user id, or "" when none was saved.
        String shopId = SpUtil.getSp(mContext).getString("USERID", "");
        Request<String> request = NoHttp.createStringRequest(Contants.USERBUYVIP, RequestMethod.POST);
        request.add("userid", shopId);
        request.add("userGregorianCalendar", date);
        request.add("ip", "192.168.2.1");

        // Request code 49. A status of "1" passes the order data to weixin, and any other status
        // shows the server's msg.
        NoHttpData.getRequestInstance().add(this, 49, request, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        String msg = (String) response.get();
                        LogUtils.i("weixinzhifu:" + msg);
                        MoneyPayBean bean = JSONObject.parseObject(msg, MoneyPayBean.class);
                        if (bean.getStatus().equals("1"))
                            weixin(bean.getData());
                        else
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        ToastUtil.showToast("支付失败，请重新再试");
                    }
                }, false, false
        );
    }

    /**
     * Copies the server-signed order fields into a PayReq and hands it to the WeChat app. The
     * payment outcome does not return to this method.
     */
    private void weixin(MoneyPayBean.DataBean data1) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        PayReq req = new PayReq();
        req.appId = data1.getAppid();
        req.partnerId = data1.getPartnerid();
        req.sign = data1.getSign();
        req.prepayId = data1.getPrepayid();
        req.timeStamp = data1.getTimestamp();
        req.nonceStr = data1.getNoncestr();
        // The fixed "Sign=WXPay" package value is what the WeChat Pay app API expects for app
        // payments.
        req.packageValue = "Sign=WXPay";
        api.sendReq(req);
        LogUtils.i("zhifuxinxi:" + data1.getAppid() + ">>>>>" + data1.getPartnerid() + ">>>>" + data1.getSign() + ">>>>" + data1.getPrepayid() + ">>>>" + data1.getTimestamp() + ">>>>" + data1.getNoncestr());
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper. Toasts
     * and finish() for the Alipay result therefore run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map returned by payV2. Status "9000" shows success and closes
                    // the screen, and every other status shows failure.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CeYinYuanResultActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(CeYinYuanResultActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    //支付宝支付
    private void zfb() {
        // Request code 35. Only status "1" continues to zhifu. Any other status, or a failed
        // request, ends without a message.
        final String shopId = SpUtil.getSp(mContext).getString("USERID", "");
        Request<String> request = NoHttp.createStringRequest(Contants.TOPUP, RequestMethod.POST);
        request.add("userid", shopId);
        request.add("userGregorianCalendar", date);

        NoHttpData.getRequestInstance().add(this, 35, request, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        String msg = (String) response.get();
                        LogUtils.i("支付宝支付信息：" + msg);
                        ZhiFuBaoVipBean bean = JSONObject.parseObject(msg, ZhiFuBaoVipBean.class);
                        if (bean.getStatus().equals("1"))
                            zhifu(bean.getData());
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                    }
                }, false, false
        );

    }

    private void zhifu(final String data) {
        // payV2 blocks until the user finishes in the Alipay flow, so it runs on its own thread.
        // The true flag asks the SDK to show its loading indicator.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CeYinYuanResultActivity.this);
                Map<String, String> result = alipay.payV2(data, true);
                Message msg = new Message();
                // What value 1 matches the only case mHandler handles.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
