/*
 * Shows a paged order list fetched from HttpUtils.getBusinessOrderList with queryType 0, with
 * pull-to-refresh and load-more. page is the next page to request. refreshCount is a generation
 * number that each refresh raises, and each request remembers the value it started under, so
 * responses from an older generation are ignored. A successful response appends rows for a later
 * page or replaces the list for page 0, then advances page.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.base.BaseLoadingFragment;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.me.adapter.PayOrderAdapter;
import com.bratemex.submodule.me.bean.WaiteCommentBean;
import com.bratemex.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PayOrderFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.pin_duoduo_rc)
    RecyclerView pinDuoduoRc;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private PayOrderAdapter payOrderAdapter;
    private int page = 0;
    /**
     * Only onRefresh raises this; load-more requests reuse the current value.
     */
    private int refreshCount = 0;
    /**
     * Initial backing list for the adapter; a page-0 success replaces it with the first page's
     * list.
     */
    private List<WaiteCommentBean.WaiteCommentContents> content = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.pay_order_layout;
    }

    @Override
    public void initUI(View root, @Nullable Bundle savedInstanceState) {
        initRc();
    }


    @Override
    protected void loadData() {
        swipeRefresh.setOnRefreshListener(this);
        page = 0;
        loadContent();

    }

    private void loadContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("queryType", 0);
        // For example, a load-more for page 2 starts under generation 0. A refresh then sets
        // refreshCount to 1 and page to 0, so when the page 2 response arrives, 0 != 1 and it is
        // dropped instead of being appended to the new first page.
        final int generation = refreshCount;
        HttpUtils.getInstance().getBusinessOrderList(map, new JsonCallBack<WaiteCommentBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<WaiteCommentBean>> call, Throwable t) {
                // A first-page failure shows the empty layout; a later-page failure marks load-more
                // failed. page stays the same for the next attempt.
                if (isDestroy) return;
                if (generation != refreshCount) return;
                if (page != 0) {
                    payOrderAdapter.loadMoreFail();
                    return;
                }
                showEmptyLayout();
                emptyTv.setText("还没有买单订单的订单");
                emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                refreshButton.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(WaiteCommentBean bean) {
                // A null bean ends the callback before any state changes, leaving page where it
                // was.
                if (bean == null) {
                    return;
                }
                if (isDestroy) return;
                if (generation != refreshCount) return;
                // An empty first page shows the empty layout and leaves page at 0, so the next
                // request asks for the first page again.
                if (bean.contents.size() == 0 && page == 0) {
                    showEmptyLayout();
                    emptyTv.setText("还没有买单订单的订单");
                    emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                    refreshButton.setVisibility(View.GONE);
                } else {
                    showContentLayout();

                    swipeRefresh.setRefreshing(false);
                    if (bean != null) {
                        // An empty later page marks the list as having no more pages; any rows
                        // mark this load as complete.
                        if (bean.contents.size() == 0) {
                            payOrderAdapter.loadMoreEnd();
                        } else {
                            payOrderAdapter.loadMoreComplete();
                        }
                        if (page != 0) {
                            payOrderAdapter.addData(bean.contents);
                        } else {
                            // The field is pointed at the new list as well as handed to the
                            // adapter.
                            content = bean.contents;
                            payOrderAdapter.setNewData(bean.contents);
                        }
                        swipeRefresh.setRefreshing(false);
                        // For example, page goes from 0 to 1 after the first page and from 1 to 2
                        // after the next.
                        page++;
                    }

                }

            }
        });

    }

    private void initRc() {
        pinDuoduoRc.setLayoutManager(new LinearLayoutManager(mContext));
        payOrderAdapter = new PayOrderAdapter(R.layout.item_pay_order_layout, content);
        payOrderAdapter.setOnLoadMoreListener(this, pinDuoduoRc);


        // A 5 dp strip in the background colour, added as a header above the first row.
        TextView emptyView = new TextView(mContext);
        emptyView.setBackgroundColor(getResources().getColor(R.color.color_backgroud));
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(mContext, 5)));
        payOrderAdapter.addHeaderView(emptyView);

        pinDuoduoRc.setAdapter(payOrderAdapter);
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        // Raising the generation before resetting page makes every request started before this
        // refresh drop its result.
        refreshCount++;
        page = 0;
        loadContent();
    }


    @Override
    public void onLoadMoreRequested() {
        // Uses the current page and generation, so it carries on from where the last success left
        // page.
        loadContent();
    }


}
