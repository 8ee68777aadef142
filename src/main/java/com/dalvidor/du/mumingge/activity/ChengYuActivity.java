/*
 * Lists idioms for the word in the "names" extra. PagedListActivity handles paging and reload;
 * this class supplies the fixed title, an adapter that highlights that word, a POST to FINDBYIDIOM
 * that sends the word as thename, and ChengyuBean to parse each page.
 */
package com.dalvidor.du.mumingge.activity;

import com.dalvidor.du.mumingge.adapter.ChengYuAdapter;
import com.dalvidor.du.mumingge.adapter.MyBaseAdapter;
import com.dalvidor.du.mumingge.bean.ChengyuBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

/**
 * 成语出处: idioms for the word in the "names" extra, with pull-down reload and pull-up paging.
 */
public class ChengYuActivity extends PagedListActivity<ChengyuBean.DataBean> {

    @Override
    protected String getTitleText() {
        return "成语出处";
    }

    @Override
    protected MyBaseAdapter<ChengyuBean.DataBean> createAdapter(List<ChengyuBean.DataBean> data) {
        ChengYuAdapter adapter = new ChengYuAdapter(this, data);
        // The same extra is sent as thename, so each row is highlighted with the word it was found
        // by.
        adapter.setKeyWord(getIntent().getStringExtra("names"));
        return adapter;
    }

    @Override
    protected Request<String> createRequest() {
        Request<String> request = NoHttp.createStringRequest(Contants.FINDBYIDIOM, RequestMethod.POST);
        request.add("thename", getIntent().getStringExtra("names"));
        return request;
    }

    @Override
    protected Class<ChengyuBean> getBeanClass() {
        return ChengyuBean.class;
    }
}
