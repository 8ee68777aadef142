package com.dalvidor.du.mumingge.bean;

import java.util.List;

/**
 * A paged list answer: code "1" with its rows in data, or another code with msg.
 */
public interface ListBean<T> {

    String getCode();

    String getMsg();

    List<T> getData();
}
