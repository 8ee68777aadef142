/*
 * Feeds a list widget with expert-lecture entries, one inflated item_zhuanjia row per entry, each
 * showing a fixed icon and the entry's title. Rows are recycled: the first inflation stores a
 * Holder in the view's tag, and later calls reuse that Holder instead of looking the views up
 * again.
 */
package com.dalvidor.du.mumingge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.bean.ZhuanJiaJiangTangBean;

import java.util.List;

public class ZJAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<ZhuanJiaJiangTangBean.DataBean> dataBean;

    public ZJAdapter(Context context, List<ZhuanJiaJiangTangBean.DataBean> dataBean) {
        this.dataBean = dataBean;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows instead of failing here.
        return dataBean == null ? 0 : dataBean.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // Passing parent with false lets the row take the parent's layout params without being
            // attached; the widget attaches it itself.
            convertView = inflater.inflate(R.layout.item_zhuanjia, parent, false);
            holder.zj_iamgeview = convertView.findViewById(R.id.zj_iamgeview);
            holder.zj_textview = convertView.findViewById(R.id.zj_textview);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ZhuanJiaJiangTangBean.DataBean bean = dataBean.get(position);
        // Every row gets the same drawable; only the text depends on the bean.
        holder.zj_iamgeview.setImageResource(R.drawable.red_wing);
        holder.zj_textview.setText(bean.getTitle());
        return convertView;
    }

    class Holder {
        ImageView zj_iamgeview;
        TextView zj_textview;
    }
}
