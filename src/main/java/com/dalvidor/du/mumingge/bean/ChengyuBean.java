/*
 * Idiom source list answer that fits the ListBean contract: code and msg give the outcome, and
 * data holds rows that each pair an idiom name with its details text.
 */
package com.dalvidor.du.mumingge.bean;

import java.util.List;

/**
 * 成语出处列表, code 为 "1" 时成功.
 */
public class ChengyuBean implements ListBean<ChengyuBean.DataBean> {

    private String code;
    private String msg;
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

    /**
     * Implements ListBean.getData with the row type fixed to DataBean; it returns null until
     * setData runs.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The underscored names are used as they stand, and renaming a field also changes its
         * getter and setter names.
         */
        private String idiom_name;
        private String idiom_details;

        public String getIdiom_name() {
            return idiom_name;
        }

        public void setIdiom_name(String idiom_name) {
            this.idiom_name = idiom_name;
        }

        public String getIdiom_details() {
            return idiom_details;
        }

        public void setIdiom_details(String idiom_details) {
            this.idiom_details = idiom_details;
        }
    }
}
