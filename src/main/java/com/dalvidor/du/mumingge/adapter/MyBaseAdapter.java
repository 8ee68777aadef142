/*
 * Gives ListView adapters a shared, row-recycling getView(). Each row is inflated once from the
 * subclass's layout, and its ViewHolder is stored in the view's tag. Every call then hands the
 * position, the item and the holder to onBind(). The data list is the caller's own object, so
 * adding to it and calling notifyDataSetChanged() shows the new rows.
 */
package com.dalvidor.du.mumingge.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 的通用adapter: 子类给出条目布局 getItemId() 并在 onBind 里绑定数据.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    //搜索的关键字 子类用来高亮
    protected String keyWord;

    public MyBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * 绑定一行的数据.
     */
    public abstract void onBind(int position, T bean, ViewHolder holder);

    /**
     * 条目的布局id.
     */
    public abstract int getItemId();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // This int overload returns the position. The no-argument getItemId() above returns the
        // row layout, not an id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching the
            // row; ListView attaches it itself.
            convertView = LayoutInflater.from(context).inflate(getItemId(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every row uses the one layout from getItemId(), so any recycled view already carries
            // a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        onBind(position, getItem(position), holder);
        return convertView;
    }

    /**
     * 缓存一行里找过的子view.
     */
    public static class ViewHolder {
        private View itemView;
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int id) {
            View view = views.get(id);
            // A null result is cached too, but get() then returns null again, so the lookup simply
            // repeats.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
