/*
 * Answer for the profile screen: status gives the outcome, and data carries the avatar path,
 * nickname and coin count, all as strings.
 */
package com.dalvidor.du.mumingge.bean;

/**
 * 我的页面数据: 头像(相对 SERVICEIP 的路径), 昵称, 币数.
 */
public class MeDataBean {

    private String status;
    /**
     * A single object rather than a list, unlike the list answers, and null until setData runs.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String headImg;
        private String nickname;
        /**
         * Kept as a string, so any arithmetic on it needs parsing first, and parsing fails on a
         * null or non-numeric value.
         */
        private String moneyNumber;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMoneyNumber() {
            return moneyNumber;
        }

        public void setMoneyNumber(String moneyNumber) {
            this.moneyNumber = moneyNumber;
        }
    }
}
