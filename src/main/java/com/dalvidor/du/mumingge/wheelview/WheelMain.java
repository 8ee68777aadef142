/*
 * Drives five NumberPickers found in the given view: year (1901 to 2100), month, day, and hour and
 * minute when hasTime is set. initDateTimePicker must run before getTime, because it is what looks
 * up the pickers. It also keeps the day range matched to the chosen year and month, and getTime
 * builds the zero-padded result from the current picker values.
 */
package com.dalvidor.du.mumingge.wheelview;

import android.view.View;
import android.widget.NumberPicker;

import com.dalvidor.du.mumingge.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * show_popup_window 里的年月日时分选择 (np_year, np_month, np_day, np_hour, np_minute).
 */
public class WheelMain {

    private static final int START_YEAR = 1901;
    private static final int END_YEAR = 2100;

    public int screenheight;

    private final View view;
    private final boolean hasTime;
    private NumberPicker npYear;
    private NumberPicker npMonth;
    private NumberPicker npDay;
    private NumberPicker npHour;
    private NumberPicker npMinute;

    public WheelMain(View view, boolean hasTime) {
        this.view = view;
        this.hasTime = hasTime;
    }

    /**
     * @param month 从 0 开始的月份 (Calendar.MONTH)
     */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        npYear = (NumberPicker) view.findViewById(R.id.np_year);
        npMonth = (NumberPicker) view.findViewById(R.id.np_month);
        npDay = (NumberPicker) view.findViewById(R.id.np_day);
        npHour = (NumberPicker) view.findViewById(R.id.np_hour);
        npMinute = (NumberPicker) view.findViewById(R.id.np_minute);

        npYear.setMinValue(START_YEAR);
        npYear.setMaxValue(END_YEAR);
        npYear.setValue(year);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        // Calendar months start at 0 while the picker shows 1 to 12, so month 2 shows as 3.
        npMonth.setValue(month + 1);
        npDay.setMinValue(1);
        // The day range is set from the chosen year and month before the day value is placed in
        // it.
        updateDays();
        npDay.setValue(day);

        // 年或月变了, 天数跟着变
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // Only year and month changes alter the number of days, for example 29 for February 2024
        // and 28 for February 2023.
        npYear.setOnValueChangedListener(listener);
        npMonth.setOnValueChangedListener(listener);

        if (hasTime) {
            npHour.setMinValue(0);
            npHour.setMaxValue(23);
            npHour.setValue(hour);
            npMinute.setMinValue(0);
            npMinute.setMaxValue(59);
            npMinute.setValue(minute);
        } else {
            // The hidden pickers are left unset; getTime does not read them when hasTime is false.
            npHour.setVisibility(View.GONE);
            npMinute.setVisibility(View.GONE);
        }
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so only the year and month set below decide the result.
        calendar.clear();
        calendar.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        // Example: year 2024, picker month 2, so Calendar month 1, whose actual maximum is 29.
        npDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 选中的时间, 形如 "1990-03-05 08:30" (没有时分时只有日期).
     */
    public String getTime() {
        // Locale.US keeps ASCII digits whatever the device locale; 1990, 3 and 5 give
        // "1990-03-05".
        String date = String.format(Locale.US, "%04d-%02d-%02d", npYear.getValue(), npMonth.getValue(), npDay.getValue());
        if (!hasTime) {
            return date;
        }
        return date + String.format(Locale.US, " %02d:%02d", npHour.getValue(), npMinute.getValue());
    }
}
