/*
 * Generic base for Activities that show one network-loaded list in the RecyclerView with id rv.
 * initView finds the view, builds the adapter by reflection from the subclass's type arguments and
 * sets a vertical layout manager; initData then sends the subclass's request unless isLoadData is
 * false. onSucceed parses the response envelope, appends the beans to the adapter and posts the
 * finishLoadData hook to the UI thread. refreshList resets the page and sends the request again.
 */
package com.dalvidor.du.mumingge.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.activity.BaseActivity;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract  class BaseListActivity<B extends BaseBean,A extends BaseRecycleViewAdapter<B>> extends BaseActivity implements HttpListener {

    //列表的adapter
    protected A adapter;
    //这里拿到isLoadData 可以手动停止加载数据 从而如果你想要自己手动加载数据来实现耗时操作可以使用这个开关
    protected boolean isLoadData = true;
    protected RecyclerView recyclerView;

    //传过来的class类用于网络请求返回的数据
    protected Class<B> beanClass;
    //分页加载的时候使用
    private int page;
    protected int limit = 10;
    protected boolean isRefresh = true;


    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv);
        // initAdapter must run after the RecyclerView is found, because setAdapterWrapper calls
        // setAdapter on it.
        initAdapter();
        recyclerView.setLayoutManager(getLayoutManager());
    }

    @Override
    protected void initData() {
        if (isLoadData) {
            getListData(page);
        }
    }

    protected abstract int getItemLayout();

    protected void initAdapter(){
        //从子类声明的泛型参数中取出bean和adapter的类型 再反射创建adapter
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        // The cast needs the concrete subclass to extend this class directly with real type
        // arguments, e.g. BaseListActivity<ShopBean, ShopAdapter>. Index 0 is the bean class used
        // for parsing and index 1 is the adapter class.
        beanClass = (Class<B>) parameterizedType.getActualTypeArguments()[0];
        Class<A> adapterClass = (Class<A>) parameterizedType.getActualTypeArguments()[1];
        try {
            // The adapter class must declare a (Context, int) constructor, as ShopAdapter does. If
            // lookup or construction fails, the stack trace is printed and adapter stays null.
            Constructor<A> BaseListConstructor = adapterClass.getDeclaredConstructor(Context.class, int.class);
            adapter = BaseListConstructor.newInstance(getBaseContext(), getItemLayout());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Fragment.InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        setAdapterWrapper();
    }



    /**
     * 子类可覆盖这个方法对adapter做包装拓展
     */
    public void setAdapterWrapper() {
        recyclerView.setAdapter(adapter);
    }

    protected void getListData(int page) {
        Request<String> request = getRequest();
        // A null request from getRequest skips loading without any error.
        if (request == null) {
            return;
        }
        NoHttpData.getRequestInstance().add(this,33, request, this, false, false);
    }

    /**
     * 获取列表数据的请求 返回null时不发起请求
     */
    public abstract Request getRequest();

    /**
     * 结束加载数据
     */
    public void finishLoadData() {

    }


    /**
     * 结束刷新 下拉刷新 上拉加载的 view
     */
    public void finishRefreshData() {

    }

    @Override
    public void onSucceed(int what, Response response) {
        String string = response.get().toString();
        LogUtils.d("onSucceed: " + string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            // The body must be a JSON object with msg, code and data; a missing key throws
            // JSONException, which is only printed.
            final String msg = jsonObject.getString("msg");
            String code = jsonObject.getString("code");
            // Only code "1" counts as success; any other value shows msg as a toast and returns
            // before finishLoadData is posted.
            if ("1".equals(code)) {
                String data = jsonObject.getString("data");
                // getString gives the data value back as JSON text, e.g. "[{...},{...}]", which
                // fastjson then parses into a list of beanClass.
                List<B> bList = com.alibaba.fastjson.JSONObject.parseArray(data, beanClass);
                if (bList.size() == 0) {
                    ToastUtil.showToast("暂无数据");
                }
                // An empty list still reaches addData after the "暂无数据" toast.
                adapter.addData(bList);
            } else {
                ToastUtil.showToast(msg);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // finishLoadData is posted to the UI thread so that subclasses can update views inside it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishLoadData();
            }
        });
    }

    @Override
    public void onFailed(int what, Response response) {
        LogUtils.d("onFailed: " + response.responseMessage());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishLoadData();
            }
        });
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager  layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        return layoutManager;
    }


    /**
     * 刷新初始化数据的时候使用
     */
    public void refreshList(){
        isRefresh = true;
        // page goes back to 0 and the first page is requested again; isRefresh stays set for
        // subclasses to read.
        page = 0;
        getListData(page);
    }

}
