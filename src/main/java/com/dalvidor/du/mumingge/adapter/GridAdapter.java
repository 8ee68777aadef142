/*
 * Backs a grid of the user's saved candidate names, where any cell can show a delete icon. The
 * host switches delete mode with setShowDelete and picks a cell with setClickItemIndex, and both
 * redraw the grid. Only the picked cell, and only in delete mode, gets a click handler. That
 * handler posts the name id and the stored user id to the delete endpoint. When the server answers
 * with status "1", the entry is removed from the list and delete mode is switched off. The list
 * passed to the constructor is stored as given, so removals act on the caller's list object.
 */
package com.dalvidor.du.mumingge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.activity.BeiXuanActivity;
import com.dalvidor.du.mumingge.bean.BeiXuanBean;
import com.dalvidor.du.mumingge.bean.ResultBean;
import com.dalvidor.du.mumingge.config.Contants;
import com.dalvidor.du.mumingge.net.HttpListener;
import com.dalvidor.du.mumingge.net.NoHttpData;
import com.dalvidor.du.mumingge.utils.SpUtil;
import com.dalvidor.du.mumingge.utils.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * Description:备选姓名的adapter
 */
public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BeiXuanBean.DataBean> mDatas;
    private boolean isShowDelete;
    /**
     * -1 means no cell is picked, so no delete handler is attached until setClickItemIndex picks
     * one.
     */
    private int clickItemIndex = -1;

    public GridAdapter(BeiXuanActivity context, List<BeiXuanBean.DataBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Redraws the grid so every visible cell shows or hides its delete icon and rebinds its
     * handler.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
        notifyDataSetChanged();
    }

    /**
     * Picking a cell redraws the grid, so only that position gets the delete handler on the next
     * bind.
     */
    public void setClickItemIndex(int position) {
        this.clickItemIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent. The holder is stored as the tag so a recycled cell skips
            // the findViewById lookups.
            convertView = View.inflate(mContext, R.layout.gridview_item, null);
            holder = new ViewHolder();
            holder.mTextView = (TextView) convertView.findViewById(R.id.id_tv_title);
            holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.mTextView.setText(mDatas.get(i).getName());
        holder.delete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        // A delete handler is attached only when delete mode is on and this cell is the selected
        // one; a recycled cell drops the handler of the item it showed before.
        if (holder.delete.getVisibility() == View.VISIBLE && i == clickItemIndex) {
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the stored user id, "" if none, and the id of the name at this cell's
                    // position.
                    Request<String> request = NoHttp.createStringRequest(Contants.DELETE_NAME, RequestMethod.POST);
                    request.add("userid", SpUtil.getSp(mContext).getString("USERID", ""));
                    request.add("nameID", mDatas.get(i).getNameID());
                    NoHttpData.getRequestInstance().add(mContext, 34, request, new HttpListener() {
                        @Override
                        public void onSucceed(int what, Response response) {
                            LogUtils.i("删除备选数据：" + response.get());
                            // The reply is parsed as a ResultBean, and only status "1" counts as a
                            // successful delete.
                            ResultBean bean = JSONObject.parseObject((String) response.get(), ResultBean.class);
                            if (bean.getStatus().equals("1")) {
                                ToastUtil.showToast(bean.getMsg());
                                // Success leaves delete mode and removes the entry at the index
                                // captured when the cell was bound. For example, removing index 2
                                // of 5 moves the later entries down one. notifyDataSetChanged then
                                // rebinds every visible cell, so positions and handlers match the
                                // list again.
                                isShowDelete = false;
                                mDatas.remove(i);
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(bean.getMsg());
                                // When the server refuses, only its message is shown and the grid
                                // is redrawn, with delete mode still on.
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailed(int what, Response response) {
                            // A network failure only shows a toast; the list and delete mode stay
                            // as they were.
                            ToastUtil.showToast("删除失败！");
                        }
                    },false,false);
                }
            });
        } else {
            holder.delete.setOnClickListener(null);
        }
        return convertView;
    }

    private final class ViewHolder {
        TextView mTextView;
        ImageView delete;
    }


}
