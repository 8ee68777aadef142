/*
 * Fragment counterpart of the list base. In init it uses fragment_recycle_view, finds the rv
 * RecyclerView, builds the adapter by reflection from the subclass's type arguments, sets a
 * vertical layout manager and, unless isLoadData is false, sends the subclass's request. A
 * response with code "1" has its data array parsed into beanClass and appended to the adapter; any
 * other code shows msg as a toast.
 */
package com.dalvidor.du.mumingge.base;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListFragment<B extends BaseBean, A extends BaseRecycleViewAdapter<B>> extends BaseFragment implements HttpListener {
    protected int limit = 10;
    protected boolean isLoadData = true;
    //传过来的class类用于网络请求返回的数据
    protected Class<B> beanClass;
    protected A adapter;
    private int page;
    protected RecyclerView recyclerView;
    protected boolean isRefresh = true;
    @Override
    protected int getViewId() {
        return R.layout.fragment_recycle_view;
    }

    @Override
    protected void init(View view) {
        // The view must be found before initAdapter, since setAdapterWrapper sets the adapter on
        // it.
        recyclerView = view.findViewById(R.id.rv);
        initAdapter();
        recyclerView.setLayoutManager(getLayoutManager());
        if (isLoadData) {
            getListData(page);
        }

    }

    protected abstract int getItemLayout();

    protected void initAdapter(){
        //从子类声明的泛型参数中取出bean和adapter的类型 再反射创建adapter
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        // This works only when the concrete fragment extends this class directly with real type
        // arguments. Index 0 is the bean class used for parsing and index 1 is the adapter class.
        beanClass = (Class<B>) parameterizedType.getActualTypeArguments()[0];
        Class<A> adapterClass = (Class<A>) parameterizedType.getActualTypeArguments()[1];
        try {
            // The adapter needs a (Context, int) constructor and receives the context field
            // inherited from BaseFragment. On any failure the stack trace is printed and adapter
            // stays null.
            Constructor<A> BaseListConstructor = adapterClass.getDeclaredConstructor(Context.class, int.class);
            adapter = BaseListConstructor.newInstance(context, getItemLayout());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Fragment.InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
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


    /**
     * 获取数据
     * @param page  页数
     */
    protected void getListData(int page) {
        Request<String> request = getRequest();
        // A null request means nothing is loaded.
        if (request == null) {
            return;
        }
        NoHttpData.getRequestInstance().add(context,33, request, this, false, false);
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
        Log.d(TAG, "onSucceed: " + string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            final String msg = jsonObject.getString("msg");
            String code = jsonObject.getString("code");
            // The body must be a JSON object with msg, code and data; a missing key throws
            // JSONException, which is only printed, and no finish hook is called here.
            if ("1".equals(code)) {
                String data = jsonObject.getString("data");
                // data is read back as JSON text, e.g. "[{...}]", and fastjson maps each element
                // to beanClass; an empty list is added without a toast.
                List<B> bList = com.alibaba.fastjson.JSONObject.parseArray(data, beanClass);
                adapter.addData(bList);
            } else {
                ToastUtil.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager  layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        return layoutManager;
    }


    /**
     * 刷新初始化数据的时候使用
     */
    public void refreshList(){
        isRefresh = true;
        // Resets page to 0 and requests the first page again; isRefresh is left set for subclasses
        // to read.
        page = 0;
        getListData(page);
    }

}
