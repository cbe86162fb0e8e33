/*
 * Shows a paged list of the user's orders for one shopping platform, requested with platform_type
 * 1. loadData and onRefresh reset page to 0 and call getOrderList, and the adapter's load-more
 * hook calls it again for the next page. On success the callback replaces the rows for page 0,
 * appends them for later pages and then advances page. Each request remembers the page it asked
 * for, and the callbacks drop any reply whose page no longer matches, so an in-flight older load
 * cannot disturb a refresh. initUI must run before any load because both callbacks use
 * orderListAdapter.
 */
package com.bratemex.submodule.me.view;

import android.content.Intent;
import android.net.Uri;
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
import com.bratemex.R;
import com.bratemex.base.BaseLoadingFragment;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.me.adapter.OrderListAdapter;
import com.bratemex.submodule.me.bean.OrderListBean;
import com.bratemex.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 拼多多订单
 */
public class PingDuoduoOrderFragment extends BaseLoadingFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.pin_duoduo_rc)
    RecyclerView pinDuoduoRc;

    Unbinder unbinder;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Backing list handed to the adapter in initUI; rows reach the screen only through the
     * adapter's setNewData and addData.
     */
    private List<OrderListBean.OrderListContents> orderListBeans = new ArrayList<>();
    private OrderListAdapter orderListAdapter;
    /**
     * Zero-based index of the next page to request; it grows only after an accepted successful
     * reply, so after pages 0 and 1 have loaded it is 2.
     */
    private int page = 0;

    @Override
    protected void loadData() {
        swipeRefresh.setOnRefreshListener(this);
        page = 0;
        getOrderList();
    }

    private void getOrderList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Captured so the callbacks can tell whether page moved on while this request was in
        // flight; for example, a refresh that resets page to 0 during a load of page 2 makes that
        // page-2 reply stale.
        final int requestPage = page;
        map.put("platform_type", 1);
        HttpUtils.getInstance().getOrderList(map, new JsonCallBack<OrderListBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<OrderListBean>> call, Throwable e) {
                // Stale replies and replies after destroy change nothing, not even the spinner.
                if (isDestroy || requestPage != page) {
                    return;
                }
                swipeRefresh.setRefreshing(false);
                // Undoes the setEnableLoadMore(false) from onRefresh, whatever the outcome.
                orderListAdapter.setEnableLoadMore(true);
                if (page > 0) {
                    orderListAdapter.loadMoreFail();
                    return;
                }
                // A failed refresh keeps the rows already on screen instead of replacing them with
                // the empty state.
                if (!orderListAdapter.getData().isEmpty()) {
                    return;
                }
                // A failure with nothing shown yet shows the empty layout; the refresh button
                // stays hidden.
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                emptyTv.setText("还没有拼多多的订单");
                refreshButton.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(OrderListBean data) {
                if (isDestroy || requestPage != page) {
                    return;
                }
                // An empty first page means there are no orders; page is not advanced, so it stays
                // 0.
                if (data.contents.size() == 0 && page == 0) {
                    swipeRefresh.setRefreshing(false);
                    orderListAdapter.setEnableLoadMore(true);
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                    emptyTv.setText("还没有拼多多的订单");
                    refreshButton.setVisibility(View.GONE);
                } else {
                    showContentLayout();
                    List<OrderListBean.OrderListContents> bean = data.contents;
                    // Page 0 replaces all rows, which also discards rows from before a refresh.
                    if (page == 0) {
                        orderListAdapter.setEnableLoadMore(true);
                        swipeRefresh.setRefreshing(false);
                        orderListAdapter.setNewData(bean);
                        if (data.contents.size() == 0) {
                            orderListAdapter.loadMoreEnd(false);
                        } else {
                            orderListAdapter.loadMoreComplete();
                        }
                    } else {
                        orderListAdapter.addData(bean);
                        // An empty later page ends paging, although page is still advanced past
                        // it.
                        if (data.contents.size() == 0) {
                            orderListAdapter.loadMoreEnd();
                        } else {
                            orderListAdapter.loadMoreComplete();
                        }
                    }
                    // Advancing only on success means a failed load-more retries the same page.
                    page++;
                }
            }
        });
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // Builds the adapter over orderListBeans, routes item clicks and load-more requests to
        // this fragment, and adds a 5 dp coloured TextView as a spacer header above the rows.
        pinDuoduoRc.setLayoutManager(new LinearLayoutManager(mContext));
        orderListAdapter = new OrderListAdapter(R.layout.item_order_list_layout, orderListBeans);
        orderListAdapter.setOnItemClickListener(this);
        orderListAdapter.setOnLoadMoreListener(this, pinDuoduoRc);
        TextView headerView = new TextView(mContext);
        headerView.setBackgroundColor(getResources().getColor(R.color.color_backgroud));
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(mContext, 5)));
        orderListAdapter.addHeaderView(headerView);
        pinDuoduoRc.setAdapter(orderListAdapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ping_duoduo_layout;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row opens the same orders link, because position is not used; the web prefix is
        // swapped for an app scheme so that ACTION_VIEW goes to the app, and startActivity throws
        // ActivityNotFoundException when nothing handles that scheme.
        String pdd_url = "https://mobile.yangkeduo.com/orders.html".replace("https://mobile.yangkeduo.com/", "pinduoduo://com.xunmeng.pinduoduo/");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdd_url));
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current value of page, which the last successful load has already advanced.
        getOrderList();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off until the page-0 reply arrives so it cannot fire against the
        // reset counter; both callbacks switch it back on.
        page = 0;
        swipeRefresh.setRefreshing(true);
        orderListAdapter.setEnableLoadMore(false);
        getOrderList();
    }
}
