/*
 * Shows a location-aware screen for one category: a header with a five-column navigation grid, an
 * image banner and sort/category bars, above a list of suggestions that loads page by page.
 * initView reads the category id and title from the intent, builds the list and its header, asks
 * for location permission and sends the navigation, banner and content requests. Each of these
 * requests sends the shared latitude and longitude fields, which stay zero until a location fix is
 * read. Sorting, category choice, pull-to-refresh and load-more all lead to loadContent, which
 * reads the shared fields sort, isDesc, category_id and page, and advances page after each
 * successful response. Tapping a child view in a list row claims that row's first coupon once a
 * stored login token is found.
 */
package com.bratemex.submodule.eat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.adv.FullScreenVideoActivity;
import com.bratemex.base.BaseLoadingActivity;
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
import com.bratemex.submodule.eat.bean.LocalBannerBean;
import com.bratemex.submodule.eat.bean.LocalCategoryBean;
import com.bratemex.submodule.eat.bean.LocalNavigationBean;
import com.bratemex.submodule.eat.bean.LocalSuggestBean;
import com.bratemex.utils.BannerImageLoader;
import com.bratemex.utils.Util;
import com.sinmore.library.banner.Banner;
import com.sinmore.library.banner.listener.OnBannerListener;
import com.sinmore.library.util.SPManagerDefault;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The activity is its own listener for banner clicks, load-more, popup dismissal, pull-to-refresh,
 * list child clicks and plain view clicks; onClick tells its sources apart by view id.
 */
public class EatSecontActivity extends BaseLoadingActivity implements OnBannerListener, BaseQuickAdapter.RequestLoadMoreListener, PopupWindow.OnDismissListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    private static final String TAG = "EatSecontActivity";

    @BindView(R.id.nav_title)
    TextView navTitle;

    @BindView(R.id.search_ll)
    RelativeLayout searchLl;
    @BindView(R.id.goback_rl)
    RelativeLayout relativeLayout;

    @BindView(R.id.scan_img)
    ImageView scanImg;

    @BindView(R.id.title)
    RelativeLayout title;

    /**
     * Starts as the adapter's backing list; a page-0 response replaces this field, and the adapter
     * is handed the same list through setNewData.
     */
    private List<LocalSuggestBean.LocalSuggestContents> contentDate = new ArrayList<>();

    @BindView(R.id.main_content_rc)
    RecyclerView mainContentRc;

    /**
     * Empty starting list for the navigation grid; loadNavigation replaces the adapter data on
     * success.
     */
    private List<LocalNavigationBean.LocalNavigationContents> data = new ArrayList<>();

    private LocalNavigationAdapter navigationAdapter;

    private List<LocalBannerBean.BannerList> bannerList = new ArrayList<>();

    Banner banner;

    RecyclerView levelRc;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayout sortLl;

    LinearLayout categoryLl;

    TextView categoryTv;

    private PopupWindow sortPopuWindow;

    private PopupWindow categoryPopuWindow;

    /**
     * Top-level categories for the popup's left column, always led by a "全部" entry with id -1 once
     * filled; stays empty until the first successful fetch.
     */
    private List<LocalCategoryBean.LocalCategoryContents> categoryLeftDate = new ArrayList<>();

    /**
     * Children of the chosen left row, also led by a "全部" entry with id -1; initView seeds that
     * single entry so the right column is not empty before any left row is tapped.
     */
    private List<LocalCategoryBean.LocalCategoryContents> categoryRightDate = new ArrayList<>();

    TextView paixu;

    private LocalCategoryLeftAdapter localCategoryLeftAdapter;

    private LocalCategoryRightAdapter localCategoryRightAdapter;

    /**
     * Null until a sort option is chosen, and set back to null by onRefresh; sent as the "sort"
     * parameter.
     */
    private String sort;

    /**
     * The category sent with the content and navigation requests; -1 when the intent carries none.
     */
    private long category_id = -1;

    /**
     * Index of the next page to request; 0 means the response replaces the list, any other value
     * means it is appended.
     */
    private int page = 0;

    private EatContentRcAdapter eatContentRcAdapter;

    /**
     * 0 for the distance sort and 1 for the star sort; starts at 0 and onRefresh does not reset
     * it.
     */
    private int isDesc;

    /**
     * Extra key for the category id; the navigation grid writes the same literal when it opens
     * another instance of this screen.
     */
    public static final String CATEGORY_ID = "com.bratemex.submodule.eat.EatSecontActivity";

    public static final String CATEGORY_NAME = "com.bratemex.submodule.eat.EatSecontActivity.name";

    private List<String> bannerUrl;

    private String titleName = "";

    /**
     * Null until a left category row is tapped; used when the right column's "全部" entry is chosen.
     */
    private Long leftCategoryId;

    @Override
    protected void onPermissionGrant(int requestCode, List<String> permissions) {
        super.onPermissionGrant(requestCode, permissions);
        // Code 11 is the location request from initView and code 12 is the camera request from
        // onClick, so each branch runs only after its own permissions are granted.
        if (requestCode == 11) {
            // Reads only a cached last-known fix, so this is null when the device has none, and
            // then nothing is reloaded here.
            Location location = beginLocatioon();
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Reset so the content response replaces the list instead of appending to it.
                page = 0;
                loadNavigation();
                loadContent();
                loadBanner();
                String locationProvider = location.getProvider();

                Geocoder geocoder2 = new Geocoder(mContext);

                List<Address> address2 = new ArrayList<>();

                try {
                    // An IOException is caught and printed, leaving address2 as the empty list
                    // made above.
                    address2 = geocoder2.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (address2 != null) {
                    if (address2.size() > 0) {
                        for (int i = 0; i < address2.size(); i++) {
                            Address a = address2.get(i);
                            String longitudestr = a.getLocality();
                        }
                    }
                }
            }


        }
        if (requestCode == 12) {
            Intent intent = new Intent(mContext, QRScanningActivity.class);
            // Starts the scanner for a result, with request code 100.
            startActivityForResult(intent, 100);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_eat_layout;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();

        if (intent != null) {
            // Falls back to -1 when the extra is missing, while getStringExtra gives null when the
            // title extra is missing.
            category_id = intent.getLongExtra(CATEGORY_ID, -1);
            titleName = intent.getStringExtra(CATEGORY_NAME);
        }

        // Gives the category popup's right column one "全部" row before any left row has loaded
        // children.
        categoryRightDate.add(new LocalCategoryBean.LocalCategoryContents("全部", -1, true));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);

        relativeLayout.setOnClickListener(this);

        scanImg.setOnClickListener(this);

        navTitle.setText(titleName);

        // Must run before initNavigation and initBannerAndSwip, because levelRc and banner are
        // only assigned when this call inflates the header.
        initContentRc();
        initNavigation();
        initBannerAndSwip();

        // latitude and longitude are set only in onPermissionGrant, which sends the three
        // requests itself once it reads a fix.
        requestPermission(11, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        // The loading layout stays until loadContent switches to the content layout on success or
        // the empty layout on a page-0 failure.
        showLoadingLayout();
        // When a fix was read above, onPermissionGrant has already sent these three.
        if (latitude == 0 && longitude == 0) {
            loadNavigation();
            loadBanner();
            loadContent();
        }
    }

    /**
     * getProviders(true) lists only enabled providers; the network provider wins over GPS when
     * both are on. With neither, it shows a toast and returns null.
     */
    private String judgeProvider(LocationManager locationManager) {
        List<String> prodiverlist = locationManager.getProviders(true);
        if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;

        } else {
            Toast.makeText(mContext, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
        }
        return null;
    }


    /**
     * Returns the provider's last known location without asking for updates. It returns null when
     * no provider is enabled, when neither location permission is held, or when there is no cached
     * fix.
     */
    public Location beginLocatioon() {
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);


        String provider = judgeProvider(locationManager);

        if (provider != null) {

            // Returns null only when both permissions are missing; either one alone is enough to
            // go on.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission
                    .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                    .checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                // TODO: Consider calling
                //    ActivityCompat#requestPermissions
                // here to request the missing permissions, and then overriding
                //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                //                                          int[] grantResults)
                // to handle the case where the user grants the permission. See the documentation
                // for ActivityCompat#requestPermissions for more details.
                return null;
            }

            Location location = locationManager.getLastKnownLocation(provider);

            return location;

        } else {
            // judgeProvider has already shown its own toast in this case, so a second toast
            // follows it.
            Toast.makeText(mContext, "不存在位置提供器的情况", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * Both stay 0 until onPermissionGrant stores a fix; initView treats both being zero as having
     * no fix.
     */
    private double longitude;
    private double latitude;

    /**
     * Sends the current location, sort, direction, category and page, so callers set those fields
     * first, most often resetting page to 0 for a new filter.
     */
    private void loadContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", latitude);
        map.put("lon", longitude);
        map.put("sort", sort);
        map.put("isDesc", isDesc);
        map.put("category_id", category_id);
        map.put("page", page);
        HttpUtils.getInstance().getLocalSuggestList(map, new JsonCallBack<LocalSuggestBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<LocalSuggestBean>> call, Throwable t) {
                // Skips all view updates once the activity is finishing, for both callbacks.
                if (isActivityFinish) {
                    return;
                }
                // A failure on page 0 switches to the empty layout. A failure on a later page
                // marks load-more as failed.
                if (page != 0) {
                    eatContentRcAdapter.loadMoreFail();
                } else {
                    showEmptyLayout();
                }
            }

            @Override
            protected void onSuccess(LocalSuggestBean localSuggestBean) {
                if (isActivityFinish) {
                    return;
                }
                if (localSuggestBean != null) {
                    showContentLayout();
                    if (localSuggestBean.contents.size() == 0) {
                        eatContentRcAdapter.loadMoreEnd();
                    } else {
                        eatContentRcAdapter.loadMoreComplete();
                    }
                    // Page 0 replaces the list through setNewData; later pages append with
                    // addData.
                    if (page != 0) {
                        eatContentRcAdapter.addData(localSuggestBean.contents);
                    } else {
                        contentDate = localSuggestBean.contents;
                        eatContentRcAdapter.setNewData(localSuggestBean.contents);
                    }
                    // Ends any pull-to-refresh spinner, since onRefresh also lands here.
                    swipeRefreshLayout.setRefreshing(false);
                    // Advanced only on success, so a failed page is asked for again. Example:
                    // refresh sets page 0; its success makes it 1; load-more then requests page 1
                    // and its success makes it 2.
                    page++;
                } else {
                    showEmptyLayout();
                }

            }

        });
    }


    private void loadBanner() {
        Log.i(TAG, "loadBanner: ");
        Map<String, Object> map = new HashMap<>();
        map.put("lat", latitude);
        map.put("lon", longitude);
        HttpUtils.getInstance().getLocalBannerDate(map, new JsonCallBack<LocalBannerBean>() {
            @Override
            protected void onSuccess(LocalBannerBean bannerBean) {
                // A null body or a finishing activity leaves the banner as it was; a failure is
                // ignored the same way.
                if (bannerBean == null) {
                    return;
                }
                if (isActivityFinish) {
                    return;
                }

                // Replaces the stored banner entries, then builds the image list from each entry's
                // image field in order.
                bannerList.clear();
                bannerList.addAll(bannerBean.contents);
                List<LocalBannerBean.BannerList> bannerLists = bannerBean.contents;
                bannerUrl = new ArrayList<>();
                for (LocalBannerBean.BannerList bannerList : bannerLists) {
                    bannerUrl.add(bannerList.image);
                }
                banner.setImages(bannerUrl);
                // start is called after setImages so the banner shows the new list.
                banner.start();
            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalBannerBean>> call, Throwable t) {

            }
        });
    }


    /**
     * Sends the coordinates cast to float and the category under the key categoryId, unlike
     * loadContent's lat/lon doubles and category_id.
     */
    private void loadNavigation() {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", (float) latitude);
        map.put("lon", (float) longitude);
        map.put("categoryId", category_id);
        HttpUtils.getInstance().getLocalNavigation(map, new JsonCallBack<LocalNavigationBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<LocalNavigationBean>> call, Throwable t) {
                if (isActivityFinish) {
                    return;
                }
                // Stops the refresh spinner on failure as well, so a failed pull-to-refresh does
                // not keep spinning.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onSuccess(LocalNavigationBean eatLevelBean) {
                if (isActivityFinish) {
                    return;
                }
                if (eatLevelBean == null) {
                    // A null body returns before the spinner is stopped; loadContent's success
                    // still stops it.
                    return;
                }
                navigationAdapter.setNewData(eatLevelBean.contents);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void OnBannerClick(View view, int position) {


    }

    /**
     * Sets the banner's image loader and routes its clicks to OnBannerClick on this activity.
     */
    private void initBannerAndSwip() {
        banner.setImageLoader(new BannerImageLoader());
        banner.setOnBannerListener(this);
    }

    private void initContentRc() {
        mainContentRc.setLayoutManager(new LinearLayoutManager(mContext));
        eatContentRcAdapter = new EatContentRcAdapter(R.layout.item_suggest_content, contentDate);
        mainContentRc.setAdapter(eatContentRcAdapter);
        // The header is inflated with no parent and added to the adapter, so it scrolls with the
        // list; initHeadView must look up its views first.
        View view = getLayoutInflater().inflate(R.layout.activity_eat_head_layout, null, false);
        initHeadView(view);
        eatContentRcAdapter.addHeaderView(view);
        // Binds the adapter to the RecyclerView it was already set on; the load-more call below is
        // given the same view.
        eatContentRcAdapter.bindToRecyclerView(mainContentRc);
        eatContentRcAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LocalSuggestBean.LocalSuggestContents> list = adapter.getData();
                LocalSuggestBean.LocalSuggestContents localSuggestContents = list.get(position);

                Intent intent = new Intent(mContext, StoreDetailActivity.class);
                // Passes the row's id under the key StoreDetailActivity's class name.
                intent.putExtra(StoreDetailActivity.class.getName(), localSuggestContents.id);
                startActivity(intent);
            }
        });
        eatContentRcAdapter.setOnItemChildClickListener(this);

        // Load-more calls onLoadMoreRequested on this activity, which relies on page having been
        // advanced by the last success.
        eatContentRcAdapter.setOnLoadMoreListener(this, mainContentRc);
    }

    private void initHeadView(View view) {

        levelRc = view.findViewById(R.id.level_rc);
        banner = view.findViewById(R.id.eat_banner);
        sortLl = view.findViewById(R.id.sort_ll);
        sortLl.setOnClickListener(this);
        paixu = view.findViewById(R.id.paixu_tv);
        categoryLl = view.findViewById(R.id.category_ll);
        categoryLl.setOnClickListener(this);
        categoryTv = view.findViewById(R.id.catergory_tv);

    }

    private void initNavigation() {
        // Five columns per row in the header grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        levelRc.setLayoutManager(gridLayoutManager);
        navigationAdapter = new LocalNavigationAdapter(R.layout.item_navigation, data);
        // With nested scrolling off, the grid inside the header scrolls along with the outer list
        // rather than on its own.
        levelRc.setNestedScrollingEnabled(false);
        levelRc.setAdapter(navigationAdapter);

        navigationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LocalNavigationBean.LocalNavigationContents> localNavigationContents = adapter.getData();
                LocalNavigationBean.LocalNavigationContents localNavigationContentsdata = localNavigationContents.get(position);
                // The jumpType values lead to separate branches that exclude each other, so at
                // most one runs; values outside 1 to 6 do nothing.
                if (localNavigationContentsdata.jumpType == 1 || localNavigationContentsdata.jumpType == 2) {
                    // Opens another instance of this screen for the item's categoryId; no title
                    // extra is added, so the new screen's title is read as null.
                    Intent intent = new Intent(mContext, EatSecontActivity.class);
                    intent.putExtra("com.bratemex.submodule.eat.EatSecontActivity", localNavigationContentsdata.categoryId);
                    startActivity(intent);
                }
                if (localNavigationContentsdata.jumpType == 3) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", localNavigationContentsdata.url);
                    // Only jumpType 3 adds the sharetype extra (2); jumpType 4 and 5 send the same
                    // URL, share id and title without it.
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.sharetype", 2);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id", localNavigationContentsdata.categoryId);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", localNavigationContentsdata.title);
                    startActivity(intent);
                }
                if (localNavigationContentsdata.jumpType == 4 || localNavigationContentsdata.jumpType == 5) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", localNavigationContentsdata.url);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.share_id", localNavigationContentsdata.categoryId);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", localNavigationContentsdata.title);
                    startActivity(intent);
                }
                if (localNavigationContentsdata.jumpType == 6) {
                    String token = SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, "");

                    // With no stored token the user is sent to login instead of the video screen.
                    if (TextUtils.isEmpty(token)) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, FullScreenVideoActivity.class);
                        startActivity(intent);

                    }

                }


            }
        });

    }

    private void showCategoryPopuWindow() {
        // A new view is inflated on every call, but it is used only when the popup is first
        // created; later calls reuse the first popup and its view.
        View view = View.inflate(mContext, R.layout.pop_local_catgeroy_layout, null);
        if (categoryPopuWindow == null) {
            // Created once, full width and 240dp tall, and focusable, so touches outside dismiss
            // it.
            categoryPopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(mContext, 240), true);
            categoryPopuWindow.setOutsideTouchable(true);
            categoryPopuWindow.setOnDismissListener(this);

            initCategoryPopView(view);

        }
        // A tap on the bar toggles the popup: it closes it when open and opens it otherwise.
        if (categoryPopuWindow.isShowing()) {
            categoryPopuWindow.dismiss();
        } else {
            // Shown as a drop-down below the sort bar.
            categoryPopuWindow.showAsDropDown(sortLl, 0, 0);
            // The left column is fetched only while empty, so the first open loads it and a failed
            // fetch is tried again on the next open.
            if (categoryLeftDate.size() == 0) {
                getPopuWindowList();
            }
        }
    }

    private void getPopuWindowList() {
        Map<String, Object> map = new HashMap<>();
        // parentId 0 asks for the top-level categories.
        map.put("parentId", 0);
        HttpUtils.getInstance().getLocalCategoryList(map, new JsonCallBack<LocalCategoryBean>() {
            @Override
            protected void onSuccess(LocalCategoryBean localCategoryBean) {
                if (isActivityFinish) {
                    return;
                }
                if (localCategoryBean == null) {
                    return;
                }
                List<LocalCategoryBean.LocalCategoryContents> temp = localCategoryBean.contents;
                // Rebuilt from scratch with a "全部" entry (id -1, shown selected) ahead of the
                // fetched rows, so repeated loads do not duplicate it.
                categoryLeftDate.clear();
                categoryLeftDate.add(new LocalCategoryBean.LocalCategoryContents("全部", -1, true));
                categoryLeftDate.addAll(temp);
                localCategoryLeftAdapter.setNewData(categoryLeftDate);
            }

            // A failure is ignored, which leaves the list empty so the next open retries.
            @Override
            protected void onFailed(Call<BaseResponse<LocalCategoryBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the children of the given left category; for the left "全部" row the id is -1, which is
     * sent as parentId -1.
     */
    private void getPopuWindowRightList(long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("parentId", id);
        HttpUtils.getInstance().getLocalCategoryList(map, new JsonCallBack<LocalCategoryBean>() {
            @Override
            protected void onSuccess(LocalCategoryBean localCategoryBean) {
                if (localCategoryBean == null) {
                    return;
                }
                if (isActivityFinish) {
                    return;
                }
                List<LocalCategoryBean.LocalCategoryContents> temp = localCategoryBean.contents;
                // Replaces the right column with a fresh "全部" entry followed by the fetched
                // children; a failure leaves the previous children shown.
                categoryRightDate.clear();
                categoryRightDate.add(new LocalCategoryBean.LocalCategoryContents("全部", -1, true));
                categoryRightDate.addAll(temp);
                localCategoryRightAdapter.setNewData(categoryRightDate);
            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalCategoryBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Builds both popup columns over the shared category lists; initView seeds the right list and
     * getPopuWindowList fills the left one.
     */
    private void initCategoryPopView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.category_left_rc);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        localCategoryLeftAdapter = new LocalCategoryLeftAdapter(R.layout.item_pop_category_left, categoryLeftDate);
        recyclerView.setAdapter(localCategoryLeftAdapter);

        // Marks only the tapped row as selected and remembers its id for the right list. The list
        // is not reloaded here, only the right-hand children are fetched.
        localCategoryLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LocalCategoryBean.LocalCategoryContents> datas = adapter.getData();
                LocalCategoryBean.LocalCategoryContents temp = datas.get(position);
                for (LocalCategoryBean.LocalCategoryContents localCategoryContents : datas) {
                    localCategoryContents.clickAble = false;
                    Log.i(TAG, "onItemClick: categoryId = " + localCategoryContents.categoryId);
                }

                temp.clickAble = true;

                localCategoryLeftAdapter.notifyDataSetChanged();
                Log.i(TAG, "onItemClick: categoryId = " + temp.categoryId + " position = " + position);
                leftCategoryId = temp.categoryId;
                getPopuWindowRightList(temp.categoryId);

            }
        });

        RecyclerView recyclerView1 = view.findViewById(R.id.category_right_rc);
        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        localCategoryRightAdapter = new LocalCategoryRightAdapter(R.layout.item_pop_category_right, categoryRightDate);

        // Marks only the tapped row as selected, closes the popup, shows the chosen title on the
        // category bar and reloads the content from page 0.
        localCategoryRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LocalCategoryBean.LocalCategoryContents> datas = adapter.getData();
                LocalCategoryBean.LocalCategoryContents local = datas.get(position);
                for (LocalCategoryBean.LocalCategoryContents localCategoryContents : datas) {
                    localCategoryContents.clickAble = false;
                }


                local.clickAble = true;

                localCategoryRightAdapter.notifyDataSetChanged();

                categoryPopuWindow.dismiss();

                categoryTv.setText(local.title);

                // A real child id wins. For "全部" (-1) the left row's id is used. Example: left row
                // 7 tapped, then right "全部" chosen gives category_id 7. With no left row tapped
                // yet, category_id keeps its current value.
                if (local.categoryId != -1) {
                    category_id = local.categoryId;
                } else if (leftCategoryId != null) {
                    category_id = leftCategoryId;
                }

                page = 0;
                loadContent();
            }
        });

        recyclerView1.setAdapter(localCategoryRightAdapter);
    }


    /**
     * Like the category popup, the view inflated here is used only on the first call, when the
     * popup and both option listeners are created.
     */
    private void showSortPopuWindow() {
        View view = View.inflate(mContext, R.layout.pop_local_sort_layout, null);
        if (sortPopuWindow == null) {
            sortPopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopuWindow.setOutsideTouchable(true);
            sortPopuWindow.setOnDismissListener(this);
            LinearLayout linearLayout = view.findViewById(R.id.juli_button_ll);
            final TextView juliTv = view.findViewById(R.id.juli_tv);
            final ImageView juli_img = view.findViewById(R.id.juli_img);
            final TextView xingji_tv = view.findViewById(R.id.xingji_tv);
            final ImageView xingji_img = view.findViewById(R.id.xingji_img);
            LinearLayout linearLayout1 = view.findViewById(R.id.xingji_button_ll);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    juliTv.setTextColor(getResources().getColor(R.color.color_F92929));
                    juli_img.setVisibility(View.VISIBLE);
                    xingji_tv.setTextColor(getResources().getColor(R.color.color_666666));
                    xingji_img.setVisibility(View.GONE);

                    // The distance option sorts ascending (isDesc 0), updates the bar's label, and
                    // reloads from page 0 after closing the popup.
                    sort = "distance";
                    isDesc = 0;
                    paixu.setText("距离");
                    page = 0;
                    sortPopuWindow.dismiss();
                    loadContent();
                }
            });

            linearLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    xingji_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                    xingji_img.setVisibility(View.VISIBLE);
                    juliTv.setTextColor(getResources().getColor(R.color.color_666666));
                    juli_img.setVisibility(View.GONE);

                    // The star option sorts descending (isDesc 1), the opposite direction to
                    // distance.
                    sort = "stars";
                    isDesc = 1;
                    paixu.setText("星级");
                    page = 0;

                    sortPopuWindow.dismiss();
                    loadContent();
                }
            });

        }
        if (sortPopuWindow.isShowing()) {
            sortPopuWindow.dismiss();
        } else {
            // Both popups drop down from the sort bar.
            sortPopuWindow.showAsDropDown(sortLl, 0, 0);
        }

    }

    @Override
    public void onDismiss() {


    }

    @Override
    public void onLoadMoreRequested() {
        loadContent();
    }

    /**
     * Pull-to-refresh clears sort and puts category_id back to the screen's category from the
     * intent (-1 when it has none). isDesc is left as it was.
     */
    @Override
    public void onRefresh() {
        sort = null;
        // The intent is read again, so the category returns to the one this screen was opened
        // with, which undoes any popup choice.
        category_id = getIntent().getLongExtra(CATEGORY_ID, -1);
        page = 0;
        // Only navigation and content are reloaded; the banner keeps its current images.
        loadNavigation();
        loadContent();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Runs for any child view click in a row; without a stored token the user is sent to login
        // first.
        String token = SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, "");

        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            List<LocalSuggestBean.LocalSuggestContents> contentsList = adapter.getData();
            // Only the first coupon of the row is claimed; a row with a null or empty coupon list
            // does nothing.
            LocalSuggestBean.LocalSuggestContents localSuggestContents = contentsList.get(position);
            List<LocalSuggestBean.LocalSuggestContents.LocalCoupons> coupons = localSuggestContents.coupons;
            if (coupons != null && coupons.size() > 0) {
                LocalSuggestBean.LocalSuggestContents.LocalCoupons coupons1 = coupons.get(0);
                // The coupon is shown as claimed once the request succeeds. onFailed shows a
                // toast and does not change status.
                receviedCoupon(coupons1.id);
            }
        }
    }

    /**
     * Claims one coupon by id; on success every loaded row is updated, not only the one that was
     * tapped.
     */
    private void receviedCoupon(final long couponId) {
        Map<String, Object> map = new HashMap<>();
        map.put("couponId", couponId);
        HttpUtils.getInstance().receiveCoupon(map, new JsonCallBack<String>() {
            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {
                // Shows the throwable's message and runs even while the activity is finishing,
                // since this callback has no isActivityFinish check.
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String data) {
                if (isActivityFinish) {
                    return;
                }
                List<LocalSuggestBean.LocalSuggestContents> rows = eatContentRcAdapter.getData();
                for (LocalSuggestBean.LocalSuggestContents row : rows) {
                    if (row.coupons == null) {
                        continue;
                    }
                    // The same coupon id may appear in several rows, so each matching coupon is
                    // marked with status 1 before the whole list is redrawn.
                    for (LocalSuggestBean.LocalSuggestContents.LocalCoupons coupon : row.coupons) {
                        if (coupon.id == couponId) {
                            coupon.status = 1;
                        }
                    }
                }
                eatContentRcAdapter.notifyDataSetChanged();
                Util.getInstance().showMessage(mContext, "领取成功");

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback_rl:
                finish();
                break;

            case R.id.scan_img:
                // Asks for camera and fine location under code 12; when both are granted,
                // onPermissionGrant opens the scanner.
                requestPermission(12, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
                break;

            case R.id.sort_ll:
                showSortPopuWindow();
                break;

            case R.id.category_ll:
                showCategoryPopuWindow();
                break;
        }
    }
}
