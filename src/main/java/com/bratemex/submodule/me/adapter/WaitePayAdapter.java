/*
 * Binds unpaid order rows from WaiteCommentBean.WaiteCommentContents: shop photo, shop name
 * indented past the platform label, amount, time and order id. Taps on the cancel and pay views
 * are registered as child clicks, which the host receives through BaseQuickAdapter's child click
 * listener.
 */
package com.bratemex.submodule.me.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.me.bean.WaiteCommentBean;
import com.bratemex.utils.Util;

import java.util.List;

public class WaitePayAdapter extends BaseQuickAdapter<WaiteCommentBean.WaiteCommentContents, BaseViewHolder> {

  public WaitePayAdapter(int layoutResId, @Nullable List<WaiteCommentBean.WaiteCommentContents> data) {
    super(layoutResId, data);

  }

  @Override protected void convert(BaseViewHolder helper, WaiteCommentBean.WaiteCommentContents item) {
    TextView platformTV = helper.getView(R.id.platform_tv);
    int defaultIndent = dp2px(mContext, 45);
    // The label keeps its layout text here. Its natural width plus 10 px replaces the 45 dp
    // fallback, which applies only when the view is absent.
    if (platformTV != null) {
      platformTV.measure(0, 0);
      defaultIndent = platformTV.getMeasuredWidth() + 10;
    }
    ImageView imageView = helper.getView(R.id.order_img);
    Util.getInstance().loadShopPhoto(mContext,imageView,item.briefImage);
    helper.setText(R.id.order_des, getSpannableString(defaultIndent, item.shopName))
        .setText(R.id.order_price, "消费金额:¥ " + Util.changePrice(item.price))
        .setText(R.id.order_time_tv, "消费时间：" + item.time)
        .setText(R.id.order_code, "订单编号：" + item.orderId);
    // Both ids must exist in the row layout for the host to get cancel and pay taps.
    helper.addOnClickListener(R.id.cancle_tv);
    helper.addOnClickListener(R.id.pay_tv);

  }

  private SpannableString getSpannableString(int left, String title) {
    SpannableString spannableString = new SpannableString(title);
    int indexStart = 0;
    // title, here item.shopName, must be non-null, because title.length() dereferences it.
    int indexEnd = title.length();
    LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(left, 0);
    spannableString.setSpan(standard, indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  public static int dp2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel: 45 dp at density 3 gives 135 + 0.5, cast to 135.
    return (int) (dpValue * scale + 0.5f);
  }
}
