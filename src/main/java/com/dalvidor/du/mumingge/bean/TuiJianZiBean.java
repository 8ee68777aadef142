/*
 * One recommended-character row extending BaseBean, holding only its name string, which is null
 * until set.
 */
package com.dalvidor.du.mumingge.bean;

import com.dalvidor.du.mumingge.base.BaseBean;

/**
 * 推荐字, 列表 data 数组中的一项.
 */
public class TuiJianZiBean extends BaseBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
