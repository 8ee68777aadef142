/*
 * Answer for the saved-name list: status and msg give the outcome, and data is a list of entries,
 * each pairing a display name with its nameID.
 */
package com.dalvidor.du.mumingge.bean;

import java.util.List;

/**
 * 备选名字列表, status 为 "1" 时 data 是名字列表.
 */
public class BeiXuanBean {

    private String status;
    private String msg;
    /**
     * Null until setData runs, so check it before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * Kept as a string; BEIXUAN_NAME_DETAIL pages take it as the nameID query value.
         */
        private String nameID;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameID() {
            return nameID;
        }

        public void setNameID(String nameID) {
            this.nameID = nameID;
        }
    }
}
