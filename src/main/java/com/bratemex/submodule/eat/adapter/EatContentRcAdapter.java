/*
 * Binds a shop suggestion card: address, distance, name, photo, star score, category name and an
 * optional coupon panel. The coupon panel is built from the first coupon only. Its claim button is
 * registered as a child click target. The button's label, background and clickability depend on
 * the coupon's status, and status 1 is shown as already claimed. Cards without coupons hide the
 * panel.
 */
package com.bratemex.submodule.eat.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.eat.bean.LocalSuggestBean;
import com.bratemex.utils.Util;

import java.util.List;

public class EatContentRcAdapter extends BaseQuickAdapter<LocalSuggestBean.LocalSuggestContents, BaseViewHolder> {

    public EatContentRcAdapter(int layoutResId, @Nullable List<LocalSuggestBean.LocalSuggestContents> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, LocalSuggestBean.LocalSuggestContents item) {
        List<LocalSuggestBean.LocalSuggestContents.LocalCoupons> coupons = item.coupons;

        helper.setText(R.id.address_tv, item.address);
        helper.setText(R.id.address_distance, item.distance);
        helper.setText(R.id.shop_name, item.shopName);
        ImageView view = helper.getView(R.id.shop_icon);
        Util.getInstance().loadShopPhoto(mContext, view, item.briefImage);
        // The score text is the stars value followed by a unit character.
        helper.setText(R.id.pingfen_tv, item.stars + "分");
        helper.setText(R.id.suggest_level, item.categoryName);
        helper.setText(R.id.address_tv, item.address);
        helper.addOnClickListener(R.id.get_distcount_tv);
        // A null or empty coupon list hides the panel. Otherwise only coupons.get(0) is shown,
        // even when there are more.
        if (coupons != null && coupons.size() > 0) {
            helper.getView(R.id.coupon_rl).setVisibility(View.VISIBLE);
            LocalSuggestBean.LocalSuggestContents.LocalCoupons localCoupons = coupons.get(0);
            helper.setText(R.id.discount_price_tv, Util.changePriceToInt(localCoupons.discountPrice) + "元优惠券");
            // man_jian is a format pattern whose placeholder gets the start price as a whole
            // number from Util.changePriceToInt.
            helper.setText(R.id.man_jian_tv, String.format(mContext.getResources().getString(R.string.man_jian), "" + Util.changePriceToInt(localCoupons.startPrice)));
            helper.setText(R.id.commodity_dst_tv, localCoupons.explain);
            // Validity text is the start and end time as received, joined by a dash.
            helper.setText(R.id.discount_use_time, "有效期： " + localCoupons.startTime + "-"
                    + localCoupons.endTime);

            TextView tv_discount = helper.getView(R.id.get_distcount_tv);
            // Status 1 makes the button unclickable and gives it the claimed label and background.
            // Any other value restores the claim label and background, which matters because rows
            // are recycled.
            if (localCoupons.status == 1) {
                tv_discount.setClickable(false);
                tv_discount.setText("已领取");
                tv_discount.setBackgroundResource(R.drawable.shape_have_discount_bg);
            } else {
                tv_discount.setClickable(true);
                tv_discount.setText("抢券");
                tv_discount.setBackgroundResource(R.drawable.shape_get_discount_bg);
            }

        } else {
            helper.getView(R.id.coupon_rl).setVisibility(View.GONE);
        }

    }
}
