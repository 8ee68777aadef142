/*
 * Poem source list answer: code and msg give the outcome, and data holds rows giving a poem's
 * name, its author, the verse text and its explanation.
 */
package com.dalvidor.du.mumingge.bean;

import java.util.List;

/**
 * 诗词出处列表, code 为 "1" 时成功.
 */
public class ShiCiBean {

    /**
     * The code/msg/data shape matches ListBean, but the class does not declare it, so generic
     * ListBean code cannot take it.
     */
    private String code;
    private String msg;
    /**
     * Null until setData runs, so iterate only after a null check.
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
        private String poetry_name;
        private String poetry_author;
        private String poetry_details;
        /**
         * The four row fields are independent strings with no checks, and any of them is null when
         * not set.
         */
        private String poetry_explanation;

        public String getPoetry_name() {
            return poetry_name;
        }

        public void setPoetry_name(String poetry_name) {
            this.poetry_name = poetry_name;
        }

        public String getPoetry_author() {
            return poetry_author;
        }

        public void setPoetry_author(String poetry_author) {
            this.poetry_author = poetry_author;
        }

        public String getPoetry_details() {
            return poetry_details;
        }

        public void setPoetry_details(String poetry_details) {
            this.poetry_details = poetry_details;
        }

        public String getPoetry_explanation() {
            return poetry_explanation;
        }

        public void setPoetry_explanation(String poetry_explanation) {
            this.poetry_explanation = poetry_explanation;
        }
    }
}
