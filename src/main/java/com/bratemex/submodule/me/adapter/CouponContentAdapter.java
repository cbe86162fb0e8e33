/*
 * Binds one shop per row from a coupon list: photo, star rating, category, address with distance,
 * and name. A coupon block is filled from the shop's first coupon only. The couponStatus given at
 * construction applies to every row and sets the get/use button's label, clickability and
 * background. Taps on that button reach the host through BaseQuickAdapter's child click listener.
 */
package com.bratemex.submodule.me.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.me.bean.CouponListBean;
import com.bratemex.utils.Util;

import java.util.List;

public class CouponContentAdapter extends BaseQuickAdapter<CouponListBean.CouponContents, BaseViewHolder>{
  /**
   * Fixed for the whole adapter: 1 shows used, 0 a clickable use button, 2 expired. Any other
   * value leaves the button as the layout or a recycled row left it.
   */
  private final int couponStatus;

  public CouponContentAdapter(int layoutResId, @Nullable List<CouponListBean.CouponContents> data,int couponStatus) {
    super(layoutResId, data);
    this.couponStatus=couponStatus;
  }

  @Override protected void convert(BaseViewHolder helper, CouponListBean.CouponContents item) {
    List<CouponListBean.CouponContents.CouponList> couponLists = item.coupons;
    helper.addOnClickListener(R.id.get_distcount_tv);
    ImageView shopIcon = helper.getView(R.id.shop_icon);
    Util.getInstance().loadShopPhoto(mContext,shopIcon,item.briefImage);
    helper.setText(R.id.pingfen_tv, item.stars + "分")
        .setText(R.id.suggest_level, item.categoryName)
        .setText(R.id.address_tv, item.address + " " + item.distance)
        .setText(R.id.shop_name, item.shopName);


        // A null or empty coupons list hides the whole coupon block; otherwise only index 0 is
        // shown and later coupons are ignored.
        if (couponLists != null && couponLists.size() > 0) {
          helper.getView(R.id.coupon_rl).setVisibility(View.VISIBLE);
          CouponListBean.CouponContents.CouponList couponListNew = couponLists.get(0);
          // Both prices go through Util.changePriceToInt; the man_jian resource is a format string
          // that receives the threshold price as text.
          helper.setText(R.id.discount_price_tv, Util.changePriceToInt(couponListNew.discountPrice) + "元优惠券")//优惠金额
              .setText(R.id.man_jian_tv, String.format(mContext.getResources().getString(R.string.man_jian),
                  Util.changePriceToInt(couponListNew.startPrice)+""))//满减
              .setText(R.id.commodity_dst_tv, couponListNew.explain)//优惠券说明
              .setText(R.id.discount_use_time, "有效期： "+couponListNew.startTime + "-" + couponListNew.endTime);//时间
          TextView getTextView = helper.getView(R.id.get_distcount_tv);
          //领取优惠券
          helper.addOnClickListener(R.id.get_distcount_tv);
          // All three branches set clickability, text and background together, so a recycled row
          // never keeps part of another status.
          if (couponStatus==1/*已使用*/){
            getTextView.setClickable(false);
            getTextView.setText("已使用");
            getTextView.setBackgroundResource(R.drawable.shape_have_use_discount_button_bg);
          }else if (couponStatus==0/*未使用*/){
            getTextView.setClickable(true);
            getTextView.setText("去使用");
            getTextView.setBackgroundResource(R.drawable.shape_get_discount_bg);
          }else if (couponStatus==2/*已过期*/){
            getTextView.setClickable(false);
            getTextView.setText("过期");
            getTextView.setBackgroundResource(R.drawable.shape_have_over_time_button_bg);
          }

        } else {
          //如果没有优惠券
          helper.getView(R.id.coupon_rl).setVisibility(View.GONE);
        }

  }
}
