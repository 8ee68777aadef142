/*
 * Collects a company naming request (legal person's name, birthday, region prefix, industry suffix
 * and one of five element categories), posts it to the naming endpoint and opens CeNameActivity
 * with a URL repeating those values. The birthday comes from a CalendarSelector, whose callback
 * transmitPeriod writes a formatted solar date into tv_birthday. For a lunar pick it first
 * converts the date to solar locally. For a solar pick it also asks the server for the lunar form
 * and keeps it in yin_li. The element choice lives in the state field, set only through the popup
 * in showState. One ProgressDialog is shown before the request and dismissed by its callbacks.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.adapter.AbstractSpinerAdapter;
import com.dalvidor.du.mumingge.bean.YinLiBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.LunarToSolar;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.dalvidor.du.mumingge.view.SpinerPopWindow;
import com.dalvidor.du.mumingge.wheelview.DateUtils;
import com.dalvidor.du.mumingge.wheelview.JudgeDate;
import com.dalvidor.du.mumingge.wheelview.ScreenInfo;
import com.dalvidor.du.mumingge.wheelview.WheelMain;
import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.youcash.calendardemo.CalendarSelector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for the form views and as the calendar callback, so every picker
 * result and tap comes back into this instance.
 */
public class CompanyNameActivity extends BaseActivity implements View.OnClickListener, CalendarSelector.ICalendarSelectorCallBack {
    private EditText editText, et_qian_zhui;
    private TextView tv_birthday, et_hou_zhui, tv_center, tv_content;
    private ImageView titleBack;
    private TextView titlename, tv_company_state;
    private LinearLayout ll_begin_name;
    private ProgressDialog dialog;
    /**
     * Starts as "金" to match the label set in initView and is what request sends as
     * managementtypes.
     */
    private String state = "金";
    /**
     * Order matters: showState passes this list to the popup and maps the clicked position back
     * with states.get(pos).
     */
    private List<String> states;
    /**
     * Replaced with a new selector on every birthday tap, so no selection state carries over
     * between openings.
     */
    private CalendarSelector mCalendarSelector;
    /**
     * Assigned only inside showBottoPopupWindow; the ensure button reads the chosen time back from
     * it.
     */
    private WheelMain wheelMainDate;
    /**
     * Holds the last time read from the wheel picker before it is formatted into tv_birthday.
     */
    private String beginTime;
    private TextView tv_yin_birthday;
    /**
     * Starts as a single space. A lunar pick overwrites it with the picker's raw year, month and
     * day text plus a two-hour period name. A successful nongli response overwrites it with the
     * server's lunar string.
     */
    String yin_li = " ";

    @Override
    public void initView() {
        editText = (EditText) findViewById(R.id.editText);
        et_qian_zhui = (EditText) findViewById(R.id.et_qian_zhui);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_company_state = (TextView) findViewById(R.id.tv_company_state);
        et_hou_zhui = (TextView) findViewById(R.id.et_hou_zhui);
        ll_begin_name = (LinearLayout) findViewById(R.id.ll_begin_name);
        titlename = (TextView) findViewById(R.id.title_name);
        titlename.setText("公司店铺起名");
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setVisibility(View.VISIBLE);
        tv_center = (TextView) findViewById(R.id.tv_center);
        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_company_state.setText("金");

        // Cancelable, so the user can back out of the wait; the request callbacks still call
        // dismiss when they return.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setMessage("老师正在测算中，请稍后...");
        dialog.dismiss();
    }

    @Override
    protected void initData() {
        // Filled here rather than in initView, so showState needs initData to have run before the
        // first popup.
        states = new ArrayList<>();
        states.add("金");
        states.add("木");
        states.add("水");
        states.add("火");
        states.add("土");
    }

    @Override
    protected void initListener() {
        tv_birthday.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        tv_company_state.setOnClickListener(this);
        ll_begin_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_birthday:
                // Falls back to the current time: if the string fails the date check, or new Date
                // throws and the exception is swallowed, calendar keeps the Calendar.getInstance()
                // value.
                String date = DateUtils.currentMonth().toString();

                Calendar calendar = Calendar.getInstance();
                if (JudgeDate.isDate(date, "yyyy-MM-DD")) {
                    try {
                        calendar.setTime(new Date(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int currentYear = calendar.get(Calendar.YEAR);
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentMinute = calendar.get(Calendar.MINUTE);
                Log.e("currentYear", "==============>" + currentYear);
                Log.e("currentYear", "==============>" + currentHour);
                Log.e("currentYear", "==============>" + currentMinute);
                // Passes the year as an offset from 1901 (year Y gives Y - 1901) together with
                // this activity as the result callback; the hour and minute read above are only
                // logged.
                mCalendarSelector = new CalendarSelector(CompanyNameActivity.this, currentYear - 1901, CompanyNameActivity.this);
                mCalendarSelector.show(tv_birthday);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_company_state:
                showState();
                break;
            case R.id.ll_begin_name:
                // Checks run in this order and stop at the first empty field with its own toast;
                // the element is not checked because state always holds one of the five values.
                if (editText.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "法人姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (tv_birthday.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "法人生日不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_qian_zhui.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "地区省市前缀不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_hou_zhui.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "行业类型后缀不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown before the request so it covers the whole network round
                    // trip; both callbacks dismiss it.
                    dialog.show();
                    request();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //提交起名信息
    private void request() {
        // Sends the six form values as POST parameters; userid falls back to an empty string when
        // the preference has no USERID.
        Request<String> request = NoHttp.createStringRequest(Contants.NAME_COMPANY, RequestMethod.POST);
        request.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
        request.add("surname", editText.getText().toString());
        request.add("gregorianCalendar", tv_birthday.getText().toString());
        request.add("managementtypes", state);
        request.add("provinceprefix", et_qian_zhui.getText().toString());
        request.add("industrysuffix", et_hou_zhui.getText().toString());
        // Uses request id 43; the success callback does not parse the body, it only logs it and
        // moves on to the result screen.
        NoHttpData.getRequestInstance().add(mContext, 43, request, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                LogUtils.i("公司起名数据：" + response.get());
                Intent intent = new Intent(CompanyNameActivity.this, CeNameActivity.class);
                // Carries the same six values as the POST body, read again from the views when the
                // response arrives, so edits made during the request are what the next screen
                // gets. Text values are percent-encoded with Uri.encode, so reserved characters
                // stay inside their value.
                intent.putExtra("url", Contants.NAME_COMPANY + "?userid=" + SpUtil.getSp(mContext).getString("USERID", "") + "&surname=" + Uri.encode(editText.getText().toString()) + "&gregorianCalendar=" + Uri.encode(tv_birthday.getText().toString()) + "&managementtypes=" + state + "&provinceprefix=" + Uri.encode(et_qian_zhui.getText().toString()) + "&industrysuffix=" + Uri.encode(et_hou_zhui.getText().toString()));
                // Passes a fixed title for the next screen alongside the URL.
                intent.putExtra("names", "公司起名");
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onFailed(int what, Response response) {
                // On failure the user stays on the form with every field intact and can tap again.
                dialog.dismiss();
                Toast.makeText(mContext, "加载失败，请检查网络或重新再试", Toast.LENGTH_SHORT).show();
            }
        }, false, false);
    }


    /**
     * 显示行业五行选择
     */
    private void showState() {
        // Builds a new popup each time, matches its width to the element label and anchors it
        // directly below that label.
        SpinerPopWindow mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.refreshData(states, 0);
        mSpinerPopWindow.setWidth(tv_company_state.getWidth());
        mSpinerPopWindow.showAsDropDown(tv_company_state);
        mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                tv_company_state.setText(states.get(pos));

                // Each branch stores the element in state and shows the matching industry
                // description in tv_content; a list value with no branch leaves state unchanged.
                if (states.get(pos).equals("金")) {
                    state = "金";
                    tv_content.setText("与金属接触较多、比较强硬决断的行业、金银首饰店、五金刀剑、网络IT科技、西餐厅、金融界、交通汽车界、机械工程都是属金的行业。");
                } else if (states.get(pos).equals("木")) {
                    state = "木";
                    tv_content.setText("与花草树木接触较多，文学宗教、花卉药材医疗、家具装修、木制品、文化教育、书店、文具香料、茶业、种植业等都是属木的行业。");
                } else if (states.get(pos).equals("水")) {
                    state = "水";
                    tv_content.setText("与水接触较多、比较寒冷、奔波流动大的行业，水产制冷、清洁、股票、广告、贸易、百货玩具、运动业、旅游旅社等都是属水的行业。");
                } else if (states.get(pos).equals("火")) {
                    state = "火";
                    tv_content.setText("与火热和光电源接触较多的行业，中餐炒菜、易燃易爆、油类酒类、电器电线、光源、高热性、美容美发服饰、塑胶等都是属火的行业。");
                } else if (states.get(pos).equals("土")) {
                    state = "土";
                    tv_content.setText("与土矿接触较多、稳定实业，地产矿业、农作物畜牧业、水泥陶瓷建材、建筑设计、防水业、经销商、等固定基础职业都是属土的行业。");
                }

                // Sets the label from state, overriding the earlier setText. For the five listed
                // values both agree. A value without a branch would show the previous element
                // again, keeping the label equal to what request sends.
                tv_company_state.setText(state);
            }
        });
    }


    /**
     * 设置窗口背景色
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.6f dims it behind the time picker, 1f
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /*时间选择弹窗*/
    public void showBottoPopupWindow() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The popup is 80% of the screen width; a 1080-pixel-wide screen gives 864 pixels.
        int width = outMetrics.widthPixels;

        //弹窗内容布局
        View view = LayoutInflater.from(this).inflate(R.layout.show_popup_window, null);
        //弹窗
        final PopupWindow mPopupWindow = new PopupWindow(view, (int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

        ScreenInfo screenInfo = new ScreenInfo(this);

        wheelMainDate = new WheelMain(view, true);
        wheelMainDate.screenheight = screenInfo.getHeight();
        String date = DateUtils.currentMonth().toString();

        Calendar calendar = Calendar.getInstance();
        // As in onClick, calendar stays at the current time unless the string passes the check and
        // parses.
        if (JudgeDate.isDate(date, "yyyy-MM-DD")) {
            try {
                calendar.setTime(new Date(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reaches initDateTimePicker as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        //阳历时间
        wheelMainDate.initDateTimePicker(year, month, day, hour, minute);
        mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable combined with focusable lets a touch outside the popup or the back
        // key dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        //设置窗口显示的位置
        mPopupWindow.showAtLocation(tv_center, Gravity.CENTER, 0, 0);

        //设置背景色为半透明
        mPopupWindow.setOnDismissListener(new poponDismissListener());
        backgroundAlpha(0.6f);

        //按钮监听器
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the wheel's current time, writes it into tv_birthday formatted as
                // yyyy-MM-dd HH:mm, then closes the popup and undims the window.
                beginTime = wheelMainDate.getTime().toString();
                tv_birthday.setText(DateUtils.formateStringH(beginTime, "yyyy-MM-dd HH:mm"));

                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                dialog.show();
            }
        });
    }

    /**
     * 添加弹窗关闭事件
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Runs on every dismissal of the time popup, so the 0.6f dimming never outlives it.
            backgroundAlpha(1f);
        }
    }

    /*收键盘*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Only a finger-down event can hide the keyboard. The event then goes through the normal
        // Activity dispatch either way, so taps still reach their views.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, me)) {// 判断用户点击位置是否在EditText的区域内
                InputMethodManager inputMethodManager =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); // 收键盘
                }
            }
            return super.dispatchTouchEvent(me);
        }
        // Non-down events go to the window first and fall back to onTouchEvent only when no view
        // consumed them.
        if (getWindow().superDispatchTouchEvent(me)) {
            return true;
        }

        return onTouchEvent(me);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * bounds. Bounds come from getLocationInWindow, the same window coordinates the event's x and
     * y use here. An EditText at (40, 300) sized 600 by 120 spans x 40 to 640 and y 300 to 420. A
     * touch at (100, 350) is inside and returns false; one at (100, 500) returns true. The
     * comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            int top;
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            top = leftTop[1];
            // Right and bottom are derived from the top-left corner plus the view's current size.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }

        // A null focus or a non-EditText focus never hides the keyboard.
        return false;
    }

    /*日历选择结果（阳历或阴历）*/
    @Override
    public void transmitPeriod(HashMap<String, String> period) {
        // Solar branch. Every value drops its last character before parsing. Numbers under 10 get
        // a leading zero, so a month of 5 becomes "05" and a minute of 7 becomes "07".
        if (period.get("single").equals("阳历")) {
            Log.e("single", "===================yang");
            //yyyy-MM-dd HH:mm

            String p_year = period.get("year").substring(0, period.get("year").length() - 1);

            String p_month = period.get("month").substring(0, period.get("month").length() - 1);
            p_month = new Integer(p_month) < 10 ? "0" + new Integer(p_month) : "" + new Integer(p_month);

            String p_day = period.get("day").substring(0, period.get("day").length() - 1);
            p_day = new Integer(p_day) < 10 ? "0" + new Integer(p_day) : "" + new Integer(p_day);

            String p_hour = period.get("hour").substring(0, period.get("hour").length() - 1);
            // An hour that is empty after stripping becomes "1", and "不清" becomes "0" (shown as
            // "00"). Any other non-numeric text makes new Integer throw NumberFormatException.
            p_hour = p_hour.equals("") ? "1" : p_hour;
            Log.e("P_hour", "" + p_hour);
            p_hour = p_hour.equals("不清") ? "0" : p_hour;
            p_hour = new Integer(p_hour) < 10 ? "0" + new Integer(p_hour) : "" + new Integer(p_hour);

            String p_min = period.get("min").substring(0, period.get("min").length() - 1);
            p_min = p_min.equals("") ? "1" : p_min;
            Log.e("P_min", "" + p_min);
            p_min = p_min.equals("不清") ? "0" : p_min;
            p_min = new Integer(p_min) < 10 ? "0" + new Integer(p_min) : "" + new Integer(p_min);
            // Builds yyyy-MM-dd HH:mm, shows it and hands it to nongli, which fills yin_li
            // asynchronously.
            String resultYear = p_year + "-" + p_month + "-" + p_day + " " + p_hour + ":" + p_min;
            tv_birthday.setText(resultYear);
            nongli(DateUtils.formateStringH(resultYear, "yyyy-MM-dd HH:mm"));
        }
        //阴历
        if (period.get("single").equals("阴历")) {
            // Lunar branch: the twelve names stand for two-hour periods, starting with the one
            // that spans 23 and 00.
            String[] hourNames = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};

            String p_hour = period.get("hour").substring(0, period.get("hour").length() - 1);
            p_hour = p_hour.equals("") ? "1" : p_hour;
            Log.e("P_hour", "" + p_hour);
            p_hour = p_hour.equals("不清") ? "0" : p_hour;
            // Padding to two digits here is what lets the string comparisons below match; hour 7
            // becomes "07" and maps to hourNames[4].
            p_hour = new Integer(p_hour) < 10 ? "0" + new Integer(p_hour) : "" + new Integer(p_hour);

            String hourNameNow = p_hour;

            String p_min = period.get("min").substring(0, period.get("min").length() - 1);
            p_min = p_min.equals("") ? "1" : p_min;
            Log.e("P_min", "" + p_min);
            p_min = p_min.equals("不清") ? "0" : p_min;
            p_min = new Integer(p_min) < 10 ? "0" + new Integer(p_min) : "" + new Integer(p_min);

            //时辰
            if ("23".equals(hourNameNow) || "00".equals(hourNameNow)) {
                hourNameNow = hourNames[0];
            } else if ("01".equals(hourNameNow) || "02".equals(hourNameNow)) {
                hourNameNow = hourNames[1];
            } else if ("03".equals(hourNameNow) || "04".equals(hourNameNow)) {
                hourNameNow = hourNames[2];
            } else if ("05".equals(hourNameNow) || "06".equals(hourNameNow)) {
                hourNameNow = hourNames[3];
            } else if ("07".equals(hourNameNow) || "08".equals(hourNameNow)) {
                hourNameNow = hourNames[4];
            } else if ("09".equals(hourNameNow) || "10".equals(hourNameNow)) {
                hourNameNow = hourNames[5];
            } else if ("11".equals(hourNameNow) || "12".equals(hourNameNow)) {
                hourNameNow = hourNames[6];
            } else if ("13".equals(hourNameNow) || "14".equals(hourNameNow)) {
                hourNameNow = hourNames[7];
            } else if ("15".equals(hourNameNow) || "16".equals(hourNameNow)) {
                hourNameNow = hourNames[8];
            } else if ("17".equals(hourNameNow) || "18".equals(hourNameNow)) {
                hourNameNow = hourNames[9];
            } else if ("19".equals(hourNameNow) || "20".equals(hourNameNow)) {
                hourNameNow = hourNames[10];
            } else if ("21".equals(hourNameNow) || "22".equals(hourNameNow)) {
                hourNameNow = hourNames[11];
            }

            // Joins the picker's original month and day text with the period name; the year keeps
            // whatever suffix the picker supplied.
            yin_li = period.get("year") + period.get("month") + period.get("day") + hourNameNow;

            //阴历转换阳历
            LunarToSolar lunarToSolar = new LunarToSolar();
            // The year is the only lunar part parsed as a number, again after dropping its last
            // character.
            int lunarToSolarYear = new Integer(period.get("year").substring(0, period.get("year").length() - 1));
            String monthxx = period.get("month");
            int lunarToSolarMonth = 0;
            // Regular months map to 1 to 12 and leap months to the negative of the same number, so
            // "闰五月" gives -5. Text matching no case leaves 0.
            switch (monthxx) {
                case "正月":
                    lunarToSolarMonth = 1;
                    break;
                case "二月":
                    lunarToSolarMonth = 2;
                    break;
                case "三月":
                    lunarToSolarMonth = 3;
                    break;
                case "四月":
                    lunarToSolarMonth = 4;
                    break;
                case "五月":
                    lunarToSolarMonth = 5;
                    break;
                case "六月":
                    lunarToSolarMonth = 6;
                    break;
                case "七月":
                    lunarToSolarMonth = 7;
                    break;
                case "八月":
                    lunarToSolarMonth = 8;
                    break;
                case "九月":
                    lunarToSolarMonth = 9;
                    break;
                case "十月":
                    lunarToSolarMonth = 10;
                    break;
                case "冬月":
                    lunarToSolarMonth = 11;
                    break;
                case "腊月":
                    lunarToSolarMonth = 12;
                    break;
                case "闰正月":
                    lunarToSolarMonth = -1;
                    break;
                case "闰二月":
                    lunarToSolarMonth = -2;
                    break;
                case "闰三月":
                    lunarToSolarMonth = -3;
                    break;
                case "闰四月":
                    lunarToSolarMonth = -4;
                    break;
                case "闰五月":
                    lunarToSolarMonth = -5;
                    break;
                case "闰六月":
                    lunarToSolarMonth = -6;
                    break;
                case "闰七月":
                    lunarToSolarMonth = -7;
                    break;
                case "闰八月":
                    lunarToSolarMonth = -8;
                    break;
                case "闰九月":
                    lunarToSolarMonth = -9;
                    break;
                case "闰十月":
                    lunarToSolarMonth = -10;
                    break;
                case "闰冬月":
                    lunarToSolarMonth = -11;
                    break;
                case "闰腊月":
                    lunarToSolarMonth = -12;
                    break;
            }

            String dayxx = period.get("day");
            int lunarToSolarDay = 0;
            // Day names map to 1 to 31; text matching no case leaves 0 and is still passed to the
            // converter.
            switch (dayxx) {
                case "初一":
                    lunarToSolarDay = 1;
                    break;
                case "初二":
                    lunarToSolarDay = 2;
                    break;
                case "初三":
                    lunarToSolarDay = 3;
                    break;
                case "初四":
                    lunarToSolarDay = 4;
                    break;
                case "初五":
                    lunarToSolarDay = 5;
                    break;
                case "初六":
                    lunarToSolarDay = 6;
                    break;
                case "初七":
                    lunarToSolarDay = 7;
                    break;
                case "初八":
                    lunarToSolarDay = 8;
                    break;
                case "初九":
                    lunarToSolarDay = 9;
                    break;
                case "初十":
                    lunarToSolarDay = 10;
                    break;
                case "十一":
                    lunarToSolarDay = 11;
                    break;
                case "十二":
                    lunarToSolarDay = 12;
                    break;
                case "十三":
                    lunarToSolarDay = 13;
                    break;
                case "十四":
                    lunarToSolarDay = 14;
                    break;
                case "十五":
                    lunarToSolarDay = 15;
                    break;
                case "十六":
                    lunarToSolarDay = 16;
                    break;
                case "十七":
                    lunarToSolarDay = 17;
                    break;
                case "十八":
                    lunarToSolarDay = 18;
                    break;
                case "十九":
                    lunarToSolarDay = 19;
                    break;
                case "二十":
                    lunarToSolarDay = 20;
                    break;
                case "廿一":
                    lunarToSolarDay = 21;
                    break;
                case "廿二":
                    lunarToSolarDay = 22;
                    break;
                case "廿三":
                    lunarToSolarDay = 23;
                    break;
                case "廿四":
                    lunarToSolarDay = 24;
                    break;
                case "廿五":
                    lunarToSolarDay = 25;
                    break;
                case "廿六":
                    lunarToSolarDay = 26;
                    break;
                case "廿七":
                    lunarToSolarDay = 27;
                    break;
                case "廿八":
                    lunarToSolarDay = 28;
                    break;
                case "廿九":
                    lunarToSolarDay = 29;
                    break;
                case "三十":
                    lunarToSolarDay = 30;
                    break;
                case "三十一":
                    lunarToSolarDay = 31;
                    break;
            }

            Log.e("lunarToSolar", "===============>" + lunarToSolarYear + ":" + lunarToSolarMonth + ":" + lunarToSolarDay);

            // The converted array is read as solar year, month and day at indices 0, 1 and 2.
            int[] date = lunarToSolar.lunarToSolar(lunarToSolarYear, lunarToSolarMonth, lunarToSolarDay);

            // Repeats the hour parsing from the top of this branch, giving the same padded
            // two-digit hour.
            String p_hour1 = period.get("hour").substring(0, period.get("hour").length() - 1);
            p_hour1 = p_hour1.equals("") ? "1" : p_hour1;
            Log.e("P_hour", "" + p_hour1);
            p_hour1 = p_hour1.equals("不清") ? "0" : p_hour1;
            p_hour1 = new Integer(p_hour1) < 10 ? "0" + new Integer(p_hour1) : "" + new Integer(p_hour1);

            // Pads the converted month and day to two digits so the shown text has the same
            // yyyy-MM-dd HH:mm shape as the solar branch.
            String month = date[1] < 10 ? "0" + new Integer(date[1]) : "" + new Integer(date[1]);
            String day = date[2] < 10 ? "0" + new Integer(date[2]) : "" + new Integer(date[2]);

            // The lunar branch sets only tv_birthday; it does not call nongli, so yin_li keeps the
            // value built above.
            tv_birthday.setText(date[0] + "-" + month + "-" + day + " " + p_hour1 + ":" + p_min);
        }
    }

    /**
     * 阳历转换成阴历
     */
    private void nongli(String message) {
        // Asks the server (request id 44) for the lunar form of the given solar time; only yin_li
        // and an error toast depend on the answer.
        final Request<String> request = NoHttp.createStringRequest(Contants.RI_LI, RequestMethod.POST);
        request.add("gregorianCalendar", message);
        NoHttpData.getRequestInstance().add(mContext, 44, request, new HttpListener() {

            @Override
            public void onSucceed(int what, Response response) {
                LogUtils.i("转换日期数据：" + response.get());
                String result = (String) response.get();
                YinLiBean yinLiDate = JSONObject.parseObject(result, YinLiBean.class);
                // Status "1" marks success; any other status shows the server's message and leaves
                // yin_li unchanged.
                if (yinLiDate.getStatus().equals("1")) {
                    int[] list = new int[4];
                    String lunarCalendar = yinLiDate.getLunarCalendar();
                    int index = 0;
                    // Reads the first four characters one at a time, each a Chinese digit mapped
                    // to 0 to 9, so 一二三四 becomes 1234. A character outside 零 to 九 leaves 0 in its
                    // slot. The string must have at least four characters.
                    for (int i = 0, j = 1; i < 4; i++, j++) {
                        String substring = lunarCalendar.subSequence(i, j).toString();
                        switch (substring) {
                            case "零":
                                list[index] = 0;
                                break;
                            case "一":
                                list[index] = 1;
                                break;
                            case "二":
                                list[index] = 2;
                                break;
                            case "三":
                                list[index] = 3;
                                break;
                            case "四":
                                list[index] = 4;
                                break;
                            case "五":
                                list[index] = 5;
                                break;
                            case "六":
                                list[index] = 6;
                                break;
                            case "七":
                                list[index] = 7;
                                break;
                            case "八":
                                list[index] = 8;
                                break;
                            case "九":
                                list[index] = 9;
                                break;
                        }
                        index++;
                    }
                    String resultYear = "" + list[0] + list[1] + list[2] + list[3];
                    // Appends everything after the four-digit year unchanged, so only the year is
                    // turned into Arabic digits.
                    resultYear = resultYear + lunarCalendar.subSequence(4, lunarCalendar.length());
                    Log.e("resultYear", "===================>" + resultYear);
                    yin_li = resultYear;
                } else {
                    Log.e("msg", "============>" + yinLiDate.getMsg());
                    Toast.makeText(mContext, yinLiDate.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {

            }
        }, false, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_name;
    }
}
