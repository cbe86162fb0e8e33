/*
 * Renders recommended commodity rows with a rounded thumbnail, a two-way platform label, an
 * optional coupon amount, a struck-through group price, a review summary, the post-coupon price
 * and the raw sales tip. Prices arrive in cents and pass through changePrice. The goods name is
 * indented on its first line by the measured width of the platform container plus 10 pixels.
 */
package com.bratemex.submodule.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.store.bean.CommodityRecommendData;
import com.bratemex.view.MyTextView;
import com.sinmore.library.photopicker.utils.camera.DensityUtil;
import com.sinmore.library.util.glide.CornerTransform;

import java.util.List;

public class RecommendAdapter2 extends BaseQuickAdapter<CommodityRecommendData.CommodityRecommendList, BaseViewHolder> {


    public RecommendAdapter2(int layoutResId, @Nullable List<CommodityRecommendData.CommodityRecommendList> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityRecommendData.CommodityRecommendList item) {
        ImageView commodityImg = helper.getView(R.id.commodity_img);

        //图片
        final CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 4));
        transformation.setExceptCorner(false, false, false, false);
        // asBitmap makes Glide decode a Bitmap for the transform; DiskCacheStrategy.ALL caches
        // both the source and the transformed result on disk.
        Glide.with(mContext)
                .load(item.goodsThumbnailUrl)
                .asBitmap()//强制Glide返回一个Bitmap对象
                .transform(transformation)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.shape_commodity_nomal)
                .into(commodityImg);

        //平台
        MyTextView platformTv = helper.getView(R.id.platform_tv);
        String PPD = "拼多多";
        String JD = "京东";
        // Only platform 1 gets the first label; every other value shows the second.
        if (item.goodsPlatform==1) {
            platformTv.setText(PPD);
        } else {
            platformTv.setText(JD);
        }
        // 优惠券金额
        TextView discountCouponTv = helper.getView(R.id.discount_coupon_tv);
        // INVISIBLE keeps the coupon view's space when there is no coupon; otherwise 500 cents
        // shows as "优惠券5.0元".
        if(item.couponDiscount==0){
            discountCouponTv.setVisibility(View.INVISIBLE);
        }else{
            discountCouponTv.setVisibility(View.VISIBLE);
            discountCouponTv.setText("优惠券"+changePrice(item.couponDiscount)+"元");
        }

        //优惠前
        TextView beforeDiscountPrice = helper.getView(R.id.before_discount_price);
        // The strike-through flag is OR-ed in so the paint's other flags stay set.
        beforeDiscountPrice.getPaint().setFlags(beforeDiscountPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The group price is shown in yuan without a currency sign, e.g. 2590 becomes "25.9".
        beforeDiscountPrice.setText(changePrice(item.minGroupPrice)+"");

        //评价
        helper.setText(R.id.comment_content, String.format("%d条评论，好评率%s", item.goodsEvalCount, item.praiseRate));
        helper.setText(R.id.discount_price, changePrice(item.useCouponDiscount) + "");//优惠卷后的价格

        // This view is measured without a null check, so every row layout must contain it;
        // measure(0, 0) yields its unconstrained natural width.
        View palteformRl = helper.getView(R.id.palteform_rl);

        palteformRl.measure(0,0);
        int width = palteformRl.getMeasuredWidth()+10;
        Log.i(TAG, "convert: measureWidth = "+width);
        SpannableString spannableStr = getSpannableString(width,item.goodsName);
        helper.setText(R.id.content_describ, spannableStr);

        // The sales tip is appended as it is, with no fallback for an empty value.
        helper.setText(R.id.xiaoliang, "销量"+item.salesTip);

        }

    //将分转换为元
    public float changePrice(long price) {
        return price / 100f;
    }


    /**
     * Indents only the first line by measureWidth over the whole name; goodsName must be non-null
     * because its length sets the span's end.
     */
    private SpannableString getSpannableString(int measureWidth, String goodsName) {
        SpannableString spanString = new SpannableString(goodsName);
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(measureWidth, 0);
        spanString.setSpan(span, 0, goodsName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel, e.g. 45dp at density
     * 2.75 is 123.75, which becomes 124.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * density + 0.5F);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);

    }

}
