package com.dalvidor.du.mumingge.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 商品搜索历史, 一条一个关键字.
 */
@Entity
public class SearchHistoryEntry {

    @Id(autoincrement = true)
    private Long id;
    private String keyWord;

    @Generated(hash = 1716446563)
    public SearchHistoryEntry(Long id, String keyWord) {
        this.id = id;
        this.keyWord = keyWord;
    }

    @Generated(hash = 1435232183)
    public SearchHistoryEntry() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
