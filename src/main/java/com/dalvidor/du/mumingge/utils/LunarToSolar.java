package com.dalvidor.du.mumingge.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * 农历转阳历.
 */
public class LunarToSolar {

    public LunarToSolar() {
    }

    /**
     * @param month 农历月, 闰月为负数 (闰四月 = -4)
     * @return {年, 月, 日} 阳历
     */
    public int[] lunarToSolar(int year, int month, int day) {
        Solar solar = Lunar.fromYmd(year, month, day).getSolar();
        return new int[]{solar.getYear(), solar.getMonth(), solar.getDay()};
    }
}
