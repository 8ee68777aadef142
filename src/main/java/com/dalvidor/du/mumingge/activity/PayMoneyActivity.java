/*
 * Lets the user pay for an order with WeChat Pay or Alipay. A click on either button POSTs to that
 * method's order address, with the params from addParams(). The server's JSON is parsed and, on
 * status "1", handed to the payment SDK. WeChat gets a PayReq built from the returned fields.
 * Alipay gets the returned order string on a worker thread, and its result map comes back through
 * mHandler on the main thread, where success closes the screen. PayNameMoneyActivity overrides the
 * hooks getTitleText(), getPayContent(), getWxUrl(), getZfbUrl() and addParams().
 */
package com.dalvidor.du.mumingge.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.Map;

/**
 * 会员支付: pays the VIP package in the "ids" extra with WeChat Pay or Alipay. The server makes the
 * order; PayNameMoneyActivity reuses this screen with its own order parameters.
 */
public class PayMoneyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back;
    private TextView title_name;
    private TextView tv_pay_content;
    private TextView tv_wx_pay;
    private TextView tv_zfb_pay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_money;
    }

    @Override
    public void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(getTitleText());
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        tv_pay_content = (TextView) findViewById(R.id.tv_pay_content);
        tv_pay_content.setText(getPayContent());
        tv_wx_pay = (TextView) findViewById(R.id.tv_wx_pay);
        tv_zfb_pay = (TextView) findViewById(R.id.tv_zfb_pay);
    }

    /**
     * Nothing is requested up front. An order is made only when a pay button is clicked, so each
     * click sends a new order request.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        title_back.setOnClickListener(this);
        tv_wx_pay.setOnClickListener(this);
        tv_zfb_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow and both pay buttons share this listener, so the view id picks the
        // action; any other id does nothing.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_wx_pay:
                wx();
                break;
            case R.id.tv_zfb_pay:
                zfb();
                break;
            default:
                break;
        }
    }

    protected String getTitleText() {
        return "会员支付";
    }

    /**
     * 订单说明
     */
    protected String getPayContent() {
        // With no "ids" extra the text ends in "null", because Java string concatenation prints a
        // null reference that way.
        return "会员套餐：" + getIntent().getStringExtra("ids");
    }

    protected String getWxUrl() {
        return Contants.VIP_ORDER_WX;
    }

    protected String getZfbUrl() {
        return Contants.VIP_ORDER_ZFB;
    }

    /**
     * 下单参数，两种支付相同
     */
    protected void addParams(Request<String> request) {
        // USERID falls back to an empty string when nothing is saved. Both pay methods send
        // exactly these params.
        request.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
        request.add("ids", getIntent().getStringExtra("ids"));
    }

    //微信支付
    private void wx() {
        Request<String> request = NoHttp.createStringRequest(getWxUrl(), RequestMethod.POST);
        addParams(request);
        // The listener is a raw HttpListener, so response.get() gives an Object that must be cast
        // to String.
        NoHttpData.getRequestInstance().add(this, 49, request, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        String msg = (String) response.get();
                        LogUtils.i("weixinzhifu:" + msg);
                        MoneyPayBean bean = JSONObject.parseObject(msg, MoneyPayBean.class);
                        // Only status "1" starts WeChat Pay; otherwise the server's own msg is
                        // shown.
                        if ("1".equals(bean.getStatus()))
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

    private void weixin(MoneyPayBean.DataBean data1) {
        // A new API object is created and registered on every payment, just before the request is
        // sent.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        PayReq req = new PayReq();
        // Every PayReq field except packageValue comes straight from the server's order data, so
        // the signature is the server's and nothing is computed here.
        req.appId = data1.getAppid();
        req.partnerId = data1.getPartnerid();
        req.sign = data1.getSign();
        req.prepayId = data1.getPrepayid();
        req.timeStamp = data1.getTimestamp();
        req.nonceStr = data1.getNoncestr();
        req.packageValue = "Sign=WXPay";
        api.sendReq(req);
    }

    /**
     * Bound to the main looper so that the Toast and finish() run on the UI thread, even though
     * the Alipay result is produced on a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Only what 1, sent by zhifu(), is handled; any other message is ignored.
            if (msg.what == 1) {
                // PayResult reads the status out of the map that payV2 returned.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // resultStatus 为9000则代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    Toast.makeText(PayMoneyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    // Success closes the screen. A failure leaves it open, so the user can try
                    // again or switch to WeChat Pay.
                    finish();
                } else {
                    Toast.makeText(PayMoneyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //支付宝支付
    private void zfb() {
        Request<String> request = NoHttp.createStringRequest(getZfbUrl(), RequestMethod.POST);
        addParams(request);
        NoHttpData.getRequestInstance().add(this, 35, request, new HttpListener() {
                    @Override
                    public void onSucceed(int what, Response response) {
                        String msg = (String) response.get();
                        LogUtils.i("支付宝支付信息：" + msg);
                        ZhiFuBaoVipBean bean = JSONObject.parseObject(msg, ZhiFuBaoVipBean.class);
                        // A status other than "1" shows a fixed message here, not the server's msg
                        // as wx() does.
                        if ("1".equals(bean.getStatus()))
                            zhifu(bean.getData());
                        else
                            ToastUtil.showToast("支付失败，请重新再试");
                    }

                    @Override
                    public void onFailed(int what, Response response) {
                        ToastUtil.showToast("支付失败，请重新再试");
                    }
                }, false, false
        );
    }

    private void zhifu(final String data) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new plain thread started for
        // each payment.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayMoneyActivity.this);
                // true asks the SDK to show its own loading indicator while it works.
                Map<String, String> result = alipay.payV2(data, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The map travels as msg.obj, which is why handleMessage needs an unchecked cast.
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
