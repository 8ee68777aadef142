/*
 * Shows a server list page by page in a pull-to-refresh ListView. initData() asks for the first
 * page. Each request takes the subclass's createRequest() and adds start=mPage and limit=10. A
 * successful reply appends its rows to dataBean, the list the adapter was built on, so
 * notifyDataSetChanged() shows them. Pull-down empties the list and starts again from offset 0,
 * and pull-up moves the offset on by 10. Subclasses supply the title, the adapter, the request and
 * the ListBean class to parse into.
 */
package com.dalvidor.du.mumingge.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.adapter.MyBaseAdapter;
import com.dalvidor.du.mumingge.bean.ListBean;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list paged like ShiCiActivity's: 10 rows a request from a start offset, pull-down
 * reload and pull-up paging.
 */
public abstract class PagedListActivity<T> extends BaseActivity implements View.OnClickListener {

    private ImageView title_back;
    private PullToRefreshListView lv_main_line;
    /**
     * Start offset, moved in steps of 10 to match the limit.
     */
    private int mPage = 0;
    private List<T> dataBean;
    private MyBaseAdapter<T> adapter;

    protected abstract String getTitleText();

    protected abstract MyBaseAdapter<T> createAdapter(List<T> data);

    /** The list's address; start and limit are added to it. */
    protected abstract Request<String> createRequest();

    protected abstract Class<? extends ListBean<T>> getBeanClass();

    @Override
    public int getLayoutId() {
        return R.layout.activity_zjjt;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getTitleText());
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        lv_main_line = (PullToRefreshListView) findViewById(R.id.lv_main_line);
        // BOTH turns on pull-down and pull-up; they call the two methods of the OnRefreshListener2
        // set below.
        lv_main_line.setMode(PullToRefreshBase.Mode.BOTH);
        dataBean = new ArrayList<>();
        // MyBaseAdapter keeps the list object it is given, so later addAll and clear on dataBean
        // change what the list shows.
        adapter = createAdapter(dataBean);
        lv_main_line.setAdapter(adapter);

        lv_main_line.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                mPage = 0;
                // The list is cleared before the request, so old rows vanish at once and the reply
                // lands in an empty list. For example, after three pull-ups (offset 30) a
                // pull-down fetches start=0 into nothing.
                dataBean.clear();
                adapter.notifyDataSetChanged();
                request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载下一页
                mPage += 10;
                request();
            }
        });
    }

    @Override
    protected void initData() {
        request();
    }

    private void request() {
        Request<String> request = createRequest();
        // For example, after two successful pull-ups mPage is 20, so this request asks for rows 20
        // to 29.
        request.add("start", mPage + "");
        request.add("limit", "10");
        NoHttpData.getRequestInstance().add(this, 0x2b, request, httpListener, false, false);
    }

    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            Log.i("列表数据为", "列表数据为：" + response.get());
            // getBeanClass() gives the concrete ListBean subtype, so fastjson fills getData() with
            // the subclass's row type.
            ListBean<T> bean = JSONObject.parseObject(response.get(), getBeanClass());
            // Only code "1" adds rows. Any other code shows the server's msg and adds nothing.
            if ("1".equals(bean.getCode())) {
                dataBean.addAll(bean.getData());
            } else {
                ToastUtil.showToast(bean.getMsg());
            }
            // This runs on both branches, so the list is redrawn and the pull spinner is stopped
            // even when the server reports an error.
            adapter.notifyDataSetChanged();
            lv_main_line.onRefreshComplete();
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // The failure toast names no cause; the server's reply is not read on this path.
            Toast.makeText(PagedListActivity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
            // A failed pull-up gives its offset back, and the pull ends either way.
            if (mPage > 0) {
                mPage -= 10;
            }
            lv_main_line.onRefreshComplete();
        }
    };

    @Override
    protected void initListener() {
        // The back arrow is the only view using this listener, so onClick() finishes without
        // checking the id.
        title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
