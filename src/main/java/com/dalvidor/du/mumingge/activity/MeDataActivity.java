/*
 * Personal-center screen. It fetches the stored user's profile from the server each time the
 * screen resumes or gets a new intent, caches the head image, nickname and coin count in
 * preferences, and shows them. Every clickable row goes through one onClick switch, which opens
 * another screen, starts a phone-binding check, or sends a WeChat login request when the head
 * picture is tapped. Both network calls go through the shared NoHttpData queue and report back
 * through HttpListener callbacks. isBingPhone's callbacks also dismiss the progress dialog built
 * in initView.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.bean.MeDataBean;
import com.dalvidor.du.mumingge.bean.PersonDataBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class MeDataActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back;
    private TextView title_name;
    private RelativeLayout person_data;
    private LinearLayout make_vip;
    private RelativeLayout beixuan;
    private RelativeLayout feed_back;
    private TextView tv_dream_nick;
    private TextView tv_daibi;

    private ImageView iv_head_pic;

    /**
     * Progress dialog built in initView; isBingPhone's callbacks and onDestroy dismiss it.
     */
    ProgressDialog dialog;
    private RelativeLayout payLog;
    private TextView tv_time;

    /**
     * Refreshes when an existing instance is brought back with a new intent; Android then calls
     * onResume, which calls request() as well.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        request();
    }

    /**
     * Looks up the views and sets the title; the service, user-agreement and privacy views get
     * their listener here, the other rows in initListener, and all of them share onClick.
     */
    @Override
    public void initView() {
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setMessage("老师正在测算中，请稍后...");

        title_back = findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_name = findViewById(R.id.title_name);
        title_name.setText("个人中心");

        person_data = findViewById(R.id.person_data);
        make_vip = findViewById(R.id.make_vip);
        beixuan = findViewById(R.id.beixuan);
        feed_back = findViewById(R.id.feed_back);
        tv_dream_nick = findViewById(R.id.tv_dream_nick);
        tv_daibi = findViewById(R.id.tv_daibi);

        iv_head_pic = findViewById(R.id.iv_head_pic);

        payLog = findViewById(R.id.pay_log);
        findViewById(R.id.rl_kefu).setOnClickListener(this);
        findViewById(R.id.tv_xy).setOnClickListener(this);
        findViewById(R.id.tv_ys).setOnClickListener(this);
    }

    /**
     * Reloads the profile whenever the screen returns to the foreground, so values changed while
     * another screen was on top are shown on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        request();
    }

    /**
     * Posts the stored USERID to MODIFY_FINDUSER and handles the reply in the HttpListener passed
     * to the shared queue; 33 is the tag handed back to the callbacks as what.
     */
    private void request() {
        //请求用户数据
        Request<String> requestNow = NoHttp.createStringRequest(Contants.MODIFY_FINDUSER, RequestMethod.POST);
        requestNow.add("userid", SpUtil.getSp(this).getString("USERID", ""));
        NoHttpData.getRequestInstance().add(mContext, 33, requestNow, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                LogUtils.i("MODIFY_FINDUSER:" + response.get());

                // fastjson maps the raw body onto MeDataBean; only status "1" updates anything, so
                // on any other status the views keep what they last showed.
                MeDataBean dataBean = JSONObject.parseObject((String) response.get(), MeDataBean.class);
                if (dataBean.getStatus().equals("1")) {
                    MeDataBean.DataBean data = dataBean.getData();
                    // The three values are written to preferences before the views are filled, so
                    // they can be read back later without another request.
                    SpUtil.saveString(mContext, "headImg", data.getHeadImg());
                    SpUtil.saveString(mContext, "nickName", data.getNickname());
                    SpUtil.saveString(mContext, "moneyNumber", data.getMoneyNumber());

                    tv_dream_nick.setText(data.getNickname());
                    tv_daibi.setText(data.getMoneyNumber());
                    // The head-image path is joined to SERVICEIP to form the full address; Picasso
                    // shows loading while fetching and loadingerror if the load fails.
                    Picasso.with(mContext).load(Contants.SERVICEIP + data.getHeadImg()).placeholder(R.mipmap.loading).error(R.mipmap.loadingerror).into(iv_head_pic);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(mContext, "请求数据失败", Toast.LENGTH_SHORT).show();
            }
        }, false, false);
    }

    @Override
    protected void initListener() {
        title_back.setOnClickListener(this);
        person_data.setOnClickListener(this);
        make_vip.setOnClickListener(this);
        beixuan.setOnClickListener(this);
        feed_back.setOnClickListener(this);
        payLog.setOnClickListener(this);
        findViewById(R.id.login_pn).setOnClickListener(this);
        findViewById(R.id.iv_head_pic).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_data;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.person_data:
                Intent intent7 = new Intent(MeDataActivity.this, PersonDataActivity.class);
                startActivity(intent7);
                break;
            case R.id.make_vip:
                Intent intent1 = new Intent(MeDataActivity.this, MakeVipActivity.class);
                startActivity(intent1);
                break;
            case R.id.beixuan:
                Intent intent2 = new Intent(MeDataActivity.this, BeiXuanActivity.class);
                startActivity(intent2);
                break;
            case R.id.feed_back:
                Intent intent3 = new Intent(MeDataActivity.this, FeedBackActivity.class);
                startActivity(intent3);
                break;
            case R.id.pay_log:
                startActivity(new Intent(this, PayLog.class));
                break;
            case R.id.login_pn:
                isBingPhone();
                break;
            case R.id.iv_head_pic://个人头像
                loginWx();
                break;
            case R.id.rl_kefu:
                KeFuActivity.startMe(this);
                break;
            case R.id.tv_xy:
                // Both agreement pages open in CommonWebActivity with a title and one of two
                // Contants addresses.
                CommonWebActivity.startMe(this, "用户协议", Contants.USERROUTES);
                break;
            case R.id.tv_ys:
                CommonWebActivity.startMe(this, "隐私协议", Contants.USERAGREEMENT);
                break;
            default:
                break;

        }
    }


    /**
     * Registers the app with the WeChat SDK and asks the WeChat client for authorization with
     * scope snsapi_userinfo; sendReq only hands the request over, the answer arrives through the
     * SDK outside this method, and state is returned with it unchanged.
     */
    private void loginWx() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dismiss can throw once the window is gone; the empty catch keeps that from breaking
        // destruction.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Full screen width by width / 6.4, rounded: a display 1080 pixels wide gives 1080 × 169,
     * since 1080 / 6.4 = 168.75.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point outPoint = new Point();
        getWindowManager().getDefaultDisplay().getSize(outPoint);
        return new FrameLayout.LayoutParams(outPoint.x, Math.round(outPoint.x / 6.4f));
    }

    /**
     *  是否绑定手机号
     * */

    protected void isBingPhone() {
        // Fetches the full profile from MODIFY_FINDALL. On status "1" it opens PhoneSMSActivity
        // with the stored phone in the "bean" extra; otherwise it shows the server's msg. Each
        // outcome, including network failure, dismisses the dialog.
        Request<String> requestNow = NoHttp.createStringRequest(Contants.MODIFY_FINDALL, RequestMethod.POST);
        requestNow.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
        NoHttpData.getRequestInstance().add(mContext, 54, requestNow, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                LogUtils.i("Modify_findAll:" + response.get());
                PersonDataBean dataBean = JSONObject.parseObject((String) response.get(), PersonDataBean.class);
                if (dataBean.getStatus().equals("1")) {
                    PersonDataBean.DataBean data = dataBean.getData();
                    Intent intent = new Intent(MeDataActivity.this, PhoneSMSActivity.class);
                    intent.putExtra("bean", data.getPhone());
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, dataBean.getMsg(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailed(int what, Response response) {
                dialog.dismiss();
            }
        }, false, false);
    }
}
