/*
 * List answer for famous people who share a name, fitting the ListBean contract: code and msg give
 * the outcome, and data holds rows that each carry only a name_details text.
 */
package com.dalvidor.du.mumingge.bean;

import java.util.List;

/**
 * 同名名人列表, code 为 "1" 时成功.
 */
public class FamousBean implements ListBean<FamousBean.DataBean> {

    private String code;
    private String msg;
    /**
     * Null until setData runs; ListBean users reach it through getData.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name_details;

        public String getName_details() {
            return name_details;
        }

        public void setName_details(String name_details) {
            this.name_details = name_details;
        }
    }
}
