/*
 * One mall product row extending BaseBean, with its picture URL, title, two price strings, sales
 * volume and coupon text.
 */
package com.dalvidor.du.mumingge.bean;

import com.dalvidor.du.mumingge.base.BaseBean;

/**
 * 商城商品, 列表 data 数组中的一项.
 */
public class ShopBean extends BaseBean {

    private String pict_url;
    private String title;
    /**
     * Both prices are strings, so comparing or subtracting them needs parsing first, which throws
     * NumberFormatException on text that is not a number.
     */
    private String coupon_price_wap;
    private String zk_final_price_wap;
    private String volume;
    /**
     * Free text; nothing here derives it from the price fields or checks it against them.
     */
    private String coupon_info;

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoupon_price_wap() {
        return coupon_price_wap;
    }

    public void setCoupon_price_wap(String coupon_price_wap) {
        this.coupon_price_wap = coupon_price_wap;
    }

    public String getZk_final_price_wap() {
        return zk_final_price_wap;
    }

    public void setZk_final_price_wap(String zk_final_price_wap) {
        this.zk_final_price_wap = zk_final_price_wap;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }
}
