/*
 * Renders TopRank items in one of two layouts, chosen by the adapter-wide type field. Every item
 * view contains both layouts, and convert shows one and hides the other. Type 0 is a leaderboard
 * row styled by list position: rank icon, rank number, bonus or the number of invites still
 * missing, and greyed styling past position 19. Any other type shows a user row with a
 * verification state and a button whose taps go to the adapter's child-click listener.
 * setCurrentType only stores the mode, so callers must refresh the list to restyle rows already
 * bound.
 */
package com.bratemex.submodule.little.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.little.bean.CashActivityDetailBean;
import com.bratemex.utils.Util;

import java.util.List;

/**
 * 邀请有礼
 */
public class NewCityAdapter extends BaseQuickAdapter<CashActivityDetailBean.TopRank,BaseViewHolder> {
    /**
     * A value of 0 selects the leaderboard layout; any other value selects the user layout.
     */
    private int type=0;
    public NewCityAdapter(int layoutResId, @Nullable List<CashActivityDetailBean.TopRank> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CashActivityDetailBean.TopRank item) {
        View type0 = holder.getView(R.id.item_type_0);
        View type1 = holder.getView(R.id.item_type_1);
        ImageView imageView = holder.getView(R.id.rank_head_img);
        if (type==0){
            type0.setVisibility(View.VISIBLE);
            type1.setVisibility(View.GONE);
            holder.setText(R.id.rank_name_tv,item.nickName);
            //排行
            ImageView rankImg = holder.getView(R.id.cash_rank_img);
            TextView des = holder.getView(R.id.rank_des_tv);
            TextView curPos = holder.getView(R.id.current_position);
            // The position below the header stands in for rank. Positions 0-2 get the top-three
            // backgrounds and icons, and their number text is cleared.
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            if (position==0){
                type0.setBackgroundResource(R.drawable.shape_cash_1);
                rankImg.setBackgroundResource(R.drawable.first_icon);
                holder.setText(R.id.current_position,"");
            }
            if (position==1){
                type0.setBackgroundResource(R.drawable.shape_cash_2);
                rankImg.setBackgroundResource(R.drawable.cash_rank_2);
                holder.setText(R.id.current_position,"");
            }
            if (position==2){
                type0.setBackgroundResource(R.drawable.shape_cash_3);
                rankImg.setBackgroundResource(R.drawable.cash_rank_3);
                holder.setText(R.id.current_position,"");
            }
            //处理排名
            if (position>=3 && position<=19){
                holder.setText(R.id.current_position,"");
            }
            // Positions 3 to 6 show a white rank number over cash_rank_4. All other positions
            // reset the number colour to 333333, so a recycled view does not keep the white.
            if (position>=3 && position<=6) {
                holder.setText(R.id.current_position,item.rank);
                rankImg.setBackgroundResource(R.drawable.cash_rank_4);
                curPos.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                curPos.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }
            // Positions 7-14 use oval_icon. Past 14, the rank text is set and the icon is cleared.
            if (position>6 && position<=14){
                holder.setText(R.id.current_position,item.rank);
                rankImg.setBackgroundResource(R.drawable.oval_icon);
            }
            if (position>14){
                holder.setText(R.id.current_position,item.rank);
                // Resource id 0 removes the rank icon background, so positions from 15 up show
                // only the number.
                rankImg.setBackgroundResource(0);
            }
            //奖金
            if (position<=19){
                des.setText("奖金"+ Util.changePriceToInt(item.awardAmount)+"元");
            }else{
                des.setText("还差"+item.marginNum+"人可获得奖金");
            }
          TextView textView1 = holder.getView(R.id.rank_name_tv);
            TextView textView2 = holder.getView(R.id.rank_number_tv);
            TextView textView3 = holder.getView(R.id.rank_des_tv);
            TextView textView = holder.getView(R.id.current_position);
            // This replaces the background set above for positions 3 to 19 with shape_cash_5 and a
            // 1dp elevation. The top three keep their own shape_cash backgrounds.
            if (position>2 && position<=19){
                type0.setBackgroundResource(R.drawable.shape_cash_5);
                type0.setElevation(Util.dp2px(mContext,1));
            }
            // Past 19, all four text views turn grey and the card goes flat on shape_cash_6. The
            // else branch restores three text colours but leaves the position number colour as set
            // above.
            if (position>19){
                textView1.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                textView2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                textView3.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                //背景
                type0.setBackgroundResource(R.drawable.shape_cash_6);
                type0.setElevation(0);
            }else{
                textView1.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                textView2.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                textView3.setTextColor(mContext.getResources().getColor(R.color.color_333333));

            }
            // The name is set a second time, together with the invite count, for example 邀请5人.
            holder.setText(R.id.rank_name_tv,item.nickName)
                    .setText(R.id.rank_number_tv,"邀请"+item.inviteNum+"人");
            Util.getInstance().loadCirclePhoto(mContext,imageView,item.avatar,Util.dp2px(mContext,18));

        }else{
            // In the user layout the leaderboard views are hidden, but they are still present in
            // the item.
            type0.setVisibility(View.GONE);
            type1.setVisibility(View.VISIBLE);
            holder.setText(R.id.user_name_tv,item.nickName);
            //操作
            ImageView userImageView = holder.getView(R.id.user_head_img);
            TextView opt = holder.getView(R.id.remain_tv_button);
            // Registers the button for the adapter's item-child-click callback in both states, so
            // verified rows forward taps too.
            holder.addOnClickListener(R.id.remain_tv_button);
            Util.getInstance().loadCirclePhoto(mContext,userImageView,item.avatar,Util.dp2px(mContext,18));

            // A verified user (isJoin 1) gets grey text on white. Anyone else gets the highlighted
            // reminder button.
            if (item.isJoin==1){
                opt.setText("已验证");
                opt.setBackgroundResource(R.color.white);
                opt.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else{
                //提醒验证
                opt.setText("提醒验证");
                opt.setBackgroundResource(R.drawable.shape_button_bg2);
                opt.setTextColor(mContext.getResources().getColor(R.color.white));

            }
        }
    }

    /**
     * Only stores the mode. No notify call follows, so the caller must refresh the adapter.
     */
    public void setCurrentType(int currentType) {
        this.type=currentType;
    }
}
