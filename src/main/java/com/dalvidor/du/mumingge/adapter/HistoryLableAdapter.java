/*
 * Shows history labels as rows in a list built on BaseRecycleViewAdapter and reports the name of a
 * tapped label. setViewClickListener registers the adapter as each holder's item-click handler.
 * OnItemClick then looks up the bean at the tapped position and passes its name to the
 * ClickLabelListener. Child-view clicks are received but ignored.
 */
package com.dalvidor.du.mumingge.adapter;

import android.content.Context;
import android.view.View;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.base.BaseRecycleViewAdapter;
import com.dalvidor.du.mumingge.base.ViewHolder;
import com.dalvidor.du.mumingge.bean.LableBean;

public class HistoryLableAdapter extends BaseRecycleViewAdapter<LableBean> implements ViewHolder.ViewClickListener {
    private ClickLabelListener labelListener;
    public HistoryLableAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setLabelListener(ClickLabelListener labelListener) {
        this.labelListener = labelListener;
    }

    @Override
    public void onBind(LableBean lableBean, ViewHolder holder, int pos) {
        holder.setText(R.id.tv_lable, lableBean.getName());

    }

    @Override
    protected void setViewClickListener(ViewHolder holder) {
        super.setViewClickListener(holder);
        holder.setItemClickListener(this);
    }

    @Override
    public void OnItemClick(View view, int pos) {
        // With no listener set, taps are ignored.
        if (labelListener != null) {
            labelListener.onClick(getItemBean(pos).getName());
        }
    }

    @Override
    public void OnChildClick(View view, int pos) {

    }

    /**
     * Receives the tapped label's name.
     */
    public interface ClickLabelListener {
        void onClick(String name);
    }
}
