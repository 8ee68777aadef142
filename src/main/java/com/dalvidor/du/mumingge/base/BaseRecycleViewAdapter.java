/*
 * Generic RecyclerView adapter that keeps its rows in its own list and inflates the single
 * layoutId layout for every row. onCreateViewHolder builds a ViewHolder and lets subclasses wire
 * clicks once per holder through setViewClickListener. onBindViewHolder passes the row at that
 * position to onBind. addData appends a page, refreshData replaces every row, and both redraw the
 * whole list.
 */
package com.dalvidor.du.mumingge.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的通用adapter: 每个条目都用 layoutId 布局, 子类在 onBind 里绑定数据.
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    protected List<T> list = new ArrayList<>();
    private int layoutId;

    public BaseRecycleViewAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void onBind(T bean, ViewHolder holder, int position);

    /**
     * 每个新建的 holder 都会调用, 子类在这里设置点击.
     */
    protected void setViewClickListener(ViewHolder holder) {

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        setViewClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position must be below list.size(), which getItemCount reports, or List.get throws
        // IndexOutOfBoundsException.
        onBind(list.get(position), holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public T getItemBean(int position) {
        return list.get(position);
    }

    /**
     * 追加一页数据.
     */
    public void addData(List<T> list) {
        // The rows are added to the adapter's own list, so later changes to the caller's list are
        // not seen; a null argument makes addAll throw.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 用新数据替换全部数据.
     */
    public void refreshData(List<T> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
