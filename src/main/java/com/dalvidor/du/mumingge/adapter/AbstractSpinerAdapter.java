/*
 * Feeds a list of strings to a drop-down, with one TextView built in code for each row.
 * refreshData() replaces the whole list and redraws it.
 */
package com.dalvidor.du.mumingge.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框(SpinerPopWindow)的列表adapter, 每行一个文字.
 */
public class AbstractSpinerAdapter extends BaseAdapter {

    /**
     * 选中某一行的回调, pos 是行号.
     */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    protected Context mContext;
    protected List<String> mObjects = new ArrayList<>();

    public AbstractSpinerAdapter(Context context) {
        mContext = context;
    }

    /**
     * 换成新的数据.
     */
    public void refreshData(List<String> objects) {
        // The list is kept by reference, not copied. It must not be null, because getCount() calls
        // size() on it.
        mObjects = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no ids of their own, so the position is returned.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // 10dp is converted to pixels for the current screen and used on all four sides; for
            // example, density 2.0 gives 20px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    mContext.getResources().getDisplayMetrics());
            textView = new TextView(mContext);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            // A reused row keeps the padding and 16sp text size it was made with; only its text is
            // set again below.
            textView = (TextView) convertView;
        }
        textView.setText(mObjects.get(position));
        return textView;
    }
}
