/*
 * A product-category screen that shows a header above a paged two-column product grid loaded from
 * the server. The header holds a hidden banner, a five-column sub-category grid and a sort bar.
 * initView reads the category id, title and level from the launching intent, then builds both
 * lists, then starts the first load. Each sort control and each pull-to-refresh resets the page to
 * 0 and requests again with the current sort and isDesc values. A request counter lets only the
 * newest product response reach the adapter, and a scroll listener moves the sort bar into a
 * pinned container once the grid scrolls past it.
 */
package com.bratemex.submodule.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.adv.FullScreenVideoActivity;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.submodule.CommonWebViewActivity;
import com.bratemex.submodule.store.adapter.NavigationAdapter;
import com.bratemex.submodule.store.adapter.RecommendAdapter;
import com.bratemex.submodule.store.bean.CommodityRecommendData;
import com.bratemex.submodule.store.bean.HomeBannerBean;
import com.bratemex.submodule.store.bean.HomeShopeSortList;
import com.bratemex.submodule.store.bean.NavigationList;
import com.bratemex.utils.BannerImageLoader;
import com.bratemex.utils.GridDecoration;
import com.bratemex.utils.MyDecoration;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.app.manager.AppManager;
import com.sinmore.library.banner.Banner;
import com.sinmore.library.banner.listener.OnBannerListener;
import com.sinmore.library.util.SPManagerDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The activity is its own listener for pull-to-refresh, banner clicks, popup dismissal, clicks on
 * the sub-category grid and clicks on the header's sort buttons and the back button.
 */
public class SecondStoreActivity2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnBannerListener,
        PopupWindow.OnDismissListener,
        BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * These intent keys are read in initView and written again in onItemClick when a sub-category
     * opens another instance of this screen. The category id is sent as a long, the title as a
     * string and the level as an int.
     */
    public static final String SECONDE_STORE_CATEGORYID = "com.bratemex.submodule.store.SecondStoreActivity";
    public static final String SECONDE_STORE_LEI = "com.bratemex.submodule.store.SecondStoreActivity.lei";
    public static final String SECONDE_STORE_LEVEL = "com.bratemex.submodule.store.SecondStoreActivity.level";
    private static final String TAG = "SecondStoreActivity2";
    @BindView(R.id.goback_rl)
    RelativeLayout goBack;
    /**
     * Tracks the coupon-sort button: 0 means not yet tapped, 1 means descending and 2 means
     * ascending. Taps move it 0 to 1 to 2 to 1.
     */
    private int quanhou_click_status = 0;
    private int xiaoliang_click_status = 0;
    /**
     * Records the choice made in the popup: 0 for the default entry, 1 for the price entry sent
     * with isDesc 0, and 2 for the price entry sent with isDesc 1. initClickStatus sets it back to
     * 0.
     */
    private int zonghe_click_statis = 0;
    @BindView(R.id.occupy_ll)
    LinearLayout occupyLl;
    @BindView(R.id.commodity_title)
    TextView title;
    /**
     * These header views are not bound by ButterKnife; initHeadView assigns them. They stay null
     * until initRecommendRc has inflated the header.
     */
    LinearLayout actualContent;
    LinearLayout actualL;
    LinearLayout quanHouPrice;
    LinearLayout xiaoliang;
    LinearLayout zongHeLl;
    Banner banner;
    RecyclerView storeContentNavigationRc;
    ImageView xiangliang_home_img, quanhou_home_img, zonghe_home_img;
    TextView xiaoliang_home_tv, quanhou_home_tv, zonghe_home_tv;
    @BindView(R.id.store_content_rc)
    RecyclerView storeContentRc;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private RecommendAdapter recommendAdapter;
    private NavigationAdapter navigationAdapter;
    /**
     * Becomes -1 when the intent has no id. It is sent as categoryId for products and as parentId
     * for sub-categories.
     */
    private long categoryId;
    /**
     * Created on the first showPopWindow call and reused after that.
     */
    private PopupWindow popupBigPhoto;
    private List<HomeBannerBean.BannerList> contents = new ArrayList<>();
    /**
     * Starts as the same list the adapter was built with. A successful page-0 response replaces it
     * with the response's list.
     */
    private List<CommodityRecommendData.CommodityRecommendList> commodityRecommenDate = new ArrayList<>();
    private List<NavigationList.NavigationContent> navigationContents = new ArrayList<>();
    /**
     * Zero-based index of the next page to request. Refresh and every sort choice reset it to 0; a
     * successful response sets it to the requested page plus one.
     */
    private int page = 0;
    /**
     * Incremented by every product request. A callback whose captured value no longer matches is
     * dropped.
     */
    private int requestSeq = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_level_content;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        AppManager.getAppManager().addCommodityList(this);
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getLongExtra(SECONDE_STORE_CATEGORYID, -1);
            titleName = intent.getStringExtra(SECONDE_STORE_LEI);
            level = intent.getIntExtra(SECONDE_STORE_LEVEL, 0);
        }
        title.setText("" + titleName);
        goBack.setOnClickListener(this);
        // This must run before initBanner because the banner field is assigned from the header
        // inside initRecommendRc; calling initBanner first would dereference null.
        initRecycyView();
        initBanner();
        initSwipRefresh();
        loadData();
    }

    /**
     * Only a level-1 category loads the sub-category grid; any other level hides it and shows
     * products alone.
     */
    protected void loadData() {
        if (level == 1) {
            getNavigation();
        } else {
            storeContentNavigationRc.setVisibility(View.GONE);
        }
        getRecommendDate();
    }

    private void getRecommendDate() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("categoryId", categoryId);
        params.put("sort", sort);
        params.put("isDesc", isDesc);
        // The page and sequence number are captured at send time because later taps can change
        // page and requestSeq before this response arrives.
        final int requestPage = page;
        final int seq = ++requestSeq;
        HttpUtils.getInstance().getSecondShopList(params, new JsonCallBack<CommodityRecommendData>() {
            @Override
            protected void onSuccess(CommodityRecommendData data) {
                if (isDestroy) {
                    return;
                }
                // Example: a sales-sort tap sends request 3, then a coupon tap sends request 4. If
                // request 3's response arrives late, 3 != 4 and it is ignored, so the grid shows
                // only coupon-sorted items.
                if (seq != requestSeq) {
                    return;
                }
                if (data == null) {
                    return;
                }
                List<CommodityRecommendData.CommodityRecommendList> contents = data.contents;
                // An empty page tells the adapter there is nothing more to load; otherwise
                // load-more is marked complete so the next scroll to the end can trigger another
                // request.
                if (contents.size() == 0) {
                    recommendAdapter.loadMoreEnd();
                } else {
                    recommendAdapter.loadMoreComplete();
                }
                // Page 0 replaces the whole list, for example after a refresh or a new sort. Any
                // later page is appended below the current items.
                if (requestPage != 0) {
                    recommendAdapter.addData(contents);
                } else {
                    commodityRecommenDate = contents;
                    recommendAdapter.setNewData(contents);
                }
                refreshLayout.setRefreshing(false);
                // The value is derived from the captured page rather than incrementing the field.
                // After page 2 succeeds, page becomes 3 even if the field was changed meanwhile.
                page = requestPage + 1;
            }

            @Override
            protected void onFailed(Call<BaseResponse<CommodityRecommendData>> call, Throwable throwable) {
                // Failures from superseded requests are ignored as well, so an old failure cannot
                // stop the spinner or mark load-more failed for the newest request.
                if (isDestroy || seq != requestSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                recommendAdapter.loadMoreFail();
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
        // The banner stays hidden. Its click callback, OnBannerClick, is empty.
        banner.setVisibility(View.GONE);
        banner.setImageLoader(new BannerImageLoader());
        banner.setOnBannerListener(this);
    }

    /**
     * Requests the first page of child categories of categoryId. Each returned entry is copied
     * into a NavigationContent with its id, level, name and icon URL, and the result replaces the
     * grid's data. Failures leave the grid unchanged.
     */
    private void getNavigation() {
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", categoryId);
        params.put("page", 1);
        HttpUtils.getInstance().getHomeShopSort(params, new JsonCallBack<HomeShopeSortList>() {
            @Override
            protected void onSuccess(HomeShopeSortList data) {
                if (data == null) {
                    return;
                }
                // The isDestroy check keeps a response that arrives after the screen is gone from
                // touching its adapter.
                if (isDestroy) {
                    return;
                }
                List<HomeShopeSortList.HomeShopSort> contents = data.contents;
                List<NavigationList.NavigationContent> navigationList = new ArrayList<>();
                for (HomeShopeSortList.HomeShopSort homeShopSort : contents) {
                    navigationList.add(new NavigationList.NavigationContent(homeShopSort.categoryId,
                            homeShopSort.level, homeShopSort.categoryName, homeShopSort.categoryIconUrl));
                }
                navigationAdapter.setNewData(navigationList);
            }

            @Override
            protected void onFailed(Call<BaseResponse<HomeShopeSortList>> call, Throwable throwable) {

            }
        });
    }

    private void initNavigationRc(List<NavigationList.NavigationContent> navigationContents) {
        // The grid has five columns. Nested scrolling is off because the grid lives inside the
        // header of the outer product list, which does the scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        storeContentNavigationRc.setLayoutManager(layoutManager);
        storeContentNavigationRc.setNestedScrollingEnabled(false);
        navigationAdapter = new NavigationAdapter(R.layout.item_navigation, navigationContents);
        storeContentNavigationRc.setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The jumpType picks the target. Values 3 to 5 open the web view with the item's URL and
        // name. Values 1 and 2 open a new instance of this activity for the child category. Value
        // 6 opens login or video depending on the saved token. Any other value does nothing.
        List<NavigationList.NavigationContent> data = adapter.getData();
        if (data != null) {
            NavigationList.NavigationContent navigationContent = data.get(position);
            if (navigationContent.jumpType == 3 || navigationContent.jumpType == 4
                    || navigationContent.jumpType == 5) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", navigationContent.url);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", navigationContent.resourceName);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id", 1);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id", navigationContent.categoryId);
                startActivity(intent);
            }
            if (navigationContent.jumpType == 1 || navigationContent.jumpType == 2) {
                // The child's categoryLevel becomes the new screen's level, so only a level-1
                // child shows its own sub-category grid.
                Intent intent = new Intent(mContext, SecondStoreActivity2.class);
                intent.putExtra(SecondStoreActivity2.SECONDE_STORE_CATEGORYID, navigationContent.categoryId);
                intent.putExtra(SecondStoreActivity2.SECONDE_STORE_LEI, navigationContent.resourceName);
                intent.putExtra(SecondStoreActivity2.SECONDE_STORE_LEVEL, navigationContent.categoryLevel);
                startActivity(intent);
            }
            if (navigationContent.jumpType == 6) {
                // An empty or absent token sends the user to login instead of the video screen.
                String token = SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, "");
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, FullScreenVideoActivity.class));
                }
            }
        }
    }

    /**
     * Read from the intent, defaulting to 0. Only the value 1 enables the sub-category grid in
     * loadData and onRefresh.
     */
    private int level = 0;

    private void initRecommendRc(List<CommodityRecommendData.CommodityRecommendList> commodityRecommendLists) {
        // Products are laid out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        storeContentRc.setLayoutManager(layoutManager);
        recommendAdapter = new RecommendAdapter(R.layout.item_recommend_layout2, commodityRecommendLists);
        //设置分割线
        storeContentRc.addItemDecoration(new GridDecoration(mContext,8));
        // The header is inflated without a parent and its views are looked up before it is added.
        // This makes banner, the sort bar and actualContent available to initBanner and to the
        // scroll listener below.
        View headView = getLayoutInflater().inflate(R.layout.head_store_content2, null, false);
        initHeadView(headView);
        recommendAdapter.addHeaderView(headView);
        storeContentRc.setAdapter(recommendAdapter);
        recommendAdapter.bindToRecyclerView(storeContentRc);
        storeContentRc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The pin threshold is 50 px above the sort bar's container. For example, if
                // actualL.getTop() is 600, the threshold is 550. Once the scroll offset reaches
                // 550, actualContent moves to occupyLl; below 550, it moves back.
                int actualToTop = actualL.getTop() - 50;
                //滑过actualL后，将actualContent移到occupyLl中吸顶；否则移回actualL
                if (storeContentRc.computeVerticalScrollOffset() >= actualToTop) {
                    // The parent check means each move happens once per crossing. Without it,
                    // every scroll event would re-add a view that already has a parent, and
                    // Android throws IllegalStateException for that.
                    if (actualContent.getParent() != occupyLl) {
                        actualL.removeView(actualContent);
                        occupyLl.setVisibility(View.VISIBLE);
                        occupyLl.addView(actualContent);
                    }
                } else {
                    if (actualContent.getParent() != actualL) {
                        occupyLl.removeView(actualContent);
                        occupyLl.setVisibility(View.GONE);
                        actualL.setVisibility(View.VISIBLE);
                        actualL.addView(actualContent);
                    }
                }
            }
        });
        storeContentRc.addItemDecoration(new MyDecoration(mContext,
                1));

        //设置item点击事件
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped product opens its detail screen, passing the product's goodsId.
                List<CommodityRecommendData.CommodityRecommendList> data = adapter.getData();
                if (data != null) {
                    CommodityRecommendData.CommodityRecommendList commodityRecommendList = data.get(position);
                    Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                    intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", commodityRecommendList.goodsId);
                    startActivity(intent);
                }
            }
        });
        // Load-more requests the page now held in page, which the last successful response
        // advanced.
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.i(TAG, "onLoadMoreRequested: ======");
                getRecommendDate();
            }
        }, storeContentRc);
    }

    private void initHeadView(View headView) {
        // All these lookups use the header view, not the activity layout, because these ids live
        // in head_store_content2.
        banner = headView.findViewById(R.id.store_content_banner);
        storeContentNavigationRc = headView.findViewById(R.id.store_content_navigation_rc);
        actualL = headView.findViewById(R.id.actual_ll);
        zongHeLl = headView.findViewById(R.id.zong_he_ll);
        zongHeLl.setOnClickListener(this);

        zonghe_home_tv = headView.findViewById(R.id.zonghe_home_tv);
        zonghe_home_img = headView.findViewById(R.id.zonghe_home_img);

        quanHouPrice = headView.findViewById(R.id.quan_hou_price);
        quanHouPrice.setOnClickListener(this);
        quanhou_home_tv = headView.findViewById(R.id.quanhou_home_tv);
        quanhou_home_img = headView.findViewById(R.id.quanhou_home_img);

        xiaoliang = headView.findViewById(R.id.xiaoliang);
        xiaoliang.setOnClickListener(this);
        xiaoliang_home_tv = headView.findViewById(R.id.xiaoliang_home_tv);
        xiangliang_home_img = headView.findViewById(R.id.xiangliang_home_img);
        actualContent = headView.findViewById(R.id.actual_content);
    }


    @Override
    public void OnBannerClick(View view, int i) {
    }

    @Override
    public void onRefresh() {
        // Resets to page 0 and pauses load-more while the spinner runs. It also reloads
        // sub-categories for level-1 screens, then fetches products with the current sort kept.
        page = 0;
        refreshLayout.setRefreshing(true);
        recommendAdapter.setEnableLoadMore(false);
        if (level == 1) {
            getNavigation();
        }
        getRecommendDate();
    }

    /**
     * Returns all three sort buttons to their neutral color and icons and resets the popup choice
     * to 0. Each sort handler calls it first, then highlights its own button.
     */
    private void initClickStatus() {
        zonghe_home_tv.setTextColor(getResources().getColor(R.color.color_666666));
        zonghe_home_tv.setText("综合排序");
        xiaoliang_home_tv.setTextColor(getResources().getColor(R.color.color_666666));
        quanhou_home_tv.setTextColor(getResources().getColor(R.color.color_666666));
        xiangliang_home_img.setBackgroundResource(R.drawable.xuanze_none);
        quanhou_home_img.setBackgroundResource(R.drawable.xuanze_none);
        zonghe_home_img.setBackgroundResource(R.drawable.dan_xuanze_non);
        zonghe_click_statis = 0;
    }


    /**
     * Each call inflates a new content view. The PopupWindow is built only on the first call, is
     * focusable and closes on outside touch. If it is already showing, the call dismisses it;
     * otherwise it drops down under the sort button.
     */
    private void showPopWindow(){
        // 加载popupWindow的布局文件
        final View contentView = View.inflate(mContext,R.layout.fragment_pop_window,null);
        if(popupBigPhoto == null){
            // 创建弹出窗体
            popupBigPhoto = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
            // 设置触摸外部时消失
            popupBigPhoto.setOutsideTouchable(true);
            popupBigPhoto.setOnDismissListener(this);
        }
        if (popupBigPhoto.isShowing()) {
            // 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
            popupBigPhoto.dismiss();
        } else {
            // 显示窗口
            popupBigPhoto.showAsDropDown(zongHeLl, 0, 0); //显示在zongHeLl下方
        }

        View zonghe_ll = contentView.findViewById(R.id.zonghe_button_ll);
        View jiage_ll = contentView.findViewById(R.id.jiage_button_ll);
        View jiageup_ll = contentView.findViewById(R.id.jiage_up_ll);
        View view_bg = contentView.findViewById(R.id.view_bg);
        TextView jiage_tv = contentView.findViewById(R.id.jiage_tv);
        TextView zonghe_tv = contentView.findViewById(R.id.zonghe_tv);
        TextView jiage_up_tv = contentView.findViewById(R.id.jiage_up_tv);
        ImageView jiage_img = contentView.findViewById(R.id.jiage_img);
        ImageView jiage_up_img = contentView.findViewById(R.id.jiage_up_img);
        ImageView zonghe_img = contentView.findViewById(R.id.zonghe_img);
        // The dimmed background area closes the popup.
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupBigPhoto.dismiss();
            }
        });
        //弹出窗体可点击
        zonghe_ll.setOnClickListener(new View.OnClickListener() {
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
                // Choosing the default entry clears sort but leaves isDesc at whatever value it
                // last had, and that value is still sent.
                sort = null;
                page = 0;
                getRecommendDate();
            }
        });

        jiage_ll.setOnClickListener(new View.OnClickListener() {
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

                zonghe_home_tv.setText("价格升序");
                zonghe_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                zonghe_home_img.setBackgroundResource(R.drawable.dan_xuanze);
                popupBigPhoto.dismiss();
                // Choosing this entry sends sort "price" with isDesc 0 and puts this entry's label
                // on the header button.
                sort = "price";
                isDesc = 0;
                page = 0;
                getRecommendDate();
            }
        });

        jiageup_ll.setOnClickListener(new View.OnClickListener() {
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

                zonghe_home_tv.setText("价格降序");
                zonghe_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                zonghe_home_img.setBackgroundResource(R.drawable.dan_xuanze);
                popupBigPhoto.dismiss();
                // Same as the previous price entry, but with isDesc 1 and the other label.
                sort = "price";
                isDesc = 1;
                page = 0;
                getRecommendDate();
            }
        });
    }

    /**
     * isDesc starts at -1 and sort starts as null, so the first request sends both defaults until
     * a sort control changes them.
     */
    private int isDesc = -1;
    private String sort;

    private String titleName;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback_rl:
                finish();
                break;
            case R.id.zong_he_ll:
                // Opening the popup resets the sales-button state before the popup is shown.
                xiaoliang_click_status = 0;
                showPopWindow();
                break;
            case R.id.quan_hou_price:
                xiaoliang_click_status = 0;
                initClickStatus();
                quanhou_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                // The coupon button alternates direction. The first tap sends isDesc 1 (the
                // xuanze_xia icon), the second sends isDesc 0 (the xuanze_up icon), and the third
                // sends 1 again. Every tap reloads from page 0.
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
            case R.id.xiaoliang:
                // When the sales state is 1, the tap is ignored. Otherwise sales are requested
                // with isDesc 1 from page 0.
                if (xiaoliang_click_status == 1) {
                    return;
                }
                xiaoliang_click_status = 1;
                initClickStatus();
                xiaoliang_home_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                xiaoliang_click_status = 0;
                sort = "sales";
                isDesc = 1;
                page = 0;
                getRecommendDate();
                break;

        }
    }

    /**
     * Dismissing the popup needs no extra work; the option handlers already update the header
     * button before they dismiss it.
     */
    @Override
    public void onDismiss() {
    }

    /**
     * Pointer-capture changes are not used by this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
