/*
 * Expert lecture article list answer: status and msg give the outcome, and data holds rows with a
 * title, an article id and a creation date.
 */
package com.dalvidor.du.mumingge.bean;

import java.util.List;

/**
 * 专家讲堂文章列表, status 为 "1" 时成功.
 */
public class ZhuanJiaJiangTangBean {

    private String status;
    private String msg;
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
        private String title;
        /**
         * Kept as a string: ARTICLE_DETAIL takes it after "?artid=", and ARTICLE_SHARE has it
         * appended directly.
         */
        private String artid;
        /**
         * A plain string with no date format enforced here.
         */
        private String createDate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getArtid() {
            return artid;
        }

        public void setArtid(String artid) {
            this.artid = artid;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
