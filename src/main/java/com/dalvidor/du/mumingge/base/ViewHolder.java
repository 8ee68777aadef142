/*
 * Caching ViewHolder for RecyclerView rows: getView looks a child up by id once and keeps it in a
 * SparseArray, so later binds skip findViewById. The click helpers wrap a ViewClickListener and
 * read the holder's adapter position when the click happens, not at setup time, so recycled
 * holders report their current row.
 */
package com.dalvidor.du.mumingge.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的通用 ViewHolder: 缓存子view, 转发条目和子view的点击.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A missing id is stored as null and searched again on the next call, because this check
        // cannot tell a cached miss from no entry.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        // Throws ClassCastException if the view with this id is not a TextView.
        TextView textView = (TextView) getView(viewId);
        textView.setText(text);
    }

    /**
     * 整个条目的点击.
     */
    public void setItemClickListener(final ViewClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or laid out, so listeners should check pos before using it.
                listener.OnItemClick(v, getAdapterPosition());
            }
        });
    }

    /**
     * 条目里某个子view的点击.
     */
    public void setChildViewClickListener(int viewId, final ViewClickListener listener) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnChildClick(v, getAdapterPosition());
            }
        });
    }

    /**
     * pos 是条目在adapter里的位置.
     */
    public interface ViewClickListener {
        void OnItemClick(View v, int pos);

        void OnChildClick(View v, int pos);
    }
}
