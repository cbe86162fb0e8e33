/*
 * Shows a store home screen: a swipe-refreshable list of recommended commodities whose header
 * holds an image banner and a five-column navigation grid, each filled by its own network request.
 * initUI must run before any loading because it builds the header views and adapters the callbacks
 * write into. initData, onRefresh and the retry onClick all reset the shared page counter to 0 and
 * fire the navigation, banner and recommendation requests. Later pages come from the adapter's
 * load-more callback. Each callback checks isDestroy first so that a response arriving after
 * teardown leaves the views alone. Taps on banner slides and grid cells pick a target screen from
 * the item's jumpType.
 */
package com.bratemex.submodule.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.adv.FullScreenVideoActivity;
import com.bratemex.base.BaseLoadingFragment;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.submodule.CommonWebViewActivity;
import com.bratemex.submodule.store.adapter.NavigationAdapter;
import com.bratemex.submodule.store.adapter.RecommendAdapter;
import com.bratemex.submodule.store.bean.CommodityRecommendData;
import com.bratemex.submodule.store.bean.HomeBannerBean;
import com.bratemex.submodule.store.bean.NavigationList;
import com.bratemex.utils.BannerImageLoader;
import com.bratemex.utils.MyDecoration;
import com.sinmore.library.banner.Banner;
import com.sinmore.library.banner.listener.OnBannerListener;
import com.sinmore.library.util.SPManagerDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Handles grid taps, banner taps, pull-to-refresh and the retry button in one class, so each
 * listener interface is backed by a single method below.
 */
public class StoreContentFragment extends BaseLoadingFragment implements BaseQuickAdapter.OnItemClickListener, OnBannerListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Found inside the list header by initHeaderView rather than bound by annotation, so it stays
     * null until initRecommendRc has inflated that header.
     */
    RecyclerView storeContentNavigationRc;
    Banner banner;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Banner entries in the same order as the image URLs handed to the banner, so a banner click
     * position indexes straight into this list.
     */
    private List<HomeBannerBean.BannerList> contents = new ArrayList<>();
    /**
     * Starts empty and is passed to the adapter at setup; a first-page response replaces this
     * reference with the new contents.
     */
    private List<CommodityRecommendData.CommodityRecommendList> commodityRecommenDate = new ArrayList<>();
    private List<NavigationList.NavigationContent> navigationContents = new ArrayList<>();
    @BindView(R.id.store_content_rc)
    RecyclerView storeContentRc;
    private RecommendAdapter recommendAdapter;
    private NavigationAdapter navigationAdapter;
    /**
     * Zero-based index of the next recommendation page to request. It goes up by one after every
     * non-null response, including an empty one, and onRefresh, onClick and initData set it back
     * to 0.
     */
    private int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_content;
    }

    @Override
    public void initUI(View return_root, @Nullable Bundle savedInstanceState) {
        // refreshButton comes from the base fragment; its clicks land in onClick, which reloads
        // everything.
        refreshButton.setOnClickListener(this);
        // Must come before initBanner: building the recommendation list inflates the header that
        // provides both banner and the navigation grid.
        initRecycyView();
        initBanner();
        initSwipRefresh();

    }


    @Override
    public void initData() {
        // Resetting to 0 makes the first recommendation response replace the list instead of
        // appending to it.
        page = 0;
        getNavigation();
        getBannerDate();
        getRecommendDate();
    }

    private void getBannerDate() {
        HttpUtils.getInstance().getHomeBannerList(new JsonCallBack<HomeBannerBean>() {
            @Override
            protected void onSuccess(HomeBannerBean homeBannerBean) {
                if (isDestroy || homeBannerBean == null || homeBannerBean.contents == null) {
                    return;
                }
                // URLs are collected in list order so banner position n shows contents entry n,
                // which OnBannerClick relies on.
                List<String> urls = new ArrayList<>();
                // Replaced only on a usable response; on failure or null contents the previous
                // slides and their click targets stay in place.
                contents = homeBannerBean.contents;
                for (HomeBannerBean.BannerList content : contents) {
                    urls.add(content.bannerImgUrl);
                }
                banner.setImages(urls);
                banner.start();
            }

            @Override
            protected void onFailed(Call<BaseResponse<HomeBannerBean>> call, Throwable t) {

            }
        });
    }

    private void getRecommendDate() {
        Map<String, Object> parmas = new HashMap<>();
        // Sends the current page; for example a fresh load sends 0, and after one successful page
        // the next load-more sends 1.
        parmas.put("page", page);
        // Captured so a callback can tell whether the page counter has been reset or advanced
        // since this request was sent.
        final int requestPage = page;
        HttpUtils.getInstance().getCommodityRecommendList(parmas, new JsonCallBack<CommodityRecommendData>() {
            @Override
            protected void onFailed(Call<BaseResponse<CommodityRecommendData>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                // A refresh that resets page to 0 makes earlier in-flight responses mismatch here,
                // so they are dropped.
                if (requestPage != page) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // A failure on a later page only marks load-more as failed and keeps the items
                // already shown; on page 0 the empty layout appears only if nothing is loaded yet.
                if (page != 0) {
                    recommendAdapter.loadMoreFail();
                } else if (recommendAdapter.getData().isEmpty()) {
                    showEmptyLayout();
                }
            }

            @Override
            protected void onSuccess(CommodityRecommendData data) {
                if (isDestroy) {
                    return;
                }
                // A response for a page other than the current one is from before a refresh.
                if (requestPage != page) {
                    return;
                }
                // An empty first page shows the empty layout; an empty later page still shows
                // content because earlier items remain.
                if (data != null && data.contents.size() == 0 && page == 0) {
                    showEmptyLayout();
                } else {
                    showContentLayout();
                }
                if (data != null) {
                    // Turns load-more back on, since onRefresh and onClick switch it off while
                    // page 0 is reloading.
                    recommendAdapter.setEnableLoadMore(true);
                    // An empty page tells the adapter there is nothing more to load, so it stops
                    // asking for further pages.
                    if (data.contents.size() == 0) {
                        recommendAdapter.loadMoreEnd();
                    } else {
                        recommendAdapter.loadMoreComplete();
                    }
                    // Page 0 replaces the adapter data and the list field; any other page appends.
                    // For example: page 0 returns 10 items, page becomes 1; page 1 returns 0
                    // items, loadMoreEnd is called and page becomes 2.
                    if (page != 0) {
                        recommendAdapter.addData(data.contents);
                    } else {
                        commodityRecommenDate = data.contents;
                        recommendAdapter.setNewData(data.contents);
                    }
                    refreshLayout.setRefreshing(false);
                    page++;
                }
            }

        });
    }

    private void initSwipRefresh() {
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecycyView() {
        initRecommendRc(commodityRecommenDate);
        initNavigationRc(navigationContents);
    }


    private void initBanner() {
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(1);
        banner.setOnBannerListener(this);


    }

    private void getNavigation() {
        Map<String, Object> parmas = new HashMap<>();
        // Category id 0 is sent for this screen's grid; a failed request leaves the current cells
        // unchanged.
        parmas.put("belongCategoryId", 0);
        HttpUtils.getInstance().getNavigationList(parmas, new JsonCallBack<NavigationList>() {
            @Override
            protected void onSuccess(NavigationList navigationList) {
                if (navigationList == null) return;
                if (isDestroy) {
                    return;
                }
                navigationAdapter.setNewData(navigationList.contents);
            }

            @Override
            protected void onFailed(Call<BaseResponse<NavigationList>> call, Throwable t) {

            }
        });

    }

    private void initNavigationRc(List<NavigationList.NavigationContent> navigationContents) {
        // Five cells per row in the header grid.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        storeContentNavigationRc.setLayoutManager(manager);
        navigationAdapter = new NavigationAdapter(R.layout.item_navigation, navigationContents);
        // Nested scrolling is off so the grid, which sits inside the outer list's header, lets the
        // outer list do the scrolling.
        storeContentNavigationRc.setNestedScrollingEnabled(false);
        storeContentNavigationRc.setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<NavigationList.NavigationContent> contents = adapter.getData();
        if (contents != null) {
            NavigationList.NavigationContent data = contents.get(position);
            // Cells with jumpType 1 or 2 open the category screen with the id, name and level; 4
            // or 5 open the web view without share extras; 3 adds share extras; 6 opens video. Any
            // other value does nothing.
            if (data.jumpType == 1 || data.jumpType == 2) {
                Intent intent = new Intent(mContext, SecondStoreActivity2.class);
                intent.putExtra("com.bratemex.submodule.store.SecondStoreActivity", data.categoryId);
                intent.putExtra("com.bratemex.submodule.store.SecondStoreActivity.lei", data.resourceName);
                intent.putExtra("com.bratemex.submodule.store.SecondStoreActivity.level", data.categoryLevel);
                startActivity(intent);
            }
            if (data.jumpType == 4 || data.jumpType == 5) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", data.url);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", data.resourceName);
                startActivity(intent);
            }
            if (data.jumpType == 3) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", data.url);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", data.resourceName);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id", data.categoryId);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.sharetype", 1);
                startActivity(intent);
            }
            if (data.jumpType == 6) {
                // The video page requires a logged-in user
                String token = SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, "");
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, FullScreenVideoActivity.class));
                }
            }
        }

    }

    private void initRecommendRc(List<CommodityRecommendData.CommodityRecommendList> commodityRecommenDate) {
        storeContentRc.setLayoutManager(new LinearLayoutManager(mContext));
        recommendAdapter = new RecommendAdapter(R.layout.item_recommend_layout, commodityRecommenDate);
        storeContentRc.setAdapter(recommendAdapter);
        // Inflated with no parent because the adapter attaches it as the list header;
        // initHeaderView must run before the banner and grid are set up.
        View headView = mActivity.getLayoutInflater().inflate(R.layout.head_store_content, null, false);
        initHeaderView(headView);
        recommendAdapter.addHeaderView(headView);
        // Binds the adapter to this RecyclerView before the load-more listener below is registered
        // against the same view.
        recommendAdapter.bindToRecyclerView(storeContentRc);
        storeContentRc.addItemDecoration(new MyDecoration(mContext, 1));
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CommodityRecommendData.CommodityRecommendList> commodityRecommendList = adapter.getData();
                if (commodityRecommendList != null) {
                    // Position comes straight from getData, which holds only commodity items, so
                    // the header view does not shift the index here.
                    CommodityRecommendData.CommodityRecommendList data = commodityRecommendList.get(position);
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", data.goodsId);
                    startActivity(intent);
                }

            }
        });
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.i(TAG, "onLoadMoreRequested: ======");
                // Requests whatever page is current; the success callback then appends the result
                // and advances the counter.
                getRecommendDate();
            }
        }, storeContentRc);


    }

    private void initHeaderView(View headView) {
        banner = (Banner) headView.findViewById(R.id.store_content_banner);
        storeContentNavigationRc = (RecyclerView) headView.findViewById(R.id.store_content_navigation_rc);
    }


    @Override
    public void OnBannerClick(View view, int position) {
        // Guards against clicks before any banner data has arrived, since contents starts as an
        // empty list.
        if (contents == null || contents.size() <= 0) {
            return;
        }
        HomeBannerBean.BannerList bannerList = contents.get(position);
        // jumpType 3, 4 or 5 opens the web view with share extras; every other value, including
        // unknown ones, falls through to the category screen.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Page 0 plus disabled load-more means no later-page request is started while the refresh
        // is running; replies to requests already in flight are dropped by the requestPage check.
        page = 0;
        refreshLayout.setRefreshing(true);
        recommendAdapter.setEnableLoadMore(false);
        getNavigation();
        getRecommendDate();
        getBannerDate();
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onClick(View v) {
        // Differs from onRefresh only in first switching to the loading layout, since this comes
        // from the retry button rather than a pull gesture.
        showLoadingLayout();
        page = 0;
        refreshLayout.setRefreshing(true);
        recommendAdapter.setEnableLoadMore(false);
        getNavigation();
        getRecommendDate();
        getBannerDate();
    }
}
