/*
 * Lists saved name candidates in two row layouts: item_ruming for type "1" and item_english for
 * any other type. In delete mode each row can also be removed on the server and from the list.
 * getView shows the surname, a details line that gets a "含义:" prefix except for type "1", and a
 * label picked from TIP by the numeric type. The delete handler posts the entry id and the stored
 * user id. When the reply code is "1", it removes that entry object from the list it shares with
 * the caller.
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
import com.dalvidor.du.mumingge.bean.ResultBean;
import com.dalvidor.du.mumingge.bean.RuMingBean;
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

public class RuMingAdapter extends BaseAdapter {
    private Context context;
    private List<RuMingBean.DataBean> dataBeans;
    private final LayoutInflater inflater;
    /**
     * Read in getView. When it is true, every row shows its delete icon with a handler attached.
     */
    private boolean isDelete;

    public RuMingAdapter(Context context, List<RuMingBean.DataBean> dataBean) {
        this.context = context;
        this.dataBeans = dataBean;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Only sets the flag. Rows already on screen keep their current state until getView runs for
     * them again.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
    }

    /**
     * Indexed by Integer.parseInt(type): "0" picks "中文:" and "1" picks "属性:".
     */
    private String[] TIP = {"中文:", "属性:"};

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RuMingBean.DataBean bean = dataBeans.get(position);
        // The layout is chosen only when a new view is inflated. A recycled convertView keeps the
        // layout it was first inflated with, whatever the type of the new entry.
        if (convertView == null) {
            if ("1".equals(bean.getType())) {
                convertView = inflater.inflate(R.layout.item_ruming, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.item_english, parent, false);
            }
            // The holder looks up the four views once and is stored as the view's tag for reuse.
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (isDelete) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's entry, not its position, is removed: an earlier delete may have moved it.
                    final RuMingBean.DataBean row = bean;
                    Request<String> request = NoHttp.createStringRequest(Contants.DELALTERNATIVE, RequestMethod.POST);
                    request.add("userid", SpUtil.getSp(context).getString("USERID", ""));
                    // Sends the id of the entry bound to this row, together with the stored user
                    // id, or "" if none is stored.
                    request.add("id", bean.getId());
                    NoHttpData.getRequestInstance().add(context, 34, request, new HttpListener() {
                        @Override
                        public void onSucceed(int what, Response response) {
                            LogUtils.i("删除备选数据：" + response.get());
                            // This local bean, the server reply, hides the bound entry, so the
                            // removal below uses row instead.
                            ResultBean bean = JSONObject.parseObject((String) response.get(), ResultBean.class);
                            // Success here is code "1", read from the ResultBean's code rather
                            // than its status.
                            if (bean.getCode().equals("1")) {
                                ToastUtil.showToast(bean.getMsg());
                                dataBeans.remove(row);
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(bean.getMsg());
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailed(int what, Response response) {
                            ToastUtil.showToast("删除失败！");
                        }
                    }, false, false);
                }
            });
        } else {
            // INVISIBLE keeps the icon's space, so the text does not shift when delete mode is
            // toggled.
            holder.ivDelete.setVisibility(View.INVISIBLE);
        }
        holder.name.setText(bean.getSurname());
        // For example, type "0" with details "x" shows "含义:x" and the label "中文:" followed by
        // name_china. Type "1" shows the details with no prefix and the label "属性:".
        String s = "1".equals(bean.getType()) ? "" : "含义:";
        holder.pinying.setText(s + bean.getName_details());
        holder.shuxing.setText(TIP[Integer.parseInt(bean.getType())] + bean.getName_china());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        private View view;
        private TextView name;
        private TextView pinying;
        private TextView shuxing;
        private ImageView ivDelete;

        public ViewHolder(View view) {
            this.view = view;
            name = (TextView) view.findViewById(R.id.tv_name);
            pinying = (TextView) view.findViewById(R.id.tv_py);
            shuxing = (TextView) view.findViewById(R.id.tv_sx);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
}
