/*
 * Binds product rows: a Picasso-loaded picture, the title, the coupon price, a struck-through
 * final price, the sales volume and optional coupon text. It registers itself as the item-click
 * listener of every holder it sets up.
 */
package com.dalvidor.du.mumingge.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvidor.du.mumingge.R;
import com.dalvidor.du.mumingge.base.BaseRecycleViewAdapter;
import com.dalvidor.du.mumingge.base.ViewHolder;
import com.dalvidor.du.mumingge.bean.ShopBean;
import com.squareup.picasso.Picasso;

public class ShopAdapter extends BaseRecycleViewAdapter<ShopBean> implements ViewHolder.ViewClickListener {

    public ShopAdapter(Context context, int itemResId) {
        super(context, itemResId);
    }


    @Override
    protected void setViewClickListener(ViewHolder holder) {
        super.setViewClickListener(holder);
        holder.setItemClickListener(this);
    }

    @Override
    public void onBind(ShopBean shopBean, ViewHolder holder, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_face);
        TextView tv1 = (TextView) holder.getView(R.id.tv_price1);
        TextView tv2 = (TextView) holder.getView(R.id.tv_price2);
        // The strike-through flag is OR-ed into the existing flags, so any other paint flags on
        // tv_price1 are kept.
        tv1.setPaintFlags(tv1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        Picasso.with(context).load(shopBean.getPict_url()).into(iv);
        holder.setText(R.id.tv_name, shopBean.getTitle());
        holder.setText(R.id.tv_price, shopBean.getCoupon_price_wap());
        tv1.setText("¥" + shopBean.getZk_final_price_wap());
        holder.setText(R.id.tv_volume, "销量:" + shopBean.getVolume());
        String coupon_info = shopBean.getCoupon_info();
        // With no coupon info the view is made INVISIBLE rather than GONE, so it still takes up
        // its space and the row layout does not shift.
        if (TextUtils.isEmpty(coupon_info)) {
            tv2.setVisibility(View.INVISIBLE);
        } else {
            tv2.setVisibility(View.VISIBLE);
            // Shows the second piece after splitting on "减", e.g. "满20减5元" gives "5元".
            tv2.setText(coupon_info.split("减")[1]);
        }
    }

    @Override
    public void OnItemClick(View v, int position) {
        ShopBean itemBean = getItemBean(position);
    }

    @Override
    public void OnChildClick(View v, int position) {

    }



}
