/*
 * Baby-name and English-name candidate list answer: code and msg give the outcome. data holds rows
 * with a type flag, id, surname, name details and a Chinese-name text.
 */
package com.dalvidor.du.mumingge.bean;

import java.util.List;

/**
 * 乳名/英文名备选列表, code 为 "1" 时成功; type "1" 乳名, "0" 英文名.
 */
public class RuMingBean {

    /**
     * This class has the same three getters as ListBean but does not implement it, so it cannot be
     * passed where a ListBean is expected.
     */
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Compare it with equals against "1" or "0"; == on strings compares references, not text.
         */
        private String type;
        private String id;
        private String surname;
        private String name_details;
        private String name_china;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSurname() {
            return surname;
        }

        public void setSurname(String surname) {
            this.surname = surname;
        }

        public String getName_details() {
            return name_details;
        }

        public void setName_details(String name_details) {
            this.name_details = name_details;
        }

        public String getName_china() {
            return name_china;
        }

        public void setName_china(String name_china) {
            this.name_china = name_china;
        }
    }
}
