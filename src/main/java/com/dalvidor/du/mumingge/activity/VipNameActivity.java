/*
 * Collects a surname, sex, name length, birth date and place, and optional wishes, then sends them
 * to the VIP naming endpoint. initView binds the views, and initListener routes their clicks to
 * onClick. onClick keeps the sex and num fields in step with the highlighted buttons and opens the
 * pickers. Choosing a Gregorian date in the wheel popup writes tv_yang_li and then calls nongli,
 * which fills tv_yin_li from the server. Pressing the start row checks the surname and date, shows
 * the progress dialog and calls request. On success, request opens CeVipNameActivity with result
 * URLs built from the current view texts.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.dalvidor.du.mumingge.utils.SpUtil;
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

import java.util.Calendar;
import java.util.Date;

/*
* vip会员起名界面
* */
public class VipNameActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageView back;
    private EditText editText;
    private TextView tv_yang_li;
    private TextView tv_yin_li;
    private ChineseTextView tv_man;
    private ChineseTextView tv_women;
    private ChineseTextView tv_shuang_zi;
    private ChineseTextView tv_dan_zi;
    /**
     * tv_man sets 1 and tv_women sets 2. It is sent as "sex" and also put in the result URLs.
     */
    private int sex = 1;
    /**
     * Holds the selected name length: tv_shuang_zi sets 2 and tv_dan_zi sets 1. It is sent as
     * "namenum".
     */
    private int num = 2;
    private LinearLayout ll_begin_name;
    private EditText et_second_zi;
    private EditText et_third_zi;
    private TextView tv_sheng_shi;
    private WheelMain wheelMainDate;
    /**
     * Last wheel time text read when ensure is pressed; it is only used to format the text of
     * tv_yang_li.
     */
    private String beginTime;
    private TextView tv_center;
    /**
     * Shown by onClick just before request() and dismissed by either request callback. It is
     * cancelable, so back closes it, but nothing in request() watches for that.
     */
    ProgressDialog dialog;
    private EditText et_hope;
    private EditText et_like_zi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_name;
    }

    @Override
    public void initView() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("老师正在测算中，请稍后...");
        dialog.setCancelable(true);
        tv_man = (ChineseTextView) findViewById(R.id.tv_man);
        tv_women = (ChineseTextView) findViewById(R.id.tv_women);
        tv_shuang_zi = (ChineseTextView) findViewById(R.id.tv_shuang_zi);
        tv_dan_zi = (ChineseTextView) findViewById(R.id.tv_dan_zi);
        tv_yang_li = (TextView) findViewById(R.id.tv_yang_li);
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
        title.setText("会员起名");
        back = (ImageView) findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts every form field to VIP_NAME_RESULT as request 55, reading the texts at call time. The
     * user id comes from shared preferences and is sent as empty text when none is stored. Only
     * onClick calls this, after the surname and Gregorian date pass their checks, so the lunar and
     * optional fields may go out empty.
     */
    private void request() {
        Request request = NoHttp.createStringRequest(Contants.VIP_NAME_RESULT, RequestMethod.POST);
        request.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
        request.add("surname", editText.getText().toString());
        request.add("sex", sex);
        request.add("namenum", num);
        request.add("gregorianCalendar", tv_yang_li.getText().toString());
        request.add("lunarCalendar", tv_yin_li.getText().toString());
        request.add("secondname", et_second_zi.getText().toString());
        request.add("thirdname", et_third_zi.getText().toString());
        request.add("birthprovince", tv_sheng_shi.getText().toString());
        request.add("expectname", et_hope.getText().toString());
        request.add("likedan", et_like_zi.getText().toString());

        NoHttpData.getRequestInstance().add(mContext, 55, request, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                // The body is only logged here; the next screen gets URLs rather than this reply.
                LogUtils.i("免费起名数据：" + response.get());
                Intent intent = new Intent(VipNameActivity.this,CeVipNameActivity.class);
                // sex goes as a String extra, e.g. "2" after tv_women, not as an int.
                intent.putExtra("sex",String.valueOf(sex));
                // Builds the same parameters again as a query string, this time from the views as
                // they are when the response arrives. Edits made while waiting therefore appear in
                // this URL but not in the POST that was sent. Text values are percent-encoded with
                // Uri.encode, so reserved characters stay inside their value.
                intent.putExtra("url",Contants.VIP_NAME_RESULT+"?userid="+ SpUtil.getSp(mContext).getString("USERID","")+"&surname="+Uri.encode(editText.getText().toString())+"&sex="+sex+"&namenum="+num+"&gregorianCalendar="+
                        Uri.encode(tv_yang_li.getText().toString())+"&lunarCalendar="+Uri.encode(tv_yin_li.getText().toString())+"&secondname="+Uri.encode(et_second_zi.getText().toString())+
                        "&thirdname="+Uri.encode(et_third_zi.getText().toString())+"&birthprovince="+Uri.encode(tv_sheng_shi.getText().toString())+"&expectname="+Uri.encode(et_hope.getText().toString())+"&likedan="+Uri.encode(et_like_zi.getText().toString()));
                // data points at NAME_RESULT with only surname, sex and the two dates, also
                // percent-encoded. For surname 李 and sex 1 it begins ?surname=%E6%9D%8E&sex=1.
                intent.putExtra("data", Contants.NAME_RESULT + "?surname=" + Uri.encode(editText.getText().toString()) + "&sex=" + sex + "&gregorianCalendar=" +
                        Uri.encode(tv_yang_li.getText().toString()) + "&lunarCalendar=" + Uri.encode(tv_yin_li.getText().toString()));
                intent.putExtra("names","会员起名");
                startActivity(intent);
                // The dialog closes only after startActivity, so it stays up until the next
                // activity has been launched.
                dialog.dismiss();
            }

            @Override
            public void onFailed(int what, Response response) {
                // Failure closes the dialog and leaves every field as it was, so pressing start
                // again resends the same form.
                dialog.dismiss();
                Toast.makeText(mContext, "起名失败", Toast.LENGTH_SHORT).show();
            }
        }, false, false);
    }

    @Override
    protected void initListener() {
        // tv_yin_li and the EditTexts get no click handler here; the lunar date is set only
        // through nongli.
        ll_begin_name.setOnClickListener(this);
        tv_yang_li.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_sheng_shi.setOnClickListener(this);
        tv_man.setOnClickListener(this);
        tv_women.setOnClickListener(this);
        tv_shuang_zi.setOnClickListener(this);
        tv_dan_zi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_begin_name:
                // Checks run in order and stop at the first empty one: surname first, then the
                // Gregorian date text. Nothing else is required, so the hope, liked-character,
                // place and lunar fields may be blank.
                if (editText.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "姓氏不能为空", Toast.LENGTH_SHORT).show();
                }else if (tv_yang_li.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "公历不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown before the request is queued, so it is already up when
                    // either callback dismisses it.
                    dialog.show();
                    request();
                }
                break;
            case R.id.tv_man:
                // Each pair of buttons acts as a radio group. The pressed one gets white text on
                // change_back, the other gets black text with its background removed (resource 0),
                // and the matching field is set.
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_man.setBackgroundResource(R.mipmap.change_back);
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_women.setBackgroundResource(0);
                sex = 1;
                break;
            case R.id.tv_women:
                tv_women.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_women.setBackgroundResource(R.mipmap.change_back);
                tv_man.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_man.setBackgroundResource(0);
                sex = 2;
                break;
            case R.id.tv_shuang_zi:
                tv_shuang_zi.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_shuang_zi.setBackgroundResource(R.mipmap.change_back);
                tv_dan_zi.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_dan_zi.setBackgroundResource(0);
                num = 2;
                break;
            case R.id.tv_dan_zi:
                tv_dan_zi.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_dan_zi.setBackgroundResource(R.mipmap.change_back);
                tv_shuang_zi.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_shuang_zi.setBackgroundResource(0);
                num = 1;
                break;
            case R.id.tv_yang_li:
                // Opens the date wheel; nongli runs only when the wheel's ensure button is
                // pressed.
                showBottoPopupWindow();
                break;
            case R.id.tv_sheng_shi:
                shengshiqu();
                // Disabled after the picker opens, so a second tap cannot open another one. Both
                // picker callbacks enable it again.
                tv_sheng_shi.setEnabled(false);
                break;
        }
    }

    /**
     * Builds a new CityPickerView on each call, preselected at 江苏省 / 南京市 / 秦淮区, with seven visible
     * rows and only the province wheel cycling.
     */
    private void shengshiqu() {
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
                // Stored as one string with two spaces after the province and three after the
                // city, e.g. "江苏省  南京市   秦淮区", and sent unchanged as birthprovince.
                tv_sheng_shi.setText(province.getName() + "  " + city.getName() + "   " + district.getName());
                tv_sheng_shi.setEnabled(true);
            }

            @Override
            public void onCancel() {
                tv_sheng_shi.setEnabled(true);
            }
        });
    }

    /**
     * Dims or restores the whole activity window by setting its alpha: 0.6f while the date popup
     * is open, 1f when it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    public void showBottoPopupWindow() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        View view = LayoutInflater.from(this).inflate(R.layout.show_popup_window, null);
        // The popup is 80% of the screen width, truncated to int, so 1080 px gives 864; its height
        // wraps its content.
        final PopupWindow mPopupWindow = new PopupWindow(view, (int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
        ScreenInfo screenInfo = new ScreenInfo(VipNameActivity.this);
        wheelMainDate = new WheelMain(view, true);
        wheelMainDate.screenheight = screenInfo.getHeight();
        // The wheel starts from the current time unless this text passes the date check and
        // parses. On a parse failure the exception is printed and calendar stays at now.
        String time = DateUtils.currentMonth().toString();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(time, "yyyy-MM-DD")) {
            try {
                calendar.setTime(new Date(time));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0) and is passed to the wheel unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelMainDate.initDateTimePicker(year, month, day, hour, minute);
        mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable together with setFocusable(true) lets a touch outside or the back
        // key dismiss the popup; the dismiss listener then restores the alpha.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // tv_center serves only as the anchor for a centered popup with zero offsets.
        mPopupWindow.showAtLocation(tv_center, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new poponDismissListener());
        backgroundAlpha(0.6f);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        tv_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel dismisses the popup without touching either date view.
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        tv_ensure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // tv_yang_li is written before nongli is called, because nongli reads the date
                // from that view. The wheel text is reformatted to the yyyy-MM-dd HH:mm pattern.
                beginTime = wheelMainDate.getTime().toString();
                tv_yang_li.setText(DateUtils.formateStringH(beginTime, "yyyy-MM-dd HH:mm"));
                mPopupWindow.dismiss();
                backgroundAlpha(1f);
                nongli();
            }
        });
    }

    /**
     * Asks the server to convert the Gregorian text into a lunar date. Status "1" fills tv_yin_li.
     * Any other status shows the server message, and a failed request clears the lunar text.
     */
    private void nongli() {
        Request request = NoHttp.createStringRequest(Contants.RI_LI, RequestMethod.POST);
        request.add("gregorianCalendar", tv_yang_li.getText().toString());
        NoHttpData.getRequestInstance().add(mContext, 44, request, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                LogUtils.i("转换日期数据：" + response.get());
                // The reply is parsed as YinLiBean. With status "1" its lunarCalendar replaces
                // tv_yin_li; otherwise tv_yin_li keeps what it held before and only the server
                // message is shown.
                YinLiBean bean = JSONObject.parseObject((String) response.get(), YinLiBean.class);
                if (bean.getStatus().equals("1")) {
                    tv_yin_li.setText(bean.getLunarCalendar());
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request clears tv_yin_li, so no lunar date of an earlier pick is sent, and
            // says so.
            @Override
            public void onFailed(int what, Response response) {
                tv_yin_li.setText("");
                Toast.makeText(mContext, "网络不畅", Toast.LENGTH_SHORT).show();
            }
        }, false, false);
    }

    /*
    * 点击空白处隐藏软键盘
    * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked for hiding the keyboard. It still goes through normal
        // dispatch afterwards, so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, since isShouldHideInput returns false for null.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events the window leaves unhandled fall back to the activity's onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. Bounds are strict, so a touch on the edge counts as outside. For an EditText at
     * (40, 300) sized 600×100, x must be in (40, 640) and y in (300, 400) to keep the keyboard.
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
     * Registered on each date popup so the alpha returns to 1 whichever way the popup is
     * dismissed, including outside touches. Cancel and ensure also reset it, which sets the same
     * value again.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        // 在dismiss中恢复透明度
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);

        }

    }
}
