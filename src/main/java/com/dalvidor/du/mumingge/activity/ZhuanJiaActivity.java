/*
 * Shows a paged list of articles that loads more on pull-up and restarts on pull-down, and opens
 * an article's detail screen on tap. mPage holds the start offset sent to the ARTICLE endpoint and
 * moves in steps of PAGESIZE. initData loads the first slice, and the refresh listener changes
 * mPage before each later request. request appends each returned slice to dataBean, the list
 * ZJAdapter was built with, and ends the refresh animation whether the call succeeds or fails.
 */
package com.dalvidor.du.mumingge.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.adapter.ZJAdapter;
import com.dalvidor.du.mumingge.bean.ZhuanJiaJiangTangBean;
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

/**
 * 专家讲堂
 */

public class ZhuanJiaActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_name;
    private ImageView title_back;

    /**
     * Rows asked for in each request; also the step by which mPage moves.
     */
    private static final int PAGESIZE = 10;

    private PullToRefreshListView lv_main_line;
    /**
     * Shared with ZJAdapter, so changes here show once notifyDataSetChanged is called.
     */
    private List<ZhuanJiaJiangTangBean.DataBean> dataBean;
    ZJAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zjjt;
    }

    ProgressBar web_bar;

    String[] fields = new String[]{"artid", "title", "createDate"};

    @Override
    public void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("专家讲堂");
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        lv_main_line = (PullToRefreshListView) findViewById(R.id.lv_main_line);
        // BOTH enables pull-down (restart from offset 0) and pull-up (next slice).
        lv_main_line.setMode(PullToRefreshBase.Mode.BOTH);
        dataBean = new ArrayList<>();
        adapter = new ZJAdapter(ZhuanJiaActivity.this, dataBean);
        lv_main_line.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        request();
    }

    @Override
    protected void initListener() {
        title_back.setOnClickListener(this);
        lv_main_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZhuanJiaActivity.this, ZhuanJiaJTArticleDetailActivity.class);
                // position counts one ahead of dataBean, so row position 1 reads index 0. The
                // article's artid, title and creation date are passed as extras.
                intent.putExtra("ARTID", dataBean.get(position - 1).getArtid());
                intent.putExtra("TITLE", dataBean.get(position - 1).getTitle());
                intent.putExtra("CREATEDATE", dataBean.get(position - 1).getCreateDate());
                startActivity(intent);
            }
        });
        lv_main_line.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset is reset and the list cleared, and told so, before requesting.
                mPage = 0;
                dataBean.clear();
                adapter.notifyDataSetChanged();
                request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset moves by one page, 0 then 10 then 20, so the second pull-up requests
                // start=20&limit=10.
                mPage = mPage + PAGESIZE;
                request();
            }
        });
    }

    /**
     * Start offset, not a page number; pull-down resets it to 0.
     */
    private int mPage = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void request() {
        // Paging is carried in the URL query even though the method is POST; the first call sends
        // start=0&limit=10.
        Request request = NoHttp.createStringRequest(Contants.ARTICLE + "?start=" + mPage + "&limit=" + PAGESIZE, RequestMethod.POST);
        NoHttpData.getRequestInstance().add(ZhuanJiaActivity.this, 43, request, new HttpListener() {
            @Override
            public void onSucceed(int what, Response response) {
                Log.i("列表数据为", "列表数据为：" + response.get());
                ZhuanJiaJiangTangBean bean = JSONObject.parseObject((String) response.get(), ZhuanJiaJiangTangBean.class);
                if (bean.getStatus().equals("1")) {
                    // New rows are appended after the existing ones. Pull-down cleared the list
                    // first, so a restart does not duplicate rows.
                    dataBean.addAll(bean.getData());
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
                adapter.notifyDataSetChanged();
                // Ends the pull indicator; this also runs when status is not "1".
                lv_main_line.onRefreshComplete();
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(ZhuanJiaActivity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
                // A failed pull-up gives its offset back, so the next pull asks for the same slice.
                if (mPage > 0) {
                    mPage = mPage - PAGESIZE;
                }
                lv_main_line.onRefreshComplete();
            }
        }, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
