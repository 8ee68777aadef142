/*
 * Alipay order answer holding only status and the order string, with no msg field, so a failure
 * carries no message text.
 */
package com.dalvidor.du.mumingge.bean;

/**
 * 支付宝下单结果, data 是交给 PayTask.payV2 的订单串.
 */
public class ZhiFuBaoVipBean {

    private String status;
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
