/*
 * Outcome-only answer with no payload: status, msg and code are plain strings, each null until
 * set. A check on one of status or code must not assume the other is filled.
 */
package com.dalvidor.du.mumingge.bean;

/**
 * 通用的接口返回结果: status/code 与 msg.
 */
public class ResultBean {

    private String status;
    private String msg;
    private String code;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
