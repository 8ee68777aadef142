/*
 * Checks a date string against a pattern with strict parsing, so a field out of range, such as
 * month 13 or February 30, makes it fail.
 */
package com.dalvidor.du.mumingge.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class JudgeDate {

    /**
     * date 能否按 pattern (不宽松) 解析.
     */
    public static boolean isDate(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
