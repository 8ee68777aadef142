package com.dalvidor.du.mumingge.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 测姻缘页上次填写的资料 (固定 id 为 1).
 */
@Entity
public class YinYuanEntry {

    @Id
    private Long id;
    private String name;
    private String sex;
    private String birthday;
    private String yinli;

    @Generated(hash = 1391842853)
    public YinYuanEntry(Long id, String name, String sex, String birthday, String yinli) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
        this.yinli = yinli;
    }

    @Generated(hash = 1932203427)
    public YinYuanEntry() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getYinli() {
        return this.yinli;
    }

    public void setYinli(String yinli) {
        this.yinli = yinli;
    }
}
