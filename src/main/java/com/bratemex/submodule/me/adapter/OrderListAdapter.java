/*
 * Shows one order per row: the goods thumbnail loaded by Glide, goods name, price after
 * Util.changePrice prefixed with ¥, creation time and order code.
 */
package com.bratemex.submodule.me.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.me.bean.OrderListBean;
import com.bratemex.utils.Util;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.OrderListContents, BaseViewHolder> {

  public OrderListAdapter(int layoutResId, @Nullable List<OrderListBean.OrderListContents> data) {
    super(layoutResId, data);

  }

  @Override protected void convert(BaseViewHolder helper, OrderListBean.OrderListContents item) {
    ImageView orderImg = helper.getView(R.id.order_img);
    // The placeholder shows while the new thumbnail loads, and into() replaces the view's earlier
    // request, so a recycled row does not keep the previous order's picture.
    Glide.with(mContext).load(item.goodsThumbnailUrl)
        .placeholder(R.drawable.shape_commodity_nomal)
        .into(orderImg);
    helper.setText(R.id.order_des, item.goodsName);
    helper.setText(R.id.order_price, "¥" + Util.changePrice(item.goodsPrice));
    helper.setText(R.id.order_time_tv, item.orderCreateTime);
    helper.setText(R.id.order_code, "订单编号：" + item.orderCode);

  }
}
