/*
 * Binds idiom entries to list rows. Each row shows the idiom name and its details joined by a
 * colon, run through FontMatchUtil together with the adapter's current keyword. getItemId supplies
 * the item_cheng_yu row layout.
 */
package com.dalvidor.du.mumingge.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.bean.ChengyuBean;
import com.dalvidor.du.mumingge.utils.FontMatchUtil;

import java.util.List;

public class ChengYuAdapter extends MyBaseAdapter<ChengyuBean.DataBean>{

    public ChengYuAdapter(Context context, List<ChengyuBean.DataBean> dataBean) {
        super(context, dataBean);
    }

    @Override
    public void onBind(int pos, ChengyuBean.DataBean dataBean, ViewHolder holder) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        // For example, name "A" with details "B" gives "A:B". That string and the inherited
        // keyWord field go to FontMatchUtil.getMatchText, and its result is what the row displays.
        String content = dataBean.getIdiom_name() + ":" + dataBean.getIdiom_details();
        tvName.setText(FontMatchUtil.getMatchText(keyWord, content));
    }


    @Override
    public int getItemId() {
        return R.layout.item_cheng_yu;
    }
}
