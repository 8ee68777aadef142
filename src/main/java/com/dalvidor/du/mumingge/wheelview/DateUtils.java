/*
 * Date text helpers built on SimpleDateFormat with Locale.CHINA; formateStringH normalizes a date
 * string by parsing it and formatting it again with the same pattern.
 */
package com.dalvidor.du.mumingge.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期文字的小工具.
 */
public class DateUtils {

    /**
     * 当前时间, 形如 "2024-05-12 10:30".
     */
    public static String currentMonth() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 按 pattern 解析 date, 再按 pattern 输出 (补齐两位数字). 解析不了时原样返回.
     */
    public static String formateStringH(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // SimpleDateFormat is lenient by default, so "2024-2-5" with pattern yyyy-MM-dd comes
            // back as "2024-02-05".
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
