/*
 * Shows a paged order list loaded through HttpUtils.getJdOrderList, with pull-to-refresh and
 * load-more. page, the next page to request, is shared by all request paths. loadData and
 * onRefresh reset it to 0, successful responses advance it, and responses whose page no longer
 * matches are dropped. initUI must run before loadData, because the callbacks use the adapter it
 * builds. Tapping any row opens the Kepler SDK's order-list web page.
 */
package com.bratemex.submodule.me.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.base.BaseLoadingFragment;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.me.adapter.OrderListAdapter;
import com.bratemex.submodule.me.bean.OrderListBean;
import com.bratemex.utils.Util;
import com.sinmore.library.util.SPManagerDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class JingDongOrderFragment extends BaseLoadingFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.pin_duoduo_rc)
    RecyclerView pinDuoduoRc;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    Unbinder unbinder;

    private OrderListAdapter orderListAdapter;
    /**
     * Passed to the adapter as its initial backing list.
     */
    private List<OrderListBean.OrderListContents> orderListBeans = new ArrayList<>();
    private int page = 0;
    /**
     * One instance is reused across clicks; only its customer info is set before each open.
     */
    KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();

    @Override
    protected void loadData() {
        // The refresh listener is attached here, so onRefresh is only called once the first load
        // has started.
        swipeRefresh.setOnRefreshListener(this);
        page = 0;
        getOrderList();
    }

    private void getOrderList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Captured so a response can be matched to the page it asked for. If a refresh resets page
        // to 0 while page 2 is loading, the page 2 response sees 2 != 0 and is ignored.
        final int requestPage = page;
        HttpUtils.getInstance().getJdOrderList(map, new JsonCallBack<OrderListBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<OrderListBean>> call, Throwable t) {
                if (isDestroy || requestPage != page) return;
                swipeRefresh.setRefreshing(false);
                orderListAdapter.setEnableLoadMore(true);
                // A failed later page leaves page unchanged, so the next load-more retries the
                // same page.
                if (page > 0) {
                    orderListAdapter.loadMoreFail();
                    return;
                }
                // A failed first-page request keeps any rows already shown instead of replacing
                // them with the empty layout.
                if (!orderListAdapter.getData().isEmpty()) {
                    return;
                }
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                emptyTv.setText("还没有京东的订单");
                refreshButton.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(OrderListBean bean) {
                if (isDestroy || requestPage != page) return;
                // Only an empty first page shows the empty layout; an empty later page falls
                // through to loadMoreEnd below.
                if (bean.contents.size() == 0 && page == 0) {
                    swipeRefresh.setRefreshing(false);
                    orderListAdapter.setEnableLoadMore(true);
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                    emptyTv.setText("还没有京东的订单");
                    refreshButton.setVisibility(View.GONE);

                } else {
                    showContentLayout();

                    List<OrderListBean.OrderListContents> contents = bean.contents;
                    if (page == 0) {
                        // Turns load-more back on after onRefresh turned it off.
                        orderListAdapter.setEnableLoadMore(true);
                        swipeRefresh.setRefreshing(false);
                        orderListAdapter.setNewData(contents);
                        if (bean.contents.size() == 0) {
                            orderListAdapter.loadMoreEnd(false);
                        } else {
                            orderListAdapter.loadMoreComplete();
                        }
                    } else {
                        orderListAdapter.addData(contents);
                        if (bean.contents.size() == 0) {
                            orderListAdapter.loadMoreEnd();
                        } else {
                            orderListAdapter.loadMoreComplete();
                        }
                    }
                    // Reached on every success except an empty first page, so page 0 is asked for
                    // again in that case. For example, a first page with rows moves page to 1, and
                    // an empty page 1 still moves it to 2.
                    page++;
                }

            }
        });


    }


    @Override
    public int getLayoutId() {
        return R.layout.ping_duoduo_layout;
    }

    @Override
    public void initUI(View root, @Nullable Bundle savedInstanceState) {
        pinDuoduoRc.setLayoutManager(new LinearLayoutManager(mContext));
        orderListAdapter = new OrderListAdapter(R.layout.item_order_list_layout, orderListBeans);
        orderListAdapter.setOnItemClickListener(this);
        orderListAdapter.setOnLoadMoreListener(this, pinDuoduoRc);


        TextView emptyView = new TextView(mContext);
        emptyView.setBackgroundColor(getResources().getColor(R.color.color_backgroud));
        // A 5 dp strip in the background colour, added as a header to leave a gap above the first
        // row.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(mContext, 5)));
        orderListAdapter.addHeaderView(emptyView);

        pinDuoduoRc.setAdapter(orderListAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Passes the stored user uid as customer info. The tapped position is not used, so
            // every row opens the same page.
            mKeplerAttachParameter.setCustomerInfo(SPManagerDefault.getInstance().getString(ProjectConst.USER_UID, ""));
            KeplerApiManager.getWebViewService().openOrderListWebViewPage(mKeplerAttachParameter);
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onLoadMoreRequested() {
        getOrderList();
    }

    @Override
    public void onRefresh() {
        page = 0;
        swipeRefresh.setRefreshing(true);
        // Load-more is off during a refresh, so both kinds of request do not run side by side; the
        // page-0 callbacks turn it back on.
        orderListAdapter.setEnableLoadMore(false);
        getOrderList();
    }


}
