/*
 * An adapter for WaitShareBean.WaitShareContents rows that passes the layout id and list to
 * BaseQuickAdapter. Its convert sets nothing, so each row shows the inflated layout unchanged.
 */
package com.bratemex.submodule.me.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.submodule.me.bean.WaitShareBean;

import java.util.List;

public class AfterPayAdapter extends BaseQuickAdapter<WaitShareBean.WaitShareContents, BaseViewHolder> {

  public AfterPayAdapter(int layoutResId, @Nullable List<WaitShareBean.WaitShareContents> data) {
    super(layoutResId,data);

  }

  @Override protected void convert(BaseViewHolder helper, WaitShareBean.WaitShareContents item) {


  }
}
