/*
 * Answer for the personal profile page: status and msg give the outcome. data holds seven strings:
 * real name, nickname, phone, birthday, birth place, QQ number and avatar path.
 */
package com.dalvidor.du.mumingge.bean;

/**
 * 个人资料; 未绑定手机时 phone 为 null.
 */
public class PersonDataBean {

    private String status;
    private String msg;
    /**
     * A single nested object that is null until setData runs.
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
        /**
         * Each DataBean field stays null until its setter runs, so screens that show them need
         * null handling for every field.
         */
        private String realName;
        private String nickname;
        /**
         * Test for null before calling String methods on it, or they throw NullPointerException.
         */
        private String phone;
        /**
         * A plain string with no format enforced here, so any date parsing is left to the caller.
         */
        private String birthday;
        private String birthAddress;
        /**
         * Kept as a string, so no numeric range or overflow applies to it.
         */
        private String qqNumber;
        private String headImg;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthAddress() {
            return birthAddress;
        }

        public void setBirthAddress(String birthAddress) {
            this.birthAddress = birthAddress;
        }

        public String getQqNumber() {
            return qqNumber;
        }

        public void setQqNumber(String qqNumber) {
            this.qqNumber = qqNumber;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
