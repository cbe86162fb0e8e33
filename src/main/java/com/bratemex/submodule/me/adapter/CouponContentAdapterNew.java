/*
 * Binds one coupon per row: image, shop and coupon name, usage limit, converted price, total count
 * and status text. item.status decides whether the bottom coupon area is visible and, inside it,
 * whether the look view or the pay view appears.
 */
package com.bratemex.submodule.me.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.me.bean.NewCouponListBean;
import com.bratemex.utils.Util;

import java.util.List;

public class CouponContentAdapterNew extends BaseQuickAdapter<NewCouponListBean.CouponListNew, BaseViewHolder>{
  private final int couponStatus;

  public CouponContentAdapterNew(int layoutResId, @Nullable List<NewCouponListBean.CouponListNew> data,int couponStatus) {
    super(layoutResId, data);
    this.couponStatus=couponStatus;
  }

  @Override protected void convert(BaseViewHolder helper, NewCouponListBean.CouponListNew item) {
      //红点 查看优惠券
    View lookTextView = helper.getView(R.id.look_coupon);
      //立即去使用
    View payTextView = helper.getView(R.id.pay_tv);
      //已使用红点
    View hasUseTextView = helper.getView(R.id.have_use);
    //已过期
    View hasOverTextView = helper.getView(R.id.has_over_time);
    //优惠券底部相关
    View couponDesRL = helper.getView(R.id.coupon_des_rl);


    //大厅优惠券
    if (item.status==4||item.status==3||item.status==2||item.status==1){
      // Statuses 1 to 4 hide the bottom area, while 0 and -1 show it. Any other status changes
      // none of these visibilities, so a recycled row keeps its earlier state.
      couponDesRL.setVisibility(View.GONE);
    }
    //店铺券   显示数量 去使用
    if (item.status==0){
      // For status 0 the look view is shown and the pay view is hidden.
      couponDesRL.setVisibility(View.VISIBLE);
      lookTextView.setVisibility(View.VISIBLE);
      payTextView.setVisibility(View.GONE);
    }
    //店铺券   已使用
    if (item.status==-1){
      // Status -1 is the mirror of 0: the pay view shows and the look view hides.
      couponDesRL.setVisibility(View.VISIBLE);
      payTextView.setVisibility(View.VISIBLE);
      lookTextView.setVisibility(View.GONE);
    }


    ImageView cooupon = helper.getView(R.id.cooupon_photo);
    Util.getInstance().loadShopPhoto(mContext, cooupon, item.image);
    // The names are joined with a space; a null field is rendered as the text null by string
    // concatenation.
    helper.setText(R.id.coupon_name, item.shopName + " " + item.couponName)//优惠券名字
        .setText(R.id.use_type, item.expire)//使用限制说明
        .setText(R.id.coupon_money, Util.changePrice(item.price) + "")//优惠券金额
        .setText(R.id.coupon_all_number, "总量：" + item.couponCount)//优惠券总量
        .setText(R.id.coupon_des, item.statusStr);//优惠券状态
  }
}
