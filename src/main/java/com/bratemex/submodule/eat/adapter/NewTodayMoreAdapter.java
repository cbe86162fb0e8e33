/*
 * Binds a mixed list of suggestion entries to one RecyclerView and shows each entry as either a
 * coupon card or a shop card. The constructor registers one layout for each item type that an
 * entry reports through getItemType, and the base adapter calls convert for every bound holder of
 * that type. Coupon cards fill text, images, a claim-progress bar and a set of status buttons.
 * Shop cards fill text, a star row and a vertical list of coupon lines built in code. Because
 * holders are recycled, several steps reset views that an earlier bind may have changed.
 */
package com.bratemex.submodule.eat.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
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

public class NewTodayMoreAdapter extends BaseMultiItemQuickAdapter<LocalBusinessSuggestBean.SuggestContents,BaseViewHolder> {
    private int hotType;
    /**
     * The value from SuggestContents.getItemType selects the layout: SHOP entries inflate the shop
     * card and COUPONS entries the coupon card. An entry whose contentType is neither value has no
     * layout registered here.
     */
    public NewTodayMoreAdapter(@Nullable List<LocalBusinessSuggestBean.SuggestContents> data) {
        super(data);
        addItemType(LocalBusinessSuggestBean.SuggestContents.SHOP,R.layout.item_new_eat_shop_layout);
        addItemType(LocalBusinessSuggestBean.SuggestContents.COUPONS,R.layout.eat_head_include);
    }
    public void setHotType(int hotType){
        this.hotType = hotType;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalBusinessSuggestBean.SuggestContents item) {
        // The holder's view type is the entry's contentType, so each case reads only the matching
        // sub-object: item.coupon for COUPONS and item.shop for SHOP. That object must be non-null
        // for its type, because it is dereferenced without a check.
        switch (helper.getItemViewType()){
            case LocalBusinessSuggestBean.SuggestContents.COUPONS:
                LocalBusinessSuggestBean.SuggestContents.SuggestCoupon suggestCoupon = item.coupon;
                helper.setText(R.id.shop_name,suggestCoupon.shopName);
                ImageView imageView = (ImageView) helper.getView(R.id.store_photo);
                Util.getInstance().loadCirclePhoto(mContext,imageView,suggestCoupon.image,4);
                helper.setText(R.id.discount_coupon,suggestCoupon.couponName);
                helper.setText(R.id.use_time,suggestCoupon.explains);
                helper.setText(R.id.distance_tv,suggestCoupon.distance);
                helper.setText(R.id.hase_got_number,"已抢"+suggestCoupon.gotCount+"张");
                helper.setText(R.id.hase_all_number,"共"+suggestCoupon.total+"张");
                TextView useNumber = (TextView) helper.getView(R.id.use_numer);
                TextView hasAllType = (TextView) helper.getView(R.id.hase_all_number);
                TextView hasGotNumber = (TextView) helper.getView(R.id.hase_got_number);
                TextView getDiscountTv = (TextView) helper.getView(R.id.get_distcount_tv);
                TextView overDiscountTv = (TextView) helper.getView(R.id.over_distcount_tv);
                TextView noStartTv = (TextView) helper.getView(R.id.no_start_tv);
                TextView price = (TextView) helper.getView(R.id.price);
                // Adds strike-through to the paint's existing flags, so anti-aliasing stays on.
                price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Prices arrive as numbers and pass through Util.changePrice. The struck-through
                // original price gets a currency sign, and the discounted price set below does
                // not.
                price.setText("¥"+Util.changePrice(suggestCoupon.originPrice));
                TextView eatLabelName = (TextView) helper.getView(R.id.eat_label_name);
                // The tag label is hidden for a null or empty tag and shown otherwise, so a
                // recycled holder never keeps an earlier tag.
                if (TextUtils.isEmpty(suggestCoupon.tag)){
                    eatLabelName.setVisibility(View.GONE);
                }else{
                    eatLabelName.setVisibility(View.VISIBLE);
                    eatLabelName.setText(suggestCoupon.tag);
                }
                helper.setText(R.id.dicount_price,""+Util.changePrice(suggestCoupon.price));
                ProgressBar useProgressBar = (ProgressBar) helper.getView(R.id.use_progress);
                // Both counts are floats so that the division is not integer division. A zero
                // claimed count and a zero total are each raised to 1, which keeps the divisor
                // non-zero. For example, 30 of 120 gives 25, while 0 of 50 is computed as 1 of 50
                // and gives 2. The int cast then drops any fraction, so 1 of 200 (0.5) shows as 0.
                float gotCount = suggestCoupon.gotCount;
                if (gotCount==0){
                    gotCount = 1;
                }
                float total = suggestCoupon.total;
                if (total == 0){
                    total = 1;
                }
                float percent;
                percent = gotCount/total*100;

                useProgressBar.setProgress((int) percent);
                // Sold out is tested first on the raw counts, so it takes priority over any
                // status, and two zero counts also compare equal. This case shows useNumber with
                // the total, hides both counts, getDiscountTv and noStartTv, and shows
                // overDiscountTv.
                if (suggestCoupon.gotCount  == suggestCoupon.total){
                    useNumber.setVisibility(View.VISIBLE);
                    useNumber.setText("已抢完（共"+suggestCoupon.total+"张）");
                    hasGotNumber.setVisibility(View.GONE);
                    hasAllType.setVisibility(View.GONE);
                    getDiscountTv.setVisibility(View.GONE);
                    overDiscountTv.setVisibility(View.VISIBLE);
                    noStartTv.setVisibility(View.GONE);
                }else if (suggestCoupon.status == 3){
                    overDiscountTv.setVisibility(View.GONE);
                    getDiscountTv.setVisibility(View.GONE);
                    noStartTv.setVisibility(View.VISIBLE);
                }else if (suggestCoupon.status == 1){
                    noStartTv.setVisibility(View.GONE);
                    hasGotNumber.setVisibility(View.VISIBLE);
                    hasAllType.setVisibility(View.VISIBLE);
                    getDiscountTv.setVisibility(View.VISIBLE);
                    overDiscountTv.setVisibility(View.GONE);
                }
                // Clears and hides useNumber whenever the counts differ, so sold-out text from an
                // earlier bind of this recycled holder does not remain.
                if (suggestCoupon.gotCount != suggestCoupon.total){
                    useNumber.setText("");
                    useNumber.setVisibility(View.GONE);
                }
                break;
            case LocalBusinessSuggestBean.SuggestContents.SHOP:
                LocalBusinessSuggestBean.SuggestContents.SuggestShop suggestShop = item.shop;
                helper.setText(R.id.shop_title_tv,suggestShop.shopName);
                helper.setText(R.id.category_tv,suggestShop.category);
                helper.setText(R.id.open_hours_tv,suggestShop.openingHours);
                // If the distance is empty, the view is cleared so the recycled holder shows no
                // earlier text.
                if (!TextUtils.isEmpty(suggestShop.distance)){
                    helper.setText(R.id.address_distance_tv,suggestShop.distance);
                }else{
                    helper.setText(R.id.address_distance_tv,"");
                }
                // The star value goes both to the custom star row and, with a score suffix, to the
                // text beside it.
                StarLinlayout starLinlayout = (StarLinlayout) helper.getView(R.id.star_layout);
                starLinlayout.setStarSize(suggestShop.stars);
                helper.setText(R.id.user_commit_branch,suggestShop.stars+"分");
                ImageView shopImg = (ImageView) helper.getView(R.id.shop_img);
                Util.getInstance().loadCirclePhoto(mContext,shopImg,suggestShop.image,4);
                LinearLayout linearLayout = helper.getView(R.id.shop_coupons_ll);
                // Coupon lines are added in code on each bind, so the container is emptied first.
                // Without this, a recycled holder would keep the previous shop's lines and append
                // the new ones after them.
                linearLayout.removeAllViews();
                List<LocalBusinessSuggestBean.SuggestContents.SuggestShopCoupons> shopCoupons = suggestShop.coupons;
                TextView eatLabel = (TextView) helper.getView(R.id.eat_label_name);
                if (TextUtils.isEmpty(suggestShop.tag)){
                    eatLabel.setVisibility(View.GONE);
                }else {
                    eatLabel.setVisibility(View.VISIBLE);
                    eatLabel.setText(suggestShop.tag);
                }
                // A null or empty coupon list leaves the container empty. Otherwise each coupon
                // becomes one wrap-content TextView with a 5dp top margin, appended in list order.
                if (shopCoupons!=null&&shopCoupons.size()>0){
                    for (int i = 0; i < shopCoupons.size(); i++) {
                        LocalBusinessSuggestBean.SuggestContents.SuggestShopCoupons suggestShopCoupons = shopCoupons.get(i);
                        TextView tv = new TextView(mContext);
                        String content = shopCoupons.get(i).content;
                        tv.setText(content);
                        tv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        // getDimensionPixelSize already returns pixels, so the size is applied
                        // with COMPLEX_UNIT_PX to avoid a second scaling.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.title_text_size_10));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = Util.dp2px(mContext, 5);
                        tv.setLayoutParams(layoutParams);
                        // couponType 2 and couponType 3 each get their own left icon, and every
                        // other value, including 0, gets zhe_icon. All three use a 2dp gap between
                        // the icon and the text.
                        if (suggestShopCoupons.couponType == 2){
                            tv.setCompoundDrawablePadding(Util.dp2px(mContext,2));
                            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tuan_icon,0,0,0);
                        }else if (suggestShopCoupons.couponType == 3){
                            tv.setCompoundDrawablePadding(Util.dp2px(mContext,2));
                            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quan_icon,0,0,0);
                        }else{
                            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhe_icon,0,0,0);
                            tv.setCompoundDrawablePadding(Util.dp2px(mContext,2));
                        }
                        linearLayout.addView(tv);
                    }
                }
                break;
        }
    }
}
