/*
 * Renders recommended commodity rows: a rounded thumbnail, a platform label, an optional coupon
 * amount, a struck-through original price, a review summary, the post-coupon price and a sales
 * count. Prices arrive in cents and pass through changePrice before display. The goods name gets a
 * first-line indent equal to the measured width of the platform badge container plus a gap, so its
 * first line starts after that width.
 */
package com.bratemex.submodule.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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

import org.jsoup.nodes.Document;

public class RecommendAdapter extends BaseQuickAdapter<CommodityRecommendData.CommodityRecommendList, BaseViewHolder> {

    private Document doc;

    public RecommendAdapter(int layoutResId, @Nullable List<CommodityRecommendData.CommodityRecommendList> data) {

        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommodityRecommendData.CommodityRecommendList item) {
        ImageView commodityImg = helper.getView(R.id.commodity_img);

        //图片
        CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 4));
        transformation.setExceptCorner(false, false, false, false);
        // asBitmap makes Glide decode a Bitmap, which the transform then processes;
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        Glide.with(mContext)
                .load(item.goodsThumbnailUrl)
                .asBitmap()//强制Glide返回一个Bitmap对象
                .transform(transformation)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.shape_commodity_nomal)
                .into(commodityImg);

        //平台
        View platformRl = helper.getView(R.id.platform_rl);
        MyTextView platformTv = helper.getView(R.id.platform_tv);
        TextView discountContentTv = helper.getView(R.id.discount_content_tv);
        // Platform 1 and 2 select their own labels; any other value, including 0, falls to the
        // last label. The discount content view is hidden in every branch.
        if (item.goodsPlatform == 1) {
            platformTv.setText("拼多多");
            discountContentTv.setVisibility(View.GONE);
        } else if (item.goodsPlatform == 2) {
            platformTv.setText("京东");
            discountContentTv.setVisibility(View.GONE);
        } else {
            platformTv.setText("淘宝");
            discountContentTv.setVisibility(View.GONE);
        }

        // 优惠券金额
        TextView discountCouponTv = helper.getView(R.id.discount_coupon_tv);
        // A zero coupon uses INVISIBLE so the view keeps its space and the row does not shift; a
        // nonzero value such as 500 cents shows as "优惠券5.0元".
        if (item.couponDiscount == 0) {
            discountCouponTv.setVisibility(View.INVISIBLE);
        } else {
            discountCouponTv.setVisibility(View.VISIBLE);
            discountCouponTv.setText("优惠券" + changePrice(item.couponDiscount) + "元");
        }

        //优惠前
        TextView beforeDiscountPrice = helper.getView(R.id.before_discount_price);
        // OR-ing the strike-through flag into the existing paint flags keeps flags already set;
        // setting it again on a reused row leaves it unchanged.
        beforeDiscountPrice.getPaint().setFlags(beforeDiscountPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        beforeDiscountPrice.setText("¥" + changePrice(item.minNormalPrice));

        //评价
        helper.setText(R.id.comment_content, String.format("%d条评论，好评率%s", item.goodsEvalCount, item.praiseRate));
        helper.setText(R.id.discount_price, changePrice(item.useCouponDiscount) + "");//优惠卷后的价格

        // Falls back to 45dp when the layout has no badge container; otherwise measure(0, 0) asks
        // for its natural size with no constraints, and 10 pixels of gap are added, e.g. a 120px
        // badge gives a 130px indent.
        int width = dp2px(mContext, 45);
        if (platformRl != null) {
            platformRl.measure(0, 0);
            width = platformRl.getMeasuredWidth() + 10;
        }
        Log.i(TAG, "convert: measureWidth = " + width);
        SpannableString spannableStr = getSpannableString(width, item.goodsName);
        helper.setText(R.id.content_describ, spannableStr);

        // An empty or null sales tip shows as "销量0".
        helper.setText(R.id.xiaoliang, "销量" + (TextUtils.isEmpty(item.salesTip) ? 0 : item.salesTip));

    }

    //将分转换为元
    public float changePrice(long price) {
        return price / 100f;
    }


    /**
     * LeadingMarginSpan.Standard(first, rest) indents only the first line by measureWidth and
     * later lines by 0; goodsName must be non-null because its length sets the span's end.
     */
    private SpannableString getSpannableString(int measureWidth, String goodsName) {
        SpannableString spanString = new SpannableString(goodsName);
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(measureWidth, 0);
        spanString.setSpan(span, 0, goodsName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 45dp at density 2.75 is
     * 123.75, which becomes 124.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5F);
    }


}
