/*
 * Shows a regional home screen with a prize banner, a grid of group actions, a grid of local
 * services and a paged activity list, all filled from one home-page request keyed by the page
 * counter. Once that response arrives, `bindPartnerStatus`, `regionCode` and `regionName` are set,
 * and location lookup may start. A location fix can trigger a region-support query. That query
 * either asks the user to switch regions or binds the partner directly, and a successful bind
 * reloads page 0. Item clicks first check login and region binding, sending the user to login or
 * to address selection. A 101/101 activity result from address selection reloads from the first
 * page.
 */
package com.bratemex.submodule.little.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.dialog.AddressRemainDialog;
import com.bratemex.dialog.JoinUsDialog;
import com.bratemex.event.LoginSuccess;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.LocationHelper;
import com.bratemex.submodule.little.ChooseAddressActivity;
import com.bratemex.submodule.little.CircleMessageActivity;
import com.bratemex.submodule.little.adapter.ActivitysAdapter;
import com.bratemex.submodule.little.adapter.LittleActivityTopAdapter;
import com.bratemex.submodule.little.adapter.LittleLocalAdapter;
import com.bratemex.submodule.little.bean.BrateMexHomeBean;
import com.bratemex.submodule.little.bean.SupportRegionBean;
import com.bratemex.utils.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sinmore.library.app.base.BaseFragment;
import com.sinmore.library.util.SPManagerDefault;
import com.sinmore.library.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Acts as its own refresh/load-more listener, the callback target for both dialogs and the
 * location listener, so the callbacks below are all driven by those collaborators.
 */
public class NewLittleCircleFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, AddressRemainDialog.CancleClickListen, JoinUsDialog.CancleClickListen, LocationHelper.LocationListen {
    @BindView(R.id.switch_address)
    TextView switchAddress;
    @BindView(R.id.click_marquee_view)
    LinearLayout clickMarqueeView;
    @BindView(R.id.marquee_view)
    HomeScrollBanner marqueeView;
    @BindView(R.id.activity_top_rc)
    RecyclerView activityTopRc;
    @BindView(R.id.locale_rc)
    RecyclerView localeRc;
    @BindView(R.id.activity_rc)
    RecyclerView activityRc;
    @BindView(R.id.more_tv_btn)
    LinearLayout moreTvBtn;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.erro_layout)
    LinearLayout erroLayout;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.erro_dest_tv)
    TextView erroDestTv;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.address_tv)
    TextView addressDes;
    @BindView(R.id.start_address_permision)
    TextView startAddressPermision;
    /**
     * Bind state from the last home response; -1 means no response has been handled yet, 1 means
     * bound, and 0 is the other value `locationSuccesCallback` reacts to.
     */
    private int bindPartnerStatus = -1;
    /**
     * Set only when the home response reports status 1, so it stays null while unbound; null is
     * what the item click handlers treat as "region still needs choosing", and -1 marks a bound
     * response without a concrete partner.
     */
    public Long regionCode;

    private LittleLocalAdapter littleLocalAdapter;
    private LittleActivityTopAdapter littleActivityTopAdapter;
    private ActivitysAdapter activitysAdapter;
    public static boolean hasLocationPermission;
    /**
     * Static, so once a region-switch prompt has been shown it stays suppressed for every instance
     * of this fragment; nothing in this class clears it.
     */
    public static boolean haveShowChooseDialog;
    private AddressRemainDialog weiXinShareDialog;
    /**
     * Partner remembered from the support query so that confirming the switch dialog later binds
     * that same partner.
     */
    private Long wantChoosePartNerId;
    private String regionName;

    private LocationHelper locationHelper;
    /**
     * Zero-based page sent with the home request; 0 means a full replace of every section, and
     * higher values only append activities.
     */
    public int page = 0;
    /**
     * Last fixed coordinates from the location helper; null until the first fix, and passed on as
     * -1 when unknown.
     */
    public Float myLat;
    public Float myLon;

    /**
     * Creates the location helper before the first request, because the home response handler may
     * call `startMap` on it.
     */
    @Override
    protected void loadData() {
        locationHelper = new LocationHelper(this);
        loadUserDate();
    }

    /**
     * Requests the current `page` and routes the response into the adapters, the banner, the
     * refresh footer and the region/login header, so callers must set `page` before calling.
     */
    public void loadUserDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtils.getInstance().getBrateMexHome(map, new JsonCallBack<BrateMexHomeBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<BrateMexHomeBean>> call, Throwable t) {
                // The request may finish after the view is gone; returning avoids touching
                // released views.
                if(isDestroy){
                    return;
                }
                ToastUtils.showToast(mContext, t.getMessage());
                // Rolls back the increment from `onLoadMore` so the next pull retries the same
                // page, e.g. page 2 fails and becomes 1 again; page 0 is left as is.
                if (page > 0) {
                    page--;
                    smartRefreshLayout.finishLoadMore(false);
                }
                smartRefreshLayout.finishRefresh();

            }

            @Override
            protected void onSuccess(BrateMexHomeBean brateMexHomeBean) {
                if(isDestroy){
                    return;
                }
                // Page 0 is a fresh load, so the banner is rebuilt and the refresh header closed.
                // Later pages close the load-more footer, and an empty, non-null activity list
                // marks the end of the data.
                if (page == 0) {
                    initMarque(brateMexHomeBean.prizeInfos);
                    smartRefreshLayout.finishRefresh();
                } else {
                    if (brateMexHomeBean.activities != null && brateMexHomeBean.activities.size() == 0) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }

                }
                // Runs before the header logic, so the lists are updated even if the header branch
                // below starts location work.
                fillDate(brateMexHomeBean);
                bindPartnerStatus = brateMexHomeBean.bindPartnerStatus;
                // Status 1 means a region is already bound. The title then shows the region name.
                // A partner id of -1 additionally starts a location fix when permission exists, so
                // the support query can offer a concrete region.
                if (brateMexHomeBean.bindPartnerStatus == 1) {
                    regionCode = brateMexHomeBean.partnerId;
                    regionName = brateMexHomeBean.regionName;
                    // `-1l` is a long literal compared against the unboxed partner id.
                    if (brateMexHomeBean.partnerId != -1l) {
                        addressDes.setClickable(false);

                        addressDes.setText(String.format(getResources().getString(R.string.little_circle_title), brateMexHomeBean.regionName));

                    } else {
                        // Without fine location permission no fix is attempted, so only the region
                        // name is shown.
                        if (Util.hasPermissons(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            addressDes.setClickable(false);
                            addressDes.setText(String.format(getResources().getString(R.string.little_circle_title), brateMexHomeBean.regionName));
                            locationHelper.startMap();


                        } else {
                            addressDes.setClickable(false);

                            addressDes.setText(String.format(getResources().getString(R.string.little_circle_title), brateMexHomeBean.regionName));


                        }
                    }
                } else {
                    // Not bound: no stored user id means not logged in, so the login prompt
                    // replaces the address text.
                    if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.USER_UID,
                            ""))) {
                        loginTv.setVisibility(View.VISIBLE);
                        addressDes.setVisibility(View.GONE);
                    } else {
                        // A logged-in user with permission gets a location fix, whose callback
                        // will query region support because the status is 0 or otherwise not 1.
                        if (Util.hasPermissons(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            addressDes.setVisibility(View.VISIBLE);
                            loginTv.setVisibility(View.GONE);
                            locationHelper.startMap();
                        } else {
                            // Without permission the address text becomes a clickable prompt that
                            // opens address selection through `onViewClicked`.
                            addressDes.setClickable(true);
                            addressDes.setText("点击加入小成圈");

                        }

                    }
                }

            }
        });

    }

    /**
     * Address selection is started with request code 101 from several places, and only a result
     * code of 101 from it reloads everything from page 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == 101) {
            page = 0;
            loadUserDate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Target of the banner and "more" clicks, taken from the latest page-0 response; while it is
     * null those clicks do nothing.
     */
    private BrateMexHomeBean.PrizePage prizePage;

    /**
     * Appends only the activity list for later pages; page 0, or a later page whose activity list
     * is null, replaces all three adapters and the prize page.
     */
    private void fillDate(BrateMexHomeBean brateMexHomeBean) {
        if (page != 0 && brateMexHomeBean.activities != null) {
            activitysAdapter.addData(brateMexHomeBean.activities);

        } else {
            prizePage = brateMexHomeBean.prizePage;
            littleActivityTopAdapter.setNewData(brateMexHomeBean.groupActions);
            littleLocalAdapter.setNewData(brateMexHomeBean.infomediaries);
            activitysAdapter.setNewData(brateMexHomeBean.activities);
        }
    }


    /**
     * Registers for bus events here, and `onDestroy` unregisters, so the login subscription lives
     * as long as the fragment.
     */
    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        });
        initRc();
    }

    /**
     * After a login elsewhere, shows the address text again and reloads from page 0 so bind state
     * and login-gated items reflect the new user.
     */
    @Subscribe
    public void onLoginSuccess(LoginSuccess loginSuccess) {
        addressDes.setVisibility(View.VISIBLE);
        loginTv.setVisibility(View.GONE);
        page = 0;
        loadUserDate();
    }

    /**
     * Sets up the three lists with an empty backing list each; `fillDate` fills them later, and
     * nested scrolling is off so they scroll with the outer refresh layout.
     */
    private void initRc() {

        // Group actions are laid out four per row.
        final GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        activityTopRc.setLayoutManager(manager);
        littleActivityTopAdapter = new LittleActivityTopAdapter(R.layout.little_activity_top_layout, new ArrayList<>());
        activityTopRc.setNestedScrollingEnabled(false);
        activityTopRc.setAdapter(littleActivityTopAdapter);
        littleActivityTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrateMexHomeBean.GroupActions groupActions = (BrateMexHomeBean.GroupActions) adapter.getData().get(position);
                // The same gate order is used by all three lists: a login check on the stored user
                // id first, then the region check, and only then the item's action.
                if (groupActions.needLogin == 1 && TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.USER_UID,
                        ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else if (groupActions.needRegionBind == 1 && regionCode == null) {
                    Intent intent = new Intent(mContext, ChooseAddressActivity.class);
                    float userLon;
                    float useLat;
                    // Unknown coordinates are sent as -1, e.g. `myLon` null gives -1. A real fix
                    // is passed through unchanged.
                    if (myLon == null || myLon == -1) {
                        userLon = -1;
                    } else {
                        userLon = myLon.floatValue();
                    }
                    if (myLat == null || myLat == -1) {
                        useLat = -1;
                    } else {
                        useLat = myLat.floatValue();
                    }
                    intent.putExtra(ChooseAddressActivity.USER_LON, userLon);
                    intent.putExtra(ChooseAddressActivity.USER_LAT, useLat);
                    startActivityForResult(intent, 101);
                } else {
                    // The action type chooses the target: 1 opens a web page with title, bar flag
                    // and URL; 2 opens a mini program; 3 shows the join dialog. Other values do
                    // nothing.
                    if (groupActions.actionType == 1) {
                        Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
                        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", groupActions.webTitle);
                        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", groupActions.webBar);
                        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", groupActions.actionUrl);
                        startActivity(intent);
                    }
                    if (groupActions.actionType == 2) {
                        Util.getInstance().startMiniProgram(groupActions.actionUrl);
                    }
                    if (groupActions.actionType == 3) {
                        showJoinUsDialog(groupActions.actionUrl);

                    }

                }


            }
        });


        // Local service entries are laid out five per row.
        GridLayoutManager localManager = new GridLayoutManager(mContext, 5);
        localeRc.setLayoutManager(localManager);
        littleLocalAdapter = new LittleLocalAdapter(R.layout.little_local_layout, new ArrayList<>());
        localeRc.setNestedScrollingEnabled(false);
        localeRc.setAdapter(littleLocalAdapter);
        littleLocalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrateMexHomeBean.InfomeDiaries infomeDiaries = (BrateMexHomeBean.InfomeDiaries) adapter.getData().get(position);
                if (infomeDiaries.needLogin == 1 && TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.USER_UID,
                        ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else if (infomeDiaries.needRegionBind == 1 && regionCode == null) {
                    Intent intent = new Intent(mContext, ChooseAddressActivity.class);
                    float userLon;
                    float useLat;
                    if (myLon == null || myLon == -1) {
                        userLon = -1;
                    } else {
                        userLon = myLon.floatValue();
                    }
                    if (myLat == null || myLat == -1) {
                        useLat = -1;
                    } else {
                        useLat = myLat.floatValue();
                    }
                    intent.putExtra(ChooseAddressActivity.USER_LON, userLon);
                    intent.putExtra(ChooseAddressActivity.USER_LAT, useLat);
                    startActivityForResult(intent, 101);
                } else {
                    // Type 2 opens the message list for the item's content type and the current
                    // region code; every other type opens a web page with a share-button flag.
                    if (infomeDiaries.actionType == 2) {
                        Intent intent = new Intent(mContext, CircleMessageActivity.class);
                        intent.putExtra("com.bratemex.submodule.little.CircleMessageActivity.request_type", infomeDiaries.contentType);
                        intent.putExtra("com.bratemex.submodule.little.CircleMessageActivity.region_code", regionCode);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
                        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", infomeDiaries.webTitle);
                        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", infomeDiaries.webBar);
                        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", infomeDiaries.actionUrl);
                        intent.putExtra("web_need_share_button", infomeDiaries.webBarShare);
                        startActivity(intent);
                    }

                }
            }
        });

        // Activities use a vertical list; this is the only list that `fillDate` appends to on
        // later pages.
        LinearLayoutManager activityRcManager = new LinearLayoutManager(mContext);
        activityRc.setLayoutManager(activityRcManager);
        activityRc.setNestedScrollingEnabled(false);
        activityRc.setHasFixedSize(true);
        activitysAdapter = new ActivitysAdapter(R.layout.activity_layout, new ArrayList<>());
        activityRc.setAdapter(activitysAdapter);
        activitysAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrateMexHomeBean.ActivitList activitList = (BrateMexHomeBean.ActivitList) adapter.getData().get(position);
                // Unlike the two grids, this handler returns early after sending the user to login
                // rather than using an else chain.
                if (activitList.needLogin == 1 && TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.USER_UID,
                        ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                if (activitList.needRegionBind == 1 && regionCode == null) {
                    Intent intent = new Intent(mContext, ChooseAddressActivity.class);
                    float userLon;
                    float useLat;
                    if (myLon == null || myLon == -1) {
                        userLon = -1;
                    } else {
                        userLon = myLon.floatValue();
                    }
                    if (myLat == null || myLat == -1) {
                        useLat = -1;
                    } else {
                        useLat = myLat.floatValue();
                    }
                    intent.putExtra(ChooseAddressActivity.USER_LON, userLon);
                    intent.putExtra(ChooseAddressActivity.USER_LAT, useLat);
                    startActivityForResult(intent, 101);
                } else {
                    Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", activitList.webTitle);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", activitList.webBar);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", activitList.url);
                    // Marks the web page as opened from the activity list, unlike the other web
                    // launches in this class.
                    intent.putExtra("web_frome_type", 2);
                    intent.putExtra("web_need_share_button", activitList.webBarShare);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Builds a new dialog for the URL and keeps it in `joinUsDialog`. Its confirm callback goes to
     * `onJoinUsClick`, which opens the mini program.
     */
    public void showJoinUsDialog(String url) {
        joinUsDialog = JoinUsDialog.newInstance(url);
        joinUsDialog.setOnclickListen(this);
        if (!joinUsDialog.isAdded()) {
            joinUsDialog.show(getFragmentManager(), getClass().getSimpleName());
        } else {
            joinUsDialog.dismiss();
        }
    }


    /**
     * Only a non-empty prize list replaces the banner adapter and restarts looping from the first
     * item, so an empty or null list leaves the previous banner running.
     */
    private void initMarque(List<BrateMexHomeBean.PrizeInfos> prizeInfosList) {
        if (prizeInfosList != null && prizeInfosList.size() > 0) {
            BannerPagerAdapter bannerPagerAdapter =
                    new BannerPagerAdapter(prizeInfosList, mContext);
            marqueeView.setAdapter(bannerPagerAdapter);
            marqueeView.setCurrentItem(0);
            marqueeView.startLoop();
        }
    }

    /**
     * Asks the server whether the given coordinates fall in a supported region; what happens next
     * depends on the bind state recorded by the last home response.
     */
    private void getSurportDate(final Float lat, final Float lon) {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lon", lon);
        HttpUtils.getInstance().getSupportRegion(map, new JsonCallBack<SupportRegionBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<SupportRegionBean>> call, Throwable t) {
                ToastUtils.showToast(mContext, t.getMessage());

            }

            @Override
            protected void onSuccess(SupportRegionBean supportRegionBean) {
                // The failure callback has no such guard, but this success path touches views and
                // must skip them once the fragment is destroyed.
                if(isDestroy){
                    return;
                }
                if (bindPartnerStatus == 1) {

                    // A bound user is only asked to switch, and at most once while the static flag
                    // stays set; the partner is saved for `onSureClick`.
                    if (supportRegionBean.support == 1 && !haveShowChooseDialog) {
                        wantChoosePartNerId = supportRegionBean.partnerId;
                        showLoacationDialog(supportRegionBean.regionName);
                        haveShowChooseDialog = true;
                    }
                } else {
                    // An unbound user in a supported region is bound at once and the title
                    // updated; otherwise the address text becomes a clickable prompt.
                    if (supportRegionBean.support == 1) {
                        bindUSerPartner(supportRegionBean.partnerId);
                        addressDes.setClickable(false);

                        addressDes.setText(String.format(getResources().getString(R.string.little_circle_title), supportRegionBean.regionName));
                    } else {
                        addressDes.setClickable(true);

                        addressDes.setText("点击加入小城圈");
                    }

                }
            }
        });
    }

    /**
     * Shows a confirm dialog built from the region name plus a fixed suffix; confirm leads to
     * `onSureClick` and cancel does nothing.
     */
    public void showLoacationDialog(String regionName) {
        weiXinShareDialog = AddressRemainDialog.newInstance(regionName + "已开通小城圈是否切换");

        weiXinShareDialog.setOnclickListen(this);
        if (!weiXinShareDialog.isAdded()) {
            weiXinShareDialog.show(getFragmentManager(), getClass().getSimpleName());
        } else {
            weiXinShareDialog.dismiss();
        }


    }

    /**
     * Sends the bind request; it is used for both the automatic bind and the confirmed switch.
     */
    private void bindUSerPartner(Long needBindPartNerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("partnerId", needBindPartNerId);
        HttpUtils.getInstance().bindPartner(map, new JsonCallBack<String>() {
            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showToast(mContext, t.getMessage());
            }

            @Override
            protected void onSuccess(String s) {
                // A successful bind changes the home data, so the first page is fetched again with
                // the new bind state.
                page = 0;
                loadUserDate();
            }
        });

    }

    /**
     * Balances the bus registration from `initUI`.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both address views open address selection, and both banner views open the prize page.
     */
    @OnClick({R.id.switch_address, R.id.click_marquee_view, R.id.address_tv, R.id.more_tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_address:
            case R.id.address_tv:
                // This gate checks the stored app token, while the list handlers check the stored
                // user id.
                if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN,
                        ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent intent = new Intent(mContext, ChooseAddressActivity.class);
                    float userLon;
                    float useLat;
                    if (myLon == null || myLon == -1) {
                        userLon = -1;
                    } else {
                        userLon = myLon.floatValue();
                    }
                    if (myLat == null || myLat == -1) {
                        useLat = -1;
                    } else {
                        useLat = myLat.floatValue();
                    }
                    intent.putExtra(ChooseAddressActivity.USER_LON, userLon);
                    intent.putExtra(ChooseAddressActivity.USER_LAT, useLat);
                    startActivityForResult(intent, 101);
                }


                break;
            case R.id.click_marquee_view:
            case R.id.more_tv_btn:
                // Does nothing until a page-0 response has supplied a prize page.
                if (prizePage != null) {
                    Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", prizePage.webTitle);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", prizePage.webBar);
                    intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", prizePage.url);

                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_new_little_cirlce;
    }

    /**
     * A pull to refresh always restarts from page 0, which replaces all lists in `fillDate`.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 0;
        loadUserDate();
    }

    /**
     * Each load-more asks for the next page; on failure `loadUserDate` decrements it back.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.i(TAG, "onLoadMore: ");
        page++;
        loadUserDate();
    }

    /**
     * Confirming the switch dialog binds the partner saved by the support query; a successful bind
     * then reloads page 0.
     */
    @Override
    public void onSureClick(String canclestr) {
        bindUSerPartner(wantChoosePartNerId);
    }

    /**
     * The join dialog's confirm opens the mini program for the URL given to `showJoinUsDialog`.
     */
    @Override
    public void onJoinUsClick(String toWebUrl) {
        Util.getInstance().startMiniProgram(toWebUrl);
    }


    /**
     * Dismissing the switch dialog leaves the current region and data unchanged.
     */
    @Override
    public void onCancleClick(String canclestr) {

    }

    @Override
    public void onJoinusCloseClick(String cancleStr) {

    }

    /**
     * Stores the fix in fields for address selection and in preferences under fixed keys. The
     * support query runs only for a bound response without a concrete partner (region -1) or for
     * status 0.
     */
    @Override
    public void locationSuccesCallback(Float lat, Float lon) {
        this.myLon = lon;
        this.myLat = lat;
        SPManagerDefault.getInstance().putFloat("user_lat", lat);
        SPManagerDefault.getInstance().putFloat("user_lon", lon);
        // With `bindPartnerStatus` still -1 and no region code, a fix only records coordinates.
        if ((regionCode != null && regionCode == -1l) || bindPartnerStatus == 0) {
            getSurportDate(lat, lon);
        }

    }

    /**
     * When no fix is obtained, a -1 region still shows its name. In every other case the address
     * text becomes a clickable prompt.
     */
    @Override
    public void locationErroCallback() {
        if (regionCode != null && regionCode == -1l) {
            addressDes.setText(String.format(getResources().getString(R.string.little_circle_title), regionName));
        } else {
            addressDes.setClickable(true);
            addressDes.setText("点击加入小城圈");
        }

    }

    /**
     * Holds the most recently built join dialog; `showJoinUsDialog` replaces it on every call.
     */
    private JoinUsDialog joinUsDialog;

}
