/*
 * Collects a birth date, birthplace, sex, WeChat ID and message on one screen, posts them to the
 * TONG_SHENG_YUAN endpoint, and on success opens CeNameActivity with the same values in a query
 * URL. Dates come from CalendarSelector through transmitPeriod, which turns the picked solar or
 * lunar parts into a "yyyy-MM-dd HH:mm" text for tv_yang_li and a lunar text in yin_li. A solar
 * pick fills yin_li only later, when nongli's request to RI_LI returns and the leading Chinese
 * year digits are rewritten as Arabic digits. A lunar pick builds yin_li at once and converts the
 * date to solar with LunarToSolar. The sign flag decides whether a pick writes tv_yang_li at all.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.dalvidor.du.mumingge.wheelview.ScreenInfo;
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

public class TongShengActivity extends BaseActivity implements View.OnClickListener, CalendarSelector.ICalendarSelectorCallBack {
    private ImageView back;
    private TextView title;
    private TextView tv_yang_li;
    private TextView tv_sheng_shi;
    /**
     * tv_man and tv_women work as a two-button toggle: onClick gives the tapped one white text on
     * the change_back image, strips the other, and stores the matching sex value.
     */
    private ChineseTextView tv_man, tv_women;
    /**
     * Both fields must be non-empty before submit, and their text goes into the POST body and
     * again into the URL handed to CeNameActivity.
     */
    private EditText et_weixinhao, et_liuyan;
    private EditText et_QQhao;
    private LinearLayout ll_look_for;
    /**
     * tv_center is only the anchor view for the time popup, which showAtLocation centres in the
     * window that contains it.
     */
    private TextView tv_center;
    /**
     * 1 matches the man button and 2 the woman button, and 1 is sent if neither button is tapped.
     */
    private int sex = 1;
    /**
     * A new selector is built on every targetbirthday call, and its result comes back through
     * transmitPeriod, because this activity passes itself as the callback.
     */
    private CalendarSelector mCalendarSelector;
    /**
     * Sent as lunarCalendar on submit. It stays a single space until a lunar date is picked or
     * nongli succeeds, and goes back to one when nongli fails.
     */
    String yin_li = " ";
    /**
     * The progress dialog is shown on submit and dismissed by both request callbacks. Because
     * initView makes it cancelable, the back key can hide it while the request keeps running, and
     * a later success still opens the next screen.
     */
    ProgressDialog dialog;
    /**
     * A new WheelMain is created by each showTimePopupWindow call, and the popup's ensure button
     * reads its current time.
     */
    private WheelMain wheelMainDate;
    private TextView tv_same_time;
    /**
     * Holds the wheel's time as raw text until ensure formats it for display.
     */
    private String beginTime;
    /**
     * Because this field is static, the last confirmed time text is kept at class level. It is
     * shared by every instance of this activity and stays after this one is destroyed.
     */
    private static String times;
    /**
     * It starts as false and becomes true only when the single-choice dialog is confirmed on its
     * second item. While it is true, transmitPeriod no longer writes picked dates into tv_yang_li.
     */
    private boolean sign = false;
    String text;

    /**
     * Builds the progress dialog and binds the views that onClick, request and the picker
     * callbacks read. initListener dereferences several of these fields, so it works only after
     * this method has run.
     */
    @Override
    public void initView() {
        dialog = new ProgressDialog(this);
        // The message text is shown for as long as the submit request is pending.
        dialog.setMessage("老师正在测算中，请稍后...");
        dialog.setCancelable(true);

        back = findViewById(R.id.title_back);
        title = findViewById(R.id.title_name);
        back.setVisibility(View.VISIBLE);
        // The same title text is sent later as the names extra when the result screen is opened.
        title.setText("同生缘");
        tv_yang_li = findViewById(R.id.tv_yang_li);
        tv_sheng_shi = findViewById(R.id.tv_sheng_shi);
        tv_man = findViewById(R.id.tv_man);
        tv_women = findViewById(R.id.tv_women);
        et_weixinhao = findViewById(R.id.et_weixinhao);
        et_liuyan = findViewById(R.id.et_liuyan);
        tv_center = findViewById(R.id.tv_center);
        ll_look_for = findViewById(R.id.ll_look_for);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Only these six views get this activity as their click listener, and onClick tells them
        // apart by id.
        back.setOnClickListener(this);
        tv_yang_li.setOnClickListener(this);
        tv_sheng_shi.setOnClickListener(this);
        tv_man.setOnClickListener(this);
        tv_women.setOnClickListener(this);
        ll_look_for.setOnClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_tong_sheng;
    }

    @Override
    public void onClick(View v) {
        // Each case handles one view id and any other id falls to default, so views without a case
        // can share this listener and nothing happens when they are tapped.
        switch (v.getId()) {
            case R.id.title_back: {
                finish();
            }
            break;
            case R.id.tv_yang_li: {
                //选择阳历
                targetbirthday();
            }
            break;
            case R.id.tv_sheng_shi: {
                //省市区弹出框
                shengshiqu();
                // The view is disabled right after the picker opens, so repeated taps cannot stack
                // several pickers. Both onSelected and onCancel in shengshiqu enable it again.
                tv_sheng_shi.setEnabled(false);
            }
            break;
            case R.id.tv_man: {
                //男
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_man.setBackgroundResource(R.mipmap.change_back);
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.black));
                // Passing resource 0 removes the background image, which leaves the unselected
                // button plain.
                tv_women.setBackgroundResource(0);
                sex = 1;
            }
            break;
            case R.id.tv_women: {
                //女
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_women.setBackgroundResource(R.mipmap.change_back);
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_man.setBackgroundResource(0);
                sex = 2;
            }
            break;
            case R.id.ll_look_for: {
                //点击按钮
                if (tv_yang_li.getText().toString().length() == 0) {
                    ToastUtil.showToast("出生日期不能为空");
                } else {
                    if (tv_sheng_shi.getText().toString().length() == 0) {
                        ToastUtil.showToast("出生省市区不能为空");
                    } else {
                        if (et_weixinhao.getText().toString().length() == 0) {
                            ToastUtil.showToast("微信号不能为空");
                        } else {
                            if (et_liuyan.getText().toString().length() == 0) {
                                ToastUtil.showToast("留言不能为空");
                            } else {
                                dialog.show();
                                request();
                            }
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Sends the form as POST parameters under what code 33. lunarCalendar carries yin_li as it
     * stands at this moment, which is the single-space placeholder when no lunar text has arrived
     * or been built yet.
     */
    private void request() {
        Request<String> request = NoHttp.createStringRequest(Contants.TONG_SHENG_YUAN, RequestMethod.POST);
        request.add("sex", sex);
        request.add("gregorianCalendar", tv_yang_li.getText().toString());
        request.add("address", tv_sheng_shi.getText().toString());
        request.add("weixin", et_weixinhao.getText().toString());
        request.add("leave", et_liuyan.getText().toString());
        // The user id is read from the shared preferences under USERID, and an empty string is
        // sent when nothing was stored.
        request.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
        request.add("lunarCalendar", yin_li);
        // The listener runs on the request's completion. Each outcome ends by dismissing the
        // progress dialog, so the dialog never stays up after a reply.
        NoHttpData.getRequestInstance().add(this, 33, request, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                // The next screen is opened only from this success callback, so a failed request
                // leaves the user on the filled form.
                Intent intent = new Intent(TongShengActivity.this, CeNameActivity.class);
                // The fields are read again at callback time, so edits made while the request was
                // pending show up here but not in the POST. lunarCalendar is not part of this
                // query string. Text values are percent-encoded with Uri.encode, so reserved
                // characters stay inside their value.
                intent.putExtra("url", Contants.TONG_SHENG_YUAN +
                        "?sex=" + sex +
                        "&gregorianCalendar=" + Uri.encode(tv_yang_li.getText().toString()) +
                        "&address=" + Uri.encode(tv_sheng_shi.getText().toString()) +
                        "&weixin=" + Uri.encode(et_weixinhao.getText().toString()) +
                        "&leave=" + Uri.encode(et_liuyan.getText().toString()) +
                        "&userid=" + SpUtil.getSp(mContext).getString("USERID", ""));
                // The extra uses the same title text that initView put in the title bar.
                intent.putExtra("names", "同生缘");
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onFailed(int what, Response response) {
                // On failure the form keeps all its values, so pressing the button again resends
                // the same data.
                ToastUtil.showToast("获取数据失败");
                dialog.dismiss();
            }
        }, false, false);
    }

    /**
     * Opens the birth-date selector. If the current-month text passes JudgeDate for the pattern it
     * is parsed into the calendar; otherwise, or if parsing throws, the calendar keeps the
     * device's current time.
     */
    private void targetbirthday() {
        //选择出生年月日
        final String dateText = DateUtils.currentMonth().toString();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(dateText, "yyyy-MM-DD")) {
            try {
                calendar.setTime(new Date(dateText));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int currentYear = calendar.get(Calendar.YEAR);
        // The hour and minute are only logged, and the selector gets nothing but the year value
        // below.
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        Log.e("currentYear", "==============>" + currentYear);
        Log.e("currentYear", "==============>" + currentHour);
        Log.e("currentYear", "==============>" + currentMinute);
        // The year is passed as its distance from 1901, and the chosen date comes back in
        // transmitPeriod.
        mCalendarSelector = new CalendarSelector(this, currentYear - 1901, TongShengActivity.this);
        mCalendarSelector.show(tv_yang_li);
    }




    /*
         选择同时出生 或 其他时间出生
       */
    int yourChoice;

    /**
     * Asks whether to look for someone born at the same time or on another date. yourChoice is
     * reset to -1 first, so a choice left over from an earlier dialog cannot fire.
     */
    private void showSingleChoiceDialog() {
        final String[] items = new String[]{"与我同时出生的人", "其他日期出生的人"};
        yourChoice = -1;
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(TongShengActivity.this);
        singleChoiceDialog.setTitle("我要找");
        // 第二个参数是默认选项，此处设置为0（默认选第一个，负数不选）
        singleChoiceDialog.setSingleChoiceItems(items, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yourChoice = which;
                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the second row (index 1) switches sign on and opens the date
                        // selector. Index 0 or -1 just closes the dialog.
                        if (yourChoice == 1) {
                            sign = true;
                            targetbirthday();

                        }
                    }
                });
        singleChoiceDialog.show();
    }


    /*
        获取同时间 选择
     */
    private void showTimePopupWindow() {

        // The popup width comes from the display metrics, at 80% truncated to an int; for example,
        // a 1080-pixel-wide screen gives 864.
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        //设置PopupWindow的View
        View view = LayoutInflater.from(this).inflate(R.layout.show_popup_window, null);
        final PopupWindow mPopupWindow = new PopupWindow(view, (int) (width * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ScreenInfo screenInfo = new ScreenInfo(this);
        // The wheel gets the screen height from ScreenInfo before initDateTimePicker is called, so
        // it is already set when the wheels are built.
        wheelMainDate = new WheelMain(view, true);
        wheelMainDate.screenheight = screenInfo.getHeight();
        String dateText = DateUtils.currentMonth().toString();
        Calendar calendar = Calendar.getInstance();
        // This uses the same fallback as targetbirthday: an unparsed or failing text leaves the
        // calendar at the current time.
        if (JudgeDate.isDate(dateText, "yyyy-MM-DD")) {
            try {
                calendar.setTime(new Date(dateText));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed to initDateTimePicker unchanged, with the
        // day, hour and minute from the same calendar.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelMainDate.initDateTimePicker(year, month, day, h, minute);
        mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // A non-null background lets touches outside the focusable popup dismiss it, and that
        // dismissal runs poponDismissListener.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(tv_center, Gravity.CENTER, 0, 0);
        //添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(new poponDismissListener());
        // The activity window is dimmed to 60% while the popup is up. Cancel, ensure and the
        // dismiss listener each set the alpha back to 1, so every way of closing the popup
        // restores it.
        backgroundAlpha(0.6f);
        TextView cancle = view.findViewById(R.id.tv_cancle);
        TextView ensure = view.findViewById(R.id.tv_ensure);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel's time is formatted as "yyyy-MM-dd HH:mm" and shown in tv_same_time.
                // That shown text is then copied into the static times field before the popup
                // closes.
                beginTime = wheelMainDate.getTime().toString();
                tv_same_time.setText(DateUtils.formateStringH(beginTime, "yyyy-MM-dd HH:mm"));
                times = tv_same_time.getText().toString();
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Restores full opacity on every dismissal, including an outside touch or the back key, which
     * the two button handlers never see.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }


    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        // The alpha is applied to the whole window. The changed attributes take effect only when
        // they are written back with setAttributes, so they run from 0 (transparent) to 1
        // (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Shows a province, city and district picker and writes the result into tv_sheng_shi, which
     * submit requires to be non-empty.
     */
    private void shengshiqu() {
        // The picker opens on a preset province, city and district. Only the province wheel wraps
        // around, and seven rows are visible at a time.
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
                // Only the province and city names are stored, joined by two spaces, and the
                // chosen district is not written. Enabling the view here undoes the disable in
                // onClick.
                tv_sheng_shi.setText(province.getName() + "  " + city.getName());
                tv_sheng_shi.setEnabled(true);
            }

            @Override
            public void onCancel() {
                // Cancelling also re-enables the view, so the user can open the picker again
                // without having picked a place.
                tv_sheng_shi.setEnabled(true);
            }
        });

    }

    /*
      点击空白隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard. Afterwards the event still goes through normal
        // dispatch, so the tap reaches the view under the finger.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            // v is null when nothing has focus. isShouldHideInput returns false in that case, so
            // getWindowToken is never called on null.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm. hideSoftInputFromWindow(v.getWindowToken(), 0);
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
     * Compares the touch point with the focused EditText's rectangle in window coordinates.
     * Because the comparisons are strict, a touch exactly on an edge counts as outside. For
     * example, with a field at left 40 and width 600, x 300 returns false and x 640 returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop= { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left= leftTop[0];
            int top= leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        return false;
    }

    /*
       回调接口 获取时间
     */
    @Override
    public void transmitPeriod(HashMap<String, String> transmitPeriod) {
        // The map holds the keys single, year, month, day, hour and min as picker text. Every
        // numeric value loses its last character before parsing, so each must be non-empty and
        // numeric after the strip, with "不清" also accepted for hour and min. Otherwise substring
        // or the Integer constructor throws.
        if (sign) {
            //在这里获取选择的时间
            if (transmitPeriod.get("single").equals("阳历")) {
                Log.e("single", "===================yang");
                // The year keeps its digits as text, and the month and day are parsed and
                // zero-padded to two digits: a stripped month of "3" becomes "03", while "12"
                // stays "12".
                String a = transmitPeriod.get("year").substring(0, transmitPeriod.get("year").length() - 1),
                        b = transmitPeriod.get("month").substring(0, transmitPeriod.get("month").length() - 1),
                        monthe;
                int b1 = new Integer(b);
                if (b1 < 10) {
                    monthe = "0" + b1;
                } else {
                    monthe = b1 + "";
                }
                String c = transmitPeriod.get("day").substring(0, transmitPeriod.get("day").length() - 1),
                        daye;
                int c1 = new Integer(c);
                if (c1 < 10) {
                    daye = "0" + c1;
                } else {
                    daye = c1 + "";
                }
                // A hour value of one character strips to empty and becomes 1. A stripped value of
                // "不清" becomes 0, and anything else is parsed, so a stripped "7" ends up as "07"
                // below.
                String P_hour = transmitPeriod.get("hour").substring(0, transmitPeriod.get("hour").length() - 1);
                if (P_hour.equals("")) {
                    P_hour = "1";
                }
                Log.e("P_hour", "" + P_hour);
                int c2;
                if (!P_hour.equals("不清")) {
                    c2 = new Integer(P_hour);
                } else {
                    c2 = 0;
                }

                String houre;
                if (c2 < 10) {
                    houre = "0" + c2;
                } else {
                    houre = c2 + "";
                }
                // The minutes follow the hour's rules: an empty remainder becomes 1, "不清" becomes
                // 0, and the result is padded to two digits.
                String d = transmitPeriod.get("min").substring(0, transmitPeriod.get("min").length() - 1),
                        mine,
                        pM_min = d;
                if (pM_min.equals("")) {
                    pM_min = "1";
                }
                Log.e("P_min", "" + pM_min);
                int d2;
                if (!pM_min.equals("不清")) {
                    d2 = new Integer(pM_min);
                } else {
                    d2 = 0;
                }
                if (d2 < 10) {
                    mine = "0" + d2;
                } else {
                    mine = d2 + "";
                }
                // The parts are joined as "yyyy-MM-dd HH:mm" and normalised by formateStringH. In
                // this branch tv_yang_li is not written; the text only feeds nongli.
                String A = a + "-" + monthe + "-" + daye + " " + houre + ":" + mine + "";
                A = DateUtils.formateStringH(A, "yyyy-MM-dd HH:mm");
                // The lunar text is fetched asynchronously, and yin_li changes only when that
                // request succeeds, or is cleared when it fails. A submit made before the reply
                // arrives therefore sends the previous yin_li.
                nongli(A);
            }
            if (transmitPeriod.get("single").equals("阴历")) {
                // The twelve names cover two hours each, starting with the pair 23 and 00 at index
                // 0.
                String[] strings1 = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};
                String c1 = transmitPeriod.get("hour").substring(0, transmitPeriod.get("hour").length() - 1);
                if (c1.equals("")) {
                    c1 = "1";
                }
                Log.e("P_hour", "" + c1);
                int c2;
                if (!c1.equals("不清")) {
                    c2 = new Integer(c1);
                } else {
                    c2 = 0;
                }

                String houre,
                        shi;
                if (c2 < 10) {
                    houre = "0" + c2;
                } else {
                    houre = c2 + "";
                }
                String d = transmitPeriod.get("min").substring(0, transmitPeriod.get("min").length() - 1),
                        mine,
                        pM_min = d;
                if (pM_min.equals("")) {
                    pM_min = "1";
                }
                Log.e("P_min", "" + pM_min);
                int d2;
                if (!pM_min.equals("不清")) {
                    d2 = new Integer(pM_min);
                } else {
                    d2 = 0;
                }
                if (d2 < 10) {
                    mine = "0" + d2;
                } else {
                    mine = d2 + "";
                }
                // Maps the padded hour onto its pair: "23" and "00" give index 0, and each later
                // pair of hours moves up one index, so "14" gives index 7. An hour outside "00" to
                // "23" keeps its own digits as the name.
                switch (houre) {
                    case "23":
                    case "00":
                        shi = strings1[0];
                        break;
                    case "01":
                    case "02":
                        shi = strings1[1];
                        break;
                    case "03":
                    case "04":
                        shi = strings1[2];
                        break;
                    case "05":
                    case "06":
                        shi = strings1[3];
                        break;
                    case "07":
                    case "08":
                        shi = strings1[4];
                        break;
                    case "09":
                    case "10":
                        shi = strings1[5];
                        break;
                    case "11":
                    case "12":
                        shi = strings1[6];
                        break;
                    case "13":
                    case "14":
                        shi = strings1[7];
                        break;
                    case "15":
                    case "16":
                        shi = strings1[8];
                        break;
                    case "17":
                    case "18":
                        shi = strings1[9];
                        break;
                    case "19":
                    case "20":
                        shi = strings1[10];
                        break;
                    case "21":
                    case "22":
                        shi = strings1[11];
                        break;
                    default:
                        shi = houre;
                }
                // Built from the raw year, month and day texts, with their suffixes kept, plus the
                // hour name. It is assigned at once, without any network call.
                String A = transmitPeriod.get("year") + transmitPeriod.get("month") + transmitPeriod.get("day") + shi;
                Log.e("yinli", "==========================>" + A);
                yin_li = A;
                LunarToSolar lunarToSolar = new LunarToSolar();
                // The year loses its last character and is parsed for the conversion.
                String year = transmitPeriod.get("year").substring(0, transmitPeriod.get("year").length() - 1);
                int year1 = new Integer(year);
                int month;
                String monthe = transmitPeriod.get("month");
                // 正月 to 腊月 become 1 to 12, and a 闰 month becomes the same number negated, so 闰四月
                // gives -4. Any other text gives 0, which is passed to lunarToSolar as it is.
                switch (monthe) {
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
                    default:
                        month = 0;
                }
                String day = transmitPeriod.get("day");
                int day1;
                // 初一 through 三十一 become 1 to 31, and any other text gives 0.
                switch (day) {
                    case "初一":
                        day1 = 1;
                        break;
                    case "初二":
                        day1 = 2;
                        break;
                    case "初三":
                        day1 = 3;
                        break;
                    case "初四":
                        day1 = 4;
                        break;
                    case "初五":
                        day1 = 5;
                        break;
                    case "初六":
                        day1 = 6;
                        break;
                    case "初七":
                        day1 = 7;
                        break;
                    case "初八":
                        day1 = 8;
                        break;
                    case "初九":
                        day1 = 9;
                        break;
                    case "初十":
                        day1 = 10;
                        break;

                    case "十一":
                        day1 = 11;
                        break;
                    case "十二":
                        day1 = 12;
                        break;
                    case "十三":
                        day1 = 13;
                        break;
                    case "十四":
                        day1 = 14;
                        break;
                    case "十五":
                        day1 = 15;
                        break;
                    case "十六":
                        day1 = 16;
                        break;
                    case "十七":
                        day1 = 17;
                        break;
                    case "十八":
                        day1 = 18;
                        break;
                    case "十九":
                        day1 = 19;
                        break;
                    case "二十":
                        day1 = 20;
                        break;


                    case "廿一":
                        day1 = 21;
                        break;
                    case "廿二":
                        day1 = 22;
                        break;
                    case "廿三":
                        day1 = 23;
                        break;
                    case "廿四":
                        day1 = 24;
                        break;
                    case "廿五":
                        day1 = 25;
                        break;
                    case "廿六":
                        day1 = 26;
                        break;
                    case "廿七":
                        day1 = 27;
                        break;
                    case "廿八":
                        day1 = 28;
                        break;
                    case "廿九":
                        day1 = 29;
                        break;
                    case "三十":
                        day1 = 30;
                        break;
                    case "三十一":
                        day1 = 31;
                        break;
                    default:
                        day1 = 0;
                }
                Log.e("lunarToSolar", "===============>" + year1 + ":" + month + ":" + day1);
                // The returned array is read as year at index 0, month at index 1 and day at index
                // 2.
                int[] date = lunarToSolar.lunarToSolar(year1, month, day1);
                // Recomputes the hour with the same empty, "不清" and padding rules that produced
                // houre.
                String pM_hour = transmitPeriod.get("hour").substring(0, transmitPeriod.get("hour").length() - 1),
                        hours;
                if (pM_hour.equals("")) {
                    pM_hour = "1";
                }
                Log.e("P_hour", "" + pM_hour);
                int pm_h;
                if (!pM_hour.equals("不清")) {
                    pm_h = new Integer(pM_hour);
                } else {
                    pm_h = 0;
                }
                if (pm_h < 10) {
                    hours = "0" + pm_h;
                } else {
                    hours = pm_h + "";
                }
                String d_month;
                if (date[1] < 10) {
                    d_month = "0" + new Integer(date[1]);
                } else {
                    d_month = date[1] + "";
                }
                String d_day;
                if (date[2] < 10) {
                    d_day = "0" + new Integer(date[2]);
                } else {
                    d_day = date[2] + "";
                }

            }

        } else {
            //在这里获取选择的时间
            if (transmitPeriod.get("single").equals("阳历")) {
                Log.e("single", "===================yang");
                // This branch parses the date exactly as the solar branch above does. The
                // difference is that the padded text also goes into tv_yang_li.
                String a = transmitPeriod.get("year").substring(0, transmitPeriod.get("year").length() - 1),
                        b = transmitPeriod.get("month").substring(0, transmitPeriod.get("month").length() - 1),
                        monthe;
                int b1 = new Integer(b);
                if (b1 < 10) {
                    monthe = "0" + b1;
                } else {
                    monthe = b1 + "";
                }
                String c = transmitPeriod.get("day").substring(0, transmitPeriod.get("day").length() - 1),
                        daye;
                int c1 = new Integer(c);
                if (c1 < 10) {
                    daye = "0" + c1;
                } else {
                    daye = c1 + "";
                }
                String P_hour = transmitPeriod.get("hour").substring(0, transmitPeriod.get("hour").length() - 1);
                if (P_hour.equals("")) {
                    P_hour = "1";
                }
                Log.e("P_hour", "" + P_hour);
                int c2;
                if (!P_hour.equals("不清")) {
                    c2 = new Integer(P_hour);
                } else {
                    c2 = 0;
                }

                String houre;
                if (c2 < 10) {
                    houre = "0" + c2;
                } else {
                    houre = c2 + "";
                }
                String d = transmitPeriod.get("min").substring(0, transmitPeriod.get("min").length() - 1),
                        mine,
                        pM_min = d;
                if (pM_min.equals("")) {
                    pM_min = "1";
                }
                Log.e("P_min", "" + pM_min);
                int d2;
                if (!pM_min.equals("不清")) {
                    d2 = new Integer(pM_min);
                } else {
                    d2 = 0;
                }
                if (d2 < 10) {
                    mine = "0" + d2;
                } else {
                    mine = d2 + "";
                }
                String A = a + "-" + monthe + "-" + daye + " " + houre + ":" + mine + "";
                // tv_yang_li gets the padded text before formateStringH runs, and only the
                // formatted copy is sent to nongli.
                tv_yang_li.setText(A);
                A = DateUtils.formateStringH(A, "yyyy-MM-dd HH:mm");
                nongli(A);
            }
            // Lunar pick while sign is false: the hour name and yin_li are built as in the branch
            // above, and the converted solar date is then written into tv_yang_li.
            if (transmitPeriod.get("single").equals("阴历")) {
                String[] strings = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};
                String c1 = transmitPeriod.get("hour").substring(0, transmitPeriod.get("hour").length() - 1);
                if (c1.equals("")) {
                    c1 = "1";
                }
                Log.e("P_hour", "" + c1);
                int c2;
                if (!c1.equals("不清")) {
                    c2 = new Integer(c1);
                } else {
                    c2 = 0;
                }

                String houre,
                        shi;
                if (c2 < 10) {
                    houre = "0" + c2;
                } else {
                    houre = c2 + "";
                }
                String d = transmitPeriod.get("min").substring(0, transmitPeriod.get("min").length() - 1),
                        mine,
                        pM_min = d;
                if (pM_min.equals("")) {
                    pM_min = "1";
                }
                Log.e("P_min", "" + pM_min);
                int d2;
                if (!pM_min.equals("不清")) {
                    d2 = new Integer(pM_min);
                } else {
                    d2 = 0;
                }
                if (d2 < 10) {
                    mine = "0" + d2;
                } else {
                    mine = d2 + "";
                }
                // Uses the same hour-pair mapping as the sign branch: "00" and "23" give the first
                // name, and each later pair of hours moves one name on.
                switch (houre) {
                    case "23":
                    case "00":
                        shi = strings[0];
                        break;
                    case "01":
                    case "02":
                        shi = strings[1];
                        break;
                    case "03":
                    case "04":
                        shi = strings[2];
                        break;
                    case "05":
                    case "06":
                        shi = strings[3];
                        break;
                    case "07":
                    case "08":
                        shi = strings[4];
                        break;
                    case "09":
                    case "10":
                        shi = strings[5];
                        break;
                    case "11":
                    case "12":
                        shi = strings[6];
                        break;
                    case "13":
                    case "14":
                        shi = strings[7];
                        break;
                    case "15":
                    case "16":
                        shi = strings[8];
                        break;
                    case "17":
                    case "18":
                        shi = strings[9];
                        break;
                    case "19":
                    case "20":
                        shi = strings[10];
                        break;
                    case "21":
                    case "22":
                        shi = strings[11];
                        break;
                    default:
                        shi = houre;
                }
                String A = transmitPeriod.get("year") + transmitPeriod.get("month") + transmitPeriod.get("day") + shi;
                Log.e("yinli", "==========================>" + A);
                // yin_li is replaced right away, so a later submit sends this lunar text even
                // before any solar conversion takes place.
                yin_li = A;
                LunarToSolar lunarToSolar = new LunarToSolar();
                String year = transmitPeriod.get("year").substring(0, transmitPeriod.get("year").length() - 1);
                int year1 = new Integer(year);
                int month;
                String monthe = transmitPeriod.get("month");
                // The month mapping matches the one above: normal months are 1 to 12, leap months
                // are negative, and unknown text is 0.
                switch (monthe) {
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
                    default:
                        month = 0;
                }
                String day = transmitPeriod.get("day");
                int day1;
                switch (day) {
                    case "初一":
                        day1 = 1;
                        break;
                    case "初二":
                        day1 = 2;
                        break;
                    case "初三":
                        day1 = 3;
                        break;
                    case "初四":
                        day1 = 4;
                        break;
                    case "初五":
                        day1 = 5;
                        break;
                    case "初六":
                        day1 = 6;
                        break;
                    case "初七":
                        day1 = 7;
                        break;
                    case "初八":
                        day1 = 8;
                        break;
                    case "初九":
                        day1 = 9;
                        break;
                    case "初十":
                        day1 = 10;
                        break;

                    case "十一":
                        day1 = 11;
                        break;
                    case "十二":
                        day1 = 12;
                        break;
                    case "十三":
                        day1 = 13;
                        break;
                    case "十四":
                        day1 = 14;
                        break;
                    case "十五":
                        day1 = 15;
                        break;
                    case "十六":
                        day1 = 16;
                        break;
                    case "十七":
                        day1 = 17;
                        break;
                    case "十八":
                        day1 = 18;
                        break;
                    case "十九":
                        day1 = 19;
                        break;
                    case "二十":
                        day1 = 20;
                        break;


                    case "廿一":
                        day1 = 21;
                        break;
                    case "廿二":
                        day1 = 22;
                        break;
                    case "廿三":
                        day1 = 23;
                        break;
                    case "廿四":
                        day1 = 24;
                        break;
                    case "廿五":
                        day1 = 25;
                        break;
                    case "廿六":
                        day1 = 26;
                        break;
                    case "廿七":
                        day1 = 27;
                        break;
                    case "廿八":
                        day1 = 28;
                        break;
                    case "廿九":
                        day1 = 29;
                        break;
                    case "三十":
                        day1 = 30;
                        break;
                    case "三十一":
                        day1 = 31;
                        break;
                    default:
                        day1 = 0;
                }
                Log.e("lunarToSolar", "===============>" + year1 + ":" + month + ":" + day1);
                // A month or day of 0 from the fallbacks is passed to LunarToSolar unchanged, and
                // its result is used as returned.
                int[] date = lunarToSolar.lunarToSolar(year1, month, day1);
                String pM_hour = transmitPeriod.get("hour").substring(0, transmitPeriod.get("hour").length() - 1),
                        hours;
                if (pM_hour.equals("")) {
                    pM_hour = "1";
                }
                Log.e("P_hour", "" + pM_hour);
                int pm_h;
                if (!pM_hour.equals("不清")) {
                    pm_h = new Integer(pM_hour);
                } else {
                    pm_h = 0;
                }
                if (pm_h < 10) {
                    hours = "0" + pm_h;
                } else {
                    hours = pm_h + "";
                }
                String d_month;
                // The converted month and day are zero-padded, so a month of 7 becomes "07".
                if (date[1] < 10) {
                    d_month = "0" + new Integer(date[1]);
                } else {
                    d_month = date[1] + "";
                }
                String d_day;
                if (date[2] < 10) {
                    d_day = "0" + new Integer(date[2]);
                } else {
                    d_day = date[2] + "";
                }
                // For a converted date {Y, 7, 5} with hours "08" and mine "30", the text is
                // "Y-07-05 08:30". The minutes are the ones parsed from the picker and are not
                // converted.
                String final_date = date[0] + "-" + d_month + "-" + d_day + " " + hours + ":" + mine + "";
                // Submit sends this text as gregorianCalendar, so a lunar pick reaches the server
                // both as solar text and as yin_li.
                tv_yang_li.setText(final_date);
            }
        }
    }

    /*
        阳历转换阴历
     */
    private void nongli(String s) {
        // Posts the solar text under gregorianCalendar with what code 44. The reply string is
        // parsed by fastjson into a YinLiBean.
        Request<String> request = NoHttp.createStringRequest(Contants.RI_LI, RequestMethod.POST);
        request.add("gregorianCalendar", s);
        NoHttpData.getRequestInstance().add(mContext, 44, request, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                LogUtils.i("转换日期数据：" + response.get());
                YinLiBean bean = JSONObject.parseObject((String) response.get(), YinLiBean.class);
                // Only status "1" updates yin_li. Any other status shows the server's msg as a
                // toast and leaves yin_li as it was, unlike a network failure, which resets it.
                if (bean.getStatus().equals("1")) {
                    String lunarCalendar = bean.getLunarCalendar();
                    // The first four characters are taken as year digits, so a lunarCalendar
                    // shorter than four characters makes subSequence throw.
                    String A = lunarCalendar.subSequence(0, 1).toString(),
                            B = lunarCalendar.subSequence(1, 2).toString(),
                            C = lunarCalendar.subSequence(2, 3).toString(),
                            D = lunarCalendar.subSequence(3, 4).toString(),
                            resultYear;

                    // The digits start at 0, and no switch has a default, so a character outside 一
                    // to 九 and 零 leaves its digit at 0.
                    int a = 0, b = 0, c = 0, d = 0;
                    //阴历年阳历化便于计算
                    switch (A) {
                        case "一":
                            a = 1;
                            break;
                        case "二":
                            a = 2;
                            break;
                        case "三":
                            a = 3;
                            break;
                        case "四":
                            a = 4;
                            break;
                        case "五":
                            a = 5;
                            break;
                        case "六":
                            a = 6;
                            break;
                        case "七":
                            a = 7;
                            break;
                        case "八":
                            a = 8;
                            break;
                        case "九":
                            a = 9;
                            break;
                        case "零":
                            a = 0;
                            break;
                    }
                    switch (B) {
                        case "一":
                            b = 1;
                            break;
                        case "二":
                            b = 2;
                            break;
                        case "三":
                            b = 3;
                            break;
                        case "四":
                            b = 4;
                            break;
                        case "五":
                            b = 5;
                            break;
                        case "六":
                            b = 6;
                            break;
                        case "七":
                            b = 7;
                            break;
                        case "八":
                            b = 8;
                            break;
                        case "九":
                            b = 9;
                            break;
                        case "零":
                            b = 0;
                            break;
                    }
                    switch (C) {
                        case "一":
                            c = 1;
                            break;
                        case "二":
                            c = 2;
                            break;
                        case "三":
                            c = 3;
                            break;
                        case "四":
                            c = 4;
                            break;
                        case "五":
                            c = 5;
                            break;
                        case "六":
                            c = 6;
                            break;
                        case "七":
                            c = 7;
                            break;
                        case "八":
                            c = 8;
                            break;
                        case "九":
                            c = 9;
                            break;
                        case "零":
                            c = 0;
                            break;
                    }
                    switch (D) {
                        case "一":
                            d = 1;
                            break;
                        case "二":
                            d = 2;
                            break;
                        case "三":
                            d = 3;
                            break;
                        case "四":
                            d = 4;
                            break;
                        case "五":
                            d = 5;
                            break;
                        case "六":
                            d = 6;
                            break;
                        case "七":
                            d = 7;
                            break;
                        case "八":
                            d = 8;
                            break;
                        case "九":
                            d = 9;
                            break;
                        case "零":
                            d = 0;
                            break;
                    }

                    // The digits are joined as text, not added: a=1, b=0, c=9, d=8 gives "1098".
                    resultYear = a + "" + b + "" + c + "" + d;

                    // Everything from index 4 on is appended unchanged, so only the year part of
                    // the lunar text is rewritten.
                    resultYear = resultYear + lunarCalendar.subSequence(4, lunarCalendar.length());


                    Log.e("resultYear", "===================>" + resultYear);
                    // This assignment can land after the user has already submitted, and the next
                    // submit picks up the new value.
                    yin_li = resultYear;
                } else {
                    Log.e("msg", "============>" + bean.getMsg());
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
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
