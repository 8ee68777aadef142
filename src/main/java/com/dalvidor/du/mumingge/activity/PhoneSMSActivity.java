/*
 * Binds a phone number to this device through an SMS code. The send button checks the number's
 * format and the network, then runs a 60-second countdown on itself. The login button posts the
 * number and code to the SMS check endpoint. A reply with status "200" leads to a second post of
 * the number and a device key to the merge endpoint, and the screen closes when that reply's
 * status is "1". The countdown thread and the UI thread share the counter ss.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.bean.ResultBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.StringUtils;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.dalvidor.du.mumingge.utils.Utils;
import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class PhoneSMSActivity extends BaseActivity {

    private ImageView     back;
    private TextView      title;

    private EditText      et_input_num;
    private EditText      et_yanzhengnum;
    private TextView      send;
    private TextView      login;
    ProgressDialog dialog;

    String number;
    /**
     * Seconds left in the resend countdown. The countdown thread decrements it and resets it to 60
     * when it reaches zero.
     */
    private int    ss = 60;
    private boolean saveUserId =false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_sms;
    }

    @Override
    public void initView() {

        // A non-empty "bean" extra means a number is already bound: the bind form is hidden and
        // the number is shown. With no extra or an empty one, the phone label is removed instead.
        String phone = getIntent().getStringExtra("bean");
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setMessage("老师正在测算中，请稍后...");
        login = (TextView) findViewById(R.id.login);
        et_input_num = (EditText) findViewById(R.id.et_input_num);
        et_yanzhengnum = (EditText) findViewById(R.id.et_yanzhengnum);
        send = (TextView) findViewById(R.id.send);


        title = (TextView) findViewById(R.id.title_name);
        title.setText("绑定手机号");
        back = (ImageView) findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        View ll_bind = findViewById(R.id.ll_bind);
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        if (TextUtils.isEmpty(phone)) {
            tv_phone.setVisibility(View.GONE);
        }else {
            // INVISIBLE, unlike GONE, keeps the form's space in the layout, so the label does not
            // shift position.
            ll_bind.setVisibility(View.INVISIBLE);
            tv_phone.setText("绑定的电话为:" + phone);
        }

    }
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts exactly 11 digits that start with 1 and have 3, 4, 5, 7 or 8 second. For
                // example "13812345678" passes, "12812345678" fails on its second digit, and a
                // 10-digit number fails on length.
                String phoneregex = "^1[34578]\\d{9}$";
                if (!et_input_num.getText().toString().matches(phoneregex)) {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if (!StringUtils.isOpenNetwork(PhoneSMSActivity.this)) {
                        Toast.makeText(mContext, "网络无连接，请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        // Turning off clicks stops a second tap from starting another countdown
                        // thread while this one runs.
                        send.setClickable(false);
                        // Shows 60 at once, because the thread's first update comes only after its
                        // first one-second sleep.
                        send.setText("重新发送(" + ss + ")");
                        // Countdown: decrement once per second until zero, showing each second on
                        // the button; at zero the button takes taps again and the next count starts at 60
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                while (true) {
                                    // Starting from 60, the loop sleeps and decrements 60 times,
                                    // so the button shows 59 down to 0, and then the loop exits.
                                    if (ss > 0) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            // If the sleep is interrupted, the decrement below
                                            // still runs, so the count goes on without that pause.
                                            e.printStackTrace();
                                        }
                                        ss--;
                                        // The anonymous runnable needs a final value, and this
                                        // copy fixes the number shown to this tick even if ss
                                        // changes before the runnable runs.
                                        final int left = ss;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                send.setText("重新发送(" + left + ")");
                                            }
                                        });
                                    } else {
                                        break;
                                    }
                                }
                                // The count is reset before clicks are turned back on, so the next
                                // tap starts again from 60.
                                ss = 60;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        send.setClickable(true);
                                        send.setText("获取验证码");
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }

        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the empty check, so every branch below must dismiss
                // it.
                dialog.show();

                // The trimmed code is used only for the empty check and the log line. The request
                // reads the field again without trimming.
                number = et_yanzhengnum.getText().toString().trim();

                if (number.length() == 0) {
                    ToastUtil.showToast("验证码不能为空");
                    dialog.dismiss();
                    Log.i(TAG, "验证码：" + number);
                } else {
                    // Posts the entered number, country zone and code to the SMS check endpoint
                    // under request id 43.
                    Request<String> stringRequest = NoHttp.createStringRequest(Contants.SMS_VERIFY, RequestMethod.POST);
                    stringRequest.add("appkey", "YOUR_MOB_APPKEY");
                    stringRequest.add("phone", et_input_num.getText().toString());
                    stringRequest.add("zone", "86");// 中国区号，如：86
                    stringRequest.add("code", et_yanzhengnum.getText().toString());// 用户请求校验的验证码
                    NoHttpData.getRequestInstance().add(mContext, 43, stringRequest, new HttpListener() {
                        @Override
                        public void onSucceed(int what, Response response) {
                            // The dialog is dismissed here first, then again on each path of the
                            // merge request.
                            dialog.dismiss();
                            LogUtils.i("asdfafsdafs:"+response.get());
                            ResultBean resultBean =
                                    JSONObject.parseObject((String)response.get(), ResultBean.class);
                            // Status is compared as the string "200". Any other status is taken as
                            // a wrong code.
                            if (resultBean.getStatus().equals("200")) {//请求成功
                            Request<String> stringRequest1 = NoHttp.createStringRequest(Contants.MERGE_PHONENUMBER, RequestMethod.POST);
                            stringRequest1.add("phone", et_input_num.getText().toString());
                            // The device key is the Android ID followed directly by the serial
                            // number, with no separator.
                            stringRequest1.add("deviceUnique", Utils.getAndroidId(PhoneSMSActivity.this) + Utils.getSerialNumber());
                            NoHttpData.getRequestInstance().add(PhoneSMSActivity.this, 33, stringRequest1, new HttpListener() {
                                @Override
                                public void onSucceed(int what, Response response) {
                                    dialog.dismiss();
                                    ResultBean resultBean=JSONObject.parseObject((String)response.get(), ResultBean.class);
                                    // The merge endpoint signals success with "1", not "200".
                                    // Putting the literal first avoids a null status throwing
                                    // here.
                                    if ("1".equals(resultBean.getStatus())){
                                        finish();
                                    }else {
                                        ToastUtil.showToast(resultBean.getMsg());
                                    }
                                }
                                @Override
                                public void onFailed(int what, Response response) {
                                    dialog.dismiss();
                                    Toast.makeText(mContext, "登陆失败，请检查网络或重新再试", Toast.LENGTH_SHORT).show();
                                }
                            },false,false);

                        }else {
                            ToastUtil.showToast("验证码不正确");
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
        });
    }
}
