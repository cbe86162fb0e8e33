/*
 * Shows a paged list of CoustomListBean.CoustomContets rows from getCoustomList and appends
 * further pages as the user scrolls. initUI wires the adapter to this fragment's load-more
 * callback. loadData and each load-more request both fetch the page held in page. The callback
 * replaces the rows while page is 0 and appends them otherwise. page advances only after a
 * response whose contents list is non-null, so a failure or a null response asks for the same page
 * again next time.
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
import com.bratemex.submodule.rebate.adapter.LishiXiaofeiAdapter;
import com.bratemex.submodule.rebate.bean.CoustomListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class LishiXiaoFeiFragment extends BaseLoadingFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private List<CoustomListBean.CoustomContets> rcDate=new ArrayList<>();
    /**
     * Index of the next page to request; 0 makes the next response replace the rows instead of
     * appending.
     */
    private int page=0;
    private LishiXiaofeiAdapter adapter;

    @Override
    protected void loadData() {
        // page is not reset here, so a repeated call after pages have loaded requests the next
        // page and appends it.
        loadRcDate();
    }

    private void loadRcDate() {
        Map<String, Object> map=new HashMap<>();
        map.put("page",page);
        HttpUtils.getInstance().getCoustomList(map, new JsonCallBack<CoustomListBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<CoustomListBean>> call, Throwable e) {
                // Skips view updates when the response arrives after the fragment has been
                // destroyed.
                if(isDestroy) return;
                // For a later page the existing rows stay, and the adapter is only told that
                // loading more failed.
                if(page!=0){
                    adapter.loadMoreFail();
                    return;
                }
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                emptyTv.setText("还没有历史消费记录呢");
                refreshButton.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(CoustomListBean bean) {
                if(isDestroy) return;
                // Only an empty first page shows the empty screen; an empty later page keeps the
                // rows and goes through the end-of-data path below.
                if((bean==null||bean.contents==null||bean.contents.size()==0)&&page==0){
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                    emptyTv.setText("还没有历史消费记录呢");
                    refreshButton.setVisibility(View.GONE);
                }else {
                    showContentLayout();
                }
                if(bean != null && bean.contents != null) {
                    adapter.setEnableLoadMore(true);
                    // Zero items means no further pages: loadMoreEnd stops further requests, but
                    // page is still incremented.
                    if (bean.contents.size() == 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    if (page != 0) {
                        adapter.addData(bean.contents);
                    } else {
                        // The adapter is given the response's list itself, which also becomes this
                        // fragment's copy of the rows.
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

        adapter=new LishiXiaofeiAdapter(R.layout.item_balance_layout,rcDate);
        balanceRc.setLayoutManager(new LinearLayoutManager(mContext));
        // The RecyclerView is passed so the adapter can call onLoadMoreRequested when the user
        // scrolls to the end.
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
