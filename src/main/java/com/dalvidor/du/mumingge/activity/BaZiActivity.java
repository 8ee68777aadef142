/*
 * Collects a surname, given name, sex, birth date and an optional province and city, then opens
 * ResultBZNameActivity with them as Intent extras. initData restores the inputs from
 * SharedPreferences. When the start button passes the checks in startName, saveInputInfo writes
 * them back and request builds the Intent. The birth date arrives from CalendarSelector through
 * transmitPeriod. A Gregorian pick is shown as typed and sent by nongli to a server, whose reply
 * fills yin_li with lunar text; a lunar pick sets yin_li at once and shows the Gregorian date
 * computed by LunarToSolar. The fields sex and use hold the toggle choices that request sends, and
 * dispatchTouchEvent hides the keyboard on taps outside the focused EditText.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.bean.YinLiBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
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

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class BaZiActivity extends BaseActivity implements View.OnClickListener, CalendarSelector.ICalendarSelectorCallBack {

    /**
     * Shows the chosen date as "yyyy-MM-dd HH:mm". Its trimmed text is what startName takes as
     * yangLi and request sends as "gregorianCalendar".
     */
    private TextView tv_yang_li;

    private TextView tv_yin_li;

    private EditText editText;

    private LinearLayout ll_begin_name;

    private WheelMain wheelMainDate;

    private CalendarSelector mCalendarSelector;
    private TextView tv_center;
    private TextView title;
    private ImageView back;
    private EditText et_name;
    private TextView tv_man;
    private TextView tv_women;
    private TextView tv_use;
    private TextView tv_unuse;
    private TextView tv_sheng_shi;
    /**
     * name1, name2 and yangLi are filled only by startName and read by saveInputInfo and request,
     * so both of those must run after it.
     */
    private String name1;
    private String name2;
    private String yangLi;
    /**
     * Chosen sex, sent as "sex": 1 for the tv_man button, 2 for tv_women. initData always
     * overwrites this start value.
     */
    private int sex = 1;
    private TextView tv_sun_tip;
    /**
     * Sent as isSunTime. With 1, tv_sheng_shi is visible and request requires and sends its
     * province and city; with 2, it is hidden and tv_sun_tip is shown instead.
     */
    private int use = 2;
    private String beginTime;
    ProgressDialog dialog;


    @Override
    public void initView() {
        tv_yang_li = findViewById(R.id.tv_yang_li);

        tv_yin_li = findViewById(R.id.tv_yin_li);

        editText = findViewById(R.id.editText);

        ll_begin_name = findViewById(R.id.ll_begin_name);

        tv_center = findViewById(R.id.tv_center);

        title = findViewById(R.id.title_name);
        title.setText("测名解名");
        back = findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);

        et_name = findViewById(R.id.et_name);
        tv_man = findViewById(R.id.tv_man);
        tv_women = findViewById(R.id.tv_women);
        tv_use = (ChineseTextView) findViewById(R.id.tv_use);
        tv_unuse = (ChineseTextView) findViewById(R.id.tv_unuse);
        tv_sheng_shi = findViewById(R.id.tv_sheng_shi);
        tv_sun_tip = findViewById(R.id.tv_sun_tip);

    }

    @Override
    protected void initData() {

        // Restores what saveInputInfo wrote. Every key falls back to "" (the lunar one to " "), so
        // a first run shows empty fields.
        SharedPreferences sp = SpUtil.getSp(mContext);
        String surname = sp.getString("surname1", "");
        String name3 = sp.getString("surname2", "");
        String sex = sp.getString("sex1", "");
        String gregorianCalendar = sp.getString("gregorianCalendar1", "");
        String address = sp.getString("address1", "");

        // Any saved value other than "1", including "" on a first run, selects the tv_women button
        // and sets sex to 2, so a fresh install starts with 2, not the field's 1.
        if ("1".equals(sex)) {
            tv_man.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_man.setBackgroundResource(R.mipmap.change_back);
            tv_women.setTextColor(ContextCompat.getColor(this, R.color.black));
            tv_women.setBackgroundResource(0);
            this.sex = 1;
        } else {
            //女
            tv_women.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_women.setBackgroundResource(R.mipmap.change_back);
            tv_man.setTextColor(ContextCompat.getColor(this, R.color.black));
            tv_man.setBackgroundResource(0);
            this.sex = 2;
        }

        // Only a non-empty saved address turns the place option on, because saveInputInfo writes
        // "" whenever use is 2. The saved "province  city" text goes back into tv_sheng_shi so
        // that request can split it again without the picker.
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

        editText.setText(surname);
        et_name.setText(name3);
        // The displayed date is restored with the lunar text saved with it, so request can send both
        // without the picker. A first run keeps yin_li's initial " ".
        tv_yang_li.setText(gregorianCalendar);
        yin_li = sp.getString("lunarCalendar1", " ");
    }

    @Override
    protected void initListener() {
        // Every toggle and picker routes to onClick. The two name fields need no listener because
        // startName reads them directly.
        ll_begin_name.setOnClickListener(this);
        tv_yang_li.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_man.setOnClickListener(this);
        tv_women.setOnClickListener(this);
        tv_use.setOnClickListener(this);
        tv_unuse.setOnClickListener(this);
        tv_sheng_shi.setOnClickListener(this);
    }

    /**
     * Persists the last accepted inputs under the same keys initData reads. It relies on startName
     * having just set name1, name2 and yangLi, and on yin_li holding the lunar text at that
     * moment, which may still be the previous one while nongli is pending.
     */
    private void saveInputInfo() {
        SpUtil.saveString(this, "surname1", name1);
        SpUtil.saveString(this, "surname2", name2);
        SpUtil.saveString(this, "sex1", "" + sex);
        SpUtil.saveString(this, "gregorianCalendar1", yangLi);
        SpUtil.saveString(this, "lunarCalendar1", yin_li);
        // The address is stored only while use is 1, so an empty string marks the option as off on
        // the next start.
        if (use == 1) {
            SpUtil.saveString(this, "address1", tv_sheng_shi.getText().toString());
        } else {
            SpUtil.saveString(this, "address1", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ba_zi;
    }

    @Override
    public void onClick(View v) {
        // Each toggle case colors one button of its pair white on change_back and resets the
        // other, then sets sex or use. initData applies the same styling, so the highlighted
        // button always matches the stored value.
        switch (v.getId()) {
            case R.id.ll_begin_name:
                startName();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_man:
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_man.setBackgroundResource(R.mipmap.change_back);
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_women.setBackgroundResource(0);
                sex = 1;
                break;
            // Opens the province and city picker, which writes its choice back into tv_sheng_shi.
            case R.id.tv_sheng_shi:
                shengshiqu(tv_sheng_shi);
                break;
            case R.id.tv_unuse:
                tv_unuse.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_unuse.setBackgroundResource(R.mipmap.change_back);
                tv_use.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_use.setBackgroundResource(0);
                tv_sheng_shi.setVisibility(View.INVISIBLE);
                tv_sun_tip.setVisibility(View.VISIBLE);
                use = 2;
                break;
            case R.id.tv_use:
                tv_use.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_use.setBackgroundResource(R.mipmap.change_back);
                tv_unuse.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_unuse.setBackgroundResource(0);
                tv_sheng_shi.setVisibility(View.VISIBLE);
                tv_sun_tip.setVisibility(View.INVISIBLE);
                use = 1;
                break;
            case R.id.tv_women:
                //女
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_women.setBackgroundResource(R.mipmap.change_back);
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_man.setBackgroundResource(0);
                sex = 2;
                break;
            case R.id.tv_yang_li:
                //取系统当前时间
                String nowDate = DateUtils.currentMonth().toString();
                Calendar calendar = Calendar.getInstance();
                if (JudgeDate.isDate(nowDate, "yyyy-MM-DD")) {
                    try {
                        calendar.setTime(new Date(nowDate));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int currentYear = calendar.get(Calendar.YEAR);
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentMin = calendar.get(Calendar.MINUTE);



                Log.e("currentYear", "==============>" + currentYear);
                Log.e("currentYear", "==============>" + currentHour);
                Log.e("currentYear", "==============>" + currentMin);
                // A new selector is built on every tap. It takes the current year minus 1901 and
                // this activity as the callback that receives transmitPeriod.
                mCalendarSelector = new CalendarSelector(this, currentYear - 1901, this);
                mCalendarSelector.show(tv_yang_li);
                break;
        }
    }

    /**
     * 开始测名
     */
    private void startName() {
        // Values are trimmed and checked in the order surname, date, given name. The first empty
        // one shows its message and stops, so nothing is saved or sent.
        name1 = editText.getText().toString().trim();
        yangLi = tv_yang_li.getText().toString().trim();
        name2 = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name1)) {
            Toast.makeText(mContext, "姓氏不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(yangLi)) {
            Toast.makeText(mContext, "公历不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name2)) {
            Toast.makeText(mContext, "名字不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Saving comes before request, so the names and date are kept even when request then stops
        // on a missing province and city.
        saveInputInfo();

        request();

    }

    private void shengshiqu(final TextView textView) {
        // Builds a picker that opens on fixed default province, city and district entries and
        // shows it. The selection reaches textView only through the listener below.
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

        mPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only province and city are written, joined by two spaces, and the district is
                // dropped. request splits on the same two spaces, so this separator must stay in
                // step with it. Cancel leaves the text unchanged.
                textView.setText(province.getName() + "  " + city.getName());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void request() {
        // Builds the query fragment passed as "extra" and the other extras for the result screen.
        // Nothing is requested here; ResultBZNameActivity receives the URL key and the parameters.
        String trim = tv_sheng_shi.getText().toString().trim();
        LogUtils.d(trim);
        // For example, use 2 gives "&isSunTime=2", and use 1 with "江苏省  南京市" gives
        // "&isSunTime=1&province=江苏省&county=南京市".
        String extra = "&isSunTime=" + use;
        if (1 == use) {
            if (TextUtils.isEmpty(trim)) {
                ToastUtil.showToast("省市不能为空");
                return;
            }
            // The text must contain the two-space separator written by shengshiqu or restored by
            // initData, since split[1] is read.
            String[] split = trim.split("  ");
            LogUtils.d("request: " + split[0] + ":" + split[1]);
            extra += "&province=" + split[0] + "&county=" + split[1];
        }
        Intent intent1 = new Intent(this, ResultBZNameActivity.class);
        intent1.putExtra("ContentUrl", Contants.NAME_RESULT);
        // The user id comes from the "USERID" preference and is "" when none was stored.
        intent1.putExtra("userid", SpUtil.getSp(this).getString("USERID", ""));
        intent1.putExtra("surname", name1);
        intent1.putExtra("thename", name2);
        intent1.putExtra("sex", String.valueOf(sex));
        intent1.putExtra("gregorianCalendar", yangLi);
        // yin_li is whatever the last calendar pick or conversion left, or the one restored by
        // initData. It is " " if none of them gave one or a conversion failed, and it is stale
        // while a nongli request is still pending.
        intent1.putExtra("lunarCalendar", yin_li);
        intent1.putExtra("extra", extra);
        Log.e("intent", "========>" + intent1.getStringExtra("sex"));
        intent1.putExtra("names", "测名结果");
        startActivity(intent1);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when focus sits in an EditText and the touch falls
        // outside it, and the event then goes through super as usual. Later events of the gesture
        // skip this check, go to the window directly, and fall back to onTouchEvent when no view
        // consumed them.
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
     * Returns true only when v is an EditText and the touch lies outside its rectangle in the
     * window. A null or non-EditText view gives false, so the keyboard is left alone.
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
            // Bounds are strict, so a touch exactly on an edge counts as outside. For example, a
            // field at left 40, top 200, 300 wide and 50 high spans x 40 to 340 and y 200 to 250.
            // A touch at (100, 300) is below it and returns true; one at (100, 220) returns false.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Lunar date text passed as "lunarCalendar". Set by the lunar branch of transmitPeriod, or
     * asynchronously by nongli, and restored by initData.
     */
    String yin_li = " ";

    @Override
    public void transmitPeriod(HashMap<String, String> period) {
        if (period.get("single").equals("阳历")) {
            Log.e("single", "===================yang");
            // Each value drops its last character before parsing. Month and day are then zero
            // padded, so "3" becomes "03" and "12" stays "12".
            String p_year = period.get("year").substring(0, period.get("year").length() - 1);
            String p_month = period.get("month").substring(0, period.get("month").length() - 1);
            if (new Integer(p_month) < 10) p_month = "0" + new Integer(p_month);
            else p_month = new Integer(p_month) + "";
            String p_day = period.get("day").substring(0, period.get("day").length() - 1);
            if (new Integer(p_day) < 10) p_day = "0" + new Integer(p_day);
            else p_day = new Integer(p_day) + "";
            String p_hour = period.get("hour").substring(0, period.get("hour").length() - 1);
            // An empty hour becomes "1" and then "01", and a stripped hour of "不清" becomes "00".
            // The minutes follow the same rules.
            if (p_hour.equals("")) p_hour = "1";
            Log.e("P_hour", p_hour + "");
            if (!p_hour.equals("不清")) {
                if (new Integer(p_hour) < 10) p_hour = "0" + new Integer(p_hour);
                else p_hour = new Integer(p_hour) + "";
            } else {
                p_hour = "0" + new Integer(0);
            }
            String p_min = period.get("min").substring(0, period.get("min").length() - 1);
            if (p_min.equals("")) p_min = "1";
            Log.e("P_min", p_min + "");
            if (!p_min.equals("不清")) {
                if (new Integer(p_min) < 10) p_min = "0" + new Integer(p_min);
                else p_min = new Integer(p_min) + "";
            } else {
                p_min = "0" + new Integer(0);
            }
            // For example, a year text yyyy with month 3, day 7, hour 14 and minute 5 gives
            // "yyyy-03-07 14:05".
            String lastDate = p_year + "-" + p_month + "-" + p_day + " " + p_hour + ":" + p_min;
            tv_yang_li.setText(lastDate);

            // The lunar text comes back asynchronously. yin_li keeps its previous value until
            // nongli succeeds, or is cleared if the request fails.
            nongli(DateUtils.formateStringH(lastDate, "yyyy-MM-dd HH:mm"));
        }
        if (period.get("single").equals("阴历")) {
            // The hour is padded as in the Gregorian branch and then replaced by a name from shi,
            // two hours per name. "23" and "00" map to shi[0], "01" and "02" to shi[1], and so on
            // up to "21" and "22" for shi[11]. So 14 gives "未时" and an unknown hour, padded to
            // "00", gives shi[0].
            String[] shi = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};
            String p_hour = period.get("hour").substring(0, period.get("hour").length() - 1);
            if (p_hour.equals("")) p_hour = "1";
            Log.e("P_hour", p_hour + "");
            if (!p_hour.equals("不清")) {
                if (new Integer(p_hour) < 10) p_hour = "0" + new Integer(p_hour);
                else p_hour = new Integer(p_hour) + "";
            } else {
                p_hour = "0" + new Integer(0);
            }
            String p_min = period.get("min").substring(0, period.get("min").length() - 1);
            if (p_min.equals("")) p_min = "1";
            Log.e("P_min", p_min + "");
            if (!p_min.equals("不清")) {
                if (new Integer(p_min) < 10) p_min = "0" + new Integer(p_min);
                else p_min = new Integer(p_min) + "";
            } else {
                p_min = "0" + new Integer(0);
            }


            switch (p_hour) {
                case "23":
                case "00":
                    p_hour = shi[0];
                    break;
                case "01":
                case "02":
                    p_hour = shi[1];
                    break;
                case "03":
                case "04":
                    p_hour = shi[2];
                    break;
                case "05":
                case "06":
                    p_hour = shi[3];
                    break;
                case "07":
                case "08":
                    p_hour = shi[4];
                    break;
                case "09":
                case "10":
                    p_hour = shi[5];
                    break;
                case "11":
                case "12":
                    p_hour = shi[6];
                    break;
                case "13":
                case "14":
                    p_hour = shi[7];
                    break;
                case "15":
                case "16":
                    p_hour = shi[8];
                    break;
                case "17":
                case "18":
                    p_hour = shi[9];
                    break;
                case "19":
                case "20":
                    p_hour = shi[10];
                    break;
                case "21":
                case "22":
                    p_hour = shi[11];
                    break;
            }

            // yin_li joins the raw year, month and day texts, last characters included, with the
            // hour name. It is set here at once instead of by nongli.
            String yinli = period.get("year") + period.get("month") + period.get("day") + p_hour;
            Log.e("yinli", "==========================>" + yinli);
            yin_li = yinli;
            LunarToSolar lunarToSolar = new LunarToSolar();
            // The year text minus its last character is parsed. Month names map to 1 through 12
            // and leap months to -1 through -12. A month or day text not listed leaves 0 for
            // lunarToSolar.
            int year = new Integer(period.get("year").substring(0, period.get("year").length() - 1));
            int month = 0;
            switch (period.get("month")) {
                case "正月":
                    month = 1;
                    break;
                case "二月":
                    month = 2;
                    break;
                case "三月":
                    month = 3;
                    break;
                case "四月":
                    month = 4;
                    break;
                case "五月":
                    month = 5;
                    break;
                case "六月":
                    month = 6;
                    break;
                case "七月":
                    month = 7;
                    break;
                case "八月":
                    month = 8;
                    break;
                case "九月":
                    month = 9;
                    break;
                case "十月":
                    month = 10;
                    break;
                case "冬月":
                    month = 11;
                    break;
                case "腊月":
                    month = 12;
                    break;
                case "闰正月":
                    month = -1;
                    break;
                case "闰二月":
                    month = -2;
                    break;
                case "闰三月":
                    month = -3;
                    break;
                case "闰四月":
                    month = -4;
                    break;
                case "闰五月":
                    month = -5;
                    break;
                case "闰六月":
                    month = -6;
                    break;
                case "闰七月":
                    month = -7;
                    break;
                case "闰八月":
                    month = -8;
                    break;
                case "闰九月":
                    month = -9;
                    break;
                case "闰十月":
                    month = -10;
                    break;
                case "闰冬月":
                    month = -11;
                    break;
                case "闰腊月":
                    month = -12;
                    break;
            }
            int day = 0;
            switch (period.get("day")) {
                case "初一":
                    day = 1;
                    break;
                case "初二":
                    day = 2;
                    break;
                case "初三":
                    day = 3;
                    break;
                case "初四":
                    day = 4;
                    break;
                case "初五":
                    day = 5;
                    break;
                case "初六":
                    day = 6;
                    break;
                case "初七":
                    day = 7;
                    break;
                case "初八":
                    day = 8;
                    break;
                case "初九":
                    day = 9;
                    break;
                case "初十":
                    day = 10;
                    break;
                case "十一":
                    day = 11;
                    break;
                case "十二":
                    day = 12;
                    break;
                case "十三":
                    day = 13;
                    break;
                case "十四":
                    day = 14;
                    break;
                case "十五":
                    day = 15;
                    break;
                case "十六":
                    day = 16;
                    break;
                case "十七":
                    day = 17;
                    break;
                case "十八":
                    day = 18;
                    break;
                case "十九":
                    day = 19;
                    break;
                case "二十":
                    day = 20;
                    break;
                case "廿一":
                    day = 21;
                    break;
                case "廿二":
                    day = 22;
                    break;
                case "廿三":
                    day = 23;
                    break;
                case "廿四":
                    day = 24;
                    break;
                case "廿五":
                    day = 25;
                    break;
                case "廿六":
                    day = 26;
                    break;
                case "廿七":
                    day = 27;
                    break;
                case "廿八":
                    day = 28;
                    break;
                case "廿九":
                    day = 29;
                    break;
                case "三十":
                    day = 30;
                    break;
                case "三十一":
                    day = 31;
                    break;
            }

            Log.e("lunarToSolar", "===============>" + year + ":" + month + ":" + day);

            // The result is read as year, month and day at indexes 0, 1 and 2, and month and day
            // are zero padded like the Gregorian branch.
            int[] solar = lunarToSolar.lunarToSolar(year, month, day);
            // pp_hour repeats the padding because p_hour now holds an hour name. The minute reuses
            // p_min, so the shown text has the same "yyyy-MM-dd HH:mm" form that startName sends.
            String pp_hour = period.get("hour").substring(0, period.get("hour").length() - 1);
            if (pp_hour.equals("")) pp_hour = "1";
            Log.e("P_hour", pp_hour + "");
            if (!pp_hour.equals("不清")) {
                if (new Integer(pp_hour) < 10) pp_hour = "0" + new Integer(pp_hour);
                else pp_hour = new Integer(pp_hour) + "";
            } else {
                pp_hour = "0" + new Integer(0);
            }
            String solarMonth;
            if (solar[1] < 10) solarMonth = "0" + solar[1];
            else solarMonth = solar[1] + "";
            String solarDay;
            if (solar[2] < 10) solarDay = "0" + solar[2];
            else solarDay = solar[2] + "";

            tv_yang_li.setText(solar[0] + "-" + solarMonth + "-" + solarDay + " " + pp_hour + ":" + p_min);
        }
    }

    private void nongli(String trim) {
        // Posts the Gregorian "yyyy-MM-dd HH:mm" text to Contants.RI_LI. The reply arrives later
        // on the listener, so yin_li is only current once onSucceed has run with status "1".
        Request request = NoHttp.createStringRequest(Contants.RI_LI, RequestMethod.POST);
        request.add("gregorianCalendar", trim);
        //日历转换
        NoHttpData.getRequestInstance().add(mContext, 44, request, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                LogUtils.i("转换日期数据：" + response.get());
                // The body is parsed as YinLiBean, and only status "1" updates yin_li.
                YinLiBean yinLiBean = JSONObject.parseObject((String) response.get(), YinLiBean.class);
                if (yinLiBean.getStatus().equals("1")) {
                    String s = yinLiBean.getLunarCalendar();
                    // The loop slides a one-character window from i to i1 over the first four
                    // characters and maps each Chinese digit into a[i2]; a character not listed
                    // leaves 0. s must hold at least four characters.
                    int i2 = 0;
                    int i1 = 1;
                    int a[] = new int[4];
                    int i = 0;
                    while (i2 < 4) {
                        String next = s.subSequence(i, i1).toString();
                        switch (next) {
                            case "零":
                                a[i2] = 0;
                                break;
                            case "一":
                                a[i2] = 1;
                                break;
                            case "二":
                                a[i2] = 2;
                                break;
                            case "三":
                                a[i2] = 3;
                                break;
                            case "四":
                                a[i2] = 4;
                                break;
                            case "五":
                                a[i2] = 5;
                                break;
                            case "六":
                                a[i2] = 6;
                                break;
                            case "七":
                                a[i2] = 7;
                                break;
                            case "八":
                                a[i2] = 8;
                                break;
                            case "九":
                                a[i2] = 9;
                                break;
                        }
                        i = i1;
                        i1++;
                        i2++;
                    }
                    // For example, text starting with 一九九零 gives "1990" followed by the rest of s
                    // from index 4.
                    String resultYear = "" + a[0] + a[1] + a[2] + a[3] + s.subSequence(4, s.length());
                    Log.e("resultYear", "===================>" + resultYear);
                    yin_li = resultYear;
                } else {
                    // For any other status the server message is shown and yin_li keeps its
                    // earlier value.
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
