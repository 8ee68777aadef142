/*
 * Shows shop results for one keyword as a BaseListActivity of ShopBean rows, with a progress
 * dialog around each load. The keyword arrives as the "bean" extra. getLayoutId reads it and
 * builds both the dialog and the NoHttp request that sends it as keyWord. getRequest then shows
 * that dialog and finishLoadData dismisses it.
 */
package com.dalvidor.du.mumingge.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.adapter.ShopAdapter;
import com.dalvidor.du.mumingge.base.BaseListActivity;
import com.dalvidor.du.mumingge.bean.ShopBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

public class SearchGoodsResultActivity extends BaseListActivity<ShopBean, ShopAdapter> implements View.OnClickListener {

    private Request request;
    private String keyword;
    ProgressDialog dialog;

    public static void startMe(Context context, String keyword) {
        Intent intent = new Intent(context, SearchGoodsResultActivity.class);
        // The key "bean" must match the one getLayoutId reads back.
        intent.putExtra("bean", keyword);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        dialog = new ProgressDialog(this);
        // Cancelable, so the back key can close the dialog without waiting for the load.
        dialog.setCancelable(true);
        dialog.setMessage("正在加载，请稍后...");
        keyword = getIntent().getStringExtra("bean");
        // Built once here; getRequest returns this same object on every call and shows the dialog
        // each time.
        request = NoHttp.createStringRequest(Contants.SEARCHGOODS);
        request.add("keyWord", keyword);
        return R.layout.activity_search_goods_result;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_left).setOnClickListener(this);
    }

    @Override
    public Request getRequest() {
        if (dialog!=null){
            dialog.show();
        }
        LogUtils.d("getRequest:"+keyword);
        return request;
    }

    @Override
    public void finishLoadData() {
        super.finishLoadData();
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_shop;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
