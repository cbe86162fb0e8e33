/*
 * Drives a local-deals home screen. Once location permission is granted it takes a single AMap
 * fix, asks the server which city that fix belongs to, and then loads a hot list for today,
 * tomorrow or the day after. That hot list reloads itself one minute after each successful load. A
 * header inflated into the main RecyclerView holds the banner, a five-column navigation grid, the
 * hot tabs, the shortcut entries and the category and sort bars; their popups reset paging and
 * reload the paged store list. Click handlers write shared fields (latitude, longitude, hotType,
 * category_id, sort, isDesc, page), and the request builders read them back, so each choice must
 * be stored before its load method runs.
 */
package com.bratemex.submodule.eat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.adv.FullScreenVideoActivity;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.qrcode.QRScanningActivity;
import com.bratemex.submodule.CommonWebViewActivity;
import com.bratemex.submodule.eat.adapter.EatContentRcAdapter;
import com.bratemex.submodule.eat.adapter.LocalCategoryLeftAdapter;
import com.bratemex.submodule.eat.adapter.LocalCategoryRightAdapter;
import com.bratemex.submodule.eat.adapter.LocalNavigationAdapter;
import com.bratemex.submodule.eat.adapter.TodayMoreAdapter;
import com.bratemex.submodule.eat.bean.BusinessCityBean;
import com.bratemex.submodule.eat.bean.LocalBannerBean;
import com.bratemex.submodule.eat.bean.LocalCategoryBean;
import com.bratemex.submodule.eat.bean.LocalNavigationBean;
import com.bratemex.submodule.eat.bean.LocalSuggestBean;
import com.bratemex.submodule.eat.bean.TodayHotBean;
import com.bratemex.submodule.me.CouponListActivity;
import com.bratemex.submodule.me.OrderListActivity;
import com.bratemex.utils.BannerRoundImageLoader;
import com.bratemex.view.MyTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sinmore.library.app.base.BaseFragment;
import com.sinmore.library.banner.Banner;
import com.sinmore.library.banner.listener.OnBannerListener;
import com.sinmore.library.util.SPManagerDefault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class EatFragment extends BaseFragment implements OnBannerListener, BaseQuickAdapter.RequestLoadMoreListener, PopupWindow.OnDismissListener, BaseQuickAdapter.OnItemChildClickListener,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener, AMapLocationListener, OnRefreshListener {
    /**
     * Main store list. Its header, added in initContentRc, holds every other section, so hiding
     * this list on a city or permission error hides all of them and leaves erroLayout in their
     * place.
     */
    @BindView(R.id.main_content_rc)
    RecyclerView mainContentRc;
    private EatContentRcAdapter eatContentRcAdapter;
    /**
     * Rows of the store list. This list is handed to the adapter at creation, and its reference is
     * swapped for the server's list each time page 0 loads.
     */
    private List<LocalSuggestBean.LocalSuggestContents> contentDate = new ArrayList<>();
    /**
     * Backing list handed to the five-column navigation adapter in initNavigation.
     */
    private List<LocalNavigationBean.LocalNavigationContents> data = new ArrayList<>();
    /**
     * Header placeholder, shown only when the hot list comes back empty while the store list is
     * still on page 0.
     */
    private View emptyLayout;
    /**
     * Sort bar in the header; loadContent hides it when the first store page is empty.
     */
    private LinearLayout paixuLL;
    /**
     * Stays null until onLocationChanged gets a fix with error code 0; the double from AMap is
     * narrowed to float here.
     */
    private Float latitude = null;
    private Float longitude = null;

    /**
     * Created on first show and reused afterwards, so initCategoryPopView and its adapters are set
     * up only once.
     */
    private PopupWindow categoryPopuWindow;
    private PopupWindow sortPopuWindow;
    /**
     * Copy of the last banner contents, kept in the same order as the image URLs so OnBannerClick
     * can index it by the banner position.
     */
    private List<LocalBannerBean.BannerList> bannerList = new ArrayList<>();
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.search_ll)
    RelativeLayout searchLl;

    @BindView(R.id.address_tv)
    MyTextView addressTv;
    @BindView(R.id.scan_img)
    ImageView scanImg;
    /**
     * Left column of the category popup. It stays empty until the first successful fetch, and
     * showCategoryPopuWindow uses that emptiness to decide whether to fetch.
     */
    private List<LocalCategoryBean.LocalCategoryContents> categoryLeftDate = new ArrayList<>();
    /**
     * Right column of the category popup; initUI seeds it with a selected "全部" entry whose id is
     * -1.
     */
    private List<LocalCategoryBean.LocalCategoryContents> categoryRightDate = new ArrayList<>();
    /**
     * Category sent to the store list request; -1 stands for no category, the same id the "全部"
     * entries carry.
     */
    private long category_id = -1;
    /**
     * Index of the next store-list page. Filter and sort changes reset it to 0, and each
     * successful load increments it. loadTodayHot also reads it to decide whether to show
     * emptyLayout.
     */
    private int page = 0;
    private int click = -1;
    private RecyclerView todayMoreRc;
    /**
     * Never assigned here; the hot adapter is built with it, and its rows are later replaced
     * through setNewData.
     */
    private List<TodayHotBean.HotContents> todayDate;
    private TodayMoreAdapter todayAdapter;
    private LinearLayout todayLL, tomorrowLL, afterTomorrowLl;
    private View todayMoreLine, tomorrowLine, afterTomorrowLine;
    private ImageView todayImg, tomorrowImg, afterTomorrowImg;
    /**
     * Selected hot tab as set in onClick: 1 today, 2 tomorrow, 3 the day after. It is sent as
     * requestType and decides whether the coupon screens get the show-button flag.
     */
    private int hotType = 1;
    /**
     * Delay in milliseconds (60 * 1000 = 60000) between a successful hot load and the next
     * automatic one.
     */
    private int ONE_MINUES = 60 * 1000;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;// 下拉刷新组件
    /**
     * Bound to the looper of the thread that constructs the fragment; it only schedules the
     * periodic hot reload.
     */
    private Handler mHandler = new Handler();

    /**
     * Posted after each successful hot load; onRefresh and onDestroy remove it so at most one
     * reload is pending.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadTodayHot();
        }
    };
    @BindView(R.id.erro_layout)
    LinearLayout erroLayout;

    /**
     * Button in the error layout that asks for location permission again; it is shown only after a
     * permission denial.
     */
    @BindView(R.id.start_address_permision)
    TextView startAddressPermision;
    @BindView(R.id.erro_dest_tv)
    TextView erroDestTv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eat;
    }

    /**
     * Assigned from the header in initHeadView rather than by binding, so these header fields are
     * null until initContentRc has run.
     */
    Banner banner;
    private List<String> bannerUrl;
    LinearLayout categoryLl;
    TextView categoryTv;
    private RelativeLayout scanLL;
    private LocalCategoryLeftAdapter localCategoryLeftAdapter;
    private LocalCategoryRightAdapter localCategoryRightAdapter;
    private RelativeLayout payDiscount;
    private RelativeLayout discount_list;
    private RelativeLayout pay_order;
    /**
     * 0 asks for ascending order and 1 for descending; it starts at 0 until a sort option is
     * chosen.
     */
    private int isDesc;
    RecyclerView levelRc;
    private LocalNavigationAdapter navigationAdapter;
    LinearLayout sortLl;
    TextView paixu;
    /**
     * "distance", "stars" or null for the smart order; it stays null until a sort option is
     * picked.
     */
    private String sort;

    /**
     * Order matters here. initContentRc inflates the header and binds the views that
     * initNavigation, initBannerAndSwip and initTodayRc use, so calling those first would hit null
     * fields. autoRefresh leads to onRefresh and loadTodayHot, which may run before any location
     * fix, when latitude and longitude are still null.
     */
    @Override
    public void initUI(View root, @Nullable Bundle savedInstanceState) {
        categoryRightDate.add(new LocalCategoryBean.LocalCategoryContents("全部", -1, true));
        // 设置刷新回调接口
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.autoRefresh();
        scanImg.setOnClickListener(this);
        initContentRc();
        initNavigation();
        initBannerAndSwip();
        initTodayRc();
        initListen();
    }

    /**
     * The hot list lives inside the header of mainContentRc; turning off its nested scrolling lets
     * the outer list do the scrolling.
     */
    private void initTodayRc() {
        todayMoreRc.setLayoutManager(new LinearLayoutManager(mContext));
        todayAdapter = new TodayMoreAdapter(R.layout.eat_head_include, todayDate);
        todayAdapter.setOnItemClickListener(this);
        todayMoreRc.setNestedScrollingEnabled(false);
        todayMoreRc.setAdapter(todayAdapter);
    }

    private void initListen() {
        startAddressPermision.setOnClickListener(this);
    }


    /**
     * Requests both location permissions under code 11. onPermissionGrant answers with initMap,
     * and onPermissionDeny shows the error layout.
     */
    @Override
    protected void loadData() {
        requestPermission(11, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Called only from onLocationChanged after a good fix, so both coordinates are set; they are
     * sent as strings. A failure is shown as an unsupported city with the permission button
     * hidden. A success shows the list and the city name, then starts the hot load.
     */
    private void loadCityMessage() {
        Map map = new HashMap<>();
        map.put("lat", latitude + "");
        map.put("lon", longitude + "");
        HttpUtils.getInstance().getBusinessCity(map, new JsonCallBack<BusinessCityBean>() {

            @Override
            protected void onFailed(Call<BaseResponse<BusinessCityBean>> call, Throwable e) {
                // Network callbacks can arrive after the fragment is destroyed, so each one
                // returns early on isDestroy before touching views.
                if (isDestroy) {
                    return;
                }
                addressTv.setText("暂未开通");
                mainContentRc.setVisibility(View.GONE);
                erroLayout.setVisibility(View.VISIBLE);
                startAddressPermision.setVisibility(View.GONE);
                erroDestTv.setText("暂未开通该城市服务，敬请期待");
            }

            @Override
            protected void onSuccess(BusinessCityBean bean) {
                if (isDestroy) {
                    return;
                }
                if (bean == null) {
                    return;
                }
                mainContentRc.setVisibility(View.VISIBLE);
                erroLayout.setVisibility(View.GONE);
                String name = bean.name;
                addressTv.setText(name);
                loadTodayHot();
            }
        });
    }

    /**
     * 今日热门
     */
    private void loadTodayHot() {
        // The same request serves all three tabs; only requestType, taken from hotType, changes.
        Map<String, Object> map = new HashMap<>();
        map.put("lat", latitude);
        map.put("lon", longitude);
        map.put("requestType", hotType);
        HttpUtils.getInstance().getTodayHot(map, new JsonCallBack<TodayHotBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<TodayHotBean>> call, Throwable e) {
                if (isDestroy) {
                    return;
                }
                // Closes the pull-to-refresh header as failed. No reload is scheduled, so the
                // periodic reload stops until the next refresh.
                swipeRefreshLayout.finishRefresh(false);
            }

            @Override
            protected void onSuccess(TodayHotBean bean) {
                if (isDestroy) {
                    return;
                }
                // Keeps the refresh header open for another 800 ms before it closes.
                swipeRefreshLayout.finishRefresh(800);
                // page belongs to the store list. For example, once one store page has loaded,
                // page is 1, and an empty hot list then keeps emptyLayout hidden.
                if (page == 0 && bean.contents.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // Removing before posting keeps a single pending reload even when a refresh and a
                // timed reload overlap.
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, ONE_MINUES);
                // The adapter gets the current tab before the new rows are handed to it.
                todayAdapter.setHotType(hotType);
                todayAdapter.setNewData(bean.contents);
            }
        });
    }


    /**
     * Code 11 is the location request from loadData and the retry button; code 12 is the camera
     * request from the scan entries.
     */
    @Override
    protected void onPermissionGrant(int requestCode, List<String> permissions) {
        super.onPermissionGrant(requestCode, permissions);
        if (requestCode == 11) {
            initMap();
        }
        if (requestCode == 12) {
            // The scanner is started for result code 100, which arrives in onActivityResult.
            startActivityForResult(new Intent(mContext, QRScanningActivity.class), 100);
        }
    }

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;


    /**
     * Destroys any earlier client first, so granting permission again through the retry button
     * does not leave two clients sending fixes. The new client is built on the application
     * context, works in high-accuracy mode with setOnceLocation(true), and reports a single result
     * to onLocationChanged.
     */
    private void initMap() {
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(MyApplication.getContext());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Picks the first enabled provider in the order network, GPS, passive. When none is enabled it
     * shows a toast and returns null.
     */
    private String judgeProvider(LocationManager locationManager) {
        List<String> prodiverlist = locationManager.getProviders(true);
        if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.PASSIVE_PROVIDER)) {
            return LocationManager.PASSIVE_PROVIDER;
        } else {
            Toast.makeText(mContext, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Returns the last known location of the preferred provider without asking for a fresh fix. It
     * returns null when there is no provider or when neither location permission is granted; with
     * no provider, both this method and judgeProvider show a toast.
     */
    public Location beginLocatioon() {
        LocationManager locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE); //获取系统LOCATION_SERVICE
        String prodiver = judgeProvider(locationManager); //获取当前可用的位置控制器
        if (prodiver != null) {
            //高版本的权限检查
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            return locationManager.getLastKnownLocation(prodiver);
        } else {
            Toast.makeText(mContext, "不存在位置提供器", Toast.LENGTH_SHORT).show();
            return null;
        }
    }


    /**
     * 加载内容
     */
    private void loadContent() {
        // Every filter comes from the fields, so callers set sort, isDesc, category_id and page
        // before calling. Each caller resets page to 0 so the result replaces the list instead of
        // appending to it.
        Map<String, Object> map = new HashMap<>();
        map.put("lat", latitude);
        map.put("lon", longitude);
        map.put("sort", sort);
        map.put("isDesc", isDesc);
        map.put("category_id", category_id);
        map.put("page", page);
        HttpUtils.getInstance().getLocalSuggestList(map, new JsonCallBack<LocalSuggestBean>() {
            @Override
            protected void onSuccess(LocalSuggestBean bean) {
                if (isDestroy) {
                    return;
                }
                if (bean == null) {
                    return;
                }
                // An empty first page hides the sort bar, clears the rows from the previous load
                // and ends load-more.
                if (page == 0 && bean.contents.isEmpty()) {
                    paixuLL.setVisibility(View.GONE);
                    contentDate = bean.contents;
                    eatContentRcAdapter.setNewData(bean.contents);
                    eatContentRcAdapter.loadMoreEnd();
                    return;
                }
                // A later page is appended to the rows already shown; page 0 replaces them.
                if (bean != null) {
                    if (page != 0) {
                        eatContentRcAdapter.addData(bean.contents);
                    } else {
                        contentDate = bean.contents;
                        eatContentRcAdapter.setNewData(bean.contents);
                    }

                    // An empty later page ends load-more; any non-empty page marks it complete so
                    // the adapter may ask again.
                    if (bean.contents.size() == 0) {
                        eatContentRcAdapter.loadMoreEnd();
                    } else {
                        eatContentRcAdapter.loadMoreComplete();
                    }
                    // For example, page 0 with 10 rows leaves page at 1. A following page 1 with 0
                    // rows ends load-more and still moves page to 2.
                    page++;
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalSuggestBean>> call, Throwable e) {
                if (isDestroy) {
                    return;
                }
                // page is left unchanged on failure, so a retry asks for the same page again.
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                eatContentRcAdapter.loadMoreFail();
            }
        });

    }

    /**
     * 获取banner
     */
    private void loadBanner() {
        Log.i(TAG, "loadBanner: ");
        Map<String, Object> map = new HashMap<>();
        map.put("lat", latitude);
        map.put("lon", longitude);
        HttpUtils.getInstance().getLocalBannerDate(map, new JsonCallBack<LocalBannerBean>() {
            @Override
            protected void onSuccess(LocalBannerBean bean) {
                if (isDestroy) {
                    return;
                }
                if (bean == null) {
                    return;
                }
                // Missing or empty contents hide the banner and leave the previous bannerList
                // untouched.
                if (bean == null||bean.contents==null||bean.contents.isEmpty()) {
                    banner.setVisibility(View.GONE);
                    return;
                }
                // bannerList and bannerUrl are filled in one pass over the same contents, so the
                // position of a clicked image matches its bannerList entry.
                bannerList.clear();
                bannerList.addAll(bean.contents);
                List<LocalBannerBean.BannerList> contents = bean.contents;
                bannerUrl = new ArrayList<>();
                for (LocalBannerBean.BannerList bannerList : contents) {
                    bannerUrl.add(bannerList.image);
                }
                // The images are set before start so the banner begins with the new URLs.
                banner.setImages(bannerUrl);
                banner.start();
            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalBannerBean>> call, Throwable e) {

            }
        });
    }

    /**
     * Requests the top-level navigation entries (categoryId 0) for the current coordinates.
     */
    private void loadNavigation() {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", latitude);
        map.put("lon", longitude);
        map.put("categoryId", 0);
        HttpUtils.getInstance().getLocalNavigation(map, new JsonCallBack<LocalNavigationBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<LocalNavigationBean>> call, Throwable e) {
                if (isDestroy) {
                    return;
                }
            }

            @Override
            protected void onSuccess(LocalNavigationBean bean) {
                if (isDestroy) {
                    return;
                }
                if (bean == null) {
                    return;
                }

            }
        });
    }


    /**
     * Banner images go through the rounded-corner loader, and clicks come back to OnBannerClick.
     */
    private void initBannerAndSwip() {
        banner.setImageLoader(new BannerRoundImageLoader());
        banner.setOnBannerListener(this);
    }

    /**
     * Builds the store list and attaches the header. Every other init method depends on the header
     * fields that initHeadView sets here.
     */
    private void initContentRc() {
        mainContentRc.setLayoutManager(new LinearLayoutManager(mContext));
        eatContentRcAdapter = new EatContentRcAdapter(R.layout.item_suggest_content, contentDate);
        mainContentRc.setAdapter(eatContentRcAdapter);
        // Inflated without a parent because addHeaderView attaches it to the adapter.
        View view = mActivity.getLayoutInflater().inflate(R.layout.eat_head_layout, null, false);
        initHeadView(view);
        eatContentRcAdapter.addHeaderView(view);
        eatContentRcAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LocalSuggestBean.LocalSuggestContents> data = adapter.getData();
                LocalSuggestBean.LocalSuggestContents localSuggestContents = data.get(position);
                Intent intent = new Intent(mContext, StoreDetailActivity.class);
                // The store id is boxed as a Long, and the coordinates go along as Float objects
                // for the detail screen.
                intent.putExtra("com.bratemex.submodule.eat.StoreDetailActivity", new Long(localSuggestContents.id));
                intent.putExtra("com.bratemex.submodule.eat.StoreDetailActivity.lat", latitude);
                intent.putExtra("com.bratemex.submodule.eat.StoreDetailActivity.lon", longitude);
                startActivity(intent);
            }
        });
        eatContentRcAdapter.setOnItemChildClickListener(this);
        // Registers this fragment as the load-more listener for mainContentRc.
        eatContentRcAdapter.setOnLoadMoreListener(this, mainContentRc);
    }

    /**
     * Binds the header fields. Every clickable header view is given this fragment as its listener,
     * so taps land in onClick, which dispatches on the view id.
     */
    private void initHeadView(View view) {
        emptyLayout = view.findViewById(R.id.empty_layout);
        paixuLL = view.findViewById(R.id.pai_xu_ll);
        levelRc = view.findViewById(R.id.level_rc);
        banner = view.findViewById(R.id.eat_banner);
        sortLl = view.findViewById(R.id.sort_ll);
        sortLl.setOnClickListener(this);
        paixu = view.findViewById(R.id.paixu_tv);
        categoryLl = view.findViewById(R.id.category_ll);
        categoryLl.setOnClickListener(this);
        categoryTv = view.findViewById(R.id.catergory_tv);
        scanLL = view.findViewById(R.id.scan_ll);
        payDiscount = view.findViewById(R.id.pay_discount);
        discount_list = view.findViewById(R.id.discount_list);
        pay_order = view.findViewById(R.id.pay_order);
        todayMoreRc = view.findViewById(R.id.today_more_rc);
        todayLL = view.findViewById(R.id.today_more_ll);
        todayImg = view.findViewById(R.id.today_more_img);
        todayMoreLine = view.findViewById(R.id.today_more_line);
        tomorrowLL = view.findViewById(R.id.tomorrow_ll);
        tomorrowImg = view.findViewById(R.id.tomorrow_img);
        tomorrowLine = view.findViewById(R.id.tomorrow_line);
        afterTomorrowLl = view.findViewById(R.id.after_tomorrow_ll);
        afterTomorrowImg = view.findViewById(R.id.after_tomorrow_img);
        afterTomorrowLine = view.findViewById(R.id.aftre_tomorrow_line);
        todayLL.setOnClickListener(this);
        tomorrowLL.setOnClickListener(this);
        afterTomorrowLl.setOnClickListener(this);
        scanLL.setOnClickListener(this);
        payDiscount.setOnClickListener(this);
        discount_list.setOnClickListener(this);
        pay_order.setOnClickListener(this);
    }

    /**
     * Five navigation items per row. Nested scrolling is off for the same reason as the hot list,
     * since this grid sits in the outer list's header.
     */
    private void initNavigation() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        levelRc.setLayoutManager(gridLayoutManager);
        navigationAdapter = new LocalNavigationAdapter(R.layout.item_navigation, data);
        levelRc.setNestedScrollingEnabled(false);
        levelRc.setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LocalNavigationBean.LocalNavigationContents> data = adapter.getData();
                LocalNavigationBean.LocalNavigationContents localMenu = data.get(position);
                //跳转行业
                if (localMenu.jumpType == 1 || localMenu.jumpType == 2) {
                    Intent intent = new Intent(mContext, EatSecontActivity.class);
                    intent.putExtra("com.bratemex.submodule.eat.EatSecontActivity", localMenu.categoryId);
                    intent.putExtra("com.bratemex.submodule.eat.EatSecontActivity.name", localMenu.title);
                    startActivity(intent);
                }
                //跳转h5
                if (localMenu.jumpType == 3) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", localMenu.url);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id", localMenu.categoryId);
                    // Only jumpType 3 adds sharetype 2; types 4 and 5 pass the same URL, share id
                    // and title without it.
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.sharetype", 2);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", localMenu.title);
                    startActivity(intent);
                }

                if (localMenu.jumpType == 4 || localMenu.jumpType == 5) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", localMenu.url);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id", localMenu.categoryId);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", localMenu.title);
                    startActivity(intent);
                }
                //跳转视频
                if (localMenu.jumpType == 6) {
                    // The video screen needs a stored APP_TOKEN; without one the login screen
                    // opens instead.
                    if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        startActivity(new Intent(mContext, FullScreenVideoActivity.class));
                    }
                }
            }
        });
    }


    /**
     * Uses the same jumpType mapping as the navigation grid. The size check ignores clicks that
     * arrive before any banner data is copied in.
     */
    @Override
    public void OnBannerClick(View view, int position) {
        if (bannerList.size() > 0) {
            LocalBannerBean.BannerList bannerList = this.bannerList.get(position);
            if (bannerList.jumpType == 1 || bannerList.jumpType == 2) {
                Intent intent = new Intent(mContext, EatSecontActivity.class);
                intent.putExtra("com.bratemex.submodule.eat.EatSecontActivity", bannerList.categoryId);
                intent.putExtra("com.bratemex.submodule.eat.EatSecontActivity.name", bannerList.title);
                startActivity(intent);
            }
            if (bannerList.jumpType == 3) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", bannerList.url);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id", bannerList.categoryId);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.sharetype", 2);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", bannerList.title);
                startActivity(intent);
            }
            if (bannerList.jumpType == 4 || bannerList.jumpType == 5) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", bannerList.url);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id", bannerList.categoryId);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", bannerList.title);
                startActivity(intent);
            }
            //跳转视频
            if (bannerList.jumpType == 6) {
                if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, FullScreenVideoActivity.class));
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * A new view is inflated on every call, but only the first one is used, when the popup is
     * created. Each call toggles the popup. The left list is fetched only while opening and only
     * while it is still empty, so a failed fetch is retried the next time the popup opens.
     */
    private void showCategoryPopuWindow() {
        View view = View.inflate(mContext, R.layout.pop_local_catgeroy_layout, null);
        if (categoryPopuWindow == null) {
            categoryPopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            categoryPopuWindow.setOutsideTouchable(true);
            categoryPopuWindow.setOnDismissListener(this);
            initCategoryPopView(view);
        }
        if (categoryPopuWindow.isShowing()) {
            categoryPopuWindow.dismiss();
            return;
        } else {
            // Drops down below the sort bar, the same anchor the sort popup uses.
            categoryPopuWindow.showAsDropDown(sortLl, 0, 0);
        }
        if (categoryLeftDate.size() == 0) {
            getPopuWindowList();
        }

    }

    /**
     * Fetches the top-level categories (parentId 0) and puts a selected "全部分类" entry with id -1 in
     * front of them.
     */
    private void getPopuWindowList() {
        Map<String, Object> map = new HashMap<>();
        map.put("parentId", 0);
        HttpUtils.getInstance().getLocalCategoryList(map, new JsonCallBack<LocalCategoryBean>() {
            @Override
            protected void onSuccess(LocalCategoryBean bean) {
                if (isDestroy) {
                    return;
                }
                if (bean == null) {
                    return;
                }
                List<LocalCategoryBean.LocalCategoryContents> contents = bean.contents;
                categoryLeftDate.clear();
                categoryLeftDate.add(new LocalCategoryBean.LocalCategoryContents("全部分类", -1, true));
                categoryLeftDate.addAll(contents);
                localCategoryLeftAdapter.setNewData(categoryLeftDate);
            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalCategoryBean>> call, Throwable e) {

            }
        });
    }

    /**
     * Fetches the children of parentId and puts a selected "全部" entry with id -1 in front of them.
     */
    private void getPopuWindowRightList(long parentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("parentId", parentId);
        HttpUtils.getInstance().getLocalCategoryList(map, new JsonCallBack<LocalCategoryBean>() {
            @Override
            protected void onSuccess(LocalCategoryBean bean) {
                if (isDestroy) {
                    return;
                }
                if (bean == null) {
                    return;
                }
                List<LocalCategoryBean.LocalCategoryContents> contents = bean.contents;
                categoryRightDate.clear();
                categoryRightDate.add(new LocalCategoryBean.LocalCategoryContents("全部", -1, true));
                categoryRightDate.addAll(contents);
                localCategoryRightAdapter.setNewData(categoryRightDate);
            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalCategoryBean>> call, Throwable e) {

            }
        });
    }


    @Override
    public void onDismiss() {

    }

    /**
     * Handles child-view taps on a store row. A stored login token is required first; without one
     * the login screen opens.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            List<LocalSuggestBean.LocalSuggestContents> data = adapter.getData();
            LocalSuggestBean.LocalSuggestContents contents = data.get(position);
            List<LocalSuggestBean.LocalSuggestContents.LocalCoupons> coupons = contents.coupons;
            if (coupons != null && coupons.size() > 0) {
                LocalSuggestBean.LocalSuggestContents.LocalCoupons localCoupons = coupons.get(0);
                // Marked claimed once the request succeeds. A failed request only shows a toast.
                receviedCoupon(localCoupons);
            }
        }
    }

    /**
     * Marks the coupon object held inside the adapter's row data as received (status 1) and
     * redraws the list, so the row updates without a reload.
     */
    private void receviedCoupon(final LocalSuggestBean.LocalSuggestContents.LocalCoupons localCoupons) {
        Map<String, Object> map = new HashMap<>();
        map.put("couponId", localCoupons.id);
        HttpUtils.getInstance().receiveCoupon(map, new JsonCallBack<String>() {
            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable e) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String bean) {
                localCoupons.status = 1;
                eatContentRcAdapter.notifyDataSetChanged();
                Toast.makeText(mContext, "领取成功", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Runs once, when the category popup is created. Both column adapters share their backing
     * lists with the fetch methods.
     */
    private void initCategoryPopView(View popuView) {
        RecyclerView levelRc = popuView.findViewById(R.id.category_left_rc);
        View viewById = popuView.findViewById(R.id.close_view);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPopuWindow.dismiss();
            }
        });
        levelRc.setLayoutManager(new LinearLayoutManager(mContext));
        localCategoryLeftAdapter = new LocalCategoryLeftAdapter(R.layout.item_pop_category_left, categoryLeftDate);
        levelRc.setAdapter(localCategoryLeftAdapter);
        localCategoryLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LocalCategoryBean.LocalCategoryContents> data = adapter.getData();
                LocalCategoryBean.LocalCategoryContents contents = data.get(position);
                // Single selection: every entry is cleared first and then only the tapped one is
                // flagged.
                for (LocalCategoryBean.LocalCategoryContents datum : data) {
                    datum.clickAble = false;
                    Log.i(TAG, "onItemClick: categoryId = " + datum.categoryId);
                }
                contents.clickAble = true;
                localCategoryLeftAdapter.notifyDataSetChanged();
                Log.i(TAG, "onItemClick: categoryId = " + contents.categoryId + " position = " + position);
                // The left choice is stored as it is, so picking "全部分类" sends -1, meaning no
                // category.
                category_id = contents.categoryId;
                categoryPopuWindow.dismiss();
                categoryTv.setText(contents.title);
                page = 0;
                loadContent();
            }
        });
        RecyclerView rightRc = popuView.findViewById(R.id.category_right_rc);
        rightRc.setLayoutManager(new LinearLayoutManager(mContext));
        localCategoryRightAdapter = new LocalCategoryRightAdapter(R.layout.item_pop_category_right, categoryRightDate);
        localCategoryRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LocalCategoryBean.LocalCategoryContents> data = adapter.getData();
                LocalCategoryBean.LocalCategoryContents contents = data.get(position);
                for (LocalCategoryBean.LocalCategoryContents datum : data) {
                    datum.clickAble = false;
                }
                contents.clickAble = true;
                localCategoryRightAdapter.notifyDataSetChanged();
                categoryPopuWindow.dismiss();
                categoryTv.setText(contents.title);
                // The right "全部" entry keeps the current category. For example, after the left
                // column picks id 5, choosing "全部" leaves category_id at 5 and only changes the
                // label.
                if (contents.categoryId != -1) {
                    category_id = contents.categoryId;
                }
                page = 0;
                loadContent();
            }
        });
        rightRc.setAdapter(localCategoryRightAdapter);
    }

    /**
     * Builds the sort popup and its four options once, then toggles it on each call. Every option
     * resets page to 0, closes the popup and reloads the store list.
     */
    private void showSortPopuWindow() {
        View view = View.inflate(mContext, R.layout.pop_local_sort_layout, null);
        if (sortPopuWindow == null) {
            sortPopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopuWindow.setOutsideTouchable(true);
            sortPopuWindow.setOnDismissListener(this);
            View viewById = view.findViewById(R.id.close_view);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortPopuWindow.dismiss();
                }
            });
            LinearLayout juliButtonLL = view.findViewById(R.id.juli_button_ll);
            LinearLayout juliyuanLl = view.findViewById(R.id.juli_yuan_ll);
            ImageView juliYuanImg = view.findViewById(R.id.juli_yuan_img);
            TextView juliYuanTv = view.findViewById(R.id.juli_yuan_tv);
            LinearLayout zhinengLl = view.findViewById(R.id.zhineng_ll);
            ImageView zhinengImg = view.findViewById(R.id.zhineng_img);
            TextView zhinengTv = view.findViewById(R.id.zhineng_tv);
            TextView juliTv = view.findViewById(R.id.juli_tv);
            ImageView juli_img = view.findViewById(R.id.juli_img);
            TextView xingji_tv = view.findViewById(R.id.xingji_tv);
            ImageView xingji_img = view.findViewById(R.id.xingji_img);
            LinearLayout xingjiButtonLL = view.findViewById(R.id.xingji_button_ll);
            // Each option first greys all four labels and hides all four marks, then highlights
            // its own, so only one option is ever marked.
            juliButtonLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xingji_tv.setTextColor(getResources().getColor(R.color.color_666666));
                    xingji_img.setVisibility(View.GONE);
                    juliYuanTv.setTextColor(getResources().getColor(R.color.color_666666));
                    juliYuanImg.setVisibility(View.GONE);
                    zhinengTv.setTextColor(getResources().getColor(R.color.color_666666));
                    zhinengImg.setVisibility(View.GONE);
                    juliTv.setTextColor(getResources().getColor(R.color.color_666666));
                    juli_img.setVisibility(View.GONE);
                    //距离由近到远
                    juliTv.setTextColor(getResources().getColor(R.color.color_F92929));
                    juli_img.setVisibility(View.VISIBLE);
                    // Distance with isDesc 0: nearest first.
                    sort = "distance";
                    isDesc = 0;
                    paixu.setText("距离由近到远");
                    page = 0;
                    sortPopuWindow.dismiss();
                    loadContent();
                }
            });
            juliyuanLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xingji_tv.setTextColor(getResources().getColor(R.color.color_666666));
                    xingji_img.setVisibility(View.GONE);
                    juliYuanTv.setTextColor(getResources().getColor(R.color.color_666666));
                    juliYuanImg.setVisibility(View.GONE);
                    zhinengTv.setTextColor(getResources().getColor(R.color.color_666666));
                    zhinengImg.setVisibility(View.GONE);
                    juliTv.setTextColor(getResources().getColor(R.color.color_666666));
                    juli_img.setVisibility(View.GONE);
                    //距离由远到近
                    juliYuanTv.setTextColor(getResources().getColor(R.color.color_F92929));
                    juliYuanImg.setVisibility(View.VISIBLE);
                    sort = "distance";
                    // Distance with isDesc 1: farthest first.
                    isDesc = 1;
                    paixu.setText("距离由远到近");
                    page = 0;
                    sortPopuWindow.dismiss();
                    sortPopuWindow.dismiss();
                    loadContent();
                }
            });
            zhinengLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xingji_tv.setTextColor(getResources().getColor(R.color.color_666666));
                    xingji_img.setVisibility(View.GONE);
                    juliYuanTv.setTextColor(getResources().getColor(R.color.color_666666));
                    juliYuanImg.setVisibility(View.GONE);
                    zhinengTv.setTextColor(getResources().getColor(R.color.color_666666));
                    zhinengImg.setVisibility(View.GONE);
                    juliTv.setTextColor(getResources().getColor(R.color.color_666666));
                    juli_img.setVisibility(View.GONE);
                    //智能推荐排序
                    zhinengTv.setTextColor(getResources().getColor(R.color.color_F92929));
                    zhinengImg.setVisibility(View.VISIBLE);
                    // Smart order sends no sort key, only isDesc 1.
                    sort = null;
                    isDesc = 1;
                    paixu.setText("智能推荐排序");
                    page = 0;
                    sortPopuWindow.dismiss();
                    loadContent();
                }
            });
            xingjiButtonLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xingji_tv.setTextColor(getResources().getColor(R.color.color_666666));
                    xingji_img.setVisibility(View.GONE);
                    juliYuanTv.setTextColor(getResources().getColor(R.color.color_666666));
                    juliYuanImg.setVisibility(View.GONE);
                    zhinengTv.setTextColor(getResources().getColor(R.color.color_666666));
                    zhinengImg.setVisibility(View.GONE);
                    juliTv.setTextColor(getResources().getColor(R.color.color_666666));
                    juli_img.setVisibility(View.GONE);
                    //评分由高到低
                    xingji_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                    xingji_img.setVisibility(View.VISIBLE);
                    // Rating with isDesc 1: highest first.
                    sort = "stars";
                    isDesc = 1;
                    paixu.setText("评分从高到低");
                    page = 0;
                    sortPopuWindow.dismiss();
                    loadContent();

                }
            });
        }
        // Toggles: a second tap while the popup is shown closes it.
        if (sortPopuWindow.isShowing()) {
            sortPopuWindow.dismiss();
            return;
        } else {
            sortPopuWindow.showAsDropDown(sortLl, 0, 0);
        }
    }


    /**
     * Dispatches clicks from the header, the scan icon and the error layout by view id.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.sort_ll) {
            showSortPopuWindow();
        } else if (i == R.id.category_ll) {
            showCategoryPopuWindow();
        } else if (i == R.id.today_more_ll) {
            // Each tab sets hotType, moves the highlight and the underline, then calls
            // autoRefresh, whose onRefresh reloads the hot list with the new hotType.
            hotType = 1;
            todayImg.setBackgroundResource(R.drawable.today_click);
            todayMoreLine.setVisibility(View.VISIBLE);
            tomorrowImg.setBackgroundResource(R.drawable.tomorrow_normal);
            tomorrowLine.setVisibility(View.INVISIBLE);
            afterTomorrowImg.setBackgroundResource(R.drawable.after_tommorrow_nomore);
            afterTomorrowLine.setVisibility(View.INVISIBLE);
            swipeRefreshLayout.autoRefresh();
        } else if (i == R.id.tomorrow_ll) {
            hotType = 2;
            todayImg.setBackgroundResource(R.drawable.today_normal);
            todayMoreLine.setVisibility(View.INVISIBLE);
            tomorrowImg.setBackgroundResource(R.drawable.tommorrow_click);
            tomorrowLine.setVisibility(View.VISIBLE);
            afterTomorrowImg.setBackgroundResource(R.drawable.after_tommorrow_nomore);
            afterTomorrowLine.setVisibility(View.INVISIBLE);
            swipeRefreshLayout.autoRefresh();
        } else if (i == R.id.after_tomorrow_ll) {
            hotType = 3;
            todayImg.setBackgroundResource(R.drawable.today_normal);
            todayMoreLine.setVisibility(View.INVISIBLE);
            tomorrowImg.setBackgroundResource(R.drawable.tomorrow_normal);
            tomorrowLine.setVisibility(View.INVISIBLE);
            afterTomorrowImg.setBackgroundResource(R.drawable.after_tomorrow_click);
            afterTomorrowLine.setVisibility(View.VISIBLE);
            swipeRefreshLayout.autoRefresh();
            loadTodayHot();
        } else if (i == R.id.scan_ll || i == R.id.scan_img) {
            // The scanner opens only after the camera permission (code 12) is granted.
            requestPermission(12, Manifest.permission.CAMERA);
        } else if (i == R.id.pay_discount) {
            // The three shortcut entries each require a stored login token and open the login
            // screen when it is empty.
            if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                // The same order screen opens with extra 0 from pay_discount and with 1 from
                // pay_order.
                intent.putExtra("com.bratemex.submodule.me.OrderListActivity", 0);
                startActivity(intent);
            }
        } else if (i == R.id.discount_list) {
            if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                startActivity(new Intent(mContext, CouponListActivity.class));
            }
        } else if (i == R.id.pay_order) {
            if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                intent.putExtra("com.bratemex.submodule.me.OrderListActivity", 1);
                startActivity(intent);
            }
        } else if (i == R.id.start_address_permision) {
            // Asks for location permission again under code 11, so a grant goes through initMap
            // once more.
            requestPermission(11, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * A location denial shows the error layout with the retry button visible; the city-failure
     * path shows it with the button hidden.
     */
    @Override
    protected void onPermissionDeny(int requestCode, List<String> permissions) {
        super.onPermissionDeny(requestCode, permissions);
        if (requestCode == 11) {
            mainContentRc.setVisibility(View.GONE);
            erroLayout.setVisibility(View.VISIBLE);
            startAddressPermision.setVisibility(View.VISIBLE);
            erroDestTv.setText("定位服务未开启，现在去开启");
        }
    }

    /**
     * The scanner result (code 100) gets no handling here beyond the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Opens a coupon screen chosen by couponType: 2 opens the discount screen, 3 opens the coupon
     * detail screen. Other types do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<TodayHotBean.HotContents> data = adapter.getData();
        TodayHotBean.HotContents hotContents = data.get(position);
        if (hotContents.couponType == 2) {
            Intent intent = new Intent(mContext, DiscountCouponActivity.class);
            intent.putExtra("coupon_detail_lat", latitude);
            intent.putExtra("coupon_detail_lon", longitude);
            intent.putExtra("coupon_detail_id", hotContents.couponId);
            // Only the tomorrow and day-after tabs pass the show flag 1; the today tab leaves it
            // out.
            if(hotType == 2||hotType == 3){
                intent.putExtra(DiscountCouponActivity.CAN_SHOW_BUTTON, 1);
            }
            startActivity(intent);
        }
        if (hotContents.couponType == 3) {
            Intent intent = new Intent(mContext, CoupoDetailActivity.class);
            intent.putExtra("coupon_detail_lat", latitude);
            intent.putExtra("coupon_detail_lon", longitude);
            intent.putExtra("coupon_detail_id", hotContents.couponId);
            if(hotType == 2||hotType == 3){
                intent.putExtra("coupon_can_show", 1);
            }
            startActivity(intent);
        }


    }

    /**
     * Only a fix with error code 0 is used. Because the client is one-shot, a failed fix is logged
     * and nothing loads until location permission is requested again.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                int locationType = aMapLocation.getLocationType();
                latitude = (float) aMapLocation.getLatitude();
                longitude = (float) aMapLocation.getLongitude();
                float accuracy = aMapLocation.getAccuracy();
                Log.i(TAG, "onLocationChanged: locationType = " + locationType + " latitude = "
                        + latitude + " longitude = " + longitude + " accuracy = " + accuracy);
                // Persists the fix under user_lat and user_lon before the city lookup begins.
                SPManagerDefault.getInstance().putFloat("user_lat", latitude);
                SPManagerDefault.getInstance().putFloat("user_lon", longitude);
                loadCityMessage();
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }


    /**
     * Cancels the pending timed reload and loads right away; a successful load schedules the next
     * one.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Log.i(TAG, "onRefresh: refresh");
        mHandler.removeCallbacks(runnable);
        loadTodayHot();
    }

    /**
     * Removes the pending reload so it cannot fire after the fragment is gone, and releases the
     * location client before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(runnable);
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
