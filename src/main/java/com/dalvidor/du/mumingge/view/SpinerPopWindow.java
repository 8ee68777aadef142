/*
 * A popup list of strings backed by NormalSpinerAdapter: refreshData replaces the rows, and
 * tapping a row closes the popup and reports that row's position to the item listener. The popup
 * sizes itself to its content, takes focus and can be closed by touching outside it.
 */
package com.dalvidor.du.mumingge.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.adapter.AbstractSpinerAdapter;
import com.dalvidor.du.mumingge.adapter.NormalSpinerAdapter;

import java.util.List;

/**
 * 下拉选择框: 一列文字, 点一行就关闭并回调行号.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private final NormalSpinerAdapter adapter;
    private AbstractSpinerAdapter.IOnItemSelectListener itemListener;

    public SpinerPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, outside touch and a background drawable together let a touch outside the popup or
        // the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        ListView listView = (ListView) view.findViewById(R.id.lv_spiner);
        adapter = new NormalSpinerAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * selIndex: CompanyNameActivity passes 0; no row is shown as selected.
     */
    public void refreshData(List<String> list, int selIndex) {
        adapter.refreshData(list);
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        itemListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the row index in the last list given to refreshData, so the third string
        // reports 2.
        dismiss();
        if (itemListener != null) {
            itemListener.onItemClick(position);
        }
    }
}
