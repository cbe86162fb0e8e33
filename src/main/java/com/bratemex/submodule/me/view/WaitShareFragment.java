/*
 * Shows a paged list of orders waiting to be shared and opens PayFinishActivity for a tapped
 * order. loadData and onRefresh reset page to 0 before calling loadContent, and the adapter's
 * load-more hook calls loadContent for the next page. Each request captures the page it asked for.
 * The callbacks return early when isDestroy is set or when page has changed since; otherwise they
 * replace the rows for page 0, append them for later pages and advance page. Load-more stays
 * enabled during a refresh, and a load-more reply that lands after the reset is dropped by the
 * page check.
 */
package com.bratemex.submodule.me.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.base.BaseLoadingFragment;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.eat.PayFinishActivity;
import com.bratemex.submodule.me.adapter.WaitShareAdapter;
import com.bratemex.submodule.me.bean.WaitShareBean;
import com.bratemex.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 待分享订单
 */
public class WaitShareFragment extends BaseLoadingFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.pin_duoduo_rc)
    RecyclerView pinDuoduoRc;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private WaitShareAdapter waitShareAdapter;
    /**
     * Initial backing list for the adapter; a page-0 success reassigns it to the fetched list,
     * which is also handed to the adapter through setNewData.
     */
    private List<WaitShareBean.WaitShareContents> waitDate = new ArrayList<>();

    /**
     * Zero-based index of the next page to request; each accepted success adds one, so after pages
     * 0 and 1 have loaded it is 2.
     */
    private int page = 0;

    @Override
    protected void loadData() {
        swipeRefresh.setOnRefreshListener(this);
        page = 0;
        loadContent();
    }

    private void loadContent() {
        Map<String, Object> map = new HashMap<>();
        // Taken before the call so the callbacks can compare it with page when they run.
        final int requestPage = page;
        map.put("page", page);
        HttpUtils.getInstance().getShareList(map, new JsonCallBack<WaitShareBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<WaitShareBean>> call, Throwable e) {
                if (isDestroy) {
                    return;
                }
                // A response for a page that is no longer the next one is stale and dropped.
                if (requestPage != page) {
                    return;
                }
                swipeRefresh.setRefreshing(false);
                // A failure on a later page reports a load-more failure and leaves both the rows
                // and page unchanged, so the next load-more retries the same page.
                if (page != 0) {
                    waitShareAdapter.loadMoreFail();
                    return;
                }
                if (!waitShareAdapter.getData().isEmpty()) {
                    return;
                }
                // A first-page failure with no rows shown swaps in the empty layout with the
                // refresh button hidden.
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                emptyTv.setText("还没有待分享的订单");
                refreshButton.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(WaitShareBean bean) {
                // A null body is ignored entirely, which leaves the spinner and the rows as they
                // were.
                if (bean == null) {
                    return;
                }
                if (isDestroy) {
                    return;
                }
                if (requestPage != page) {
                    return;
                }
                // An empty first page shows the empty layout and leaves page at 0.
                if (bean.contents.size() == 0 && page == 0) {
                    swipeRefresh.setRefreshing(false);
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                    emptyTv.setText("还没有待分享的订单");
                    refreshButton.setVisibility(View.GONE);
                } else {
                    showContentLayout();
                    swipeRefresh.setRefreshing(false);
                    if (bean == null) {
                        return;
                    } else {
                        // An empty later page ends load-more; a non-empty page lets the adapter
                        // ask for more.
                        if (bean.contents.size() == 0) {
                            waitShareAdapter.loadMoreEnd();
                        } else {
                            waitShareAdapter.loadMoreComplete();
                        }
                        if (page != 0) {
                            waitShareAdapter.addData(bean.contents);
                        } else {
                            // The field and the adapter now share the fetched list, which replaces
                            // whatever was loaded before the refresh.
                            waitDate = bean.contents;
                            waitShareAdapter.setNewData(bean.contents);
                        }
                        swipeRefresh.setRefreshing(false);
                        // page advances even after an empty page; for example, an empty page 3
                        // leaves page at 4.
                        page++;
                    }
                }
            }
        });
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        initRc();

    }

    /**
     * Sets up the list with a 5 dp coloured TextView as a spacer header; the adapter is built over
     * waitDate, and this fragment receives its item clicks and load-more requests.
     */
    private void initRc() {
        pinDuoduoRc.setLayoutManager(new LinearLayoutManager(mContext));
        waitShareAdapter = new WaitShareAdapter(R.layout.item_waite_share_layout, waitDate);
        waitShareAdapter.setOnItemClickListener(this);
        waitShareAdapter.setOnLoadMoreListener(this, pinDuoduoRc);
        TextView headerView = new TextView(mContext);
        headerView.setBackgroundColor(getResources().getColor(R.color.color_backgroud));
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(mContext, 5)));
        waitShareAdapter.addHeaderView(headerView);
        pinDuoduoRc.setAdapter(waitShareAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.waite_share_layout;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped row from the adapter's data at position and passes its orderCode and
        // orderSource to PayFinishActivity under these two string keys.
        WaitShareBean.WaitShareContents waitShareContents = (WaitShareBean.WaitShareContents) adapter.getData().get(position);
        Intent intent = new Intent(mContext, PayFinishActivity.class);
        intent.putExtra("com.bratemex.submodule.eat.PayFinishActivity.String_order_id", waitShareContents.orderCode);
        intent.putExtra("com.bratemex.submodule.eat.PayFinishActivity.order_type", waitShareContents.orderSource);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on here; it is turned off when a response for the current page
        // arrives.
        swipeRefresh.setRefreshing(true);
        page = 0;
        loadContent();
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches the current value of page, which the last accepted success has already advanced.
        loadContent();
    }

}
