/*
 * Binds shareable order rows: a platform label chosen from orderSource, thumbnail, goods name,
 * amount, creation time, order code and the highest share income. The goods name's first line is
 * indented by the label's measured width plus 10 px; getSpannableString builds that indent and
 * dp2px supplies the fallback.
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
import com.bratemex.submodule.me.bean.WaitShareBean;
import com.bratemex.utils.Util;

import java.util.List;

public class WaitShareAdapter extends BaseQuickAdapter<WaitShareBean.WaitShareContents, BaseViewHolder> {


  public WaitShareAdapter(int layoutResId, @Nullable List<WaitShareBean.WaitShareContents> data) {
    super(layoutResId, data);

  }

  @Override protected void convert(BaseViewHolder helper, WaitShareBean.WaitShareContents item) {
    TextView platformTV = helper.getView(R.id.platform_tv);
    // Only 2 and 1 set the label; any other orderSource leaves the text from the layout or a
    // recycled row. The label is set before it is measured, so the indent fits the new text.
    if (item.orderSource==2){
      platformTV.setText("拼多多");
    }if (item.orderSource==1){
      platformTV.setText("本地生活");
    }
    // 45 dp is used only when the layout has no platform_tv. measure(0, 0) passes UNSPECIFIED
    // specs, so a label 60 px wide yields a 70 px indent.
    int defaultIndent = dp2px(mContext, 45);
    if (platformTV != null) {
      platformTV.measure(0, 0);
      defaultIndent = platformTV.getMeasuredWidth() + 10;
    }
    ImageView imageView = helper.getView(R.id.order_img);
    Util.getInstance().loadShopPhoto(mContext,imageView,item.goodsThumbnailUrl);
    helper.setText(R.id.order_des, getSpannableString(defaultIndent, item.goodsName))
        .setText(R.id.order_price, "¥" + Util.changePrice(item.amount))
        .setText(R.id.order_time_tv, item.orderCreateTime)
        .setText(R.id.order_code, "订单编号：" + item.orderCode)
        .setText(R.id.share_money, "本订单分享后最高可获得"+Util.changePriceToInt(item.shareAvailIncome)+"元");

  }


  private SpannableString getSpannableString(int left, String title) {
    SpannableString spannableString = new SpannableString(title);
    int indexStart = 0;
    // title must be non-null, because title.length() dereferences it.
    int indexEnd = title.length();
    LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(left, 0);
    // LeadingMarginSpan.Standard(left, 0) indents only the first line by left pixels; wrapped
    // lines start at the margin.
    spannableString.setSpan(standard, indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  public static int dp2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to the nearest pixel: 45 dp at density 2.75 gives
    // 123.75 + 0.5, which becomes 124.
    return (int) (dpValue * scale + 0.5f);
  }
}
