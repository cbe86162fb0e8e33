/*
 * Sets up a fragment whose layout holds a list inside a swipe-refresh container. Setup only gives
 * the list a vertical LinearLayoutManager; it attaches no adapter and sends no request.
 */
package com.bratemex.submodule.me.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bratemex.R;
import com.sinmore.library.app.base.BaseFragment;

public class AfterSaleFragment extends BaseFragment {


    @BindView(R.id.pin_duoduo_rc)
    RecyclerView pinDuoduoRc;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.after_sale_layout;
    }

    @Override
    public void initUI(View root, @Nullable Bundle savedInstanceState) {
        initRc();

    }

    /**
     * A LinearLayoutManager built with only a context lays rows out vertically.
     */
    private void initRc() {
        pinDuoduoRc.setLayoutManager(new LinearLayoutManager(mContext));
    }


    @Override
    protected void loadData() {

    }

}
