package com.dalvidor.du.mumingge.activity;

import com.dalvidor.du.mumingge.adapter.FamousAdapter;
import com.dalvidor.du.mumingge.adapter.MyBaseAdapter;
import com.dalvidor.du.mumingge.bean.FamousBean;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

/**
 * 同名名人: the list at the "url" extra (FINDCELEBRITYVIEW with the name), titled by "names", with
 * pull-down reload and pull-up paging.
 */
public class FamousActivity extends PagedListActivity<FamousBean.DataBean> {

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("names");
    }

    @Override
    protected MyBaseAdapter<FamousBean.DataBean> createAdapter(List<FamousBean.DataBean> data) {
        return new FamousAdapter(this, data);
    }

    @Override
    protected Request<String> createRequest() {
        return NoHttp.createStringRequest(getIntent().getStringExtra("url"), RequestMethod.POST);
    }

    @Override
    protected Class<FamousBean> getBeanClass() {
        return FamousBean.class;
    }
}
