/*
 * Lets the user choose a goods search keyword by typing it, tapping one of a fixed set of label
 * chips, or reusing a stored history entry, and then opens SearchGoodsResultActivity for it.
 * History is kept in the SearchHistoryEntry table, reached through the application's DaoSession.
 * Every change to it (a new search, a single delete, or clear all) is followed by getHistory,
 * which reloads the whole list and shows or hides the clear button. initData uses the views that
 * initView looks up, so initView has to run first.
 */
package com.dalvidor.du.mumingge.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.greendao.gen.DaoSession;
import com.greendao.gen.SearchHistoryEntryDao;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.adapter.HistoryLableAdapter;
import com.dalvidor.du.mumingge.adapter.SearchHistoryAdapter;
import com.dalvidor.du.mumingge.bean.LableBean;
import com.dalvidor.du.mumingge.config.MyApplication;
import com.dalvidor.du.mumingge.dao.SearchHistoryEntry;
import com.dalvidor.du.mumingge.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener, SearchHistoryAdapter.DeleteListener, HistoryLableAdapter.ClickLabelListener {
    private DaoSession daoSession;
    private SearchHistoryEntryDao dao;
    private EditText etKeyword;
    private RecyclerView recyclerView;
    private RecyclerView rvLable;
    private SearchHistoryAdapter adapter;
    private TextView tvClear;

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, SearchGoodsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_clear_all).setOnClickListener(this);
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        rvLable = (RecyclerView) findViewById(R.id.rv_lable);
        tvClear = (TextView) findViewById(R.id.tv_clear_all);
    }

    /**
     * The fixed chips, shown in array order through HistoryLableAdapter.
     */
    private String[] lables = {"奶瓶", "宝宝湿巾", "拉拉裤", "抱被", "婴儿用品", "防辐射孕妇装", "哺乳衣", "沐浴露", "月子用品", "本命佛",
            "长命锁", "水晶项链", "情侣手链", "名字贴", "婴儿床", "抓周套装", "童装", "玩具"};

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        daoSession = MyApplication.getInstance().getDaoSession();
        dao = daoSession.getSearchHistoryEntryDao();
        adapter = new SearchHistoryAdapter(this, R.layout.item_search_history);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With horizontal orientation the span count is the number of rows, so the 18 labels are
        // laid out in 4 rows that scroll sideways.
        rvLable.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL));
        adapter.setListener(this);
        List<LableBean> list = new ArrayList<>();
        for (int i = 0; i < lables.length; i++) {
            LableBean bean = new LableBean(lables[i]);
            list.add(bean);
        }
        HistoryLableAdapter lableAdapter = new HistoryLableAdapter(this, R.layout.item_lable);
        lableAdapter.setLabelListener(this);
        rvLable.setAdapter(lableAdapter);
        lableAdapter.refreshData(list);
        // Runs last, once the history adapter and DAO exist, so the first load has somewhere to
        // go.
        getHistory();
    }

    /**
     * Reads every stored entry with the highest Id first, so later inserts appear on top while ids
     * keep growing. An empty result hides the clear-all button with INVISIBLE, which keeps its
     * space in the layout.
     */
    private void getHistory() {
        List<SearchHistoryEntry> list = daoSession.queryBuilder(SearchHistoryEntry.class)
                .orderDesc(SearchHistoryEntryDao.Properties.Id)
                .list();
        adapter.refreshData(list);
        if (list.size() == 0) {
            tvClear.setVisibility(View.INVISIBLE);
        } else {
            tvClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_clear_all:
                // Removes every row; the reload then finds an empty table and hides tvClear.
                dao.deleteAll();
                getHistory();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    private void search() {
        // Trimming first means input made only of spaces counts as empty and is never stored.
        String keyword = etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast("搜索内容不能为空");
            return;
        }
        searchByKeyword(keyword);
    }

    @Override
    public void onDelete(Long id) {
        dao.deleteByKey(id);
        getHistory();
    }

    @Override
    public void onSearch(String keyword) {
        // Label and history callbacks go straight to searchByKeyword and skip the empty-input
        // check in search.
        searchByKeyword(keyword);
    }

    public void onClick(String keyWord) {
        searchByKeyword(keyWord);
    }

    /**
     * The shared end point for typed, label and history searches. It writes the keyword back into
     * the field, stores it, refreshes the list, and only then starts the result screen. This
     * activity stays open, so going back shows the updated history.
     */
    private void searchByKeyword(String keyword) {
        etKeyword.setText(keyword);
        // A null id leaves key assignment to the database.
        SearchHistoryEntry entry = new SearchHistoryEntry(null, keyword);
        dao.insertOrReplace(entry);
        getHistory();
        SearchGoodsResultActivity.startMe(this, keyword);
    }
}
