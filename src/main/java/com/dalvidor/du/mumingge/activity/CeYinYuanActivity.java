/*
 * Collects a name, a sex and a birth date, then asks the server whether a marriage reading may go
 * ahead. The date comes from a CalendarSelector whose callback also supplies a "yinli" value. The
 * last accepted entry is kept in a single greenDAO row with key 1 and restored into the form on
 * open. On submit, the user id and date are posted to Contants.FINDISVIP. The reply picks one of
 * two URL templates, and the filled URL is passed with the date to CeYinYuanResultActivity.
 */
package com.dalvidor.du.mumingge.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.greendao.gen.YinYuanEntryDao;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.config.MyApplication;
import com.dalvidor.du.mumingge.dao.YinYuanEntry;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.dalvidor.du.mumingge.wheelview.DateResultCallback;
import com.dalvidor.du.mumingge.wheelview.DateUtils;
import com.dalvidor.du.mumingge.wheelview.JudgeDate;
import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.youcash.calendardemo.CalendarSelector;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CeYinYuanActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_man;
    private TextView tv_women;
    private TextView tvDate;
    /**
     * Starts as "男" to match tv_man. Only the tv_man and tv_women cases of onClick change it.
     */
    private String sex = "男";
    private EditText etName;
    /**
     * Created anew each time the calendar opens and null until then. At submit it supplies the
     * "yinli" value if present.
     */
    private DateResultCallback dateResultCallback;
    private YinYuanEntryDao dao;
    /**
     * Restored from the stored row, or replaced at submit by the calendar callback's value.
     */
    private String yinli;

    public static void startMe(Context context) {
        Intent intent = new Intent(context, CeYinYuanActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tv_man = (TextView) findViewById(R.id.tv_man);
        tv_women = (TextView) findViewById(R.id.tv_women);
        tvDate = (TextView) findViewById(R.id.tv_yang_li);
        etName = (EditText) findViewById(R.id.et_name);
    }

    @Override
    protected void initData() {
        // Uses the views bound in initView, so it needs those fields already set.
        dao = MyApplication.getInstance().getDaoSession().getYinYuanEntryDao();
        // Key 1 is the only row ever written, so this returns the last accepted entry, or null on
        // first use.
        YinYuanEntry yinYuanEntry = dao.queryBuilder().where(YinYuanEntryDao.Properties.Id.eq(1L)).build().unique();
        if (yinYuanEntry != null) {
            etName.setText(yinYuanEntry.getName());
            tvDate.setText(yinYuanEntry.getBirthday());
            yinli = yinYuanEntry.getYinli();
            // Reuses onClick so restoring applies the same styling and sex value as a tap. Any
            // stored value other than "男", including null, selects women.
            if ("男".equals(yinYuanEntry.getSex())) {
                onClick(tv_man);
            } else {
                onClick(tv_women);
            }
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_suan).setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tv_man.setOnClickListener(this);
        tv_women.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_suan:
                ceSuan();
                break;
            case R.id.tv_man:
                // The selected label gets white text and the highlight image. The other gets black
                // text, and background resource 0 clears its image.
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_man.setBackgroundResource(R.mipmap.change_back);
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_women.setBackgroundResource(0);
                sex = "男";
                break;
            case R.id.tv_women:
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_women.setBackgroundResource(R.mipmap.change_back);
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_man.setBackgroundResource(0);
                sex = "女";
                break;
            case R.id.tv_yang_li:
                showCalender(view);
                break;

            default:
                break;
        }
    }

    private void ceSuan() {
        // Trimmed, so a name of only spaces counts as empty and is rejected below.
        final String name = etName.getText().toString().trim();
        final String date = tvDate.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(date)) {
            ToastUtil.showToast("姓名或出生日期不能为空");
        } else {
            // Falls back to "" when no user id was stored, and the request is still sent.
            final String userId = SpUtil.getSp(mContext).getString("USERID", "");
            Request<String> request = NoHttp.createStringRequest(Contants.FINDISVIP, RequestMethod.POST);
            request.add("userid", userId);
            request.add("userGregorianCalendar", date);
            NoHttpData.getRequestInstance().add(this, 33, request, new HttpListener() {
                        @Override
                        public void onSucceed(int what, Response response) {
                            String reso = (String) response.get();
                            LogUtils.i("姻缘测算 onSucceed：" + reso);
                            try {
                                JSONObject jsonObject = new JSONObject(reso);
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                // Code "0" means the server declined. Its message is shown, and
                                // nothing is saved or opened.
                                if ("0".equals(code)) {
                                    ToastUtil.showToast(msg);
                                } else {
                                    String status = jsonObject.getString("data");
                                    // A date picked in this session wins. If the picker was never
                                    // opened, yinli keeps the value restored from the database.
                                    if (dateResultCallback != null) {
                                        yinli = dateResultCallback.getYin_li();
                                    }
                                    String url = "";
                                    // Data "0" selects TESTMARRIAGE and any other value the VIP
                                    // template. Both receive name, date, yinli and sex in that
                                    // order, and only the first three are URL-encoded.
                                    if ("0".equals(status)) {
                                        url = String.format(Contants.TESTMARRIAGE, Uri.encode(name), Uri.encode(date), Uri.encode(yinli), sex);
                                    } else {
                                        url = String.format(Contants.TESTMARRIAGEVIP, Uri.encode(name), Uri.encode(date), Uri.encode(yinli), sex);
                                    }
                                    // insertOrReplace on key 1 overwrites the previous entry, so
                                    // only the latest accepted input is kept. It is saved only
                                    // after the server accepts.
                                    YinYuanEntry yinYuanEntry = new YinYuanEntry(1L, name, sex, date, yinli);
                                    dao.insertOrReplace(yinYuanEntry);
                                    CeYinYuanResultActivity.startMe(CeYinYuanActivity.this, "测姻缘结果", url, date);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing key lands here; it is logged and the
                                // user sees nothing.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int what, Response response) {
                            LogUtils.i("姻缘测算 onFailed：" + response.get());
                            ToastUtil.showToast("请求失败");
                        }
                    }, false, true
            );
        }
    }

    private void showCalender(final View v) {
        // The calendar starts at now and is moved only if the value passes the isDate check. A
        // parse exception is logged, and now is kept.
        String value = DateUtils.currentMonth();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(value, "yyyy-MM-DD")) {
            try {
                calendar.setTime(new Date(value));
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("fd", e.getMessage());
            }
        }
        // The selector's start index is the calendar year minus 1901, so 1901 maps to 0 and each
        // later year adds one.
        int mCurrentIndex = 1901;
        mCurrentIndex = calendar.get(Calendar.YEAR)-mCurrentIndex;
        final TextView tvData = (TextView) v;
        // Kept in the field so ceSuan can read the picked yinli value. It also receives the tapped
        // TextView to show the chosen date.
        dateResultCallback = new DateResultCallback(this, tvData);
        CalendarSelector calendarSelector = new CalendarSelector(this, mCurrentIndex, dateResultCallback);
        calendarSelector.show(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ce_yin_yuan;
    }
}
