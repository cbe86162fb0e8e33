package com.bratemex.submodule.me.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.me.bean.MeProviderBean;

import java.util.List;

/**
 * Menu entries, each with an icon and a name.
 */
public class MeProviderAdapter extends BaseQuickAdapter<MeProviderBean, BaseViewHolder> {

  public MeProviderAdapter(int layoutResId, @Nullable List<MeProviderBean> data) {
    super(layoutResId, data);

  }

  @Override protected void convert(BaseViewHolder helper, MeProviderBean item) {

    // setType 100 marks a settings entry whose icon is the local drawable settingicon; other
    // entries load the remote item.icon. Both go through Glide, so a recycled row's earlier
    // request is cancelled.
    if (item.setType==100){
      //如果是设置
      helper.setText(R.id.server_name, item.name);
      ImageView settingIcon = helper.getView(R.id.server_icon);
      Glide.with(mContext).load(item.settingicon).into(settingIcon);
    }else {
      helper.setText(R.id.server_name, item.name);
      ImageView icon = helper.getView(R.id.server_icon);
      Glide.with(mContext).load(item.icon).into(icon);
    }


  }
}
