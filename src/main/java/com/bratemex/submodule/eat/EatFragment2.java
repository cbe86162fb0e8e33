/*
 * Shows a location-based store listing with three parts: a navigation grid, a banner carousel and
 * a list of suggested stores. loadData and onRefresh send the requests through HttpUtils. Each
 * JsonCallBack returns early once isDestroy is set, and otherwise passes its data to an adapter or
 * to the banner. The category and sort popups change the shared query fields sort, isDesc,
 * category_id and page, then call loadContent, which reads those fields only when it builds its
 * request. Tapping a store opens StoreDetailActivity, and tapping a view inside a row claims that
 * store's first coupon.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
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
import com.sinmore.library.app.base.BaseFragment;
import com.sinmore.library.banner.Banner;
import com.sinmore.library.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The fragment registers itself as the listener for banner clicks, popup dismissal,
 * pull-to-refresh, load-more and clicks on views inside list rows, so these callbacks all land in
 * this one object.
 */
public class EatFragment2 extends BaseFragment implements OnBannerListener, BaseQuickAdapter.RequestLoadMoreListener, PopupWindow.OnDismissListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.search_ll)
    RelativeLayout searchLl;
    @BindView(R.id.scan_img)
    ImageView scanImg;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.eat_banner)
    Banner banner;
    @BindView(R.id.catergory_tv)
    TextView categoryTv;
    @BindView(R.id.category_ll)
    LinearLayout categoryLl;
    @BindView(R.id.paixu_tv)
    TextView paixu;
    @BindView(R.id.sort_ll)
    LinearLayout sortLl;
    @BindView(R.id.level_rc)
    RecyclerView levelRc;
    /**
     * Created in initNavigation. The success callback of loadNavigation writes to it, so it must
     * exist before that response arrives.
     */
    private LocalNavigationAdapter navigationAdapter;
    /**
     * Created in initContentRc. It is written by loadContent's callback and by the coupon callback
     * in receviedCoupon.
     */
    private EatContentRcAdapter eatContentRcAdapter;
    @BindView(R.id.main_content_rc)
    RecyclerView mainContentRc;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private PopupWindow sortPopuWindow;
    /**
     * Rebuilt as a new list on every banner response, so it always holds the image URLs of the
     * latest response in server order.
     */
    private List<String> bannerUrl;
    /**
     * The list the content adapter starts with. Later responses replace the adapter's data through
     * setNewData.
     */
    private List<LocalSuggestBean.LocalSuggestContents> contentDate = new ArrayList<>();
    private List<LocalNavigationBean.LocalNavigationContents> data = new ArrayList<>();
    private List<LocalBannerBean.BannerList> bannerList = new ArrayList<>();
    /**
     * Top-level categories for the left column of the category popup. Index 0 is always an "all"
     * entry with id -1.
     */
    private List<LocalCategoryBean.LocalCategoryContents> categoryLeftDate = new ArrayList<>();
    /**
     * Children of the left selection for the right column. It also starts with the "all" entry
     * with id -1.
     */
    private List<LocalCategoryBean.LocalCategoryContents> categoryRightDate = new ArrayList<>();
    private LocalCategoryLeftAdapter localCategoryLeftAdapter;
    private LocalCategoryRightAdapter localCategoryRightAdapter;
    private PopupWindow categoryPopuWindow;
    /**
     * A value of 0 here and in longitude means no fix has been read, which loadData uses to decide
     * whether to load without location.
     */
    private double latitude; //纬度
    private double longitude;//经度
    /**
     * Stays null until the sort popup sets "distance" or "stars". onRefresh sets it back to null.
     */
    private String sort;//排序方式
    /**
     * Set to 0 with distance sorting and 1 with star sorting, and sent as-is in the content
     * request.
     */
    private int isDesc;
    /**
     * -1 is both the id of the "all" entries and the value onRefresh restores. Any other value is
     * a real category id sent to the server.
     */
    private long category_id = -1;
    /**
     * Reset to 0 whenever the query changes, so a new sort or category asks for the first page.
     */
    private int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eat;
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // Seeds the right column with an "all" row before any left category is chosen. This is the
        // same entry getPopuWindowRightList puts first after each response.
        categoryRightDate.add(new LocalCategoryBean.LocalCategoryContents("全部",-1,true));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Makes sure the refresh spinner is hidden when the fragment opens.
        swipeRefreshLayout.setRefreshing(false);
        // Both adapters and the banner loader are set up here so the load callbacks have something
        // to write to.
        initNavigation();
        initContentRc();
        initBannerAndSwip();
    }

    @Override
    protected void loadData() {
        // latitude and longitude are written only in onPermissionGrant, which loads the banner
        // and stores itself once it reads a fix.
        requestPermission(11, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Navigation does not use the location, so it is requested whether or not a fix exists.
        loadNavigation();
        // When a fix was read above, onPermissionGrant has already sent these two.
        if (latitude == 0 && longitude == 0) {
            loadBanner();
            loadContent();
        }
    }

    @Override
    protected void onPermissionGrant(int requestCode, @NonNull List<String> permissions) {
        super.onPermissionGrant(requestCode, permissions);
        // Reads only a cached fix; no new location update is requested.
        Location location = beginLocatioon();
        // With no fix, nothing is loaded here and the address label keeps whatever text it had.
        if (location == null) return;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        loadBanner();
        loadContent();
        // Turns the coordinates into a city name for the address label after the two loads have
        // been sent.
        Geocoder geocoder = new Geocoder(mContext);
        List<Address> fromLocation = new ArrayList<>();

        try {
            // Asks for at most one address. An IOException leaves the list empty, so the label is
            // set to an empty string.
            fromLocation = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String locality = "";
        if (fromLocation != null && fromLocation.size() > 0) {
            // The label ends up with the locality of the last address in the list. With a limit of
            // 1, that is the first and only one.
            for (int i = 0; i < fromLocation.size(); i++) {
                Address address = fromLocation.get(i);
                locality = address.getLocality();
            }
        }
        addressTv.setText(locality);
    }

    /**
     * 选择地理位置的提供器
     *
     * @param locationManager
     * @return
     */
    private String judgeProvider(LocationManager locationManager) {
        //选择地理位置提供器
        //judge Network
        //判断网络是否开启
        List<String> prodiver = locationManager.getProviders(true);
        // getProviders(true) lists only enabled providers. The network provider is preferred, and
        // GPS is used only when the network provider is off.
        if (prodiver.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (prodiver.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        // Reached when neither provider is enabled. The caller gets null and shows its own toast.
        Toast.makeText(mContext, "没有可用的位置提供器", Toast.LENGTH_SHORT).show(); //网络和|GPS都没有打开
        return null;
    }

    /**
     * 获取最后一次拿到的位置
     *
     * @return
     */
    public Location beginLocatioon() {
        LocationManager locationManager;
        //初始化Location服务
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String currentPlace = judgeProvider(locationManager);
        if (currentPlace != null) {
            // Returns null unless at least one of the two location permissions is granted, since
            // getLastKnownLocation needs one of them.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // May be null when the chosen provider has no cached fix yet. onPermissionGrant then
            // stops without loading.
            Location location = locationManager.getLastKnownLocation(currentPlace);
            return location;
        } else {
            //提供器不存在的情况
            Toast.makeText(mContext, "不存在位置提供器的情况", Toast.LENGTH_SHORT).show();
            return null;
        }
    }


    private void loadContent() {
        // The map is filled from the fields at call time, so callers must set sort, isDesc,
        // category_id and page first. Without a fix, lat and lon go out as 0.0.
        Map<String, Object> map = new HashMap<>();
        map.put("lat", latitude);
        map.put("lon", longitude);
        map.put("sort", sort);
        map.put("isDesc", isDesc);
        map.put("category_id", category_id);
        map.put("page", page);
        HttpUtils.getInstance().getLocalSuggestList(map, new JsonCallBack<LocalSuggestBean>() {
            @Override
            protected void onSuccess(LocalSuggestBean localSuggestBean) {
                if (isDestroy) return;
                if (localSuggestBean == null) return;
                // setNewData replaces the whole list, so each response shows only the rows it
                // returned rather than adding to earlier ones.
                eatContentRcAdapter.setNewData(localSuggestBean.contents);

            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalSuggestBean>> call, Throwable t) {
                if (isDestroy) return;
                // Shows the failure message, and the list keeps its previous rows.
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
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
            protected void onSuccess(LocalBannerBean localBannerBean) {
                if (isDestroy) return;
                if (localBannerBean == null) return;
                // bannerList and bannerUrl are filled in the same order, so banner index i matches
                // bannerList.get(i).
                bannerList.clear();
                bannerList.addAll(localBannerBean.contents);
                List<LocalBannerBean.BannerList> banners = localBannerBean.contents;
                bannerUrl = new ArrayList<>();
                for (LocalBannerBean.BannerList banner : banners) {
                    bannerUrl.add(banner.image);
                }
                // The image loader was set in initBannerAndSwip. setImages must come before start
                // for the carousel to show the new URLs.
                banner.setImages(bannerUrl);
                banner.start();
            }

            // A failed banner request is silent and leaves the carousel as it was.
            @Override
            protected void onFailed(Call<BaseResponse<LocalBannerBean>> call, Throwable t) {

            }
        });

    }

    private void loadNavigation() {
        // Navigation is requested with no parameters.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.getInstance().getLocalNavigation(map, new JsonCallBack<LocalNavigationBean>() {
            @Override
            protected void onSuccess(LocalNavigationBean localNavigationBean) {
                if (isDestroy) return;
                if (localNavigationBean == null) return;
                navigationAdapter.setNewData(localNavigationBean.contents);
                // The pull-to-refresh spinner is stopped only by the navigation response, success
                // or failure, not by the banner or content requests.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalNavigationBean>> call, Throwable t) {
                if (isDestroy) return;
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 初始化相关方法
     */
    private void initBannerAndSwip() {
        /**设置图片加载器*/
        banner.setImageLoader(new BannerImageLoader());
        /**设置banner监听*/
        banner.setOnBannerListener(this);
    }


    private void initContentRc() {
        mainContentRc.setLayoutManager(new LinearLayoutManager(mContext));
        eatContentRcAdapter = new EatContentRcAdapter(R.layout.item_suggest_content, contentDate);
        mainContentRc.setAdapter(eatContentRcAdapter);
        // Nested scrolling is off, so the list scrolls with its enclosing scroll parent instead of
        // on its own.
        mainContentRc.setNestedScrollingEnabled(false);
        // Binds the adapter to this RecyclerView, which BaseQuickAdapter uses for the load-more
        // handling registered below.
        eatContentRcAdapter.bindToRecyclerView(mainContentRc);
        eatContentRcAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LocalSuggestBean.LocalSuggestContents> localSuggestContents = adapter.getData();
                LocalSuggestBean.LocalSuggestContents clickItem = localSuggestContents.get(position);
                Intent intent = new Intent(mContext, StoreDetailActivity.class);
                // The extra's key is StoreDetailActivity's class name, so that activity must read
                // the id with the same key.
                intent.putExtra(StoreDetailActivity.class.getName(), clickItem.id);
                startActivity(intent);
            }
        });
        eatContentRcAdapter.setOnItemChildClickListener(this);
        eatContentRcAdapter.setOnLoadMoreListener(this, mainContentRc);
    }

    private void initNavigation() {
        // Five navigation items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        levelRc.setLayoutManager(gridLayoutManager);
        //设置Adapter
        navigationAdapter = new LocalNavigationAdapter(R.layout.item_navigation, data);
        levelRc.setNestedScrollingEnabled(false);
        levelRc.setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    @OnClick({R.id.search_ll, R.id.category_ll,R.id.sort_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                break;
            case R.id.category_ll:
                showCategoryPopuWindow();
                break;
            case R.id.sort_ll:
                showSortPopuWindow();
                break;
        }
    }

    private void showCategoryPopuWindow() {
        // A new view is inflated on every call, but it is only used the first time, when the popup
        // is created. Later calls show that first view again.
        View contentView = View.inflate(mContext,R.layout.pop_local_catgeroy_layout,null);
        if (categoryPopuWindow == null){
            // Full width, 240dp tall and focusable, so a touch outside or the back key dismisses
            // it.
            categoryPopuWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,Util.dp2px(mContext,240),true);
            categoryPopuWindow.setOutsideTouchable(true);
            categoryPopuWindow.setOnDismissListener(this);
            initCategoryPopView(contentView);
        }
        // Acts as a toggle: a second tap on the category bar closes the popup.
        if (categoryPopuWindow.isShowing()){
            categoryPopuWindow.dismiss();
        }else {
            // Anchored under sortLl, the same anchor as the sort popup, so both drop down to the
            // same place.
            categoryPopuWindow.showAsDropDown(sortLl, 0, 0);
            // The left list is fetched only while it is empty. After one good response it is kept
            // for the fragment's life.
            if (categoryLeftDate.size() == 0)
                getPopuWindowList();
        }
    }


    private void getPopuWindowList() {
        Map<String,Object> map = new HashMap<>();
        // parentId 0 asks for the top-level categories.
        map.put("parentId",0);
        HttpUtils.getInstance().getLocalCategoryList(map, new JsonCallBack<LocalCategoryBean>() {
            @Override
            protected void onSuccess(LocalCategoryBean localCategoryBean) {
                if (isDestroy)return;
                if (localCategoryBean == null) return;
                List<LocalCategoryBean.LocalCategoryContents> data  = localCategoryBean.contents;
                categoryLeftDate.clear();
                // Puts "all" (id -1) back in front of the server list each time, since clear()
                // removed it.
                categoryLeftDate.add(new LocalCategoryBean.LocalCategoryContents("全部",-1,true));
                categoryLeftDate.addAll(data);
                localCategoryLeftAdapter.setNewData(categoryLeftDate);
            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalCategoryBean>> call, Throwable t) {

            }
        });
    }

    private void getPopuWindowRightList(long categoryId){
        Map<String,Object> map = new HashMap<>();
        // When the left "all" row is picked, -1 is sent here as parentId.
        map.put("parentId",categoryId);
        HttpUtils.getInstance().getLocalCategoryList(map, new JsonCallBack<LocalCategoryBean>() {
            @Override
            protected void onSuccess(LocalCategoryBean localCategoryBean) {
                if (isDestroy)return;
                if (localCategoryBean == null) return;
                List<LocalCategoryBean.LocalCategoryContents> data  = localCategoryBean.contents;
                categoryRightDate.clear();
                // Index 0 of the right column is always "all" with id -1, even when the server
                // returns no children.
                categoryRightDate.add(new LocalCategoryBean.LocalCategoryContents("全部",-1,true));
                categoryRightDate.addAll(data);
                localCategoryRightAdapter.setNewData(categoryRightDate);
            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalCategoryBean>> call, Throwable t) {

            }
        });
    }

    private void initCategoryPopView(View contentView) {
        RecyclerView categoryRcL = contentView.findViewById(R.id.category_left_rc);
        categoryRcL.setLayoutManager(new LinearLayoutManager(mContext));
        localCategoryLeftAdapter = new LocalCategoryLeftAdapter(R.layout.item_pop_category_left,categoryLeftDate);
        categoryRcL.setAdapter(localCategoryLeftAdapter);
        localCategoryLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LocalCategoryBean.LocalCategoryContents> data = adapter.getData();
                LocalCategoryBean.LocalCategoryContents contents = data.get(position);
                for (LocalCategoryBean.LocalCategoryContents contents1 : data) {
                    contents1.clickAble = false;
                    Log.i(TAG, "onItemClick: categoryId = "+contents1.categoryId);
                }
                contents.clickAble = true;
                localCategoryLeftAdapter.notifyDataSetChanged();
                Log.i(TAG, "onItemClick: categoryId = "+contents.categoryId +" position = "+position);
                // The left choice is stored in category_id right away but does not reload the
                // content. The reload waits for a pick in the right column.
                category_id = contents.categoryId;
                getPopuWindowRightList(contents.categoryId);
            }
        });


        RecyclerView categoryRcR = contentView.findViewById(R.id.category_right_rc);
        categoryRcR.setLayoutManager(new LinearLayoutManager(mContext));
        localCategoryRightAdapter = new LocalCategoryRightAdapter(R.layout.item_pop_category_right,categoryRightDate);
        localCategoryRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LocalCategoryBean.LocalCategoryContents> data = adapter.getData();
                LocalCategoryBean.LocalCategoryContents contents = data.get(position);
                for (LocalCategoryBean.LocalCategoryContents contents1 : data) {
                    contents1.clickAble = false;
                }
                contents.clickAble = true;
                localCategoryRightAdapter.notifyDataSetChanged();
                categoryPopuWindow.dismiss();
                categoryTv.setText(contents.title);
                // Right "all" (-1) keeps the left choice. For example, left id 5 then right "all"
                // gives category_id 5, while left 5 then right 12 gives 12.
                if (contents.categoryId != -1)
                    category_id = contents.categoryId;
                page = 0;
                loadContent();
            }
        });
        categoryRcR.setAdapter(localCategoryRightAdapter);

    }

    private void showSortPopuWindow() {
        // As with the category popup, only the view inflated on the first call is used.
        View contentView = View.inflate(mContext, R.layout.pop_local_sort_layout, null);
        if (sortPopuWindow == null) {
            sortPopuWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopuWindow.setOutsideTouchable(true);
            sortPopuWindow.setOnDismissListener(this);
            // The row views are looked up once, when the popup is built. The click listeners below
            // keep references to them for the popup's whole life.
            LinearLayout juli_button_ll = contentView.findViewById(R.id.juli_button_ll);
            TextView juliTv = contentView.findViewById(R.id.juli_tv);
            ImageView juli_img = contentView.findViewById(R.id.juli_img);
            TextView xingji_tv = contentView.findViewById(R.id.xingji_tv);
            ImageView xingji_img = contentView.findViewById(R.id.xingji_img);
            LinearLayout xingji_button_ll = contentView.findViewById(R.id.xingji_button_ll);

            juli_button_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    juliTv.setTextColor(getResources().getColor(R.color.color_F92929));
                    juli_img.setVisibility(View.VISIBLE);

                    xingji_tv.setTextColor(getResources().getColor(R.color.color_666666));
                    xingji_img.setVisibility(View.GONE);

                    // Sorts by distance with isDesc 0, shows the label on the sort bar and reloads
                    // from page 0.
                    sort = "distance";
                    isDesc = 0;
                    paixu.setText("距离");
                    page = 0;
                    sortPopuWindow.dismiss();
                    loadContent();

                }
            });

            xingji_button_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xingji_tv.setTextColor(getResources().getColor(R.color.color_F92929));
                    xingji_img.setVisibility(View.VISIBLE);
                    juliTv.setTextColor(getResources().getColor(R.color.color_666666));
                    juli_img.setVisibility(View.GONE);

                    // Sorts by stars with isDesc 1, then does the same label update and reload as
                    // the distance option.
                    sort = "stars";
                    isDesc = 1;
                    paixu.setText("星级");
                    page = 0;
                    sortPopuWindow.dismiss();
                    loadContent();
                }
            });


        }
        // Toggle: tapping the sort bar while the popup is open closes it.
        if (sortPopuWindow.isShowing()) {
            sortPopuWindow.dismiss();
        } else {
            sortPopuWindow.showAsDropDown(sortLl, 0, 0);
        }
    }

    @Override
    public void OnBannerClick(View view, int position) {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onRefresh() {
        // Clears sort and category and goes back to the first page. isDesc and the last location
        // fix are kept.
        sort = null;
        category_id = -1;
        page = 0;
        // Reloads all three sections. Only the navigation response stops the spinner.
        loadNavigation();
        loadBanner();
        loadContent();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Runs for a click on any child view of a row, whichever child it was.
        List<LocalSuggestBean.LocalSuggestContents> localSuggestContents = adapter.getData();
        LocalSuggestBean.LocalSuggestContents data = localSuggestContents.get(position);
        List<LocalSuggestBean.LocalSuggestContents.LocalCoupons> coupons = data.coupons;
        // Only the first coupon of an item is claimed. The row shows it claimed once the server
        // grants it; onFailed only shows a toast.
        if (coupons!= null&&coupons.size() > 0){
            receviedCoupon(coupons.get(0));
        }
    }

    private void receviedCoupon(final LocalSuggestBean.LocalSuggestContents.LocalCoupons couponsData) {
        Map<String, Object> map = new HashMap<>();
        // Claims the coupon by its id alone. Neither the store nor the location is sent.
        map.put("couponId", couponsData.id);
        HttpUtils.getInstance().receiveCoupon(map, new JsonCallBack<String>() {
            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String s) {
                // couponsData is the object held in the adapter's own data, so changing it in
                // place and notifying redraws the row without fetching again.
                couponsData.status = 1;
                eatContentRcAdapter.notifyDataSetChanged();
                Toast.makeText(mContext, "领取成功", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
