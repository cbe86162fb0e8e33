/*
 * Shows one category's product list with a banner above it, and fetches both from the server.
 * initView reads the category id and title from the launching intent, builds the list adapter and
 * banner loader, then starts both requests. onRefresh resets the page counter and repeats both
 * requests. The page counter is shared between the list request and its callback: at page 0 the
 * results replace the list, at later pages they are appended. Every callback returns early once
 * isDestroy is set, so a finished activity's views are left alone.
 */
package com.bratemex.submodule.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.store.adapter.RecommendAdapter;
import com.bratemex.submodule.store.bean.CommodityRecommendData;
import com.bratemex.submodule.store.bean.HomeBannerBean;
import com.bratemex.utils.BannerImageLoader;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 二级专区页面
 */

public class SecondStoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
{
    @BindView(R.id.second_store_banner)
    Banner secondStoreBanner;
    @BindView(R.id.second_store_rc)
    RecyclerView secondStoreRc;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    private RecommendAdapter recommendAdapter;
    /**
     * Zero-based page index sent with each list request; onRefresh sets it back to 0 and a
     * successful response with contents moves it on by one.
     */
    private int page = 0;
    private List<CommodityRecommendData.CommodityRecommendList> contents = new ArrayList<>();
    private List<HomeBannerBean.BannerList> bannerDate = new ArrayList<>();
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    private int categoryId;
    @BindView(R.id.goback_img)
    ImageView gobackImg;
    /**
     * Intent extra keys; callers put the category id under the first and the title text under the
     * lei key.
     */
    public static final String SECONDE_STORE_CATEGORYID = "com.bratemex.submodule.store.SecondStoreActivity";
    public static final String SECONDE_STORE_LEI = "com.bratemex.submodule.store.SecondStoreActivity.lei";
    public static final String SECONDE_STORE_LEVEL = "com.bratemex.submodule.store.SecondStoreActivity.level";

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_second_store;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing id extra leaves categoryId at -1, and that value is still sent as the
        // categoryId parameter.
        categoryId = intent.getIntExtra(SECONDE_STORE_CATEGORYID,-1);
        String  lei =intent. getStringExtra(SECONDE_STORE_LEI);
        // Appending an empty string turns a missing title into the literal text null instead of
        // leaving the view unset.
        commodityTitle.setText(lei+"");

        swip.setOnRefreshListener(this);

        // The adapter and banner loader are created before the requests start because both
        // callbacks write into them.
        initRc();
        initBanner();

        loadRcDate();
        loadBannerDate();

    }

    private void loadBannerDate() {

        HttpUtils.getInstance().getHomeBannerList(new JsonCallBack<HomeBannerBean>() {


            @Override
            protected void onSuccess(HomeBannerBean response) {

                // A null response or null contents leaves the banner as it was.
                if(response==null||response.contents==null)return;
                if(isDestroy)return;
                List<String> image_url = new ArrayList<>();
                // The image URLs are collected in the same order as the server list, so banner
                // position n matches bannerDate entry n.
                bannerDate = response.contents;
                for (HomeBannerBean.BannerList bannerList:bannerDate) {
                    image_url.add(bannerList.bannerImgUrl);
                }
                secondStoreBanner.setImages(image_url);
                secondStoreBanner.start();

            }

            // Banner failures are ignored and the previous images stay.
            @Override
            protected void onFailed(Call<BaseResponse<HomeBannerBean>> call, Throwable t) {
            }
        });
    }

    private void loadRcDate() {

        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("page", page);
        HttpUtils.getInstance().getSecondShopList(params, new JsonCallBack<CommodityRecommendData>() {


            @Override
            protected void onSuccess(CommodityRecommendData response) {

                if(response==null)return;
                if(isDestroy)return;

                swip.setRefreshing(false);
                if (response.contents != null)
                {
                    // Fewer than 10 items is taken as the last page: 7 items calls loadMoreEnd,
                    // while 10 calls loadMoreComplete so that further pages stay possible.
                    if(response.contents.size() < 10)recommendAdapter.loadMoreEnd();
                    else recommendAdapter.loadMoreComplete();
                    // Page 0, as after a refresh, replaces the whole list; any later page is
                    // appended to it.
                    if (page != 0) {
                       recommendAdapter.addData(response.contents);
                    } else {
                        List<CommodityRecommendData.CommodityRecommendList> contents = response.contents;
                        recommendAdapter.setNewData(response.contents);
                    }

                    // The counter advances only when contents is non-null, so after a response
                    // with no contents the next request asks for the same page again.
                    page++;
                }

            }

            @Override
            protected void onFailed(Call<BaseResponse<CommodityRecommendData>> call, Throwable t) {
                if(isDestroy)return;
                // The spinner is cleared on failure as well, so the user can pull to retry.
                swip.setRefreshing(false);
            }
        });
    }

    private void initBanner() {
        secondStoreBanner.setImageLoader(new BannerImageLoader());
    }

    private void initRc() {

        secondStoreRc.setLayoutManager(new LinearLayoutManager(mContext));
        recommendAdapter = new RecommendAdapter(R.layout.item_recommend_layout, contents);
        secondStoreRc.setAdapter(recommendAdapter);
        secondStoreRc.setNestedScrollingEnabled(false);
        recommendAdapter.bindToRecyclerView(secondStoreRc);
    }

    @Override
    public void onRefresh() {

        // The counter goes back to the first page so that the coming response replaces the list,
        // and load more is switched off while the refresh runs.
        page = 0;
        swip.setRefreshing(true);
        recommendAdapter.setEnableLoadMore(false);
        loadBannerDate();
        loadRcDate();

    }

    /**
     * The back area on the title bar closes this screen.
     */
    @OnClick(R.id.goback_rl)
    public void onViewClicked() {
        finish();
    }
}
