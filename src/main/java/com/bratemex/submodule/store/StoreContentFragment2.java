/*
 * Shows one category's shop page: a two-column product grid whose header holds a banner carousel,
 * a five-column shortcut grid and a sort bar. The data comes from three independent requests keyed
 * by the category id in the fragment arguments. The banner, shortcut grid and sort bar exist only
 * after initRecommendRc inflates the header, so initUI must set up the product list first. Sort
 * taps, pull-to-refresh and retry reset the shared page, sort and isDesc fields and reload
 * products. requestSeq lets only the latest product response change the list. A scroll listener
 * moves the sort bar into a fixed slot above the list so it stays visible.
 */
package com.bratemex.submodule.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.MySelefRecyclerView;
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
import com.bratemex.submodule.store.adapter.RecommendAdapter2;
import com.bratemex.submodule.store.bean.CommodityRecommendData;
import com.bratemex.submodule.store.bean.HomeBannerBean;
import com.bratemex.submodule.store.bean.NavigationList;
import com.bratemex.utils.BannerImageLoader;
import com.bratemex.utils.GridDecoration;
import com.sinmore.library.banner.Banner;
import com.sinmore.library.banner.listener.OnBannerListener;
import com.sinmore.library.util.SPManagerDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The fragment itself handles shortcut taps, pull-to-refresh, the sort tabs and the retry button
 * through these interfaces; the banner click, popup dismiss and scroll change callbacks have empty
 * bodies.
 */
public class StoreContentFragment2 extends BaseLoadingFragment implements BaseQuickAdapter.OnItemClickListener, OnBannerListener, SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener, View.OnScrollChangeListener, View.OnClickListener {


    /**
     * Bound by ButterKnife from the fragment layout; the product grid whose header carries the
     * banner, shortcut grid and sort bar.
     */
    @BindView(R.id.store_content_rc)
    MySelefRecyclerView storeContentRc;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Category whose products and shortcuts are requested; read from the arguments in initUI and
     * sent as categoryId and belongCategoryId.
     */
    private long categoryId;

    /**
     * Not bound by ButterKnife: this field and the plain view fields below are looked up in the
     * list header by initHeadView, so they stay null until initRecommendRc has run.
     */
    RecyclerView storeContentNavigationRc;
    private NavigationAdapter navigationAdapter;
    private RecommendAdapter2 recommendAdapter;
    Banner banner;
    LinearLayout actualL;
    LinearLayout zongHeLl;
    TextView zonghe_home_tv;
    ImageView zonghe_home_img;

    LinearLayout quanHouPrice;
    TextView quanhou_home_tv;
    ImageView quanhou_home_img;
    /**
     * Cycles 0, then 1 (coupon descending), then 2 (coupon ascending), then back to 1.
     * initClickStatus does not reset it, so coming back to this tab continues the cycle.
     */
    private int quanhou_click_status = 0;

    LinearLayout xiaoliang;
    TextView xiaoliang_home_tv;
    ImageView xiangliang_home_img;
    private int xiaoliang_click_status = 0;
    /**
     * Records the chosen popup option: 0 for the first row, 1 for price descending, 2 for price
     * ascending; initClickStatus sets it back to 0.
     */
    private int zonghe_click_statis = 0;

    private List<HomeBannerBean.BannerList> contents = new ArrayList<>();
    private List<CommodityRecommendData.CommodityRecommendList> commodityRecommenDate = new ArrayList<>();
    private List<NavigationList.NavigationContent> navigationContents = new ArrayList<NavigationList.NavigationContent>();
    /**
     * Next page index to request; set to 0 before every fresh load and advanced only by a
     * successful product response.
     */
    private int page = 0;
    /**
     * Goes up by one for every product request; callbacks compare it with the number they captured
     * and drop responses that a later request has superseded.
     */
    private int requestSeq = 0;
    private PopupWindow popupBigPhoto;
    /**
     * Sort key sent with each product request: null at first and after the first popup option,
     * otherwise "price", "coupon" or "sales".
     */
    private String sort;
    /**
     * Sent as isDesc: 1 descending, 0 ascending, -1 until a sort sets it. The first popup option
     * clears sort but keeps the last isDesc.
     */
    private int isDesc = -1;
    /**
     * Sort bar content that the scroll listener moves between actualL in the header and occupyLl
     * above the list.
     */
    LinearLayout actualContent;

    /**
     * Slot outside the RecyclerView that holds actualContent while the list is scrolled past the
     * sort bar, keeping it pinned at the top.
     */
    @BindView(R.id.occupy_ll)
    LinearLayout occupyLl;


    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // Bundle.getLong gives 0 when the key is absent; getArguments must not be null here.
        categoryId = getArguments().getLong(ProjectConst.ID);
        refreshButton.setOnClickListener(this);
        // The loading layout stays until the first product response calls showEmptyLayout or
        // showContentLayout.
        showLoadingLayout();
        // Must come before initBanner, because initRecycyView inflates the header that sets the
        // banner field.
        initRecycyView();
        initBanner();
        initSwipRefresh();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initData() {
        super.initData();
        // Starts from the first page; the three requests run independently and each callback
        // updates only its own part of the screen.
        page = 0;
        getNavigation();
        getRecommendDate();
        getBannerDate();
    }

    private void getBannerDate() {
        HttpUtils.getInstance().getHomeBannerList(new JsonCallBack<HomeBannerBean>() {
            @Override
            protected void onSuccess(HomeBannerBean data) {
                // Responses without contents leave the banner as it is, and isDestroy stops the
                // callback from touching views after the fragment is gone.
                if (data == null || data.contents == null) return;
                if (isDestroy) return;
                // URLs are collected in the order of contents, so banner position n corresponds to
                // contents.get(n).
                ArrayList<Object> strings = new ArrayList<>();
                contents = data.contents;
                for (HomeBannerBean.BannerList content : contents) {
                    strings.add(content.bannerImgUrl);
                }
                banner.setImages(strings);
                banner.start();
            }

            @Override
            protected void onFailed(Call<BaseResponse<HomeBannerBean>> call, Throwable t) {

            }
        });
    }

    private void getRecommendDate() {

        // The map is built from the current page, categoryId, sort and isDesc, so callers set
        // those fields before calling.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("categoryId", categoryId);
        map.put("sort", sort);
        map.put("isDesc", isDesc);
        // Number of this request. For example, tapping two sorts quickly issues seq 1 and 2; if
        // the reply to 1 arrives last, it is ignored because requestSeq is already 2. A load-more
        // call also bumps the counter, so it supersedes a reload that is still pending.
        final int seq = ++requestSeq;
        HttpUtils.getInstance().getSecondShopList(map, new JsonCallBack<CommodityRecommendData>() {
            @Override
            protected void onFailed(Call<BaseResponse<CommodityRecommendData>> call, Throwable t) {
                if (isDestroy || seq != requestSeq) return;
                // A failure shows the empty layout only when no products are loaded. page is not
                // advanced, so the next request asks for the same page again.
                refreshLayout.setRefreshing(false);
                recommendAdapter.loadMoreFail();
                if (recommendAdapter.getData().isEmpty()) {
                    showEmptyLayout();
                }
            }

            @Override
            protected void onSuccess(CommodityRecommendData data) {
                if (isDestroy || seq != requestSeq) return;
                if (data == null) return;
                // Only an empty first page shows the empty layout; an empty later page leaves the
                // loaded products on screen.
                if (data.contents.size() == 0 && page == 0) {
                    showEmptyLayout();
                } else {
                    showContentLayout();
                }
                // An empty page tells the adapter there is nothing more, so it stops asking for
                // more pages; otherwise the footer is hidden until the next scroll to the end.
                if (data.contents.size() == 0) {
                    recommendAdapter.loadMoreEnd();
                } else recommendAdapter.loadMoreComplete();
                // Page 0 replaces the whole list, which is how sort changes and refreshes discard
                // old products; later pages are appended.
                if (page != 0) {
                    recommendAdapter.addData(data.contents);
                } else {
                    commodityRecommenDate = data.contents;
                    recommendAdapter.setNewData(data.contents);
                }
                refreshLayout.setRefreshing(false);
                // For example, after page 0 loads, page becomes 1, so the next load-more asks for
                // page 1 and appends it.
                page++;
            }
        });
    }

    private void initSwipRefresh() {
        refreshLayout.setOnRefreshListener(this);

    }

    /**
     * Products first: initRecommendRc inflates the header that provides storeContentNavigationRc,
     * which initNavigationRc then configures.
     */
    private void initRecycyView() {
        initRecommendRc(commodityRecommenDate);
        initNavigationRc(navigationContents);
    }

    private void initBanner() {
        banner.setImageLoader(new BannerImageLoader());
        banner.setOnBannerListener(this);
    }

    private void getNavigation() {
        Map<String, Object> map = new HashMap<>();
        map.put("belongCategoryId", categoryId);
        HttpUtils.getInstance().getNavigationList(map, new JsonCallBack<NavigationList>() {
            @Override
            protected void onFailed(Call<BaseResponse<NavigationList>> call, Throwable t) {

            }

            @Override
            protected void onSuccess(NavigationList data) {
                // A successful response replaces every shortcut; the empty onFailed leaves the
                // grid unchanged.
                if (data == null) return;
                if (isDestroy) return;
                navigationAdapter.setNewData(data.contents);
            }
        });

    }

    private void initNavigationRc(List<NavigationList.NavigationContent> contens) {
        // Five shortcuts per row. Nested scrolling is off because the grid lives inside the
        // product list's header.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        storeContentNavigationRc.setLayoutManager(layoutManager);
        navigationAdapter = new NavigationAdapter(R.layout.item_navigation, contens);
        storeContentNavigationRc.setNestedScrollingEnabled(false);
        storeContentNavigationRc.setAdapter(navigationAdapter);
        // Taps go to the fragment's own onItemClick.
        navigationAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List data = adapter.getData();
        if (data != null) {
            NavigationList.NavigationContent navigationContent = (NavigationList.NavigationContent) data.get(position);
            // Routing by jumpType: 4 or 5 open the web page with its title, 3 also adds share
            // extras with the category id, 6 checks the stored token, and 1 or 2 open
            // SecondStoreActivity2 with category id, name and level. Any other value does nothing.
            if (navigationContent.jumpType == 4 || navigationContent.jumpType == 5) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", navigationContent.url);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", navigationContent.resourceName);
                startActivity(intent);
            }
            if (navigationContent.jumpType == 3) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", navigationContent.url);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", navigationContent.resourceName);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id", navigationContent.categoryId);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.sharetype", 1);
                startActivity(intent);
            }
            //跳转全屏
            if (navigationContent.jumpType == 6) {
                // A missing or empty token opens LoginActivity instead of the video screen.
                String string = SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, "");
                if (TextUtils.isEmpty(string)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, FullScreenVideoActivity.class));
                }
            }
            if (navigationContent.jumpType == 1 || navigationContent.jumpType == 2) {
                Intent intent = new Intent(mContext, SecondStoreActivity2.class);
                intent.putExtra("com.bratemex.submodule.store.SecondStoreActivity", navigationContent.categoryId);
                intent.putExtra("com.bratemex.submodule.store.SecondStoreActivity.lei", navigationContent.resourceName);
                intent.putExtra("com.bratemex.submodule.store.SecondStoreActivity.level", navigationContent.categoryLevel);
                startActivity(intent);
            }

        }

    }

    @SuppressLint("ResourceAsColor")
    private void initRecommendRc(List<CommodityRecommendData.CommodityRecommendList> dates) {
        // Two products per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        storeContentRc.setLayoutManager(layoutManager);

        storeContentRc.setOnScrollChangeListener(this);
        storeContentRc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑过筛选栏时将其移入顶部占位布局，实现吸顶
                int actualTop = actualL.getTop() - 50;
                int scrollY = storeContentRc.computeVerticalScrollOffset();//当前滚动的距离
                if (scrollY >= actualTop) {
                    // The parent checks limit the move to one per crossing. Adding a view that
                    // still has a parent throws IllegalStateException, so it is removed from the
                    // old container first.
                    if (actualContent.getParent() != occupyLl) {
                        actualL.removeView(actualContent);
                        occupyLl.setVisibility(View.VISIBLE);
                        occupyLl.addView(actualContent);
                    }

                } else {
                    if (actualContent.getParent() != actualL) {
                        occupyLl.removeView(actualContent);
                        actualL.addView(actualContent);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //继续加载
                    Glide.with((Context) mContext).resumeRequests();
                } else {
                    //停止加载
                    Glide.with((Context) mContext).pauseRequests();
                }
            }
        });


        recommendAdapter = new RecommendAdapter2(R.layout.item_recommend_layout2, dates);
        // The header has to be inflated and searched before anything touches banner,
        // storeContentNavigationRc or the sort bar views.
        View headView = mActivity.getLayoutInflater().inflate(R.layout.head_store_content2, null, false);
        initHeadView(headView);
        recommendAdapter.addHeaderView(headView);
        storeContentRc.setAdapter(recommendAdapter);
        recommendAdapter.bindToRecyclerView(storeContentRc);
        storeContentRc.addItemDecoration(new GridDecoration(mContext, 10.0F));
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List data = adapter.getData();
                if (data != null) {
                    // The click position is used directly as an index into the product list, and
                    // only goodsId is passed to the detail screen.
                    CommodityRecommendData.CommodityRecommendList list = (CommodityRecommendData.CommodityRecommendList) data.get(position);
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", list.goodsId);
                    startActivity(intent);
                }
            }
        });
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.i(TAG, "onLoadMoreRequested: ======");
                // Asks for the current page, which the last success already advanced; this also
                // supersedes any product request still in flight through requestSeq.
                getRecommendDate();

            }
        }, storeContentRc);
    }


    private void initHeadView(View headView) {
        // These lookups fill the fields that initBanner, initNavigationRc and the scroll listener
        // depend on; each sort tab is registered with the fragment's onClick.
        banner = (Banner) headView.findViewById(R.id.store_content_banner);
        storeContentNavigationRc = (RecyclerView) headView.findViewById(R.id.store_content_navigation_rc);
        actualL = (LinearLayout) headView.findViewById(R.id.actual_ll);

        zongHeLl = (LinearLayout) headView.findViewById(R.id.zong_he_ll);
        zongHeLl.setOnClickListener(this);
        zonghe_home_tv = (TextView) headView.findViewById(R.id.zonghe_home_tv);
        zonghe_home_img = (ImageView) headView.findViewById(R.id.zonghe_home_img);


        quanHouPrice = (LinearLayout) headView.findViewById(R.id.quan_hou_price);
        quanHouPrice.setOnClickListener(this);
        quanhou_home_tv = (TextView) headView.findViewById(R.id.quanhou_home_tv);
        quanhou_home_img = (ImageView) headView.findViewById(R.id.quanhou_home_img);


        xiaoliang = (LinearLayout) headView.findViewById(R.id.xiaoliang);
        xiaoliang.setOnClickListener(this);
        xiaoliang_home_tv = (TextView) headView.findViewById(R.id.xiaoliang_home_tv);
        xiangliang_home_img = (ImageView) headView.findViewById(R.id.xiangliang_home_img);

        // actualContent starts inside actualL; the scroll listener moves it later.
        actualContent = (LinearLayout) headView.findViewById(R.id.actual_content);

    }


    @Override
    public void OnBannerClick(View v, int position) {
    }

    @Override
    public void onRefresh() {
        page = 0;
        refreshLayout.setRefreshing(true);
        // Load-more is off while page 0 reloads, so reaching the end cannot request another page
        // meanwhile. The product callback clears the spinner on success or failure.
        recommendAdapter.setEnableLoadMore(false);
        getNavigation();
        getRecommendDate();
        getBannerDate();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


    }

    /**
     * Puts all three tabs back to the unselected color and icon and resets the first tab's label
     * and status; callers then highlight the tab just chosen. quanhou_click_status and
     * xiaoliang_click_status are not touched.
     */
    private void initClickStatus() {
        zonghe_home_tv.setTextColor(getResources().getColor(R.color.color_666666));
        zonghe_home_tv.setText("综合排序");
        xiaoliang_home_tv.setTextColor(getResources().getColor(R.color.color_666666));
        quanhou_home_tv.setTextColor(getResources().getColor(R.color.color_666666));
        quanhou_home_img.setBackgroundResource(R.drawable.xuanze_none);
        zonghe_home_img.setBackgroundResource(R.drawable.dan_xuanze_non);
        zonghe_click_statis = 0;
    }

    private void showPopWindow() {
        View popupWindowView = View.inflate(mContext, R.layout.fragment_pop_window, null);
        if (popupBigPhoto == null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and true makes the popup
            // focusable; the window is built on the first call and reused.
            popupBigPhoto = new PopupWindow(popupWindowView, -1, -2, true);
            popupBigPhoto.setOutsideTouchable(true);
            popupBigPhoto.setOnDismissListener(this);
        }
        // Tapping the tab again while the popup is open closes it.
        if (popupBigPhoto.isShowing()) {
            popupBigPhoto.dismiss();
        } else {
            popupBigPhoto.showAsDropDown(zongHeLl, 0, 0);
        }
        View zonghe_button_ll = popupWindowView.findViewById(R.id.zonghe_button_ll);
        View jiage_button_ll = popupWindowView.findViewById(R.id.jiage_button_ll);
        View jiage_up_ll = popupWindowView.findViewById(R.id.jiage_up_ll);
        TextView jiage_tv = (TextView) popupWindowView.findViewById(R.id.jiage_tv);
        TextView zonghe_tv = (TextView) popupWindowView.findViewById(R.id.zonghe_tv);
        TextView jiage_up_tv = (TextView) popupWindowView.findViewById(R.id.jiage_up_tv);

        ImageView jiage_img = (ImageView) popupWindowView.findViewById(R.id.jiage_img);
        ImageView jiage_up_img = (ImageView) popupWindowView.findViewById(R.id.jiage_up_img);
        ImageView zonghe_img = (ImageView) popupWindowView.findViewById(R.id.zonghe_img);

        View view_bg = popupWindowView.findViewById(R.id.view_bg);


        // Tapping view_bg closes the popup without changing the sort.
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBigPhoto.dismiss();
            }
        });
        // Each option highlights its own row, updates the tab label and icon, records
        // zonghe_click_statis, closes the popup, then sets sort and isDesc and reloads from page
        // 0.
        zonghe_button_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClickStatus();
                jiage_tv.setTextColor(getResources().getColor(R.color.color_666666));
                jiage_up_tv.setTextColor(getResources().getColor(R.color.color_666666));
                zonghe_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                jiage_img.setVisibility(View.GONE);
                jiage_up_img.setVisibility(View.GONE);
                zonghe_img.setVisibility(View.VISIBLE);
                zonghe_click_statis = 0;

                zonghe_home_tv.setText("综合排序");
                zonghe_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                zonghe_home_img.setBackgroundResource(R.drawable.dan_xuanze);
                popupBigPhoto.dismiss();
                sort = null;
                page = 0;
                getRecommendDate();
            }
        });

        jiage_button_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClickStatus();
                zonghe_tv.setTextColor(getResources().getColor(R.color.color_666666));
                jiage_up_tv.setTextColor(getResources().getColor(R.color.color_666666));
                jiage_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                zonghe_img.setVisibility(View.GONE);
                jiage_up_img.setVisibility(View.GONE);
                jiage_img.setVisibility(View.VISIBLE);
                zonghe_click_statis = 1;
                zonghe_home_tv.setText("价格降序");
                zonghe_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                zonghe_home_img.setBackgroundResource(R.drawable.dan_xuanze);
                popupBigPhoto.dismiss();

                sort = "price";
                isDesc = 1;
                page = 0;
                getRecommendDate();
            }
        });

        jiage_up_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initClickStatus();
                jiage_tv.setTextColor(getResources().getColor(R.color.color_666666));
                zonghe_tv.setTextColor(getResources().getColor(R.color.color_666666));
                jiage_up_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                jiage_img.setVisibility(View.GONE);
                zonghe_img.setVisibility(View.GONE);
                jiage_up_img.setVisibility(View.VISIBLE);
                zonghe_click_statis = 2;
                zonghe_home_tv.setText("价格升序");
                zonghe_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                zonghe_home_img.setBackgroundResource(R.drawable.dan_xuanze);
                popupBigPhoto.dismiss();
                sort = "price";
                isDesc = 0;
                page = 0;
                getRecommendDate();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the popup does not change the sort; that happens only when an option in it
            // is picked.
            case R.id.zong_he_ll:
                xiaoliang_click_status = 0;
                showPopWindow();
                break;
            // Each tap flips the order: the first sends coupon with isDesc 1, the second coupon
            // with 0, and the third coupon with 1 again.
            case R.id.quan_hou_price:
                xiaoliang_click_status = 0;
                initClickStatus();
                quanhou_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                if (quanhou_click_status == 0) {
                    quanhou_click_status = 1;
                    quanhou_home_img.setBackgroundResource(R.drawable.xuanze_xia);
                    sort = "coupon";
                    isDesc = 1;
                    page = 0;
                    getRecommendDate();
                } else if (quanhou_click_status == 1) {
                    quanhou_click_status = 2;
                    quanhou_home_img.setBackgroundResource(R.drawable.xuanze_up);
                    sort = "coupon";
                    isDesc = 0;
                    page = 0;
                    getRecommendDate();
                } else {
                    quanhou_click_status = 1;
                    quanhou_home_img.setBackgroundResource(R.drawable.xuanze_xia);
                    sort = "coupon";
                    isDesc = 1;
                    page = 0;
                    getRecommendDate();
                }
                break;
            // Selects sales descending and reloads the products from page 0.
            case R.id.xiaoliang:
                if (xiaoliang_click_status != 1) {
                    xiaoliang_click_status = 1;
                    initClickStatus();
                    xiaoliang_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                    xiaoliang_click_status = 0;
                    sort = "sales";
                    isDesc = 1;
                    page = 0;
                    getRecommendDate();
                }
                break;
            // Retry button path, the same sequence as onRefresh.
            case R.id.refresh_date_layout:
                page = 0;
                refreshLayout.setRefreshing(true);
                recommendAdapter.setEnableLoadMore(false);
                getNavigation();
                getRecommendDate();
                getBannerDate();
                break;
        }
    }

    /**
     * Supplies store_content_rc, refresh_layout and occupy_ll for ButterKnife; the header views
     * come from head_store_content2 instead.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_content2;
    }
}
