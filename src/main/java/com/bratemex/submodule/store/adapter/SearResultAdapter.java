/*
 * Binds search results that mix two row kinds, chosen per item by the multi-item base adapter:
 * type 1 rows show a coupon and type 2 rows show a shop. Coupon rows show names, images, original
 * and discounted prices through Util.changePrice, and a claim progress bar, and switch to a
 * sold-out state when the claimed count equals the total. Shop rows show details and a star
 * rating, and rebuild a list of coupon tags inside a LinearLayout on every bind.
 */
package com.bratemex.submodule.store.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.eat.bean.LocalBusinessSuggestBean;
import com.bratemex.submodule.eat.view.StarLinlayout;
import com.bratemex.utils.Util;

import java.util.List;

public class SearResultAdapter extends BaseMultiItemQuickAdapter<LocalBusinessSuggestBean.SuggestContents, BaseViewHolder> {

    private int hotType;


    public SearResultAdapter(@Nullable List<LocalBusinessSuggestBean.SuggestContents> list) {
        super(list);

        // 2 = 店铺布局, 1 = 优惠券布局
        addItemType(2, R.layout.item_new_eat_shop_layout);
        addItemType(1, R.layout.eat_head_include);

    }

    public void setHotType(int hotType) {
        this.hotType = hotType;
    }

    @Override
    public int getItemViewType(int position) {
        // This override only delegates, so the row type still comes from the base class's lookup
        // of each item's type.
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalBusinessSuggestBean.SuggestContents item) {
        switch (helper.getItemViewType()) {

            case 1://优惠券
                // The coupon is read without a null check, so type 1 items must carry one.
                LocalBusinessSuggestBean.SuggestContents.SuggestCoupon coupon = item.coupon;
                helper.setText(R.id.shop_name, coupon.shopName);
                ImageView iamge = helper.getView(R.id.store_photo);
                Util.getInstance().loadCirclePhoto(mContext, iamge, coupon.image, 4);
                helper.setText(R.id.discount_coupon, coupon.couponName);
                helper.setText(R.id.use_time, coupon.explains);
                helper.setText(R.id.distance_tv, coupon.distance);
                helper.setText(R.id.hase_got_number, "已抢" + coupon.gotCount + "张");
                helper.setText(R.id.hase_all_number, "共" + coupon.total + "张");

                TextView useNumber = helper.getView(R.id.use_numer);
                TextView hasAllNumber = helper.getView(R.id.hase_all_number);
                TextView hasGotNumber = helper.getView(R.id.hase_got_number);
                TextView getDiscountTv= helper.getView(R.id.get_distcount_tv);
                TextView overDiscountTv= helper.getView(R.id.over_distcount_tv);
                TextView priceView = helper.getView(R.id.price);
                priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                priceView.setText("¥" + Util.changePrice(coupon.originPrice));
                helper.setText(R.id.dicount_price, Util.changePrice(coupon.price) + "");

                ProgressBar useProgress = helper.getView(R.id.use_progress);
                // A zero claimed count or a zero total is replaced by 1 before dividing, so the
                // division never uses a zero total; 30 claimed of 50 gives 60.
                float got = coupon.gotCount;
                if (got == 0) {
                    got = 1;
                }

                float total = coupon.total;
                if (total == 0) {
                    total = 1;
                }
                // The int cast truncates, e.g. 1 of 3 gives 33.
                useProgress.setProgress((int) ((got / total) * 100));

                // All five views are set in both branches so a reused row never keeps the other
                // state; a fully claimed coupon shows the used-up count and the over marker in
                // place of the counts and the claim button.
                if (coupon.gotCount == coupon.total) {
                    useNumber.setVisibility(View.VISIBLE);
                    hasGotNumber.setVisibility(View.GONE);
                    hasAllNumber.setVisibility(View.GONE);
                    getDiscountTv.setVisibility(View.GONE);
                    overDiscountTv.setVisibility(View.VISIBLE);

                } else {
                    useNumber.setVisibility(View.GONE);
                    hasGotNumber.setVisibility(View.VISIBLE);
                    hasAllNumber.setVisibility(View.VISIBLE);
                    getDiscountTv.setVisibility(View.VISIBLE);
                    overDiscountTv.setVisibility(View.GONE);

                }


                break;

            case 2://店铺
                // The shop is read without a null check, so type 2 items must carry one.
                LocalBusinessSuggestBean.SuggestContents.SuggestShop shop = item.shop;
                helper.setText(R.id.shop_title_tv, shop.shopName);
                helper.setText(R.id.category_tv, shop.category);
                helper.setText(R.id.open_hours_tv, shop.openingHours);

                // An empty distance clears the distance view.
                if (!TextUtils.isEmpty(shop.distance)) {
                    helper.setText(R.id.address_distance_tv, shop.distance);
                } else {
                    helper.setText(R.id.address_distance_tv, "");
                }

                StarLinlayout starLayout = helper.getView(R.id.star_layout);
                // The same star value drives both the star layout and the score text, e.g. 4.5
                // shows as "4.5分".
                starLayout.setStarSize(shop.stars);
                helper.setText(R.id.user_commit_branch, shop.stars + "分");

                ImageView shopImg = helper.getView(R.id.shop_img);
                Util.getInstance().loadCirclePhoto(mContext, shopImg, shop.image, 4);

                LinearLayout shop_coupons_ll = helper.getView(R.id.shop_coupons_ll);
                // The tag container is cleared first because a reused row would otherwise keep the
                // previous shop's tags and add these after them.
                shop_coupons_ll.removeAllViews();
                List<LocalBusinessSuggestBean.SuggestContents.SuggestShopCoupons> coupons = shop.coupons;


                // A null or empty coupon list leaves the container empty.
                if (coupons != null && coupons.size() > 0) {
                    for (int i = 0; i < coupons.size(); i++) {

                        LocalBusinessSuggestBean.SuggestContents.SuggestShopCoupons suggestShopCoupons = coupons.get(i);
                        TextView tag = new TextView(mContext);
                        tag.setText(coupons.get(i).content);
                        tag.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        // getDimensionPixelSize already returns pixels, so the size is set in PX
                        // units so it is not scaled a second time.
                        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.title_text_size_10));
                        LinearLayout.LayoutParams lpm1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lpm1.topMargin= Util.dp2px(mContext,5);
                        tag.setLayoutParams(lpm1);

                        // Coupon types 2 and 3 get their own icons, and any other type gets the
                        // third icon; each tag has a 2dp gap between icon and text.
                        if (suggestShopCoupons.couponType == 2) {
                            tag.setCompoundDrawablePadding(Util.dp2px(mContext, 2));
                            tag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tuan_icon, 0, 0, 0);
                        } else if (suggestShopCoupons.couponType == 3) {
                            tag.setCompoundDrawablePadding(Util.dp2px(mContext, 2));
                            tag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quan_icon, 0, 0, 0);
                        }else{
                            tag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhe_icon, 0, 0, 0);
                            tag.setCompoundDrawablePadding(Util.dp2px(mContext, 2));
                        }

                        shop_coupons_ll.addView(tag);

                    }

                }


                break;

        }

    }


}
