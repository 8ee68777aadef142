/*
 * Lists suggested characters by name and turns a tap into a selection. The tapped bean is posted
 * on the event bus and the hosting screen is closed.
 */
package com.dalvidor.du.mumingge.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.base.BaseRecycleViewAdapter;
import com.dalvidor.du.mumingge.base.ViewHolder;
import com.dalvidor.du.mumingge.bean.TuiJianZiBean;
import com.dalvidor.du.mumingge.utils.BusUtil;

public class TuiJianZiAdapter extends BaseRecycleViewAdapter<TuiJianZiBean>
        implements ViewHolder.ViewClickListener {


    public TuiJianZiAdapter(Context context, int itemResId) {
        super(context, itemResId);
    }


    @Override
    public void onBind(TuiJianZiBean tuiJianZiBean, ViewHolder vh, int position) {
        vh.setText(R.id.tv_name,tuiJianZiBean.getName());
    }



    @Override
    protected void setViewClickListener(ViewHolder holder) {
        super.setViewClickListener(holder);
        // Registering this adapter as the item listener is what routes row taps to OnItemClick.
        holder.setItemClickListener(this);
    }

    @Override
    public void OnItemClick(View v, int position) {
        TuiJianZiBean itemBean = getItemBean(position);
        //通过事件总线把选中的字传回上一页
        BusUtil.postEvent(itemBean);

        ((Activity) context).finish();
    }

    @Override
    public void OnChildClick(View v, int position) {

    }
}
