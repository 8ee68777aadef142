/*
 * WeChat Pay order answer: status and msg report whether an order was made. data groups six
 * strings: app id, partner id, prepay id, timestamp, nonce string and sign.
 */
package com.dalvidor.du.mumingge.bean;

/**
 * 微信支付下单结果, data 里是调起微信支付 PayReq 的参数.
 */
public class MoneyPayBean {

    private String status;
    private String msg;
    /**
     * Null until setData runs, so read it only after checking status.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        /**
         * Pass it on unchanged; if any of the other values is altered, they no longer match this
         * signature.
         */
        private String sign;
        private String prepayid;
        /**
         * Held as a string, the same type PayReq uses for its timestamp, so no number conversion
         * is needed.
         */
        private String timestamp;
        private String noncestr;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }
    }
}
