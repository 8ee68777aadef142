/*
 * Shows a list of goods for one favorites id and lets the user re-sort it with three buttons.
 * setTypeId must run before setAdapterWrapper, because that method builds the single Request that
 * getRequest hands back. onClick changes only that request's sort parameter and then calls
 * refreshList. Server replies arrive in onSucceed, which passes the parsed list to the adapter.
 */
package com.dalvidor.du.mumingge.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.adapter.ShopAdapter;
import com.dalvidor.du.mumingge.base.BaseListFragment;
import com.dalvidor.du.mumingge.bean.ShopBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment extends BaseListFragment<ShopBean, ShopAdapter> implements View.OnClickListener {

    ImageView ivPrice;
    private String typeId;

    /**
     * Built once in setAdapterWrapper and reused for every reload, so favorites_id keeps whatever
     * typeId held at that moment.
     */
    private Request request;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_shop;
    }

    @Override
    protected void init(View v) {
        super.init(v);
        ivPrice=v.findViewById(R.id.iv_price);
        v.findViewById(R.id.rb_1).setOnClickListener(this);
        v.findViewById(R.id.rb_2).setOnClickListener(this);
        v.findViewById(R.id.rb_3).setOnClickListener(this);
    }

    @Override
    public void setAdapterWrapper() {
        super.setAdapterWrapper();

        request = NoHttp.createStringRequest(Contants.SELECTGOODSBYFAVORITESID);
        request.add("favorites_id", typeId);
        // Uses set rather than add, so each later sort choice replaces this value instead of
        // adding a second sort parameter.
        request.set("sort", "default");

    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onSucceed(int what, Response response) {
        String s = response.get().toString();
        Log.d(TAG, "onSucceed: " + s);
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(s);
            String msg = jsonObject.getString("msg");
            // Only code "1" counts as success. msg is read first, so a reply without msg lands in
            // the catch block even when its code is "1".
            if ("1".equals(jsonObject.getString("code"))) {
                String data = jsonObject.getString("data");
                // data holds a JSON array, which fastjson maps onto a list of beanClass items.
                List<ShopBean> list = com.alibaba.fastjson.JSONObject.parseArray(data, beanClass);
                adapter.refreshData(list);
            } else {
                ToastUtil.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts true, so the first tap on rb_3 flips it to false and sends "priceUp" with the up
     * arrow. A second tap sends "priceDown" with the other arrow.
     */
    private boolean priceDown=true;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rb_1:
                request.set("sort", "default");
                break;
            case R.id.rb_2:
                request.set("sort", "sales");
                break;
            case R.id.rb_3:
                priceDown=!priceDown;
                request.set("sort", priceDown?"priceDown":"priceUp");
                if (priceDown){
                    Picasso.with(getContext()).load(R.drawable.gwsc_03).into(ivPrice);
                }else {
                    Picasso.with(getContext()).load(R.drawable.jiantou_up).into(ivPrice);
                }
                break;
        }
        // Every tap reloads with the updated request, including a repeat tap on the current
        // button.
        refreshList();
    }
}
