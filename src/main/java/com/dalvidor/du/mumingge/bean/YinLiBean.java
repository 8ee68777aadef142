/*
 * Solar-to-lunar conversion answer: status and msg give the outcome, and lunarCalendar carries the
 * converted date as one display string, with no separate year, month or day fields.
 */
package com.dalvidor.du.mumingge.bean;

/**
 * 阳历转阴历结果, lunarCalendar 如 "二零二四年三月初五 ...".
 */
public class YinLiBean {

    private String status;
    private String msg;
    private String lunarCalendar;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLunarCalendar() {
        return lunarCalendar;
    }

    public void setLunarCalendar(String lunarCalendar) {
        this.lunarCalendar = lunarCalendar;
    }
}
