/*
 * Lists poetry sources for one name, paged from the FINDBYPOETRY endpoint into a pull-to-refresh
 * list. The name arrives as the "names" extra, read in getLayoutId and handed to the adapter in
 * initView. mPage is the item offset sent as start: pull-down resets it to 0 and clears the list,
 * and pull-up adds 10. Each request asks for 10 rows, and httpListener appends each accepted page
 * and ends the pull.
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
import com.dalvidor.du.mumingge.adapter.ShiCiAdapter;
import com.dalvidor.du.mumingge.bean.ShiCiBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ShiCiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back;
    private TextView title_name;
    private PullToRefreshListView lv_main_line;
    private int mPage = 0;
    private List<ShiCiBean.DataBean> dataBean;
    private String keyWord;

    @Override
    public int getLayoutId() {
        // Must be set before initView, which passes it to the adapter.
        keyWord = getIntent().getStringExtra("names");
        return R.layout.activity_zjjt;
    }

    @Override
    public void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("诗词出处");
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        lv_main_line = (PullToRefreshListView) findViewById(R.id.lv_main_line);
        // BOTH turns on pull-down to reload and pull-up to fetch the next page.
        lv_main_line.setMode(PullToRefreshBase.Mode.BOTH);
        // 创建一个集合
        dataBean = new ArrayList<>();
        // dataBean is the list given to the adapter; the listener changes it in place and then
        // calls notifyDataSetChanged.
        adapter = new ShiCiAdapter(ShiCiActivity.this, dataBean);
        adapter.setKeyWord(keyWord);
        lv_main_line.setAdapter(adapter);

        lv_main_line.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉事件
                mPage = 0;
                // The list is emptied before the request, so it stays empty if the reload fails.
                dataBean.clear();
                adapter.notifyDataSetChanged();
                request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset moves by the page size: after two pull-ups start is 20, asking for
                // items 20 to 29.
                mPage += 10;
                request();
            }
        });
    }

    @Override
    protected void initData() {
        request();
    }

    ShiCiAdapter adapter;

    private void request() {
        Request request = NoHttp.createStringRequest(Contants.FINDBYPOETRY, RequestMethod.POST);
        // start is an item offset, not a page number, and limit stays 10 to match the step in the
        // pull handlers.
        request.add("start", mPage + "");
        request.add("limit", "10");
        request.add("thename", keyWord);
        NoHttpData.getRequestInstance().add(this, 0x2b, request, httpListener, false, false);
    }

    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onSucceed(int what, Response response) {
            Log.i("列表数据为", "列表数据为：" + response.get());
            ShiCiBean shiCiBean = JSONObject.parseObject((String) response.get(), ShiCiBean.class);
            // Only code "1" adds rows; any other code shows the server's msg. Either way the list
            // is redrawn and the pull is ended.
            if ("1".equals(shiCiBean.getCode())) {
                dataBean.addAll(shiCiBean.getData());
            } else {
                ToastUtil.showToast(shiCiBean.getMsg());
            }

            adapter.notifyDataSetChanged();
            lv_main_line.onRefreshComplete();
        }

        @Override
        public void onFailed(int what, Response response) {
            Toast.makeText(ShiCiActivity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
            // A failed pull-up gives its offset back, and the pull ends either way.
            if (mPage > 0) {
                mPage -= 10;
            }
            lv_main_line.onRefreshComplete();
        }
    };

    @Override
    protected void initListener() {
        title_back.setOnClickListener(ShiCiActivity.this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
