/*
 * Turns a CalendarSelector choice into dates. The chosen year, month and day arrive either as
 * lunar names or as solar numbers with a unit character, and the lunar calendar library converts
 * them into both a solar and a lunar date. The solar date goes into the target TextView as
 * "yyyy-MM-dd", and the lunar text is kept for getYin_li, so it always reflects the latest
 * transmitPeriod call.
 */
package com.dalvidor.du.mumingge.wheelview;

import android.content.Context;
import android.widget.TextView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.youcash.calendardemo.CalendarSelector;

import java.util.HashMap;

/**
 * 日历选择的结果: 把阳历日期 "yyyy-MM-dd" 写进 target, 同时记下农历文字 (如 "二零二四年三月初五").
 */
public class DateResultCallback implements CalendarSelector.ICalendarSelectorCallBack {

    /**
     * Lunar month names in order; index + 1 gives the month number, so "冬月" is 11.
     */
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    /**
     * A character's index in this string is its digit, so '2' maps to "二".
     */
    private static final String DIGITS = "零一二三四五六七八九";

    private final TextView target;
    private String yin_li;

    public DateResultCallback(Context context, TextView target) {
        this.target = target;
    }

    @Override
    public void transmitPeriod(HashMap<String, String> period) {
        // 年份都带一个 "年" 字, 去掉
        int year = Integer.parseInt(dropUnit(period.get("year")));
        Lunar lunar;
        Solar solar;
        // The "single" entry says which calendar was picked; any value other than "阴历" is read as
        // a solar date.
        if ("阴历".equals(period.get("single"))) {
            // 月名如 "三月", 闰月 "闰四月" 记为 -4; 日名如 "初五"
            String monthName = period.get("month");
            // Example: "闰四月" loses its "闰", "四月" is index 3, so month 4, then negated to -4 as the
            // library expects for a leap month.
            int month = indexOf(MONTHS, monthName.replace("闰", "")) + 1;
            if (monthName.startsWith("闰")) {
                month = -month;
            }
            // Example: "初五" is index 4, so day 5.
            int day = indexOf(DAYS, period.get("day")) + 1;
            lunar = Lunar.fromYmd(year, month, day);
            solar = lunar.getSolar();
        } else {
            // 阳历如 "3月", "5日"
            solar = Solar.fromYmd(year, Integer.parseInt(dropUnit(period.get("month"))),
                    Integer.parseInt(dropUnit(period.get("day"))));
            lunar = solar.getLunar();
        }
        // toYmd pads month and day to two digits, for example 2024-04-12.
        target.setText(solar.toYmd());
        // The year digits are spelled one by one, while the month and day names come from the
        // library.
        yin_li = chineseYear(lunar.getYear()) + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    /**
     * 最近一次选择的农历文字, 还没选过时为 null.
     */
    public String getYin_li() {
        return yin_li;
    }

    private static String dropUnit(String value) {
        // Drops the last character, so "2024年" becomes "2024" and "3月" becomes "3"; an empty
        // string would throw.
        return value.substring(0, value.length() - 1);
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 2024 -> "二零二四".
     */
    private static String chineseYear(int year) {
        StringBuilder builder = new StringBuilder();
        for (char c : String.valueOf(year).toCharArray()) {
            builder.append(DIGITS.charAt(c - '0'));
        }
        return builder.toString();
    }
}
