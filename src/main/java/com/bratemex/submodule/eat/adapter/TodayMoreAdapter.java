/*
 * Binds hot-coupon entries to a single card layout, one card per TodayHotBean.HotContents. convert
 * fills the title line according to coupon type, then the shop text, prices and a claim-progress
 * bar, and finally loads the shop image. The claim button's text and look follow whether the
 * coupon is sold out. Its visibility follows the value passed to setHotType, which is read only at
 * bind time, so a later change shows only after the rows are bound again.
 */
package com.bratemex.submodule.eat.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.eat.bean.TodayHotBean;
import com.bratemex.utils.Util;

import java.util.List;

public class TodayMoreAdapter extends BaseQuickAdapter<TodayHotBean.HotContents,BaseViewHolder>{
    /**
     * Read on every bind: 1 shows the claim button, and any other value, including the default 0,
     * hides it.
     */
    private int hotType;
   public TodayMoreAdapter(int layoutResId, @Nullable List< TodayHotBean.HotContents> data) {
       super(layoutResId, data);
   }
    public void setHotType(int hotType){
        this.hotType = hotType;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    @Override
    protected void convert(BaseViewHolder helper, TodayHotBean.HotContents item) {
        // couponType 2 shows the original price with a voucher suffix in orange, and every other
        // type shows the title in dark text. Both branches set the color, so a recycled card never
        // keeps the other type's color.
        if (item.couponType == 2){
            TextView discountPrice = (TextView) helper.getView(R.id.discount_coupon);
            discountPrice.setTextColor(mContext.getResources().getColor(R.color.color_FF660F));
            discountPrice.setText(Util.changePrice(item.orginalPrice)+"元代金券");
        }else {
            TextView discountPrice = (TextView) helper.getView(R.id.discount_coupon);
            discountPrice.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            discountPrice.setText(item.title);
        }
        helper.setText(R.id.shop_name,item.shopName)
                .setText(R.id.use_time,item.explains)
                .setText(R.id.distance_tv,item.distance)
                .setText(R.id.dicount_price,""+Util.changePrice(item.couponPrice));
        TextView price = (TextView) helper.getView(R.id.price);
        // ORs strike-through into the paint's current flags, so the other flags are kept.
        price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price.setText("¥"+Util.changePrice(item.orginalPrice));
        ProgressBar useProgressBar = (ProgressBar) helper.getView(R.id.use_progress);
        // Floats avoid integer division, and a zero claimed count or a zero total becomes 1. So 15
        // of 60 shows 25, 0 of 40 shows 2, and the int cast drops any fraction.
        float gotCount = item.gotCount;
        if (gotCount==0){
            gotCount = 1;
        }
        float total = item.total;
        if (total == 0){
            total = 1;
        }
        float percent;
        percent = gotCount/total*100;
        useProgressBar.setProgress((int) percent);
        ImageView imageView = (ImageView) helper.getView(R.id.store_photo);TextView getDiscountTv = (TextView) helper.getView(R.id.get_distcount_tv);
        TextView hasAllType = (TextView) helper.getView(R.id.hase_all_number);
        TextView hasGotNumber = (TextView) helper.getView(R.id.hase_got_number);
        TextView useNumber = (TextView) helper.getView(R.id.use_numer);
        // The raw counts decide sold out, so two zero counts also count as sold out. Each branch
        // sets visibility, text, color and background on every view it touches, which keeps
        // recycled cards consistent.
        if (item.gotCount == item.total){
            hasAllType.setVisibility(View.GONE);
            hasGotNumber.setVisibility(View.GONE);
            useNumber.setVisibility(View.VISIBLE);
            useNumber.setText("已抢完");
            getDiscountTv.setText("已抢完");
            getDiscountTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            getDiscountTv.setBackgroundResource(R.color.image_color_white);
        }else{
            hasAllType.setVisibility(View.VISIBLE);
            hasGotNumber.setVisibility(View.VISIBLE);
            useNumber.setVisibility(View.GONE);
            hasAllType.setText("共"+item.total+"张");
            hasGotNumber.setText("已抢"+item.gotCount+"张");
            getDiscountTv.setText("马上抢");
            getDiscountTv.setTextColor(mContext.getResources().getColor(R.color.image_color_white));
            getDiscountTv.setBackgroundResource(R.drawable.shape_get_discount_bg);
        }
        if (hotType == 1){
            getDiscountTv.setVisibility(View.VISIBLE);
        }else{
            getDiscountTv.setVisibility(View.GONE);
        }
        Util.getInstance().loadShopPhoto(mContext,imageView,item.imageIcon);
    }
}
