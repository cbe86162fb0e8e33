/*
 * Shows a paged list of orders that are awaiting a review, requested with queryType 1, and opens
 * SendCommentActivity to write a review. loadData, onRefresh and a return from that activity each
 * reset page to 0 and call loadContent, and the adapter's load-more hook calls it for the next
 * page. The callbacks compare the page each request captured with the current page and drop
 * mismatched replies and replies after destroy. Otherwise they replace the rows for page 0, append
 * them for later pages and advance page. The reload after the review screen closes makes the list
 * show what the server returns at that point.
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
import com.bratemex.submodule.eat.SendCommentActivity;
import com.bratemex.submodule.me.adapter.WaiteCommentAdapter;
import com.bratemex.submodule.me.bean.WaiteCommentBean;
import com.bratemex.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 待评价订单
 */
public class WaiteCommentFragment extends BaseLoadingFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.pin_duoduo_rc)
    RecyclerView pinDuoduoRc;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private WaiteCommentAdapter waiteCommentAdapter;
    /**
     * Initial backing list for the adapter; a page-0 success reassigns it to the fetched list,
     * which is also given to setNewData.
     */
    private List<WaiteCommentBean.WaiteCommentContents> content = new ArrayList<>();
    /**
     * Zero-based index of the next page to request; it is incremented only after an accepted
     * success, so a failed load-more retries the same page.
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
        map.put("page", page);
        // Captured so a reply can be matched against page when it arrives; for example, a page-2
        // reply that arrives after onActivityResult has reset page to 0 is ignored.
        final int requestPage = page;
        map.put("queryType", 1);
        HttpUtils.getInstance().getBusinessOrderList(map, new JsonCallBack<WaiteCommentBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<WaiteCommentBean>> call, Throwable e) {
                if (isDestroy || requestPage != page) {
                    return;
                }
                // A failure on a later page only marks load-more as failed; a first-page failure
                // with no rows shown swaps in the empty layout with the refresh button hidden.
                swipeRefresh.setRefreshing(false);
                if (page != 0) {
                    waiteCommentAdapter.loadMoreFail();
                    return;
                }
                // A failed reload keeps the rows already on screen rather than blanking them.
                if (!waiteCommentAdapter.getData().isEmpty()) {
                    return;
                }
                showEmptyLayout();
                emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                emptyTv.setText("还没有待评价的订单");
                refreshButton.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(WaiteCommentBean bean) {
                if (isDestroy || requestPage != page) {
                    return;
                }
                // A null body is ignored, which leaves the spinner and the rows unchanged.
                if (bean == null) {
                    return;
                }
                // No rows on the first page means the empty layout is shown and page stays 0.
                if (bean.contents.size() == 0 && page == 0) {
                    swipeRefresh.setRefreshing(false);
                    showEmptyLayout();
                    emptyIMg.setBackgroundResource(R.drawable.rebate_empty_icon);
                    emptyTv.setText("还没有待评价的订单");
                    refreshButton.setVisibility(View.GONE);
                } else {
                    showContentLayout();
                    swipeRefresh.setRefreshing(false);
                    if (bean == null) {
                        return;
                    } else {
                        // An empty later page ends load-more, while the rows already shown stay.
                        if (bean.contents.size() == 0) {
                            waiteCommentAdapter.loadMoreEnd();
                        } else {
                            waiteCommentAdapter.loadMoreComplete();
                        }
                        if (page != 0) {
                            waiteCommentAdapter.addData(bean.contents);
                        } else {
                            // Page 0 replaces the previous rows, including those from before a
                            // refresh or before a return from the review screen.
                            content = bean.contents;
                            waiteCommentAdapter.setNewData(bean.contents);
                        }
                        swipeRefresh.setRefreshing(false);
                        // page is advanced even after an empty later page; for example, an empty
                        // page 2 leaves page at 3.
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
     * Builds the adapter over content and attaches it, with load-more bound to the RecyclerView;
     * it adds a 5 dp coloured TextView header as spacing and routes item clicks to this fragment.
     */
    private void initRc() {
        pinDuoduoRc.setLayoutManager(new LinearLayoutManager(mContext));
        waiteCommentAdapter = new WaiteCommentAdapter(R.layout.item_waite_comment_order_layout, content);
        pinDuoduoRc.setAdapter(waiteCommentAdapter);
        waiteCommentAdapter.setOnLoadMoreListener(this, pinDuoduoRc);
        TextView headerView = new TextView(mContext);
        headerView.setBackgroundColor(getResources().getColor(R.color.color_backgroud));
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(mContext, 5)));
        waiteCommentAdapter.addHeaderView(headerView);

        waiteCommentAdapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.waite_comment_layout;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped row's orderId, shopName and briefImage and passes them to
        // SendCommentActivity under these keys; request code 100 ties the return to
        // onActivityResult.
        WaiteCommentBean.WaiteCommentContents commentContents = (WaiteCommentBean.WaiteCommentContents) adapter.getData().get(position);
        Intent intent = new Intent(mContext, SendCommentActivity.class);
        intent.putExtra("com.bratemex.submodule.eat.SendCommentActivity", commentContents.orderId);
        intent.putExtra("com.bratemex.submodule.eat.business_name", commentContents.shopName);
        intent.putExtra("com.bratemex.submodule.eat.business_name.business_head_icon", commentContents.briefImage);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onRefresh() {
        // Reloads from page 0; the spinner is turned off when a response for the current page
        // arrives.
        page = 0;
        loadContent();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current value of page, which is already advanced past the last loaded page.
        loadContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the review screen reloads from page 0 whatever resultCode is, so a
        // cancelled review also refreshes the list.
        if (requestCode == 100) {
            page = 0;
            loadContent();
        }
    }
}
