/*
 * Binds each commodity product to a list row: it loads a rounded thumbnail, sets the product name,
 * shows the rebate marker only when the minimum interest profit is nonzero, and shows two
 * coupon-related amounts converted from cents to yuan by changePrice.
 */
package com.bratemex.submodule.store.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.store.bean.CommodityProductDate;
import com.sinmore.library.util.glide.ImageLoader;

import java.util.List;

public class CommodityProductAdapter extends BaseQuickAdapter<CommodityProductDate.CommodityProductList, BaseViewHolder> {
    public CommodityProductAdapter(int layoutResId, @Nullable List<CommodityProductDate.CommodityProductList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityProductDate.CommodityProductList item) {

        ImageView productImg = helper.getView(R.id.product_img);
        ImageLoader.getInstance().loadRoundImage(mContext, item.goodsThumbnailUrl, productImg, 4);
        helper.setText(R.id.product_des, item.goodsName);
        // Both branches set visibility because rows are reused for other items and would otherwise
        // keep the previous item's state; GONE also removes the marker's space.
        if(item.minInterestProfit==0){
            helper.getView(R.id.xiaofeifanli).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.xiaofeifanli).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.discount_price_tv, changePrice(item.couponDiscount) + "");
        helper.setText(R.id.acount_price, changePrice(item.useCouponDiscount) + "");


    }

    //将分转换为元
    public float changePrice(long price) {
        // Float division turns cents into yuan, e.g. 1999 becomes 19.99; the caller appends "" to
        // turn the float into display text.
        return price / 100f;
    }

}
