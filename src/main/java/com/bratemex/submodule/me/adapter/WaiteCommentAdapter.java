/*
 * Binds a WaiteCommentBean.WaiteCommentContents record into an order row: shop photo through
 * Util.loadShopPhoto, shop name, amount spent, time and order id, each with a Chinese label. It
 * registers no child clicks.
 */
package com.bratemex.submodule.me.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.me.bean.WaiteCommentBean;
import com.bratemex.utils.Util;

import java.util.List;

public class WaiteCommentAdapter extends BaseQuickAdapter<WaiteCommentBean.WaiteCommentContents, BaseViewHolder> {

  public WaiteCommentAdapter(int layoutResId, @Nullable List<WaiteCommentBean.WaiteCommentContents> data) {
    super(layoutResId,data);

  }

  @Override protected void convert(BaseViewHolder helper, WaiteCommentBean.WaiteCommentContents item) {
    ImageView imageView = helper.getView(R.id.order_img);
   Util.getInstance().loadShopPhoto(mContext,imageView,item.briefImage);
    // Appending an empty string makes a null shopName show as the text null instead of handing
    // null to setText.
    helper.setText(R.id.order_des, item.shopName + "")
        .setText(R.id.order_price, "消费金额¥：" + Util.changePrice(item.price))
        .setText(R.id.order_time_tv, "消费时间：" + item.time)
        .setText(R.id.order_code, "订单编号：" + item.orderId);

  }
}
