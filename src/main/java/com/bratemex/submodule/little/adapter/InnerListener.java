package com.bratemex.submodule.little.adapter;

import com.bratemex.submodule.little.bean.City;

/**
 * 方便添加定位功能的 item 的抽象
 */
public interface InnerListener {

    public void locate();//定位回调

    /**
     * Reports the picked city with its list position.
     */
    public void dismiss(int position, City city);//选中的城市回调
}
