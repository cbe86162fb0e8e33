/*
 * Feeds an endlessly scrolling pager of prize entries. getCount reports Integer.MAX_VALUE, so
 * instantiateItem folds each position onto the prize list with a modulo and builds a row from that
 * entry's fields. Pages removed in destroyItem go into a pool. Before each page is built,
 * instantiateItem takes a detached view from that pool and passes it to getView as the convert
 * view.
 */
package com.bratemex.submodule.little.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.submodule.little.bean.BrateMexHomeBean;
import com.bratemex.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private static final String TAG="BannerPagerAdapter";
    public final Context mContext;
    private List<View> mConvertView=new ArrayList<>();

    private final List<BrateMexHomeBean.PrizeInfos> date;

    public BannerPagerAdapter(List<BrateMexHomeBean.PrizeInfos> date,Context context){
        this.mContext=context;
        this.date = date;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        Log.i(TAG, "instantiateItem: getCount = " + getCount() + " position = " + position);
        // The prize list must not be empty, since a zero size makes this modulo throw. With 3
        // prizes, position 7 maps to entry 1.
        int contentsize = position % date.size();

        Log.i(TAG, "instantiateItem: contentsize = " + contentsize);
        View view = getView(contentsize, getConvertView());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The removed page goes back into the pool that getConvertView searches.
        mConvertView.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view ==object;
    }

    @Override
    public int getCount() {
        // This reports a practically unbounded page count, so the pager never reaches an end and
        // the modulo above keeps cycling through the data.
        return Integer.MAX_VALUE;
    }

    public View getView(int position, View convertView) {
        View view = View.inflate(mContext, R.layout.marquee_item_layout,null);

        // The position here is already reduced to a valid list index by instantiateItem.
        BrateMexHomeBean.PrizeInfos prizeInfos = date.get(position);
        ImageView head = view.findViewById(R.id.reward_head);
        TextView rewardName = view.findViewById(R.id.reward_name);
        TextView rewardAddress = view.findViewById(R.id.reward_addresss);
        TextView rewardTime = view.findViewById(R.id.reward_time);
        TextView rewardPrice = view.findViewById(R.id.reward_price);

        rewardPrice.setText(prizeInfos.prize);
        rewardTime.setText(prizeInfos.time);
        rewardAddress.setText(prizeInfos.regionName);
        Util.getInstance().loadCirclePhoto(mContext,head,prizeInfos.avatar,15);
        rewardName.setText(prizeInfos.name);

        return view;
    }
    //获取缓冲池中的View
    public View getConvertView(){

        // Only a pooled view with no parent is taken, and it is removed from the pool. If no such
        // view exists, the result is null.
        for(int i=0;i<mConvertView.size();i++){
            if(mConvertView.get(i).getParent()==null){
                return  mConvertView.remove(i);
            }
        }
        return  null;
    }

}
