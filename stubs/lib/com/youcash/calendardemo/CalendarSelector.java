// Stands in for the CalendarSelector date picker (com.youcash.calendardemo): a small replacement
// written for this app, keeping only the members the app calls.
package com.youcash.calendardemo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.util.SolarUtil;

import java.util.HashMap;
import java.util.List;

/**
 * A popup to pick a birth time in the solar (阳历) or lunar (阴历) calendar: year (1901-2100),
 * month, day, hour and minute; hour and minute may be "不清楚" (unknown). "确定" hands the picks to
 * transmitPeriod under the keys single, year, month, day, hour, min: solar values end in one unit
 * character ("2024年", "3月", "5日", "10时", "30分"); lunar months and days are names ("正月",
 * "闰四月", "初一"). Controls carry tags: "solar", "lunar", "year", "month", "day", "hour", "min", "ok".
 */
public class CalendarSelector {

    private static final int FIRST_YEAR = 1901;
    private static final int LAST_YEAR = 2100;
    private static final String UNKNOWN = "不清楚";
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六",
            "初七", "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七",
            "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八",
            "廿九", "三十"};

    private Activity activity;
    private int yearIndex;
    private ICalendarSelectorCallBack callBack;
    private boolean lunar;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minPicker;
    /** Months of the picked lunar year, in order, leap month included. */
    private List<LunarMonth> lunarMonths;

    /** yearIndexFrom1901: the year shown first, as an offset from 1901 (2024 gives 123). */
    public CalendarSelector(Activity activity, int yearIndexFrom1901, ICalendarSelectorCallBack callBack) {
        this.activity = activity;
        this.yearIndex = yearIndexFrom1901;
        this.callBack = callBack;
    }

    /** Opens the popup at the bottom of the anchor's window, in the solar calendar. */
    public void show(View anchor) {
        lunar = false;
        RadioGroup calendarGroup = new RadioGroup(activity);
        calendarGroup.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton solarButton = new RadioButton(activity);
        solarButton.setText("阳历");
        solarButton.setTag("solar");
        RadioButton lunarButton = new RadioButton(activity);
        lunarButton.setText("阴历");
        lunarButton.setTag("lunar");
        calendarGroup.addView(solarButton);
        calendarGroup.addView(lunarButton);
        solarButton.setChecked(true);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setTag("ok");
        LinearLayout topRow = new LinearLayout(activity);
        topRow.setGravity(Gravity.CENTER_VERTICAL);
        topRow.addView(calendarGroup, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topRow.addView(ok);

        LinearLayout pickerRow = new LinearLayout(activity);
        yearPicker = makePicker(pickerRow, "year");
        monthPicker = makePicker(pickerRow, "month");
        dayPicker = makePicker(pickerRow, "day");
        hourPicker = makePicker(pickerRow, "hour");
        minPicker = makePicker(pickerRow, "min");

        String[] years = new String[LAST_YEAR - FIRST_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (FIRST_YEAR + i) + "年";
        }
        fill(yearPicker, years, yearIndex);
        showMonths(0);
        fill(hourPicker, numbered(24, "时"), 0);
        fill(minPicker, numbered(60, "分"), 0);

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showMonths(monthPicker.getValue());
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDays(dayPicker.getValue());
            }
        });
        lunarButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lunar = isChecked;
                showMonths(monthPicker.getValue());
            }
        });

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(topRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(pickerRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final PopupWindow popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside or Back close the popup without a pick.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                callBack.transmitPeriod(period());
            }
        });
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** The picks as transmitPeriod gets them. */
    private HashMap<String, String> period() {
        HashMap<String, String> period = new HashMap<>();
        period.put("single", lunar ? "阴历" : "阳历");
        period.put("year", shown(yearPicker));
        period.put("month", shown(monthPicker));
        period.put("day", shown(dayPicker));
        period.put("hour", shown(hourPicker));
        period.put("min", shown(minPicker));
        return period;
    }

    /** Fills the months of the picked year in the current calendar, keeping the index if it exists. */
    private void showMonths(int index) {
        String[] months;
        if (lunar) {
            lunarMonths = LunarYear.fromYear(FIRST_YEAR + yearPicker.getValue()).getMonthsInYear();
            months = new String[lunarMonths.size()];
            for (int i = 0; i < months.length; i++) {
                int month = lunarMonths.get(i).getMonth();
                // The lunar calendar gives a leap month as a negative number.
                months[i] = (month < 0 ? "闰" : "") + LUNAR_MONTHS[Math.abs(month) - 1];
            }
        } else {
            months = new String[12];
            for (int i = 0; i < 12; i++) {
                months[i] = (i + 1) + "月";
            }
        }
        fill(monthPicker, months, Math.min(index, months.length - 1));
        showDays(dayPicker.getValue());
    }

    /** Fills the days of the picked month, keeping the index if it exists. */
    private void showDays(int index) {
        String[] days;
        if (lunar) {
            days = new String[lunarMonths.get(monthPicker.getValue()).getDayCount()];
            System.arraycopy(LUNAR_DAYS, 0, days, 0, days.length);
        } else {
            int count = SolarUtil.getDaysOfMonth(FIRST_YEAR + yearPicker.getValue(), monthPicker.getValue() + 1);
            days = new String[count];
            for (int i = 0; i < count; i++) {
                days[i] = (i + 1) + "日";
            }
        }
        fill(dayPicker, days, Math.min(index, days.length - 1));
    }

    /** "0unit" to "(count-1)unit", then "不清楚". */
    private static String[] numbered(int count, String unit) {
        String[] values = new String[count + 1];
        for (int i = 0; i < count; i++) {
            values[i] = i + unit;
        }
        values[count] = UNKNOWN;
        return values;
    }

    private NumberPicker makePicker(LinearLayout row, String tag) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setTag(tag);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, String[] values, int index) {
        // Displayed values must be cleared before the range shrinks or grows.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(index);
    }

    private static String shown(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    /** Receives the picked time; see the class comment for the keys and values. */
    public interface ICalendarSelectorCallBack {
        void transmitPeriod(HashMap<String, String> period);
    }
}
