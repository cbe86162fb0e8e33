/*
 * Shows a paged list of GoldCoinBean.GoldContent rows from getMyInfoCoinList and grows it as the
 * user scrolls. initUI builds the adapter and registers this fragment as its load-more listener.
 * loadData resets page to 0 and fetches the first page, and each load-more request fetches the
 * page currently held in page. The callback replaces the list when page is 0 and appends
 * otherwise. page advances only after a response with a non-null contents list, so a failure or a
 * null response leaves the same page to be requested next time.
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
import com.bratemex.submodule.rebate.adapter.GoldCoinAdapter;
import com.bratemex.submodule.rebate.bean.GoldCoinBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class GoldCoinFragment extends BaseLoadingFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Index of the next page to request; while it is 0 the next response replaces the whole list
     * instead of appending.
     */
    private int page=0;
    /**
     * Starting list handed to the adapter in initUI; the first page's list replaces it.
     */
    private List<GoldCoinBean.GoldContent> rcDate=new ArrayList<>();
    private GoldCoinAdapter adapter;

    @Override
    protected void loadData() {
        // Resetting first makes the coming response replace the rows instead of appending to them.
        page=0;
        loadRcDate();
    }

    private void loadRcDate() {
        Map<String, Object> map=new HashMap<>();
        map.put("page",page);
        HttpUtils.getInstance().getMyInfoCoinList(map, new JsonCallBack<GoldCoinBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<GoldCoinBean>> call, Throwable e) {
                // The request can finish after the fragment is gone, and touching its views then
                // is skipped.
                if(isDestroy) return;
                // A failure on a later page keeps the rows already shown and only marks load-more
                // as failed, so the adapter can offer a retry.
                if(page!=0){
                    adapter.loadMoreFail();
                    return;
                }
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                emptyTv.setText("还没有金币变动记录");
                refreshButton.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(GoldCoinBean bean) {
                if(isDestroy) return;
                // The empty screen is shown only for the first page; for example, if page 2 comes
                // back empty, the rows stay and loading simply ends.
                if((bean==null||bean.contents==null||bean.contents.size()==0)&&page==0){
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                    emptyTv.setText("还没有金币变动记录");
                    refreshButton.setVisibility(View.GONE);
                }else {
                    showContentLayout();
                }
                if(bean != null && bean.contents != null) {
                    adapter.setEnableLoadMore(true);
                    // An empty page tells the adapter there is nothing more; e.g. a third request
                    // with 0 items calls loadMoreEnd and still moves page to 3.
                    if (bean.contents.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    if (page != 0) {
                        adapter.addData(bean.contents);
                    } else {
                        rcDate=bean.contents;
                        adapter.setNewData(bean.contents);
                    }
                    page++;
                }
            }
        });
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        RecyclerView balanceRc=view.findViewById(R.id.balance_rc);
        adapter=new GoldCoinAdapter(R.layout.item_balance_layout,rcDate);
        balanceRc.setLayoutManager(new LinearLayoutManager(mContext));
        // Passing the RecyclerView lets the adapter detect when the end of the list is reached and
        // call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,balanceRc);
        balanceRc.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        loadRcDate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_banlance_layout;
    }
}
