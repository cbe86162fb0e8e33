/*
 * Runs a local-dining home screen. It first settles on a partner region, then loads navigation
 * shortcuts, up to two promoted activities and a three-page ViewPager of HotFragment lists for
 * that region. Region resolution starts in checkUserStatus, which either starts a location fix
 * through LocationHelper or falls back to the region id and name saved in SPManagerDefault. A fix
 * goes to getSurportDate, whose server answer decides whether to keep the stored region, adopt the
 * located one, or ask through AddressRemainDialog. Each path that settles on a region sets
 * partnerId and then calls loadContentDate. The tab headers, the pager page and hotType are kept
 * in step by onViewClicked and onPageSelected.
 */
package com.bratemex.submodule.eat.newlocal;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.dialog.AddressRemainDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.qrcode.QRScanningActivity;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.LocationHelper;
import com.bratemex.submodule.eat.adapter.LocalNavigationAdapter;
import com.bratemex.submodule.eat.adapter.TodayMoreAdapter;
import com.bratemex.submodule.eat.bean.BusinessTitleBean;
import com.bratemex.submodule.eat.bean.LocalBusinessActivity;
import com.bratemex.submodule.eat.bean.LocalNavigationBean;
import com.bratemex.submodule.eat.bean.TodayHotBean;
import com.bratemex.submodule.little.EatChooseAddressActivity;
import com.bratemex.submodule.little.bean.SupportRegionBean;
import com.bratemex.submodule.me.OrderListActivity;
import com.bratemex.submodule.store.SearchActivity;
import com.bratemex.utils.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sinmore.library.app.adapter.FragmentAdapter;
import com.sinmore.library.app.base.BaseFragment;
import com.sinmore.library.util.SPManagerDefault;
import com.sinmore.library.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Implements four callback interfaces so the fragment itself receives page changes, dialog button
 * clicks, pull-to-refresh and location results. They are registered in initViewpager,
 * showLoacationDialog, initUI and the LocationHelper constructor in loadData respectively.
 */
public class NewEatFragement extends BaseFragment implements ViewPager.OnPageChangeListener, AddressRemainDialog.CancleClickListen, OnRefreshListener, LocationHelper.LocationListen {
    /**
     * Views are bound by ButterKnife from their R.id values. The header images come in
     * click/unclick pairs per tab, and every tab switch below sets one image of each pair VISIBLE
     * and the other GONE.
     */
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.search_ll)
    RelativeLayout searchLl;
    @BindView(R.id.scan_img)
    ImageView scanImg;
    @BindView(R.id.scan_ll)
    RelativeLayout scanLl;
    @BindView(R.id.eat_shop_rc)
    RecyclerView eatShopRc;
    @BindView(R.id.activity_list)
    LinearLayout activityLl;
    /**
     * eat_disount_ll and eat_disount_l1 are the two activity cards; fields without a suffix belong
     * to the first card and fields ending in 1 to the second.
     */
    @BindView(R.id.eat_disount_ll)
    LinearLayout eatDiscountLL;
    @BindView(R.id.eat_shop_name)
    TextView eatShopName;
    @BindView(R.id.eat_label_name)
    TextView eatLabelName;
    @BindView(R.id.eat_discount)
    TextView eatDiscount;
    @BindView(R.id.eat_discount_img)
    ImageView eatDiscountImg;
    @BindView(R.id.eat_discount_title)
    TextView eatDiscountTitle;
    @BindView(R.id.eat_discount_price)
    TextView eatDiscountPrice;
    @BindView(R.id.eat_discount_before_price)
    TextView eatDiscountBeforePrice;
    @BindView(R.id.eat_discount_name)
    TextView eatDiscountName;
    @BindView(R.id.eat_disount_l1)
    LinearLayout eatDiscountL1;
    @BindView(R.id.eat_shop_name1)
    TextView eatShopName1;
    @BindView(R.id.eat_label_name1)
    TextView eatLabelName1;
    @BindView(R.id.eat_discount1)
    TextView eatDiscount1;
    @BindView(R.id.eat_discount_img1)
    ImageView eatDiscountImg1;
    @BindView(R.id.eat_discount_title1)
    TextView eatDiscountTitle1;
    @BindView(R.id.eat_discount_price1)
    TextView eatDiscountPrice1;
    @BindView(R.id.eat_discount_before_price1)
    TextView eatDiscountBeforePrice1;
    @BindView(R.id.eat_discount_name1)
    TextView eatDiscountName1;
    /**
     * Shown only while the app bar is scrolled exactly to the store tab strip; see the offset
     * listener in initUI.
     */
    @BindView(R.id.iv_gotop)
    ImageView ivGoTop;
    @BindView(R.id.today_more_img_click)
    ImageView todayMoreImgClick;
    @BindView(R.id.today_more_img_unclick)
    ImageView todayMoreImgUnclick;
    @BindView(R.id.today_more_ll)
    LinearLayout todayMoreLl;
    @BindView(R.id.today_more_line)
    View todayMoreLine;
    @BindView(R.id.tomorrow_ll)
    LinearLayout tomorrowLl;
    @BindView(R.id.tomorrow_img_click)
    ImageView tomorrowImgClick;
    @BindView(R.id.tomorrow_img_unclick)
    ImageView tomorrowImgClickUnclick;
    @BindView(R.id.tomorrow_line)
    View tomorrowLine;
    @BindView(R.id.after_tomorrow_ll)
    LinearLayout afterTomorrowLl;
    @BindView(R.id.after_tomorrow_click)
    ImageView afterTomorrowImgClick;
    @BindView(R.id.after_tomorrow_unclick)
    ImageView afterTomorrowImgUnclick;
    @BindView(R.id.aftre_tomorrow_line)
    View aftreTomorrowLine;
    @BindView(R.id.content_view_pager)
    ViewPager contentViewPager;
    @BindView(R.id.discount_list)
    RelativeLayout discountList;
    @BindView(R.id.pay_order)
    RelativeLayout payOrder;
    @BindView(R.id.pay_discount)
    RelativeLayout payDiscount;
    /**
     * Shown when no region can be resolved; the start_address_permision text inside it opens the
     * region chooser.
     */
    @BindView(R.id.erro_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.start_address_permision)
    TextView startAddressChooseTv;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.ll_store_tab)
    LinearLayout llStoreTab;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    private FragmentAdapter fragmentAdapter;
    private TodayMoreAdapter todayAdapter;
    /**
     * Tab header image URLs from the classification request; entries 0, 1 and 2 map to the three
     * tabs in order.
     */
    private List<BusinessTitleBean.Titles> titles;
    /**
     * Both coordinates stay at -1 until locationSuccesCallback stores a fix, and they are
     * forwarded as-is to search, web pages and the HotFragment bundles.
     */
    private float latitude = -1;
    private float longitude = -1;
    private int page = 0;
    /**
     * Activity behind the first card, kept so a card click can open its url; it stays null until
     * loadActivitys receives at least one item.
     */
    private LocalBusinessActivity.BusinessActivitys businessActivitys;
    /**
     * Activity behind the second card, set only when loadActivitys receives exactly two items.
     */
    private LocalBusinessActivity.BusinessActivitys businessActivitys1;
    private LocalNavigationAdapter navigationAdapter;
    /**
     * Mirrors the selected page: 1, 2 and 3 for pages 0, 1 and 2. It stays 0 until a tab is
     * selected or swiped to.
     */
    private int hotType;
    public Handler handler = new Handler();
    public int DEFALUT_HANDLER_TIME = 3000;
    /**
     * Region id that every content request and HotFragment is scoped to; it must be set before
     * each loadContentDate call.
     */
    private long partnerId;
    private static boolean eatHaseShowSwitchDialog;
    private AddressRemainDialog weiXinShareDialog;
    /**
     * Located region held while the switch dialog is open; onSureClick copies it into partnerId
     * and the stored preferences.
     */
    private long localGetPartnerId;
    private String localGetRegionName;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Created in loadData with this fragment as listener, so fix results arrive through
     * locationSuccesCallback or locationErroCallback.
     */
    LocationHelper locationHelper;

    @Override
    public int getLayoutId() {
        return R.layout.new_eat_fragment_layout;
    }

    @Override
    protected void loadData() {
        // The helper must exist before checkUserStatus, which may call startMap on it. The
        // tab-title request does not depend on the region, so it runs alongside.
        locationHelper = new LocationHelper(this);
        checkUserStatus();
        loadAdapterTitle();
    }

    private void loadAdapterTitle() {
        // Fetches the tab header images and puts the highlight on the first tab. Images are loaded
        // only for as many tabs as there are entries, up to three. A failed request leaves the
        // headers as the layout defines them.
        HttpUtils.getInstance().localBusineeClassfiy(new JsonCallBack<BusinessTitleBean>() {
            @Override
            protected void onSuccess(BusinessTitleBean businessTitleBean) {
                // Once isDestroy is set, the response is dropped before any view is touched.
                if (isDestroy) {
                    return;
                }
                titles = businessTitleBean.contents;
                if (titles != null && titles.size() > 0) {
                    todayMoreImgClick.setVisibility(View.VISIBLE);
                    todayMoreImgUnclick.setVisibility(View.GONE);
                    tomorrowImgClickUnclick.setVisibility(View.VISIBLE);
                    tomorrowImgClick.setVisibility(View.GONE);
                    afterTomorrowImgUnclick.setVisibility(View.VISIBLE);
                    afterTomorrowImgClick.setVisibility(View.GONE);
                    Glide.with(mContext).load(titles.get(0).click).into(todayMoreImgClick);
                    Glide.with(mContext).load(titles.get(0).unclick).into(todayMoreImgUnclick);
                    // With two entries, for example, only the first two tabs get images, and the
                    // third tab's image views keep whatever they held.
                    if (titles.size() > 1) {
                        Glide.with(mContext).load(titles.get(1).click).into(tomorrowImgClick);
                        Glide.with(mContext).load(titles.get(1).unclick).into(tomorrowImgClickUnclick);
                    }
                    if (titles.size() > 2) {
                        Glide.with(mContext).load(titles.get(2).unclick).into(afterTomorrowImgUnclick);
                        Glide.with(mContext).load(titles.get(2).click).into(afterTomorrowImgClick);
                    }

                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<BusinessTitleBean>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onPermissionGrant(int requestCode, List<String> perms) {
        super.onPermissionGrant(requestCode, perms);

        switch (requestCode) {
            case 12:
                Intent intent = new Intent(mContext, QRScanningActivity.class);
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * Entry point for region resolution, also run on pull-to-refresh and after the chooser
     * returns. With a stored region, fine-location permission starts a fix; without it, the stored
     * region is used at once. Without a stored region, both fine and coarse permission are needed
     * to start a fix; otherwise the empty layout is shown.
     */
    private void checkUserStatus() {
        // The refresh indicator is ended up front because the empty-layout branch starts no
        // request that would end it later.
        swipeRefreshLayout.finishRefresh();
        // -101 marks that no partner region has been stored yet
        if (SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101) != -101) {
            emptyLayout.setVisibility(View.GONE);
            String permision = Manifest.permission.ACCESS_FINE_LOCATION;
            if (Util.hasPermissons(mContext, permision)) {
                // The fix result decides the region asynchronously; see locationSuccesCallback and
                // getSurportDate.
                locationHelper.startMap();
            } else {
                emptyLayout.setVisibility(View.GONE);
                addressTv.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
                // The -101 default cannot come back here, because the outer check already found a
                // stored id.
                partnerId = SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
                loadContentDate();
            }
        } else {
            String permision = Manifest.permission.ACCESS_FINE_LOCATION;
            String permision1 = Manifest.permission.ACCESS_COARSE_LOCATION;
            if (Util.hasPermissons(mContext, permision, permision1)) {
                locationHelper.startMap();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                // The address bar shows a prompt instead of a region name; tapping it opens the
                // chooser through the address_tv click.
                addressTv.setText("点击选择");
            }
        }
    }

    /**
     * Requests shortcut entries for the current partnerId and replaces the grid data on success. A
     * null body or a failure leaves the previous entries in place. This is also one of the places
     * that ends the refresh indicator.
     */
    private void loadNavigation() {
        Map<String, Object> map = new HashMap<>();
        map.put("partnerId", partnerId);
        HttpUtils.getInstance().getLocalNavigation(map, new JsonCallBack<LocalNavigationBean>() {
            @Override
            protected void onSuccess(LocalNavigationBean localNavigationBean) {
                if (isDestroy) {
                    return;
                }
                if (localNavigationBean == null) {
                    return;
                }
                swipeRefreshLayout.finishRefresh();
                navigationAdapter.setNewData(localNavigationBean.contents);

            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalNavigationBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }

            }
        });
    }

    private void loadTodayHot() {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", latitude);
        map.put("lon", longitude);
        map.put("requestType", hotType);
        HttpUtils.getInstance().getTodayHot(map, new JsonCallBack<TodayHotBean>() {
            @Override
            protected void onSuccess(TodayHotBean todayHotBean) {
                if (isDestroy) {
                    return;
                }
                swipeRefreshLayout.finishRefresh(800);
            }

            @Override
            protected void onFailed(Call<BaseResponse<TodayHotBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                swipeRefreshLayout.finishRefresh(false);
            }
        });
    }

    private void initNavigation() {
        // Five columns per row. Nested scrolling is disabled so the grid moves with the outer
        // coordinator layout instead of scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        eatShopRc.setLayoutManager(gridLayoutManager);
        // Starts empty; loadNavigation fills it through setNewData.
        navigationAdapter = new LocalNavigationAdapter(R.layout.item_navigation, new ArrayList<>());
        eatShopRc.setNestedScrollingEnabled(false);
        eatShopRc.setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding only LocalNavigationContents, which is
                // all loadNavigation supplies. The web page also receives the current coordinates,
                // which are -1 before a fix.
                LocalNavigationBean.LocalNavigationContents localNavigationContents = (LocalNavigationBean.LocalNavigationContents) adapter.getData().get(position);
                Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", localNavigationContents.url);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", localNavigationContents.webBar);
                intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", localNavigationContents.title);
                intent.putExtra("web_need_share_button", localNavigationContents.webBarShare);
                intent.putExtra("web_use_lon", longitude);
                intent.putExtra("web_use_lat", latitude);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initUI(View contentView, @Nullable Bundle savedInstanceState) {
        initNavigation();
        swipeRefreshLayout.setOnRefreshListener(this);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative as the bar collapses.
                // For example, with the tab strip at y 480, the button shows at offset -480 and
                // hides at -479, so it shows only when the bar has collapsed exactly to the tab
                // strip.
                if (verticalOffset == -llStoreTab.getY()) {
                    ivGoTop.setVisibility(View.VISIBLE);
                } else {
                    ivGoTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The first call builds three HotFragments with hot_type 1, 2 and 3 and the same partner and
     * coordinates. Later calls reuse the existing pages and push the new region and location
     * through refreshContent. This lets loadContentDate run many times without recreating
     * fragments.
     */
    private void initViewpager() {
        FragmentAdapter adapter = (FragmentAdapter) contentViewPager.getAdapter();
        if (adapter != null) {
            // -1 means no location is known yet
            Float hotLat = latitude == -1 ? null : latitude;
            Float hotLon = longitude == -1 ? null : longitude;
            // The casts assume the pager adapter is the one built below, holding the three
            // HotFragments in page order.
            HotFragment todayFragment = (HotFragment) adapter.getItem(0);
            todayFragment.refreshContent(hotLat, hotLon, partnerId);
            HotFragment tomorrowFragment = (HotFragment) adapter.getItem(1);
            tomorrowFragment.refreshContent(hotLat, hotLon, partnerId);
            HotFragment afterTomorrowFragment = (HotFragment) adapter.getItem(2);
            afterTomorrowFragment.refreshContent(hotLat, hotLon, partnerId);
        } else {

            HotFragment todayFragment = new HotFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("hot_type", 1);
            bundle.putLong("partner_id", partnerId);
            // Unlike the refresh path, the bundles carry the raw coordinates, -1 included.
            bundle.putFloat("hot_lat", latitude);
            bundle.putFloat("hot_lon", longitude);
            todayFragment.setArguments(bundle);

            HotFragment tomorrowFragment = new HotFragment();
            Bundle bundleTwo = new Bundle();
            bundleTwo.putInt("hot_type", 2);
            bundleTwo.putLong("partner_id", partnerId);
            bundleTwo.putFloat("hot_lat", latitude);
            bundleTwo.putFloat("hot_lon", longitude);
            tomorrowFragment.setArguments(bundleTwo);

            HotFragment afterTomorrowFragment = new HotFragment();
            Bundle bundleThree = new Bundle();
            bundleThree.putInt("hot_type", 3);
            bundleThree.putLong("partner_id", partnerId);
            bundleThree.putFloat("hot_lat", latitude);
            bundleThree.putFloat("hot_lon", longitude);
            afterTomorrowFragment.setArguments(bundleThree);

            List<Fragment> fragmentList = new ArrayList<>();
            fragmentList.add(todayFragment);
            fragmentList.add(tomorrowFragment);
            fragmentList.add(afterTomorrowFragment);
            contentViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList, null));
            contentViewPager.setCurrentItem(0);
            // With three pages, this keeps every page alive when switching tabs, so each list
            // keeps its state.
            contentViewPager.setOffscreenPageLimit(3);
            // Swipes then reach onPageSelected, which keeps the header highlight and hotType in
            // line with the page.
            contentViewPager.setOnPageChangeListener(this);
        }
    }

    @OnClick({R.id.today_more_ll, R.id.discount_list, R.id.pay_discount, R.id.pay_order, R.id.address_tv, R.id.tomorrow_ll, R.id.after_tomorrow_ll, R.id.eat_disount_ll, R.id.eat_disount_l1, R.id.start_address_permision, R.id.iv_gotop, R.id.scan_img, R.id.scan_ll, R.id.search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                Intent intent;
                intent = new Intent(mContext, SearchActivity.class);
                // Search receives the current coordinates and partner so its results are scoped
                // the same way as this screen.
                intent.putExtra("user_float_lat", latitude);
                intent.putExtra("user_float_lon", longitude);
                intent.putExtra("user_partner_id", partnerId);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
                break;
            case R.id.start_address_permision:
                // Both chooser launches use request code 101, which onActivityResult handles. This
                // one comes from the empty layout and sends no coordinates, while the address bar
                // version also sends them.
                Intent intent1 = new Intent(mContext, EatChooseAddressActivity.class);
                intent1.putExtra(EatChooseAddressActivity.USER_SHOULD_BIND_PARTNER, 0);
                startActivityForResult(intent1, 101);
                break;
            case R.id.address_tv:
                Intent intentLocation = new Intent(mContext, EatChooseAddressActivity.class);
                intentLocation.putExtra(EatChooseAddressActivity.USER_SHOULD_BIND_PARTNER, 0);
                intentLocation.putExtra(EatChooseAddressActivity.USER_LAT, latitude);
                intentLocation.putExtra(EatChooseAddressActivity.USER_LON, longitude);
                startActivityForResult(intentLocation, 101);
                break;
            case R.id.tomorrow_ll:
                // Sets hotType, the highlight and the page together. If the page actually changes,
                // onPageSelected applies the same state again, so the two places must stay in
                // agreement.
                hotType = 2;
                todayMoreImgClick.setVisibility(View.GONE);
                todayMoreImgUnclick.setVisibility(View.VISIBLE);
                tomorrowImgClickUnclick.setVisibility(View.GONE);
                tomorrowImgClick.setVisibility(View.VISIBLE);
                afterTomorrowImgUnclick.setVisibility(View.VISIBLE);
                afterTomorrowImgClick.setVisibility(View.GONE);
                contentViewPager.setCurrentItem(1);
                break;
            case R.id.after_tomorrow_ll:
                hotType = 3;
                todayMoreImgClick.setVisibility(View.GONE);
                todayMoreImgUnclick.setVisibility(View.VISIBLE);
                tomorrowImgClickUnclick.setVisibility(View.VISIBLE);
                tomorrowImgClick.setVisibility(View.GONE);
                afterTomorrowImgUnclick.setVisibility(View.GONE);
                afterTomorrowImgClick.setVisibility(View.VISIBLE);
                contentViewPager.setCurrentItem(2);
                break;
            case R.id.today_more_ll:
                hotType = 1;
                todayMoreImgClick.setVisibility(View.VISIBLE);
                todayMoreImgUnclick.setVisibility(View.GONE);
                tomorrowImgClickUnclick.setVisibility(View.VISIBLE);
                tomorrowImgClick.setVisibility(View.GONE);
                afterTomorrowImgUnclick.setVisibility(View.VISIBLE);
                afterTomorrowImgClick.setVisibility(View.GONE);
                contentViewPager.setCurrentItem(0);
                break;
            case R.id.iv_gotop:
                scrollToTop();
                break;
            case R.id.eat_disount_ll:
                // The card does nothing until loadActivitys has stored an activity for it.
                if (businessActivitys == null) return;
                Intent intentDiscayt = new Intent(mContext, CurrencyWebViewActivity.class);
                intentDiscayt.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", businessActivitys.webBar);
                intentDiscayt.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", businessActivitys.webTitle);
                intentDiscayt.putExtra("com.bratemex.submodule.CommonWebViewActivity", businessActivitys.url);
                intentDiscayt.putExtra("web_need_share_button", businessActivitys.webBarShare);
                startActivity(intentDiscayt);
                break;
            case R.id.eat_disount_l1:
                if (businessActivitys1 == null) return;
                Intent intentDiscayt11 = new Intent(mContext, CurrencyWebViewActivity.class);
                intentDiscayt11.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", businessActivitys1.webBar);
                intentDiscayt11.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", businessActivitys1.webTitle);
                intentDiscayt11.putExtra("com.bratemex.submodule.CommonWebViewActivity", businessActivitys1.url);
                intentDiscayt11.putExtra("web_need_share_button", businessActivitys1.webBarShare);
                startActivity(intentDiscayt11);
                break;
            case R.id.discount_list:
                // The coupon page, the order page and the order list all need a stored token; with
                // an empty token, each of them opens the login screen instead.
                if (!TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                    Intent intent12 = new Intent(mContext, CurrencyWebViewActivity.class);
                    intent12.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", 1);
                    intent12.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", "优惠券");
                    intent12.putExtra("com.bratemex.submodule.CommonWebViewActivity", "https://m.shop.example/my/coupon");
                    intent12.putExtra("web_frome_type", 2);
                    startActivity(intent12);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.pay_discount:
                // Unlike its neighbours, this button opens the native order list rather than a web
                // page.
                if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent intent3 = new Intent(mContext, OrderListActivity.class);
                    // 0 selects the first order-list tab.
                    intent3.putExtra("com.bratemex.submodule.me.OrderListActivity", 0);
                    startActivity(intent3);
                }
                break;
            case R.id.pay_order:
                if (!TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                    Intent intent2 = new Intent(mContext, CurrencyWebViewActivity.class);
                    intent2.putExtra("com.bratemex.submodule.CommonWebViewActivity", "https://m.shop.example/my/order-list?type=pay");
                    intent2.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", 1);
                    intent2.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", "我的订单");
                    startActivity(intent2);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.scan_img:
            case R.id.scan_ll:
                // Both scan views share request code 12, so onPermissionGrant opens the scanner
                // once the camera permission is granted.
                requestPermission(12, Manifest.permission.CAMERA);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == 101) {
                checkUserStatus();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            hotType = 1;
            todayMoreImgClick.setVisibility(View.VISIBLE);
            todayMoreImgUnclick.setVisibility(View.GONE);
            tomorrowImgClickUnclick.setVisibility(View.VISIBLE);
            tomorrowImgClick.setVisibility(View.GONE);
            afterTomorrowImgUnclick.setVisibility(View.VISIBLE);
            afterTomorrowImgClick.setVisibility(View.GONE);
        }
        if (position == 1) {
            hotType = 2;
            todayMoreImgClick.setVisibility(View.GONE);
            todayMoreImgUnclick.setVisibility(View.VISIBLE);
            tomorrowImgClickUnclick.setVisibility(View.GONE);
            tomorrowImgClick.setVisibility(View.VISIBLE);
            afterTomorrowImgUnclick.setVisibility(View.VISIBLE);
            afterTomorrowImgClick.setVisibility(View.GONE);
        }
        if (position == 2) {
            hotType = 3;
            todayMoreImgClick.setVisibility(View.GONE);
            todayMoreImgUnclick.setVisibility(View.VISIBLE);
            tomorrowImgClickUnclick.setVisibility(View.VISIBLE);
            tomorrowImgClick.setVisibility(View.GONE);
            afterTomorrowImgUnclick.setVisibility(View.GONE);
            afterTomorrowImgClick.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Needs partnerId to be set already. The navigation and activity requests are started
     * asynchronously, while the pager is built or refreshed synchronously within this call.
     */
    public void loadContentDate() {
        loadNavigation();
        loadActivitys();
        initViewpager();
    }

    /**
     * Fills the activity cards for the current partner. A null or empty list hides the whole
     * section. One item fills the first card and hides the second, and two items fill both cards.
     * A failed request leaves the section as it was.
     */
    private void loadActivitys() {
        Map<String, Object> map = new HashMap<>();
        map.put("partnerId", partnerId);
        HttpUtils.getInstance().getLocalBusinessActivites(map, new JsonCallBack<LocalBusinessActivity>() {
            @Override
            protected void onSuccess(LocalBusinessActivity localBusinessActivity) {

                if (isDestroy) {
                    return;
                }
                List<LocalBusinessActivity.BusinessActivitys> businessActivitysList = localBusinessActivity.contents;
                if (businessActivitysList == null || businessActivitysList.size() == 0) {
                    activityLl.setVisibility(View.GONE);
                } else {
                    activityLl.setVisibility(View.VISIBLE);
                    if (businessActivitysList.size() == 1) {
                        // INVISIBLE rather than GONE keeps the second card's space in the layout.
                        eatDiscountL1.setVisibility(View.INVISIBLE);
                        businessActivitys = businessActivitysList.get(0);
                        eatDiscountName.setText(businessActivitys.title);
                        eatDiscountTitle.setText(businessActivitys.subtitle);
                        if (TextUtils.isEmpty(businessActivitys.imageText)) {
                            eatLabelName.setVisibility(View.GONE);
                        } else {
                            eatLabelName.setVisibility(View.VISIBLE);
                            eatLabelName.setText(businessActivitys.imageText);
                        }
                        Glide.with(mContext).load(businessActivitys.image).into(eatDiscountImg);
                        eatShopName.setText(businessActivitys.name);
                        // Concatenation turns the changePrice result into a String, so setText
                        // takes the text overload and not the resource-id overload.
                        eatDiscountPrice.setText(Util.changePrice(businessActivitys.price) + "");
                        // Adds strike-through to the paint's existing flags, so anti-aliasing stays on.
                        eatDiscountBeforePrice.setPaintFlags(eatDiscountBeforePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // Only the original price gets the currency sign; the current price above
                        // is shown as the bare converted number.
                        eatDiscountBeforePrice.setText("¥" + Util.changePrice(businessActivitys.originPrice));
                        if (TextUtils.isEmpty(businessActivitys.discount)) {
                            eatDiscount.setVisibility(View.GONE);
                        } else {
                            eatDiscount.setVisibility(View.VISIBLE);
                            eatDiscount.setText(businessActivitys.discount);
                        }
                    }
                    // Repeats the first-card fill from the single-item case, then fills the second
                    // card from index 1.
                    if (businessActivitysList.size() == 2) {
                        eatDiscountL1.setVisibility(View.VISIBLE);
                        businessActivitys = businessActivitysList.get(0);
                        eatDiscountName.setText(businessActivitys.title);
                        eatDiscountTitle.setText(businessActivitys.subtitle);
                        if (TextUtils.isEmpty(businessActivitys.imageText)) {
                            eatLabelName.setVisibility(View.GONE);
                        } else {
                            eatLabelName.setVisibility(View.VISIBLE);
                            eatLabelName.setText(businessActivitys.imageText);
                        }
                        Glide.with(mContext).load(businessActivitys.image).into(eatDiscountImg);
                        eatShopName.setText(businessActivitys.name);
                        eatDiscountPrice.setText(Util.changePrice(businessActivitys.price) + "");
                        eatDiscountBeforePrice.setPaintFlags(eatDiscountBeforePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        eatDiscountBeforePrice.setText("¥" + Util.changePrice(businessActivitys.originPrice));
                        if (TextUtils.isEmpty(businessActivitys.discount)) {
                            eatDiscount.setVisibility(View.GONE);
                        } else {
                            eatDiscount.setVisibility(View.VISIBLE);
                            eatDiscount.setText(businessActivitys.discount);
                        }
                        // Kept so the second card's click can open this activity's page.
                        businessActivitys1 = businessActivitysList.get(1);
                        eatDiscountName1.setText(businessActivitys1.title);
                        eatDiscountTitle1.setText(businessActivitys1.subtitle);
                        if (TextUtils.isEmpty(businessActivitys1.imageText)) {
                            eatLabelName1.setVisibility(View.GONE);
                        } else {
                            eatLabelName1.setVisibility(View.VISIBLE);
                            eatLabelName1.setText(businessActivitys1.imageText);
                        }
                        Glide.with(mContext).load(businessActivitys1.image).into(eatDiscountImg1);
                        eatShopName1.setText(businessActivitys1.name);
                        eatDiscountPrice1.setText(Util.changePrice(businessActivitys1.price) + "");
                        eatDiscountBeforePrice1.setPaintFlags(eatDiscountBeforePrice1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        eatDiscountBeforePrice1.setText("¥" + Util.changePrice(businessActivitys1.originPrice));
                        if (TextUtils.isEmpty(businessActivitys1.discount)) {
                            eatDiscount1.setVisibility(View.GONE);
                        } else {
                            eatDiscount1.setVisibility(View.VISIBLE);
                            eatDiscount1.setText(businessActivitys1.discount);
                        }
                    }
                }

            }

            @Override
            protected void onFailed(Call<BaseResponse<LocalBusinessActivity>> call, Throwable t) {

            }
        });
    }

    /**
     * Asks the server whether the fixed coordinates fall in a supported region. With a stored
     * region, an unsupported answer or a matching partner keeps the stored region. A different
     * supported region prompts a switch only while MyApplication.isShowChangeLocation is true.
     * Without a stored region, an unsupported answer shows the empty layout, and a supported one
     * is adopted and saved. Example: stored partner 5, server answers partner 7 with the flag
     * true, so the dialog offers 7.
     */
    private void getSurportDate(Float lat, Float lon) {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lon", lon);
        HttpUtils.getInstance().getSupportRegion(map, new JsonCallBack<SupportRegionBean>() {
            @Override
            protected void onSuccess(SupportRegionBean supportRegionBean) {

                if (isDestroy) {
                    return;
                }
                if (SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101) != -101) {
                    // Any support value other than 1 counts as unsupported here.
                    if (supportRegionBean.support != 1) {
                        partnerId = SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
                        addressTv.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
                        loadContentDate();
                    } else {
                        // partnerId in the response is a boxed value; the null check comes first
                        // because comparing it with the stored long unboxes it.
                        if (supportRegionBean.partnerId != null
                                && SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101) == supportRegionBean.partnerId) {
                            partnerId = SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
                            addressTv.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
                            loadContentDate();
                        } else {
                            // Once the offer was made this start, the stored region is loaded.
                            // Otherwise the located region is held in the local fields for the
                            // switch dialog.
                            if (!MyApplication.isShowChangeLocation) {
                                partnerId = SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
                                addressTv.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
                                loadContentDate();
                            } else {
                                localGetPartnerId = supportRegionBean.partnerId;
                                localGetRegionName = supportRegionBean.regionName;
                                showLoacationDialog(supportRegionBean.regionName);
                            }
                        }

                    }
                } else {
                    if (supportRegionBean.support != 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        addressTv.setText("点击选择");
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        addressTv.setText(supportRegionBean.regionName);
                        // With no earlier choice to override, the located region is saved without
                        // asking.
                        partnerId = supportRegionBean.partnerId;
                        SPManagerDefault.getInstance().putLong("user_have_location_partner_id", supportRegionBean.partnerId);
                        SPManagerDefault.getInstance().putString("user_choose_loaction_name", supportRegionBean.regionName);
                        loadContentDate();
                    }
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<SupportRegionBean>> call, Throwable t) {
                ToastUtils.showToast(mContext, t.getMessage());
                locationErroCallback();
            }
        });
    }

    /**
     * Acts only while the app-wide flag is true and clears it before showing. Later fixes
     * therefore take the stored-region path in getSurportDate instead of offering the dialog
     * again.
     */
    public void showLoacationDialog(String name) {
        if (MyApplication.isShowChangeLocation) {
            MyApplication.isShowChangeLocation = false;
            // The prompt text is built around the located region name passed in by getSurportDate.
            weiXinShareDialog = AddressRemainDialog.newInstance("当前定位城市为" + name + "是否切换");
            weiXinShareDialog.setOnclickListen(this);
            if (!weiXinShareDialog.isAdded()) {
                weiXinShareDialog.show(getFragmentManager(), getClass().getSimpleName());
            } else {
                weiXinShareDialog.dismiss();
            }
        }

    }

    @Override
    public void onCancleClick(String keyWords) {
        partnerId = SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
        addressTv.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
        loadContentDate();

    }

    @Override
    public void onSureClick(String keyWords) {
        partnerId = localGetPartnerId;
        addressTv.setText(localGetRegionName);
        SPManagerDefault.getInstance().putLong("user_have_location_partner_id", localGetPartnerId);
        SPManagerDefault.getInstance().putString("user_choose_loaction_name", localGetRegionName);
        loadContentDate();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        checkUserStatus();
    }

    /**
     * Expands the app bar by resetting its behavior offset to 0, but only when the behavior is an
     * AppBarLayout.Behavior. It then asks the visible HotFragment to scroll its own list. Before
     * the pager has an adapter, only the app bar part runs.
     */
    public void scrollToTop() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setTopAndBottomOffset(0);
        }
        FragmentAdapter adapter = (FragmentAdapter) contentViewPager.getAdapter();
        if (adapter != null && adapter.getCount() != 0) {
            HotFragment currentFragment = (HotFragment) adapter.getItem(contentViewPager.getCurrentItem());
            currentFragment.scrollToTop();
        }
    }

    @Override
    public void locationSuccesCallback(Float lat, Float lon) {
        // The coordinates are stored in the fields and preferences before the isDestroy check, so
        // a fix that arrives after teardown is still saved.
        latitude = lat;
        longitude = lon;
        SPManagerDefault.getInstance().putFloat("user_lat", lat);
        SPManagerDefault.getInstance().putFloat("user_lon", lon);
        if (isDestroy) {
            return;
        }
        // The fragment passes the fix to getSurportDate, and the server's answer there picks the
        // region.
        getSurportDate(lat, lon);

    }

    @Override
    public void locationErroCallback() {
        if (isDestroy) {
            return;
        }
        if (SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101) != -101) {
            emptyLayout.setVisibility(View.GONE);
            addressTv.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
            partnerId = SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
            loadContentDate();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            addressTv.setText("点击选择");
        }
    }
}
