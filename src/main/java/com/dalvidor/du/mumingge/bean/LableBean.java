/*
 * Immutable hot-search tag that holds only the text given at construction.
 */
package com.dalvidor.du.mumingge.bean;

/**
 * 搜索页的热门标签.
 */
public class LableBean {

    private String name;

    public LableBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
