/*
 * Lists recommended characters in a six-column grid for one type, element and sex. All three
 * setters must run before getRequest, which builds a new request on each call from the current
 * field values. On the name-based tabs, element holds a name; on the other tabs it holds an
 * element character.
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

public class TuiJianZiVipFragment extends BaseListFragment<TuiJianZiBean, TuiJianZiAdapter> {

    private String type;
    private String element;
    private String sex;

    public void setElement(String element) {
        this.element = element;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public Request getRequest() {
        // type selects the kind of match. For example, TuiJianZiVipActivity sends type "7", with
        // the name as element, for its 同音 tab.
        Request<String> request = NoHttp.createStringRequest(Contants.FINDHOMOPHONE);
        request.add("element", element);
        request.add("type", type);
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
