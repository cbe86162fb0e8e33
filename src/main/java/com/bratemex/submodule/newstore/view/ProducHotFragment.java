/*
 * Shows a paged list of hot products for one platform code, loading more as the user scrolls.
 * initUI reads the code from the arguments and sets up the RecyclerView and adapter. loadData,
 * refreshContent and the adapter's load-more callback all call getProductHot, which sends the
 * current page and platform. On reply it replaces the list (page 0) or appends to it, then
 * advances page. The callbacks share page and refreshCount with the request and drop any reply
 * whose page or refresh generation no longer matches. Tapping an item opens a detail screen chosen
 * by the platform code.
 */
package com.bratemex.submodule.newstore.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.store.CommodityDetailActivity;
import com.bratemex.submodule.store.JingDongDetailActivity;
import com.bratemex.submodule.store.TaoBaoDetailActivity;
import com.bratemex.submodule.store.adapter.RecommendAdapter;
import com.bratemex.submodule.store.bean.CommodityRecommendData;
import com.sinmore.library.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ProducHotFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.product_rc)
    RecyclerView productRc;
    @BindView(R.id.empty_layout)
    TextView emptylayout;

    private RecommendAdapter recommendAdapter;
    /**
     * Next page to request, starting at 0. It rises only after a non-null reply, and while it is 0
     * the next reply replaces the list instead of appending.
     */
    private int page = 0;//分页页码
    /**
     * Argument key holding the platform code read in initUI.
     */
    public static final String PRODUCT_PLATEFORM = "product_plateform";

    /**
     * Sent with each request and used to pick the detail screen on an item tap; 2 is the fallback
     * when the argument lacks the key.
     */
    private int platform = 2;//默认京东

    /**
     * Generation counter raised by refreshContent; a reply sent under an older value is discarded.
     */
    private int refreshCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.produc_hot_fragment_layout;
    }

    @Override
    protected void loadData() {
        getProductHot();
    }

    /**
     * Switches platform and restarts from page 0. Example: while page 2 is loading, a call here
     * sets page to 0 and refreshCount from 0 to 1, so the page-2 reply (requestRefresh 0) is
     * ignored and only the new page-0 reply fills the list.
     */
    public void refreshContent(int platform) {
        this.platform = platform;
        page = 0;
        refreshCount++;
        getProductHot();
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {

        // Arguments must be set on the fragment; otherwise getArguments() returns null and this
        // line throws. A missing key falls back to 2.
        platform = getArguments().getInt(PRODUCT_PLATEFORM, 2);
        initRc();
    }

    private void initRc() {

        productRc.setLayoutManager(new LinearLayoutManager(mContext));
        recommendAdapter = new RecommendAdapter(R.layout.item_recommend_new_layout, new ArrayList<>());
        // Passing productRc lets the adapter call onLoadMoreRequested when the end of the list is
        // reached.
        recommendAdapter.setOnLoadMoreListener(this, productRc);
        productRc.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {

                // Platform 2 opens JingDongDetailActivity, 1 opens CommodityDetailActivity, and
                // any other code opens TaoBaoDetailActivity. Each passes goodsId under
                // CommodityDetailActivity's class name as the key.
                if (platform == 2) {//京东
                    List datas = adapter.getData();
                    if (datas != null) {
                        CommodityRecommendData.CommodityRecommendList recommendList = (CommodityRecommendData.CommodityRecommendList) datas.get(postion);
                        Intent intent = new Intent(mContext, JingDongDetailActivity.class);
                        intent.putExtra(CommodityDetailActivity.class.getName(), recommendList.goodsId);
                        startActivity(intent);
                    }

                } else if (platform == 1) {
                    List datas = adapter.getData();
                    if (datas != null) {
                        CommodityRecommendData.CommodityRecommendList recommendList = (CommodityRecommendData.CommodityRecommendList) datas.get(postion);
                        Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                        intent.putExtra(CommodityDetailActivity.class.getName(), recommendList.goodsId);
                        startActivity(intent);
                    }
                } else {
                    CommodityRecommendData.CommodityRecommendList item = (CommodityRecommendData.CommodityRecommendList) adapter.getData().get(postion);
                    Intent intent = new Intent(mContext, TaoBaoDetailActivity.class);
                    intent.putExtra(CommodityDetailActivity.class.getName(), item.goodsId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 商品热搜
     */
    private void getProductHot() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("platform", platform);
        // Snapshot of page and refreshCount at send time, which the callbacks compare against to
        // reject stale replies.
        final int requestPage = page;
        final int requestRefresh = refreshCount;
        HttpUtils.getInstance().getProductHot(map, new JsonCallBack<CommodityRecommendData>() {
            @Override
            protected void onFailed(Call<BaseResponse<CommodityRecommendData>> call, Throwable throwable) {
                // Skips all UI work if the fragment was destroyed before the reply arrived.
                if (isDestroy) return;
                if (requestPage != page || requestRefresh != refreshCount) return;
                // A failed later page only ends load-more, while a failed first page shows the
                // empty view.
                if (page > 0) {
                    recommendAdapter.loadMoreEnd();
                } else {
                    emptylayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onSuccess(CommodityRecommendData data) {
                if (isDestroy) return;
                if (requestPage != page || requestRefresh != refreshCount) return;
                // Turns load-more back on after onLoadMoreRequested switched it off for this
                // request.
                recommendAdapter.setEnableLoadMore(true);
                if (page == 0 && (data == null || data.contents.size() == 0)) {
                    emptylayout.setVisibility(View.VISIBLE);
                } else {
                    emptylayout.setVisibility(View.GONE);
                }

                if (data != null) {
                    // An empty page marks the end of the list, but page still advances below.
                    if (data.contents.size() == 0) {
                        recommendAdapter.loadMoreEnd();
                    } else {
                        recommendAdapter.loadMoreComplete();
                    }

                    if (page != 0) {
                        recommendAdapter.addData(data.contents);
                    } else {
                        recommendAdapter.setNewData(data.contents);
                    }
                    // Runs only for non-null data; a null reply leaves page unchanged, so the next
                    // load asks for the same page again.
                    page++;
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Switched off while the request runs, so that the next page is not asked for twice.
        recommendAdapter.setEnableLoadMore(false);
        getProductHot();
    }

    /**
     * The null check covers calls that arrive while no view is bound.
     */
    public void scrollToTop() {
        if (productRc != null) {
            productRc.scrollToPosition(0);
        }
    }
}
