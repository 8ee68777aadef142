/*
 * Collects a child's surname, sex, one- or two-character given name, birth date and optional
 * birthplace, plus extra preferences for VIP users, and launches either the free name list or the
 * VIP naming screen with those values in a query string. On start, initData restores the inputs
 * that saveInputInfo stored in SharedPreferences, and getPersonInfo asks the server whether the
 * user is a VIP. The answer sets isVip, which decides which controls stay enabled and which path
 * startName takes. The date picker reports back through transmitPeriod, which fills the solar date
 * field and yin_li, either by converting a lunar pick locally or by asking the server through
 * nongli. Recommended characters arrive as EventBus events and are written into whichever EditText
 * the last tv_tj_1 or tv_tj_2 click selected.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.bean.TuiJianZiBean;
import com.dalvidor.du.mumingge.bean.YinLiBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.BusUtil;
import com.dalvidor.du.mumingge.utils.ChineseTextView;
import com.dalvidor.du.mumingge.utils.LunarToSolar;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.dalvidor.du.mumingge.wheelview.DateUtils;
import com.dalvidor.du.mumingge.wheelview.JudgeDate;
import com.dalvidor.du.mumingge.wheelview.WheelMain;
import com.lidroid.xutils.util.LogUtils;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.youcash.calendardemo.CalendarSelector;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 周易智能起名主页面
 */
public class MianFeiActivity extends BaseActivity implements View.OnClickListener, CalendarSelector.ICalendarSelectorCallBack {
    private TextView title;
    private ImageView back;
    private LinearLayout ll_begin_name;
    private ChineseTextView tv_man;
    private ChineseTextView tv_women;
    /**
     * Kept in step with whichever of tv_man or tv_women is highlighted. It is sent as the sex
     * query value, stored as the string "1" or "2", passed as the "sex" extra and handed to
     * TuiJianZiActivity.
     */
    private int sex = 1; //传1 是男  2  是女
    private ChineseTextView tv_use;
    private ChineseTextView tv_unuse;
    /**
     * Also sent as isSunTime. When it is 1, startName requires a birthplace and saveInputInfo
     * stores the tv_sheng_shi text; otherwise an empty address is stored.
     */
    private int use = 2; //传1 使用  传2 不使用
    private ChineseTextView tv_shuang_zi;
    private ChineseTextView tv_dan_zi;
    /**
     * Also controls the rows for the second and third characters: they are GONE for 1 and VISIBLE
     * for 2.
     */
    private int num = 2; // 传1是单字  2是双字
    //时间选择器
    private TextView tv_yang_li;
    private TextView tv_yin_li;
    private TextView tv_sheng_shi;
    SharedPreferences prefs;
    private EditText editText;

    private EditText et_second_zi;
    private EditText et_third_zi;
    private EditText et_hope;
    private EditText et_like_zi;

    //vip
    private ScrollView scrollView;
    private LinearLayout ll_gaoji;
    private TextView tv_vip;
    private TextView tv_tj_1;
    private TextView tv_tj_2;
    private TextView tv_sun_tip;
    private TextView tv_center;
    private LinearLayout doublename_secondword;
    private LinearLayout doublename_thirdword;
    private CalendarSelector mCalendarSelector;
    /**
     * Lunar date text sent as lunarCalendar. It starts as a single space, is replaced by
     * transmitPeriod, a nongli response or the value restored in initData, and nongli's onFailed
     * sets it back to a single space.
     */
    String yin_li = " ";
    /**
     * Five checkboxes whose labels are collected into wuxing by CheckBoxListener. For non-VIP
     * users getPersonInfo disables them.
     */
    private int[] cbIds = {R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5};
    /**
     * Six labels styled by getPersonInfo: all six for a VIP, only the first one otherwise.
     */
    private int[] tvIds = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6};
    private LinearLayout ll_gaoji_menu;
    private ImageView iv_beixuan;

    /**
     * Set by the tv_tj_1 or tv_tj_2 click before TuiJianZiActivity starts, so that setTuiJianZi
     * knows which field receives the returned character.
     */
    private EditText etSelected;//选中状态

    private String beginTime;
    private WheelMain wheelMainDate;
    /**
     * Holds both EditTexts and CheckBoxes, which are all TextView subclasses, so that
     * getPersonInfo can disable every VIP-only input in one loop.
     */
    private List<TextView> tvVips;

    ProgressDialog dialog;
    /**
     * Read once in initView and sent by getPersonInfo; startName reads the same preference again
     * on its own.
     */
    private String userid;

    /**
     * EventBus registration happens here, when the layout id is requested, and onDestroy undoes
     * it. While the activity is registered, setTuiJianZi receives TuiJianZiBean posts.
     */
    @Override
    public int getLayoutId() {
        /**EventBus 注册*/
        BusUtil.register(this);
        return R.layout.activity_main_fei;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**EventBus 取消注册*/
        BusUtil.unRegister(this);
    }

    /**
     * Delivered on the main thread, so the EditText can be changed directly. It writes into
     * etSelected, which only the tv_tj_1 or tv_tj_2 click in onClick sets; a non-VIP user gets
     * only the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTuiJianZi(TuiJianZiBean item) {
        if (isVip) {
            etSelected.setText(item.getName());
        } else {
            ToastUtil.showToast("此为VIP高级功能");
        }
    }

    @Override
    public void initView() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("老师正在测算中，请稍后...");
        dialog.setCancelable(true);
        dialog.dismiss();
        //点击效果
        tv_man = (ChineseTextView) findViewById(R.id.tv_man);
        tv_women = (ChineseTextView) findViewById(R.id.tv_women);
        tv_use = (ChineseTextView) findViewById(R.id.tv_use);
        tv_unuse = (ChineseTextView) findViewById(R.id.tv_unuse);
        tv_shuang_zi = (ChineseTextView) findViewById(R.id.tv_shuang_zi);
        tv_dan_zi = (ChineseTextView) findViewById(R.id.tv_dan_zi);
        //点击出现时间选择器
        tv_yang_li = (TextView) findViewById(R.id.tv_yang_li);
        tv_sun_tip = (TextView) findViewById(R.id.tv_sun_tip);
        tv_vip = (TextView) findViewById(R.id.tv_vip);
        // The hint stays visible until transmitPeriod or initData puts a date into this field.
        tv_yang_li.setHint("请选择出生日期");
        tv_yin_li = (TextView) findViewById(R.id.tv_yin_li);
        editText = (EditText) findViewById(R.id.editText);
        et_second_zi = (EditText) findViewById(R.id.et_second_zi);
        et_third_zi = (EditText) findViewById(R.id.et_third_zi);

        tv_sheng_shi = (TextView) findViewById(R.id.tv_sheng_shi);
        et_hope = (EditText) findViewById(R.id.et_hope);
        et_like_zi = (EditText) findViewById(R.id.et_like_zi);

        ll_begin_name = (LinearLayout) findViewById(R.id.ll_begin_name);

        tv_center = (TextView) findViewById(R.id.tv_center);
        title = (TextView) findViewById(R.id.title_name);
        tv_tj_1 = (TextView) findViewById(R.id.tv_tj_1);
        tv_tj_2 = (TextView) findViewById(R.id.tv_tj_2);

        title.setText("周易智能起名");
        back = (ImageView) findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);

        doublename_secondword = (LinearLayout) findViewById(R.id.doublename_secondword);
        doublename_thirdword = (LinearLayout) findViewById(R.id.doublename_thirdword);

        ll_gaoji = (LinearLayout) findViewById(R.id.ll_gaoji);
        ll_gaoji_menu = (LinearLayout) findViewById(R.id.ll_gaoji_menu);
        scrollView = (ScrollView) findViewById(R.id.slv);

        // Each checkbox gets its own CheckBoxListener, but all the listeners append to and delete
        // from the one shared wuxing builder.
        checkBoxes = new ArrayList<>();
        textViews = new ArrayList<>();
        for (int i = 0; i < cbIds.length; i++) {
            CheckBox cb = (CheckBox) findViewById(cbIds[i]);
            cb.setOnCheckedChangeListener(new CheckBoxListener());
            checkBoxes.add(cb);
        }
        // Collected only for styling. Unlike checkBoxes, these get no listener here.
        for (int i = 0; i < tvIds.length; i++) {
            TextView tv = (TextView) findViewById(tvIds[i]);
            textViews.add(tv);
        }

        //vip 监听
        tvVips = new ArrayList<>();
        tvVips.add(et_second_zi);
        tvVips.add(et_third_zi);
        tvVips.add(et_like_zi);
        tvVips.add(et_hope);
        tvVips.addAll(checkBoxes);

        // Falls back to an empty string when no user id has been saved, and that value is then
        // sent to the VIP query as is.
        userid = SpUtil.getSp(mContext).getString("USERID", "");
    }

    /**
     * Created on the activity's thread, so the Runnables posted to it run on the UI thread after
     * the current layout or event pass has finished.
     */
    private Handler handler = new Handler();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    protected void initData() {
        // Depends on the views found in initView. It restores what saveInputInfo stored, using the
        // same keys, then sets the sun-time buttons from the saved address, and only after that
        // asks the server for VIP status.
        prefs = SpUtil.getSp(mContext);
        String surname = prefs.getString("surname", null);//姓氏
        String sex = prefs.getString("sex", null);//性别
        String namenum = prefs.getString("namenum", null);//起名类型
        Log.e("namenum", sex + "<" + "性别===============名字>" + namenum);
        // Restoring runs only once a surname has been saved, which happens only after startName
        // has passed validation at least once.
        if (surname != null) {//保存的用户输入信息
            String sex1 = prefs.getString("sex", null);
            String namenum1 = prefs.getString("namenum", null);
            // The four branches cover every pair of the saved strings "1" and "2" for sex and
            // namenum. Each one sets both fields, highlights the matching buttons and shows or
            // hides the extra character rows. Any other pair leaves the defaults sex = 1 and num =
            // 2 and the layout as inflated.
            if ("1".equals(sex1) && "1".equals(namenum1)) {
                this.sex = 1;
                this.num = 1;
                doublename_secondword.setVisibility(View.GONE);
                doublename_thirdword.setVisibility(View.GONE);
                //男点中
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_women.setBackgroundResource(0);
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_man.setBackgroundResource(R.mipmap.change_back);
                //单字点中
                tv_dan_zi.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_dan_zi.setBackgroundResource(R.mipmap.change_back);
                tv_shuang_zi.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_shuang_zi.setBackgroundResource(0);
            } else if ("1".equals(sex1) && "2".equals(namenum1)) {
                //男和双字是默认
                this.sex = 1;
                this.num = 2;
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_women.setBackgroundResource(0);
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_man.setBackgroundResource(R.mipmap.change_back);
                //双字点中
                tv_shuang_zi.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_shuang_zi.setBackgroundResource(R.mipmap.change_back);
                tv_dan_zi.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_dan_zi.setBackgroundResource(0);
                doublename_secondword.setVisibility(View.VISIBLE);
                doublename_thirdword.setVisibility(View.VISIBLE);
            } else if ("2".equals(sex1) && "2".equals(namenum1)) {
                this.sex = 2;
                this.num = 2;
                doublename_secondword.setVisibility(View.VISIBLE);
                doublename_thirdword.setVisibility(View.VISIBLE);
                //女点中
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_man.setBackgroundResource(0);
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_women.setBackgroundResource(R.mipmap.change_back);
                //双字点中
                tv_shuang_zi.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_shuang_zi.setBackgroundResource(R.mipmap.change_back);
                tv_dan_zi.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_dan_zi.setBackgroundResource(0);
            } else if ("2".equals(sex1) && "1".equals(namenum1)) {
                this.sex = 2;
                this.num = 1;
                doublename_secondword.setVisibility(View.GONE);
                doublename_thirdword.setVisibility(View.GONE);
                //女点中
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_man.setBackgroundResource(0);
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_women.setBackgroundResource(R.mipmap.change_back);
                //单字点中
                tv_dan_zi.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_dan_zi.setBackgroundResource(R.mipmap.change_back);
                tv_shuang_zi.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_shuang_zi.setBackgroundResource(0);
            }
            // The date and the lunar text are restored without calling nongli again, so yin_li
            // keeps the exact value that was saved with this date.
            editText.setText(surname);
            tv_yang_li.setText(prefs.getString("gregorianCalendar", null));
            yin_li = prefs.getString("lunarCalendar", null);//保存的阴历日期
        }
        // A non-empty saved address means sun time was in use. The buttons, the visibility of
        // tv_sheng_shi and tv_sun_tip, and use are set exactly as the tv_use and tv_unuse clicks
        // in onClick would set them.
        String address = prefs.getString("address", "");
        if (!TextUtils.isEmpty(address)) {
            tv_use.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_use.setBackgroundResource(R.mipmap.change_back);
            tv_unuse.setTextColor(ContextCompat.getColor(this, R.color.black));
            tv_unuse.setBackgroundResource(0);
            tv_sheng_shi.setVisibility(View.VISIBLE);
            tv_sun_tip.setVisibility(View.INVISIBLE);
            use = 1;
            tv_sheng_shi.setText(address);
        } else {
            tv_unuse.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_unuse.setBackgroundResource(R.mipmap.change_back);
            tv_use.setTextColor(ContextCompat.getColor(this, R.color.black));
            tv_use.setBackgroundResource(0);
            tv_sheng_shi.setVisibility(View.INVISIBLE);
            tv_sun_tip.setVisibility(View.VISIBLE);
            use = 2;
        }

        // Called last, after the inputs are restored, so the VIP response applies its enabling or
        // disabling to fields that are already filled.
        getPersonInfo();

    }

    /**
     * Posts the stored userid to the VIP status endpoint and applies the result to the UI. Until
     * it succeeds isVip keeps its value, false at first, so startName takes the free path and
     * setTuiJianZi refuses.
     */
    private void getPersonInfo() {
        Request<String> request = NoHttp.createStringRequest(Contants.VIP_RESULT, RequestMethod.POST);
        request.add("userid", userid);
        NoHttpData.getRequestInstance().add(mContext, 47, request, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                Log.e("response", response.get().toString());
                JSONObject object = JSONObject.parseObject(response.get().toString());
                // Both fields are read as strings. isEnd equal to "1" is the only value that makes
                // the user a VIP; any other value, including a missing one, leaves isVip false.
                String isEnd = (String) object.get("isEnd");
                String status = (String) object.get("status");

                // A status of "0" only shows a retry toast. isVip and the enabled state of the
                // inputs stay as they were.
                if (status.equals("0")) {
                    ToastUtil.showToast("稍后重试");
                } else {
                    isVip = "1".equals(isEnd);
                    if (isVip) {
                        // VIP: every label gets the VIP style and the advanced panel is opened, so
                        // the extra inputs are visible and stay enabled.
                        for (int i = 0; i < textViews.size(); i++) {
                            TextView tvVip = textViews.get(i);
                            tvVip.setBackground(getResources().getDrawable(R.drawable.bg_vip));
                            tvVip.setTextColor(getResources().getColor(R.color.white));
                        }
                        ll_gaoji.setVisibility(View.VISIBLE);
                    } else {
                        // Non-VIP: only the first label is styled, every input in tvVips is
                        // disabled, and tapping the advanced panel shows a toast instead.
                        TextView tvVip = textViews.get(0);
                        tvVip.setBackground(getResources().getDrawable(R.drawable.bg_vip));
                        tvVip.setTextColor(getResources().getColor(R.color.white));
                        for (int i = 0; i < tvVips.size(); i++) {
                            tvVips.get(i).setEnabled(false);
                        }
                        ll_gaoji.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(MianFeiActivity.this, "此为VIP高级功能", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {

            }
        }, false, false);
    }

    @Override
    protected void initListener() {
        ll_begin_name.setOnClickListener(this);
        tv_yang_li.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_sheng_shi.setOnClickListener(this);
        tv_man.setOnClickListener(this);
        tv_women.setOnClickListener(this);
        tv_use.setOnClickListener(this);
        tv_unuse.setOnClickListener(this);
        tv_shuang_zi.setOnClickListener(this);
        tv_dan_zi.setOnClickListener(this);
        ll_gaoji_menu.setOnClickListener(this);
        tv_vip.setOnClickListener(this);

        tv_tj_1.setOnClickListener(this);
        tv_tj_2.setOnClickListener(this);
    }

    /*
     * 点击EditText外时，自动关闭键盘
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds in the window.
     * A null or non-EditText view gives false, so the keyboard stays as it is.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict. For a field at (100, 200) sized 300 by 80, a touch at (150,
            // 250) is inside and gives false. A touch at (50, 250), or one exactly at x = 100,
            // counts as outside and gives true.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Writes under the keys that initData reads back. sex and num are stored as the strings "1" or
     * "2" that initData compares against.
     */
    private void saveInputInfo() {
        SpUtil.saveString(MianFeiActivity.this, "surname", editText.getText().toString().trim());
        SpUtil.saveString(MianFeiActivity.this, "sex", sex + "");//传1 是男  2  是女
        SpUtil.saveString(MianFeiActivity.this, "namenum", num + "");//传1 是单字  2  是双字
        SpUtil.saveString(MianFeiActivity.this, "gregorianCalendar", tv_yang_li.getText().toString());
        SpUtil.saveString(MianFeiActivity.this, "lunarCalendar", yin_li);
        // With use = 2 an empty address is stored, so the next initData selects "不使用" even if a
        // place had been picked.
        if (use == 1) {//use   1 使用 2不使用
            SpUtil.saveString(MianFeiActivity.this, "address", tv_sheng_shi.getText().toString());
        } else {
            SpUtil.saveString(MianFeiActivity.this, "address", "");
        }
    }

    @Override
    public void onClick(View v) {
        // Each pair of toggle buttons highlights one button (white text and the change_back
        // background), clears the other, and sets the matching field. That field is what startName
        // and saveInputInfo later read.
        switch (v.getId()) {
            // etSelected must be set before TuiJianZiActivity opens, because the chosen character
            // comes back as an EventBus event that setTuiJianZi writes into this field.
            case R.id.tv_tj_1:
                etSelected = et_second_zi;
                TuiJianZiActivity.startMe(this, String.valueOf(sex));
                break;

            case R.id.tv_tj_2:
                etSelected = et_third_zi;
                TuiJianZiActivity.startMe(this, String.valueOf(sex));
                break;
            case R.id.ll_begin_name:
                startName();
                break;

            case R.id.tv_vip:
                //成为VIP
                NewPayActivity.startMe(this, "成为VIP", Contants.FINDVIPDETAILS);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_yang_li://点击阳历
                //默认选中的时间
                String aa = DateUtils.currentMonth().toString();
                Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                if (JudgeDate.isDate(aa, "yyyy-MM-DD")) {
                    try {
                        ca.setTime(new Date(aa)); //设置时间为默认时间
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int year = ca.get(Calendar.YEAR);//年份
                ca.get(Calendar.HOUR_OF_DAY);
                ca.get(Calendar.MINUTE);
                // The year is passed as an offset from 1901; for example 2024 gives 123. The
                // result comes back through transmitPeriod, because this activity is passed as the
                // callback.
                mCalendarSelector = new CalendarSelector(MianFeiActivity.this, year - 1901, MianFeiActivity.this);
                mCalendarSelector.show(tv_yang_li);
                // This stores the yin_li held before the picker opens. The new lunar value is only
                // set later, in transmitPeriod or in the nongli response.
                SpUtil.saveString(MianFeiActivity.this, "lunarCalendar", yin_li);
                break;
            // The picker writes "province  city" into tv_sheng_shi. startName splits that text on
            // the same two spaces.
            case R.id.tv_sheng_shi://点击省市
                shengshiqu(tv_sheng_shi);
                break;
            case R.id.tv_man://男
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_man.setBackgroundResource(R.mipmap.change_back);
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_women.setBackgroundResource(0);
                sex = 1;
                break;
            case R.id.tv_women://女
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_women.setBackgroundResource(R.mipmap.change_back);
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_man.setBackgroundResource(0);
                sex = 2;
                break;
            // Switching to "使用" only shows the place field. No place is required until startName
            // runs.
            case R.id.tv_use://使用
                tv_use.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_use.setBackgroundResource(R.mipmap.change_back);
                tv_unuse.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_unuse.setBackgroundResource(0);
                tv_sheng_shi.setVisibility(View.VISIBLE);
                tv_sun_tip.setVisibility(View.INVISIBLE);
                use = 1;
                break;
            case R.id.tv_unuse://不使用
                tv_unuse.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_unuse.setBackgroundResource(R.mipmap.change_back);
                tv_use.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_use.setBackgroundResource(0);
                tv_sheng_shi.setVisibility(View.INVISIBLE);
                tv_sun_tip.setVisibility(View.VISIBLE);
                use = 2;
                break;
            // A single-character name hides the rows for the second and third characters, but
            // their text stays and is still sent on the VIP path.
            case R.id.tv_shuang_zi://双字
                tv_shuang_zi.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_shuang_zi.setBackgroundResource(R.mipmap.change_back);
                tv_dan_zi.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_dan_zi.setBackgroundResource(0);
                num = 2;
                doublename_secondword.setVisibility(View.VISIBLE);
                doublename_thirdword.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_dan_zi://单字
                tv_dan_zi.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_dan_zi.setBackgroundResource(R.mipmap.change_back);
                tv_shuang_zi.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_shuang_zi.setBackgroundResource(0);
                num = 1;
                doublename_secondword.setVisibility(View.GONE);
                doublename_thirdword.setVisibility(View.GONE);
                break;
            // Toggles the advanced panel. When opening it, the scroll to the bottom is posted so
            // it runs after the panel has been laid out.
            case R.id.ll_gaoji_menu: {
                if (ll_gaoji.getVisibility() == View.GONE) {
                    ll_gaoji.setVisibility(View.VISIBLE);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else {
                    ll_gaoji.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * @func 点击开始起名按钮,跳转产生名字页面
     */
    private void startName() {

        // Checks the inputs, builds one shared query string, saves the inputs and then starts
        // either CeVipNameActivity or NameListActivity depending on isVip. Each early return
        // leaves the preferences untouched.
        String userId = SpUtil.getSp(mContext).getString("USERID", "");
        String surname = editText.getText().toString().trim();
        String sheng_shi = tv_sheng_shi.getText().toString().trim();
        String gregorianCalendar = tv_yang_li.getText().toString().trim();
        String url = "";
        // Surname is checked first and then the solar date; the place is checked only later,
        // inside the sun-time block. The first failed check shows its toast and stops.
        if (TextUtils.isEmpty(surname)) {
            Toast.makeText(mContext, "姓氏不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(gregorianCalendar)) {
            Toast.makeText(mContext, "公历不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Text values are percent-encoded with Uri.encode, so reserved characters stay inside their
        // value. The shareUrl values below go through URLEncoder with UTF-8.
        url += ("?userid=" + userId);
        // For example, surname 李, sex 1, num 2, solar date "1990-05-01 08:30" and use 2 give
        // "?userid=…&surname=%E6%9D%8E&sex=1&namenum=2&gregorianCalendar=1990-05-01%2008%3A30&lunarCalendar=…&isSunTime=2".
        url += ("&surname=" + Uri.encode(surname));
        url += ("&sex=" + sex);
        url += ("&namenum=" + num);
        url += ("&gregorianCalendar=" + Uri.encode(gregorianCalendar));
        url += ("&lunarCalendar=" + Uri.encode(yin_li));
        url += ("&isSunTime=" + use);
        if (1 == use) {
            if (TextUtils.isEmpty(sheng_shi)) {
                ToastUtil.showToast("省市不能为空");
                return;
            }
            // Depends on the two-space separator written by shengshiqu. Index 0 is the province,
            // and index 1, the city, is sent as county.
            String[] split = sheng_shi.split("  ");
            url += ("&province=" + Uri.encode(split[0]));
            url += ("&county=" + Uri.encode(split[1]));
        }


        // Saving happens only after every check has passed, so initData never restores a
        // half-validated set of inputs.
        saveInputInfo();//保存名字信息
        //vip
        if (isVip) {
            // wuxing holds each checked label followed by a comma. Dropping the last character
            // removes the trailing comma, so "A,B," is sent as "A,B", and an empty builder sends
            // an empty value.
            String wuxing = "";
            if (!TextUtils.isEmpty(this.wuxing)) {
                wuxing = this.wuxing.substring(0, this.wuxing.length() - 1);
            }
            LogUtils.d(wuxing);
            Intent intent = new Intent(this, CeVipNameActivity.class);
            intent.putExtra("sex", String.valueOf(sex));
            // The VIP URL is the shared query plus the extra character fields, the raw place text,
            // the hoped-for meaning, the liked character and the chosen labels. The chosen labels
            // are appended without Uri.encode.
            intent.putExtra("url", Contants.VIP_NAME_RESULT + url + "&secondname=" + Uri.encode(et_second_zi.getText().toString()) +
                    "&thirdname=" + Uri.encode(et_third_zi.getText().toString())
                    + "&birthprovince=" + Uri.encode(tv_sheng_shi.getText().toString()) + "&expectname=" + Uri.encode(et_hope.getText().toString())
                    + "&likedan=" + Uri.encode(et_like_zi.getText().toString()) + "&choosewuxiang=" + wuxing);
            // The "data" extra is built the same way on both paths. It carries only the identity,
            // sex and date fields, without namenum or sun-time values.
            intent.putExtra("data", Contants.NAME_RESULT + "?userid=" + userId + "&surname=" + Uri.encode(surname) + "&sex=" + sex +
                    "&gregorianCalendar=" + Uri.encode(gregorianCalendar) + "&lunarCalendar=" +
                    Uri.encode(yin_li));
            try {
                // URLEncoder encodes a space as "+", unlike Uri.encode's "%20", so the date
                // "1990-05-01 08:30" becomes "1990-05-01+08%3A30" here.
                intent.putExtra("shareUrl", Contants.NAME_RESULT_SHARE + "?surname=" + URLEncoder.encode(surname, "UTF-8") +
                        "&sex=" + URLEncoder.encode(String.valueOf(sex), "UTF-8") + "&gregorianCalendar=" + URLEncoder.encode(gregorianCalendar, "UTF-8")
                        + "&lunarCalendar=" + URLEncoder.encode(yin_li, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra("names", "会员起名");
            startActivity(intent);
        } else {
            // The free path sends only the shared query string, with none of the VIP fields or
            // wuxing.
            url = Contants.MIAN_FEI + url;
            Intent intent = new Intent(this, NameListActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("sex", String.valueOf(sex));
            try {
                intent.putExtra("shareUrl", Contants.NAME_RESULT_SHARE + "?surname=" + URLEncoder.encode(surname, "UTF-8") +
                        "&sex=" + URLEncoder.encode(String.valueOf(sex), "UTF-8") + "&gregorianCalendar=" + URLEncoder.encode(gregorianCalendar, "UTF-8")
                        + "&lunarCalendar=" + URLEncoder.encode(yin_li, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra("data", Contants.NAME_RESULT + "?userid=" + userId + "&surname=" + Uri.encode(surname) + "&sex=" + sex +
                    "&gregorianCalendar=" + Uri.encode(gregorianCalendar) + "&lunarCalendar=" +
                    Uri.encode(yin_li));

            startActivity(intent);
        }

    }

    /**
     * Set only by getPersonInfo. It is read by setTuiJianZi and startName, so until the server
     * answers, both act as for a non-VIP user.
     */
    private boolean isVip = false;
    private List<CheckBox> checkBoxes;
    private List<TextView> textViews;

    /**
     * Shared by all CheckBoxListener instances and read by startName. Each checked label is
     * appended followed by a comma.
     */
    private StringBuilder wuxing = new StringBuilder();

    /**
     * Keeps wuxing in step with the checkbox states and refuses a new check once the builder is
     * longer than three characters.
     */
    private class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtils.d(wuxing.toString());
            if (isChecked) {

                // If each label is one character, each pick adds two characters. After two picks
                // the length is 4, which is above 3, so a third pick is unchecked at once and a
                // toast is shown.
                if (wuxing.toString().length() > 3) {
                    ToastUtil.showToast("只能选择两个");
                    buttonView.setChecked(false);
                    return;
                }
                String s = buttonView.getText().toString();
                // The label text is appended, followed by a comma, in the order the boxes were
                // checked.
                wuxing.append(s).append(",");
            } else {
                String s = buttonView.getText().toString();
                // Removes the first match of the label and then the next character, which for a
                // one-character label is its comma. A refused check triggers this same unchecked
                // callback, but its label may be missing, so the index check matters.
                int indexOf = wuxing.indexOf(s);
                // 被拒绝选中的选项从未加入过，不需要删除
                if (indexOf >= 0) {
                    wuxing.deleteCharAt(indexOf).deleteCharAt(indexOf);
                }
            }
        }
    }

    /**
     * 弹出框关闭时恢复背景透明度
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Sets the window alpha back to fully opaque (1f) through backgroundAlpha when a popup is
         * dismissed.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * 弹出选择省市区
     */
    private void shengshiqu(final TextView textView) {
        // The picker opens with a fixed province, city and district already selected. Only the
        // province wheel scrolls cyclically.
        CityPickerView mPicker = new CityPickerView.Builder(this)
                .textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province("江苏省")
                .city("南京市")
                .district("秦淮区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
        mPicker.show();
        //监听方法，获取选择结果
        mPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The district is ignored. The two-space separator written here is what startName
                // splits on, so the two must stay the same.
                textView.setText(province.getName() + "  " + city.getName());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 改变背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha is set on the whole activity window, so 1f makes it fully opaque and lower values
        // make the whole screen more see-through.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    /**
     * 阳历和阴历之间的切换 1.选阴历的时候则只返回时辰的时间 2.选阳历时获取到的是完整的时间，调用network接口，转换成阴历返回
     */
    @Override
    public void transmitPeriod(HashMap<String, String> transmitHashMap) {
        //获取返回的数据
        if (transmitHashMap.get("single").equals("阳历")) {
            //阳历数据
            Log.e("single", "===================yang");
            // Solar pick: each wheel value has its last character removed before parsing. Month,
            // day, hour and minute are zero-padded to two digits, and the result is shown and then
            // sent to nongli for the lunar text.
            String P_Year = transmitHashMap.get("year").substring(0, transmitHashMap.get("year").length() - 1);//截取年
            // For example, a month whose digits are "5" becomes "05", while "11" stays as it is.
            int temp_month = new Integer(transmitHashMap.get("month").substring(0, transmitHashMap.get("month").length() - 1));
            String P_Month = "";
            if (temp_month < 10) {
                P_Month = "0" + temp_month;
            } else {
                P_Month = temp_month + "";
            }
            int temp_day = new Integer(transmitHashMap.get("day").substring(0, transmitHashMap.get("day").length() - 1));
            String P_Day = "";
            if (temp_day < 10) {
                P_Day = "0" + temp_day;
            } else {
                P_Day = temp_day + "";
            }
            int temp = 1;
            int temp_hour;
            String P_hour = "";
            // An empty hour becomes 1 and then "01". The value "不清" becomes 0 and then "00".
            P_hour = transmitHashMap.get("hour").substring(0, transmitHashMap.get("hour").length() - 1);
            if (P_hour.equals("")) {//没有下面这句话点击完成转不了还是需要
                P_hour = temp + "";
            }
            Log.e("P_hour", "" + P_hour);
            if (!P_hour.equals("不清")) {
                temp_hour = new Integer(P_hour);
            } else {
                temp_hour = 0;
            }
            if (temp_hour < 10) {
                P_hour = "0" + temp_hour;
            } else {
                P_hour = temp_hour + "";
            }
            // Minutes follow the same rules as hours: empty becomes "01" and "不清" becomes "00".
            String P_min = transmitHashMap.get("min").substring(0, transmitHashMap.get("min").length() - 1);

            int temp_min = 0;
            if (P_min.equals("")) {//没有下面这句话点击完成转不了还是需要
                P_min = temp + "";
            }
            Log.e("P_min", "" + P_min);
            if (!P_min.equals("不清")) {
                temp_min = new Integer(P_min);
            }
            if (temp_min < 10) {
                P_min = "0" + temp_min;
            } else {
                P_min = temp_min + "";
            }
            // Produces text such as "1990-05-01 08:30". yin_li keeps its previous value until the
            // nongli response replaces it.
            String gregorianCalendar = P_Year + "-" + P_Month + "-" + P_Day + " " + P_hour + ":" + P_min;
            tv_yang_li.setText(gregorianCalendar);
            nongli(DateUtils.formateStringH(gregorianCalendar, "yyyy-MM-dd HH:mm"));
        }
        if (transmitHashMap.get("single").equals("阴历")) {
            //时辰
            String[] shichen = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};
            //阴历数据
            int temp_hour;
            // Lunar pick: yin_li is built locally from the raw wheel text and the two-hour period
            // name. The date is then converted to solar by LunarToSolar and shown in tv_yang_li,
            // without any server call.
            String P_hour = "";
            P_hour = transmitHashMap.get("hour").substring(0, transmitHashMap.get("hour").length() - 1);
            if (P_hour.equals("")) {
                P_hour = 1 + "";
            }
            Log.e("P_hour", "" + P_hour);
            if (!P_hour.equals("不清")) {
                temp_hour = new Integer(P_hour);
            } else {
                temp_hour = 0;
            }
            if (temp_hour < 10) {
                P_hour = "0" + temp_hour;
            } else {
                P_hour = temp_hour + "";
            }
            String P_min = transmitHashMap.get("min").substring(0, transmitHashMap.get("min").length() - 1);

            int temp_min = 0;
            if (P_min.equals("")) {
                P_min = 1 + "";
            }
            Log.e("P_min", "" + P_min);
            if (!P_min.equals("不清")) {
                temp_min = new Integer(P_min);
            }
            if (temp_min < 10) {
                P_min = "0" + temp_min;
            } else {
                P_min = temp_min + "";
            }

            // Each period covers two hours, an odd hour and the next even one, and hours 23 and 00
            // both map to 子时. Because "不清" was turned into "00" above, it also ends up as 子时.
            if ("23".equals(P_hour) || "00".equals(P_hour)) {
                P_hour = shichen[0];
            } else if ("01".equals(P_hour) || "02".equals(P_hour)) {
                P_hour = shichen[1];
            } else if ("03".equals(P_hour) || "04".equals(P_hour)) {
                P_hour = shichen[2];
            } else if ("05".equals(P_hour) || "06".equals(P_hour)) {
                P_hour = shichen[3];
            } else if ("07".equals(P_hour) || "08".equals(P_hour)) {
                P_hour = shichen[4];
            } else if ("09".equals(P_hour) || "10".equals(P_hour)) {
                P_hour = shichen[5];
            } else if ("11".equals(P_hour) || "12".equals(P_hour)) {
                P_hour = shichen[6];
            } else if ("13".equals(P_hour) || "14".equals(P_hour)) {
                P_hour = shichen[7];
            } else if ("15".equals(P_hour) || "16".equals(P_hour)) {
                P_hour = shichen[8];
            } else if ("17".equals(P_hour) || "18".equals(P_hour)) {
                P_hour = shichen[9];
            } else if ("19".equals(P_hour) || "20".equals(P_hour)) {
                P_hour = shichen[10];
            } else if ("21".equals(P_hour) || "22".equals(P_hour)) {
                P_hour = shichen[11];
            }


            // Uses the raw year, month and day text, suffixes included, with the period name
            // appended, for example the year text + "正月" + "初一" + "子时".
            String lunarCalendar = transmitHashMap.get("year") + transmitHashMap.get("month") + transmitHashMap.get("day") + P_hour;
            Log.e("yinli", "==========================>" + lunarCalendar);
            yin_li = lunarCalendar;

            LunarToSolar lunarToSolar = new LunarToSolar();
            // The year's last character is removed before parsing, as in the solar branch.
            int year_Y = new Integer(transmitHashMap.get("year").substring(0, transmitHashMap.get("year").length() - 1));
            int month_M = 0, day_D = 0;
            String month = transmitHashMap.get("month");//月份
            // Ordinary months map to 1 to 12 and leap months to the negative of the same number,
            // for example "闰四月" gives -4. A name not listed leaves 0.
            switch (month) {
                case "正月":
                    month_M = 1;
                    break;
                case "二月":
                    month_M = 2;
                    break;
                case "三月":
                    month_M = 3;
                    break;
                case "四月":
                    month_M = 4;
                    break;
                case "五月":
                    month_M = 5;
                    break;
                case "六月":
                    month_M = 6;
                    break;
                case "七月":
                    month_M = 7;
                    break;
                case "八月":
                    month_M = 8;
                    break;
                case "九月":
                    month_M = 9;
                    break;
                case "十月":
                    month_M = 10;
                    break;
                case "冬月":
                    month_M = 11;
                    break;
                case "腊月":
                    month_M = 12;
                    break;
                case "闰正月":
                    month_M = -1;
                    break;
                case "闰二月":
                    month_M = -2;
                    break;
                case "闰三月":
                    month_M = -3;
                    break;
                case "闰四月":
                    month_M = -4;
                    break;
                case "闰五月":
                    month_M = -5;
                    break;
                case "闰六月":
                    month_M = -6;
                    break;
                case "闰七月":
                    month_M = -7;
                    break;
                case "闰八月":
                    month_M = -8;
                    break;
                case "闰九月":
                    month_M = -9;
                    break;
                case "闰十月":
                    month_M = -10;
                    break;
                case "闰冬月":
                    month_M = -11;
                    break;
                case "闰腊月":
                    month_M = -12;
                    break;
            }
            String day = transmitHashMap.get("day");
            // Day names map to 1 to 31; a name not listed leaves 0.
            switch (day) {
                case "初一":
                    day_D = 1;
                    break;
                case "初二":
                    day_D = 2;
                    break;
                case "初三":
                    day_D = 3;
                    break;
                case "初四":
                    day_D = 4;
                    break;
                case "初五":
                    day_D = 5;
                    break;
                case "初六":
                    day_D = 6;
                    break;
                case "初七":
                    day_D = 7;
                    break;
                case "初八":
                    day_D = 8;
                    break;
                case "初九":
                    day_D = 9;
                    break;
                case "初十":
                    day_D = 10;
                    break;
                case "十一":
                    day_D = 11;
                    break;
                case "十二":
                    day_D = 12;
                    break;
                case "十三":
                    day_D = 13;
                    break;
                case "十四":
                    day_D = 14;
                    break;
                case "十五":
                    day_D = 15;
                    break;
                case "十六":
                    day_D = 16;
                    break;
                case "十七":
                    day_D = 17;
                    break;
                case "十八":
                    day_D = 18;
                    break;
                case "十九":
                    day_D = 19;
                    break;
                case "二十":
                    day_D = 20;
                    break;
                case "廿一":
                    day_D = 21;
                    break;
                case "廿二":
                    day_D = 22;
                    break;
                case "廿三":
                    day_D = 23;
                    break;
                case "廿四":
                    day_D = 24;
                    break;
                case "廿五":
                    day_D = 25;
                    break;
                case "廿六":
                    day_D = 26;
                    break;
                case "廿七":
                    day_D = 27;
                    break;
                case "廿八":
                    day_D = 28;
                    break;
                case "廿九":
                    day_D = 29;
                    break;
                case "三十":
                    day_D = 30;
                    break;
                case "三十一":
                    day_D = 31;
                    break;
            }
            Log.e("lunarToSolar", "===============>" + year_Y + ":" + month_M + ":" + day_D);
            // The result is read as {year, month, day}, using indexes 0, 1 and 2 below.
            int[] solar = lunarToSolar.lunarToSolar(year_Y, month_M, day_D);//转换成阳历


            int temp = 1;
            String p_hour = "";
            // The hour is parsed again from the raw value, because P_hour now holds the period
            // name. Empty becomes 1 and "不清" becomes 0.
            p_hour = transmitHashMap.get("hour").substring(0, transmitHashMap.get("hour").length() - 1);
            if (p_hour.equals("")) {
                p_hour = temp + "";
            }
            Log.e("P_hour", "" + p_hour);
            int hour_H = 0;
            if (!p_hour.equals("不清")) {
                hour_H = new Integer(p_hour);
            }

            int year_first = solar[0];
            int month_second = solar[1];
            int day_third = solar[2];
            String strMonth = "";
            // The solar month and day are zero-padded, so month 3, day 7 becomes "03" and "07".
            if (month_second < 10) {
                strMonth = "0" + new Integer(month_second);
            } else {
                strMonth = new Integer(month_second) + "";
            }
            String strDay = "";
            if (day_third < 10) {
                strDay = "0" + new Integer(day_third);
            } else {
                strDay = new Integer(day_third) + "";
            }

            String strHour = "";
            if (hour_H < 10) {
                strHour = "0" + hour_H;
            } else {
                strHour = hour_H + "";
            }
            String strMin = "";
            int temp_minute = 0;
            // Minutes are parsed again with the same empty and "不清" rules and padded to two
            // digits.
            String p_min = transmitHashMap.get("min").substring(0, transmitHashMap.get("min").length() - 1);
            if (p_min.equals("")) {
                p_min = temp + "";
            }
            if (!p_min.equals("不清")) {
                temp_minute = new Integer(p_min);
            }
            if (temp_minute < 10) {
                strMin = "0" + temp_minute;
            } else {
                strMin = temp_minute + "";
            }
            // Shows the converted date, for example "1990-05-01 08:30", in the same format the
            // solar branch produces.
            tv_yang_li.setText(year_first + "-" + strMonth + "-" + strDay + " " + strHour + ":" + strMin);
        }
    }

    //日历
    private void nongli(String rili) {
        // Posts the solar date to the calendar endpoint and stores the lunar text it returns in
        // yin_li. Until the response arrives, yin_li still holds the earlier value, and startName
        // sends whatever is there at that moment.
        Request<String> request = NoHttp.createStringRequest(Contants.RI_LI, RequestMethod.POST);
        request.add("gregorianCalendar", rili);
        NoHttpData.getRequestInstance().add(mContext, 44, request, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                LogUtils.i("转换日期数据：" + response.get());
                YinLiBean yinLiBean = JSONObject.parseObject((String) response.get(), YinLiBean.class);
                // Only a status of "1" changes yin_li. Any other status shows the server's message
                // and leaves yin_li unchanged.
                if (yinLiBean.getStatus().equals("1")) {
                    String lunarCalendar = yinLiBean.getLunarCalendar();
                    int[] resultYear = new int[4];
                    int I = 0;
                    int J = 1;
                    CharSequence subYear;
                    String strYear;
                    // Turns the first four characters from Chinese numerals into digits, one
                    // character per pass. Any character outside 零 to 九 stays 0. The lunar text
                    // must be at least four characters long for these substrings.
                    while (I < resultYear.length) {
                        subYear = lunarCalendar.subSequence(I, J);
                        strYear = subYear.toString();
                        switch (strYear) {
                            case "零":
                                resultYear[I] = 0;
                                break;
                            case "一":
                                resultYear[I] = 1;
                                break;
                            case "二":
                                resultYear[I] = 2;
                                break;
                            case "三":
                                resultYear[I] = 3;
                                break;
                            case "四":
                                resultYear[I] = 4;
                                break;
                            case "五":
                                resultYear[I] = 5;
                                break;
                            case "六":
                                resultYear[I] = 6;
                                break;
                            case "七":
                                resultYear[I] = 7;
                                break;
                            case "八":
                                resultYear[I] = 8;
                                break;
                            case "九":
                                resultYear[I] = 9;
                                break;
                        }
                        I++;
                        J++;
                    }
                    String str1 = "";
                    String str2 = "";
                    for (int i = 0; i < resultYear.length; i++) {
                        str1 += resultYear[i];
                    }
                    // The rest of the text after index 4 is kept unchanged. For example, a text
                    // starting "一九九零" becomes "1990" followed by the same remaining characters.
                    CharSequence sub = lunarCalendar.subSequence(4, lunarCalendar.length());
                    str2 = str1 + sub;
                    Log.e("resultYear", "===================>" + str2);
                    yin_li = str2;
                } else {
                    Log.e("msg", "============>" + yinLiBean.getMsg());
                    Toast.makeText(mContext, yinLiBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request clears yin_li, so no lunar date of an earlier pick is sent, and
            // says so.
            @Override
            public void onFailed(int what, Response response) {
                yin_li = " ";
                Toast.makeText(mContext, "网络不畅", Toast.LENGTH_SHORT).show();
            }
        }, false, false);
    }
}
