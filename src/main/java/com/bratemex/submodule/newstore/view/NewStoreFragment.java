/*
 * Store screen with a banner header and a paged product list for one of two platforms, chosen by
 * the platform field (2 at start). loadData fetches the banners and the first product page.
 * Pull-to-refresh, the refresh_date_layout button and the two platform tabs reset page to 0 and
 * fetch again, while load-more fetches the next page. Each product request takes a new id from
 * productRequestId, and a reply whose id is no longer current is dropped, so only the latest
 * request changes the list. A scroll listener moves the header's tab strip into a pinned container
 * once the list scrolls past it, and back when it scrolls above it.
 */
package com.bratemex.submodule.newstore.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.layoutmanger.OffsetLinearLayoutManager;
import com.bratemex.submodule.CommonWebViewActivity;
import com.bratemex.submodule.store.CommodityDetailActivity;
import com.bratemex.submodule.store.JingDongDetailActivity;
import com.bratemex.submodule.store.SecondStoreActivity2;
import com.bratemex.submodule.store.adapter.RecommendAdapter;
import com.bratemex.submodule.store.bean.CommodityRecommendData;
import com.bratemex.submodule.store.bean.HomeBannerBean;
import com.bratemex.utils.BannerImageLoader;
import com.bratemex.utils.MyDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sinmore.library.app.base.BaseFragment;
import com.sinmore.library.banner.Banner;
import com.sinmore.library.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NewStoreFragment extends BaseFragment implements OnBannerListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, OnRefreshListener {

    @BindView(R.id.store_content_navigation_rc)
    RecyclerView storeContentNavigationRc;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.shop_refresh_layout)
    SmartRefreshLayout shopRefreshLayout;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.jingdong_status_top)
    LinearLayout occupyLl;
    @BindView(R.id.refresh_date_layout)
    TextView refresh_date_layout;
    /**
     * Sent as the platform parameter, and read by item clicks to pick the detail screen.
     */
    public int platform = 2;//2 京东商品 1 拼多多商品
    /**
     * Zero-based next page to request; it advances only on an accepted success with a non-null
     * bean.
     */
    private int page = 0;
    /**
     * Raised by every getProductHot call; only the reply carrying the latest value is applied.
     */
    private int productRequestId = 0;
    /**
     * Banner entries kept so OnBannerClick can map a banner position to its entry; null until the
     * first non-empty banner reply.
     */
    private List<HomeBannerBean.BannerList> contents;
    /**
     * Slot in the header where the tab strip sits while it is not pinned.
     */
    private LinearLayout actualL;
    private RecommendAdapter recommendAdapter;

    @Override
    protected void loadData() {

        // Banners and products are fetched separately; neither waits for the other.
        getBannerDate();

        getProductHot();

    }

    private void getProductHot() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", page);
        paramMap.put("platform", platform);
        // Pre-increment gives the first call id 1. If call A holds id 3 and a refresh then takes
        // id 4, A's reply sees 3 != 4 and is ignored.
        final int requestId = ++productRequestId;
        HttpUtils.getInstance().getProductHot(paramMap, new JsonCallBack<CommodityRecommendData>() {
            @Override
            protected void onSuccess(CommodityRecommendData bean) {

                if (isDestroy || requestId != productRequestId) {
                    return;
                }

                // The refresh spinner stops for every accepted success, even a null bean.
                shopRefreshLayout.finishRefresh();
                // The empty view appears only for a first page that is null or has no items; later
                // empty pages leave the rows as they are.
                if (page == 0 && (bean == null || bean.contents.size() == 0)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }

                if (bean != null) {

                    // Load-more is switched back on on every success, after the end state set by
                    // an earlier empty page.
                    recommendAdapter.setEnableLoadMore(true);

                    // An empty page marks load-more as ended, but page still increments below.
                    if (bean.contents.size() == 0) {
                        recommendAdapter.loadMoreEnd();
                    } else {
                        recommendAdapter.loadMoreComplete();
                    }

                    // Page 0 replaces the list, so a refresh or a tab switch drops the old rows.
                    if (page != 0) {
                        recommendAdapter.addData(bean.contents);
                    } else {
                        recommendAdapter.setNewData(bean.contents);
                    }


                    page++;
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<CommodityRecommendData>> call, Throwable e) {

                if (isDestroy || requestId != productRequestId) {
                    return;
                }
                // finishRefresh(false) ends the spinner in its failed state.
                shopRefreshLayout.finishRefresh(false);
                // A failed later page ends load-more instead of offering a retry. A failed first
                // page shows the empty view over any existing rows.
                if (page > 0) {
                    recommendAdapter.loadMoreEnd();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // The refresh listener is set before the list and the banner are built.
        shopRefreshLayout.setOnRefreshListener(this);
        initRc();
        initBanner();
    }

    private void initRc() {
        storeContentNavigationRc.setLayoutManager(new OffsetLinearLayoutManager(mContext));

        recommendAdapter = new RecommendAdapter(R.layout.item_recommend_new_layout, new ArrayList<>());
        // The header is inflated with no parent and then attached to the adapter as its header
        // view.
        View inflate = getLayoutInflater().inflate(R.layout.head_new_store_layout, null, false);

        recommendAdapter.addHeaderView(inflate);

        // initHeadView must run here: the scroll listener, initBanner and the banner callbacks all
        // use the views it finds.
        initHeadView(inflate);

        storeContentNavigationRc.setAdapter(recommendAdapter);
        // Binding the adapter to the recycler is required for load-more and header handling to
        // attach to this list.
        recommendAdapter.bindToRecyclerView(storeContentNavigationRc);

        storeContentNavigationRc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // actualL's top inside the header is the pin threshold. If it sits at 600px, the
                // strip is pinned once the scroll offset reaches 600.
                int top = actualL.getTop();
                // Logs the scroll offset, and whether the strip is in actualL, on every scroll
                // event.
                Log.i(TAG, "storeContentNavigationRc.computeVerticalScrollOffset() = " + recyclerView.computeVerticalScrollOffset() + "  actuall parent name = " + (actualContent
                        .getParent() == actualL));
                if (recyclerView.computeVerticalScrollOffset() >= top) {
                    //临时item布局显示时，如何将它显示在固定位置停留
                    if (actualContent.getParent() != occupyLl) {
                        // A view must be removed from its parent before addView, or Android throws
                        // IllegalStateException. The parent check above keeps this from running on
                        // every scroll.
                        actualL.removeView(actualContent);
                        occupyLl.setVisibility(View.VISIBLE);
                        occupyLl.addView(actualContent);
                    }

                } else {
                    //临时item布局移除并恢复
                    if (actualContent.getParent() != actualL) {
                        // Moves the strip back into the header and hides the pinned container
                        // again.
                        occupyLl.removeView(actualContent);
                        occupyLl.setVisibility(View.GONE);
                        actualL.setVisibility(View.VISIBLE);
                        actualL.addView(actualContent);
                    }
                }
            }
        });

        storeContentNavigationRc.addItemDecoration(new MyDecoration(mContext, 1));
        recommendAdapter.setOnLoadMoreListener(this, storeContentNavigationRc);

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Platform 2 opens JingDongDetailActivity and any other value opens
                // CommodityDetailActivity. Both receive goodsId under the same extra key.
                if (platform == 2) {
                    List<CommodityRecommendData.CommodityRecommendList> data = adapter.getData();

                    if (data != null) {
                        CommodityRecommendData.CommodityRecommendList commodityRecommendList = data.get(position);
                        Intent intent = new Intent(mContext, JingDongDetailActivity.class);
                        intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", commodityRecommendList.goodsId);
                        startActivity(intent);
                    }
                } else {
                    List<CommodityRecommendData.CommodityRecommendList> data = adapter.getData();
                    if (data != null) {
                        CommodityRecommendData.CommodityRecommendList commodityRecommendList = data.get(position);
                        Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                        intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", commodityRecommendList.goodsId);
                        startActivity(intent);
                    }
                }
            }
        });


    }

    /**
     * The tab strip that moves between actualL and occupyLl; comparing its parent with each one
     * shows which container holds it.
     */
    LinearLayout actualContent;

    /**
     * Looks up the header's banner, tab titles, underlines and containers, and sends clicks on the
     * two tabs and the banner retry area to onClick.
     */
    private void initHeadView(View view) {

        storeContentBanner = view.findViewById(R.id.store_content_banner);
        jingdongTitle = view.findViewById(R.id.jingdong_title);
        jingdongTitleLine = view.findViewById(R.id.jingdong_title_line);
        pinduoduoTitleLine = view.findViewById(R.id.pinduoduo_title_line);
        pingduoduoTitle = view.findViewById(R.id.pingduoduo_title);
        refreshBanner = view.findViewById(R.id.refresh_banner);
        pingduoduoLl = view.findViewById(R.id.pingduoduo_ll);
        jingdongLl = view.findViewById(R.id.jingdong_ll);
        jingdongLl.setOnClickListener(this);
        refreshBanner.setOnClickListener(this);
        pingduoduoLl.setOnClickListener(this);
        actualContent = view.findViewById(R.id.jingdong_status_content);
        actualL = view.findViewById(R.id.actual_ll);

    }

    TextView jingdongTitle;
    View jingdongTitleLine;
    View pinduoduoTitleLine;
    TextView pingduoduoTitle;
    RelativeLayout refreshBanner;
    LinearLayout pingduoduoLl;
    LinearLayout jingdongLl;
    Banner storeContentBanner;


    /**
     * A null or empty reply, or a failure, shows refreshBanner so the user can retry. Otherwise it
     * hides the retry area and starts the banner.
     */
    private void getBannerDate() {

        HttpUtils.getInstance().getHomeBannerList(new JsonCallBack<HomeBannerBean>() {
            @Override
            protected void onSuccess(HomeBannerBean bean) {
                if (isDestroy) {
                    return;
                }

                if (bean == null || bean.contents == null || bean.contents.size() == 0) {
                    refreshBanner.setVisibility(View.VISIBLE);
                    return;
                }

                refreshBanner.setVisibility(View.GONE);


                List<String> picList = new ArrayList<>();

                // Image URLs are added in the same order as contents, so a banner position indexes
                // straight into contents.
                contents = bean.contents;
                for (HomeBannerBean.BannerList datum : contents) {
                    picList.add(datum.bannerImgUrl);
                }

                storeContentBanner.setImages(picList);
                storeContentBanner.start();


            }

            @Override
            protected void onFailed(Call<BaseResponse<HomeBannerBean>> call, Throwable e) {

                refreshBanner.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * 初始化Banner管理
     */
    private void initBanner() {

        // The image loader and click listener must be set before getBannerDate's reply calls
        // setImages and start.
        storeContentBanner.setImageLoader(new BannerImageLoader());
        storeContentBanner.setBannerStyle(1);
        storeContentBanner.setOnBannerListener(this);

    }


    @OnClick({R.id.refresh_date_layout})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.refresh_date_layout:
                // Reloads the current platform from page 0 without clearing the list first.
                page = 0;
                getProductHot();
                break;
        }
    }

    /**
     * Styles the platform-1 tab as selected: its underline shows, its title is 18-size and dark,
     * and the other title is 14-size and grey. It then clears the list and fetches. The caller
     * sets platform and page first.
     */
    private void getPinduoduo() {

        pinduoduoTitleLine.setVisibility(View.VISIBLE);
        jingdongTitleLine.setVisibility(View.GONE);
        pingduoduoTitle.setTextColor(getResources().getColor(R.color.color_333333));
        int normalSize = getResources().getDimensionPixelSize(R.dimen.title_text_size_14);
        int selectSize = getResources().getDimensionPixelSize(R.dimen.title_text_size_18);

        // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels; another
        // unit would scale the size a second time.
        pingduoduoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSize);
        jingdongTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
        jingdongTitle.setTextColor(getResources().getColor(R.color.color_999999));

        // Emptying the list first keeps the previous platform's items off screen while the new
        // page loads.
        recommendAdapter.setNewData(new ArrayList<>());

        getProductHot();
    }


    /**
     * Mirror of getPinduoduo for platform 2: its underline shows and its title is larger and dark
     * before the list is cleared and fetched.
     */
    private void getJingdongDate() {

        pinduoduoTitleLine.setVisibility(View.GONE);
        jingdongTitleLine.setVisibility(View.VISIBLE);
        pingduoduoTitle.setTextColor(getResources().getColor(R.color.color_999999));
        int normalSize = getResources().getDimensionPixelSize(R.dimen.title_text_size_14);
        int selectSize = getResources().getDimensionPixelSize(R.dimen.title_text_size_18);

        pingduoduoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
        jingdongTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSize);
        jingdongTitle.setTextColor(getResources().getColor(R.color.color_333333));

        recommendAdapter.setNewData(new ArrayList<>());

        getProductHot();

    }


    /**
     * jumpType 3, 4 or 5 opens CommonWebViewActivity with the banner's url, name, share type 1 and
     * category id. Any other type opens SecondStoreActivity2 with the category id, name and level.
     * Nothing happens until banners have loaded.
     */
    @Override
    public void OnBannerClick(View view, int position) {
        if (contents != null && contents.size() > 0) {

            HomeBannerBean.BannerList bannerList = contents.get(position);

            if (bannerList.jumpType == 3 || bannerList.jumpType == 4 || bannerList.jumpType == 5) {

                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", bannerList.url);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", bannerList.bannerName);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.sharetype", 1);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id", bannerList.categoryId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, SecondStoreActivity2.class);
                intent.putExtra("com.bratemex.submodule.store.SecondStoreActivity", bannerList.categoryId);
                intent.putExtra("com.bratemex.submodule.store.SecondStoreActivity.lei", bannerList.bannerName);
                intent.putExtra("com.bratemex.submodule.store.SecondStoreActivity.level", bannerList.categoryLevel);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the page left by the last accepted success without resetting it.
        getProductHot();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_banner:
                getBannerDate();
                break;

            case R.id.pingduoduo_ll:
                // platform and page are set before the tab method runs, so getProductHot sends the
                // new platform from page 0.
                platform = 1;
                page = 0;
                getPinduoduo();
                break;

            case R.id.jingdong_ll:
                platform = 2;
                page = 0;
                getJingdongDate();
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_new_store;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Reloads from page 0; getProductHot's page-0 branch then replaces the list.
        page = 0;

        getProductHot();

    }
}
