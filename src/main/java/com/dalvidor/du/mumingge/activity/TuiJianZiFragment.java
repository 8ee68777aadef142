/*
 * Lists recommended characters for one element and one sex in a six-column grid. setType and
 * setSex must run before getRequest. getRequest builds a fresh request on each call from the
 * current values, so a later change to them affects only later loads.
 */
package com.dalvidor.du.mumingge.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.adapter.TuiJianZiAdapter;
import com.dalvidor.du.mumingge.base.BaseListFragment;
import com.dalvidor.du.mumingge.bean.TuiJianZiBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

public class TuiJianZiFragment extends BaseListFragment<TuiJianZiBean, TuiJianZiAdapter> {

    private String type;
    private String sex;

    public void setType(String type) {
        this.type = type;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public Request getRequest() {
        // fiveElement carries the element character set by TuiJianZiActivity, for example 金 for
        // its first tab.
        Request<String> request = NoHttp.createStringRequest(Contants.FINDBYFIVEELEMENTANDSEX);
        request.add("fiveElement", type);
        request.add("sex", sex);
        return request;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(context, 6);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_tuijianzi;
    }
}
