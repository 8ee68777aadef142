/*
 * Binds one poem record to each row of the item_shi_ci layout, filling a title line, a details
 * line and an explanation line from the bean. The details text is passed with the inherited
 * keyWord to FontMatchUtil.getMatchText, and the row shows whatever that returns.
 */
package com.dalvidor.du.mumingge.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.bean.ShiCiBean;
import com.dalvidor.du.mumingge.utils.FontMatchUtil;

import java.util.List;

public class ShiCiAdapter extends MyBaseAdapter<ShiCiBean.DataBean> {


    public ShiCiAdapter(Context mContext, List<ShiCiBean.DataBean> dataBean) {
        super(mContext, dataBean);
    }

    @Override
    public int getItemId() {
        return R.layout.item_shi_ci;
    }

    @Override
    public void onBind(int position, ShiCiBean.DataBean bean, ViewHolder holder) {
        TextView nameTv = (TextView) holder.getView(R.id.tv_name);
        TextView detailTv = (TextView) holder.getView(R.id.tv_detail);
        TextView elTv = (TextView) holder.getView(R.id.tv_el);
        // The title joins name and author with a colon, e.g. "静夜思:李白".
        nameTv.setText(bean.getPoetry_name() + ":" + bean.getPoetry_author());
        detailTv.setText(FontMatchUtil.getMatchText(keyWord,bean.getPoetry_details()));
        elTv.setText("释义:"+bean.getPoetry_explanation());
    }
}
