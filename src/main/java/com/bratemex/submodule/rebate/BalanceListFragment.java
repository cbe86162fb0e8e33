/*
 * Shows the account-balance history as a paged list that loads more when the user scrolls to the
 * end. The page counter starts at 0 on each loadData call; a response for page 0 replaces the
 * list, and later responses append to it. The counter advances only after a response with a
 * non-null contents list, so a failed or null response is asked for again at the same page. An
 * empty first page, or a first-page failure, shows the empty layout with its message. Every
 * handler returns early once isDestroy is set.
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
import com.bratemex.submodule.rebate.adapter.BalanceListAdapter;
import com.bratemex.submodule.rebate.bean.AccountListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 *  账户余额
 */


public class BalanceListFragment extends BaseLoadingFragment  implements BaseQuickAdapter.RequestLoadMoreListener{
    private long contenId;
    private BalanceListAdapter balanceListAdapter;
    /**
     * Zero-based page sent with the next request; reset by loadData and incremented after each
     * response that has contents.
     */
    private int page = 0;
    /**
     * Initial backing list for the adapter; replaced by the first page's contents on success.
     */
    private List<AccountListBean.AccountContents> balanceDate=new ArrayList<>();
    @Override
    protected void loadData() {
        // Restarting at 0 makes the response replace the list instead of appending.
        page = 0;
        loadRcDate();
    }
    private void loadRcDate(){
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        HttpUtils.getInstance().getAccountList(map, new JsonCallBack<AccountListBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<AccountListBean>> call, Throwable t) {
                // A failure past the first page only marks load-more as failed, so the list
                // already shown stays; a first-page failure shows the empty message.
                if (isDestroy) {
                    return;
                } else if (page != 0) {
                    balanceListAdapter.loadMoreFail();
                } else {
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                    emptyTv.setText("还没有账户余额记录呢");
                    refreshButton.setVisibility(View.GONE);

                }
            }
            @Override
            protected void onSuccess(AccountListBean accountListBean) {
                if (isDestroy){
                    return;
                }
                // The empty layout is used only on page 0 with a non-null body and no items; in
                // every other case, including a null body, the content layout is shown.
                if (accountListBean!=null && (accountListBean.contents==null || accountListBean.contents.size()==0) && page==0){
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                    emptyTv.setText("还没有账户余额记录呢");
                    refreshButton.setVisibility(View.GONE);
                }else{
                    showContentLayout();
                }
                // A null body or null contents leaves the adapter and the page counter alone.
                if (accountListBean!=null && accountListBean.contents!=null){
                    balanceListAdapter.setEnableLoadMore(true);
                    // An empty page ends paging; a non-empty one lets the next scroll request the
                    // following page.
                    if (accountListBean.contents.size()==0){
                        balanceListAdapter.loadMoreEnd();
                    }else{
                        balanceListAdapter.loadMoreComplete();
                    }
                    // Example: page 0 returns 10 items and they replace the list, page becomes 1;
                    // the page 1 request then returns 0 items, load-more ends and page becomes 2.
                    if (page!=0){
                        balanceListAdapter.addData(accountListBean.contents);
                    }else{
                        balanceDate = accountListBean.contents;
                        balanceListAdapter.setNewData(accountListBean.contents);
                    }
                    // Incremented only here, so the next request asks for the following page.
                    page++;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_banlance_layout;
    }

    @Override
    public void initUI(View rootView, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = rootView.findViewById(R.id.balance_rc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Every response handler uses this adapter, so it must be built before a load returns.
        balanceListAdapter = new BalanceListAdapter(R.layout.item_balance_layout,balanceDate);
        // Passing the RecyclerView ties the load-more trigger to scrolling that list; each trigger
        // calls onLoadMoreRequested.
        balanceListAdapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setAdapter(balanceListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current page without resetting it, so the result is appended to the list.
        loadRcDate();
    }
}
