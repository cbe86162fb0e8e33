/*
 * Shows a paged list of withdrawal records that loads more rows as the user scrolls. loadData
 * starts again from page 0, and onLoadMoreRequested asks for the next page. Both go through
 * loadRcDate, whose callback either fills the empty layout or passes the rows to the adapter. The
 * page field is shared state between them. It is raised only after a response with a non-null
 * contents list, so a failed request leaves it unchanged and the same page is asked for again.
 */
package com.bratemex.submodule.rebate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.base.BaseLoadingFragment;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.rebate.adapter.WithdrawAdapter;
import com.bratemex.submodule.rebate.bean.WithdrawListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class TiXianJiluFragment extends BaseLoadingFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_banlance_layout;
    }

    @Override
    protected void loadData() {
        // Resetting to 0 makes the callback treat the reply as a first page, so it replaces the
        // list instead of appending to it.
        page = 0;
        loadRcDate();
    }

    private void loadRcDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtils.getInstance().getWithDrawList(map, new JsonCallBack<WithdrawListBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<WithdrawListBean>> call, Throwable e) {
                // The reply can arrive after the fragment is destroyed; returning here keeps the
                // callback from touching views that are gone.
                if (isDestroy)
                    return;
                // A failure past the first page only marks the adapter's load-more footer as
                // failed and keeps the rows already shown.
                if (page != 0) {
                    withdrawAdapter.loadMoreFail();
                    return;
                }
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                emptyTv.setText("还没有提现记录呢");
                // A failed first page shows the same empty state as an empty first page, with the
                // refresh button hidden.
                refreshButton.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(WithdrawListBean bean) {
                if (isDestroy)
                    return;
                // The empty layout is used only for page 0; an empty later page falls through to
                // the content layout and ends load-more below.
                if ((bean == null || bean.contents == null || bean.contents.size() == 0) && page == 0) {
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                    emptyTv.setText("还没有提现记录呢");
                    refreshButton.setVisibility(View.GONE);
                } else {
                    showContentLayout();
                }
                // With a null bean or null contents, the adapter, its load-more state and page all
                // stay as they were.
                if (bean != null && bean.contents != null) {
                    withdrawAdapter.setEnableLoadMore(true);
                    // Example: page 0 returns 10 rows, so load-more completes and page becomes 1;
                    // page 1 returns none, so load-more ends and page still becomes 2.
                    if (bean.contents.size() == 0) {
                        withdrawAdapter.loadMoreEnd();
                    } else {
                        withdrawAdapter.loadMoreComplete();
                    }
                    if (page != 0) {
                        withdrawAdapter.addData(bean.contents);

                    } else {
                        withdrawDate = bean.contents;
                        withdrawAdapter.setNewData(bean.contents);
                    }
                    page += 1;
                }
            }
        });

    }

    /**
     * Index of the next page to request, counted from 0.
     */
    private int page = 0;
    private WithdrawAdapter withdrawAdapter;
    private List<WithdrawListBean.WithdrawContents> withdrawDate = new ArrayList<>();

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.balance_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on the initially empty withdrawDate list.
        withdrawAdapter = new WithdrawAdapter(R.layout.item_balance_layout, withdrawDate);
        // Binding the listener to the RecyclerView lets the adapter call onLoadMoreRequested when
        // the list is scrolled to its end.
        withdrawAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(withdrawAdapter);
    }

    private long contenId;

    @Override
    public void onLoadMoreRequested() {
        // No reset here, so this requests whatever page the last successful reply left.
        loadRcDate();
    }

}
