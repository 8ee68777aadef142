/*
 * Binds famous-name entries to list rows. Each row's single TextView shows the entry's name
 * details as they are, with no keyword processing, in the item_famous layout that getItemId
 * supplies.
 */
package com.dalvidor.du.mumingge.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.bean.FamousBean;

import java.util.List;

public class FamousAdapter extends MyBaseAdapter<FamousBean.DataBean>{

    public FamousAdapter(Context context, List<FamousBean.DataBean> dataBean) {
        super(context, dataBean);
    }

    @Override
    public void onBind(int pos, FamousBean.DataBean dataBean, ViewHolder holder) {
        TextView textView = (TextView) holder.getView(R.id.tv_name);
        textView.setText(dataBean.getName_details());
    }

    @Override
    public int getItemId() {
        return R.layout.item_famous;
    }
}
