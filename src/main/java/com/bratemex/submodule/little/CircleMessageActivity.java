/*
 * Shows a paged list of local posts for one category, filtered by a partner region. On start and
 * on pull-to-refresh, checkUserStatus picks the region: with location permission it starts
 * LocationHelper, whose callback sends the coordinates to getSurportDate so the server can say
 * whether that spot is supported; without permission it falls back to the partner id and name
 * saved in shared preferences. Once partnerId is set, loadContentDate fetches the page held in
 * page, replacing the list for page 0 and appending otherwise, then advances page. A saved partner
 * id of -101 means none is saved; choosing a region in another screen (request code 101) or
 * confirming the switch dialog rewrites it and reloads from page 0.
 */
package com.bratemex.submodule.little;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.dialog.AddressRemainDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.submodule.LocationHelper;
import com.bratemex.submodule.little.adapter.CircleMessageAdapter;
import com.bratemex.submodule.little.bean.CircleMessageBean;
import com.bratemex.submodule.little.bean.SupportRegionBean;
import com.bratemex.utils.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.SPManagerDefault;
import com.sinmore.library.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Acts as its own listener for list load-more, pull-to-refresh, the region-switch dialog buttons
 * and location results, so every reload path ends in loadContentDate.
 */
public class CircleMessageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, AddressRemainDialog.CancleClickListen,LocationHelper.LocationListen {

    /**
     * Intent extra key for the category string; initView reads it into requestType, which is then
     * sent as "type" with every list request.
     */
    public static final String REQUEST_TYPE = "com.bratemex.submodule.little.CircleMessageActivity.request_type";
    public static final String REGION_CODE = "com.bratemex.submodule.little.CircleMessageActivity.region_code";
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_rl)
    RelativeLayout gobackRl;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.title_line)
    View titleLine;
    @BindView(R.id.circle_message_rc)
    RecyclerView circleMessageRc;
    @BindView(R.id.push_message_button)
    TextView pushMessageButton;
    @BindView(R.id.swip_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refresh_date_layout)
    TextView refresh_date_layout;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.erro_layout)
    LinearLayout erroLayout;
    /**
     * Zero-based page index sent with each list request. Full reloads reset it to 0, and each
     * successful response increments it, so the next load-more asks for the following page.
     */
    private int page = 0;

    private CircleMessageAdapter circleMessageAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_message;
    }

    /**
     * Category string taken from the launching intent. It selects the title text, is sent to the
     * server and is passed on to the post-publishing screen.
     */
    public String requestType;
    @BindView(R.id.choose_address)
    TextView chooseAddress;

    private Spinner mSpinner;
    /**
     * Region the server reports for the current location. It is kept here while the switch dialog
     * is open so that onSureClick can adopt it.
     */
    private long localGetPartnerId;
    private String localGetRegionName;
    @BindView(R.id.start_address_permision)
    TextView startAddressPermision;
    private AddressRemainDialog weiXinShareDialog;
    private boolean eatHaseShowSwitchDialog;
    /**
     * Region id sent with each list request. It is set from the saved preference, from the
     * server's answer, or from the dialog.
     */
    private long partnerId;
    private String regionCode;
    /**
     * Last location fix, boxed so it stays null until LocationHelper reports one; it is handed to
     * the address chooser.
     */
    private Float latitude;
    private Float longitude;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LocationHelper locationHelper;

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            requestType = intent.getStringExtra(REQUEST_TYPE);
        }
        // An unrecognised type matches no case and leaves the title text unchanged.
        switch (requestType){
            case "job":
                commodityTitle.setText("求职招聘");
                break;
            case "ask":
                commodityTitle.setText("打听事");
                break;
            case "transfer":
                commodityTitle.setText("闲置转让");
                break;
            case "rent":
                commodityTitle.setText("房铺转租");
                break;
            case "info":
                commodityTitle.setText("便民信息");
                break;
        }
        // initRc must run before checkUserStatus, because the load callbacks that checkUserStatus
        // can trigger use circleMessageAdapter. The LocationHelper must also exist before
        // checkUserStatus calls startMap.
        initRc();
        locationHelper=new LocationHelper(this);
        checkUserStatus();
    }

    /**
     * Covers four cases, a saved region or not crossed with permission or not. With permission,
     * location is always tried first, even when a region is saved, and the outcome arrives in
     * locationSuccesCallback or locationErroCallback. Without permission, a saved region is loaded
     * directly. With neither, the empty prompt is shown and the refresh spinner is stopped here,
     * since no request will stop it.
     */
    private void checkUserStatus() {
        // -101 is the default returned when no partner id has been saved, so any other value means
        // the user already has a region.
        if (SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101) != -101) {
            emptyLayout.setVisibility(View.GONE);
            if (Util.hasPermissons(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                locationHelper.startMap();
            } else {
                emptyLayout.setVisibility(View.GONE);
                chooseAddress.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
                partnerId = SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
                loadContentDate();
            }
        } else {
            if (Util.hasPermissons(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                locationHelper.startMap();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                chooseAddress.setText("点击选择");
                refreshLayout.finishRefresh();
            }
        }

    }

    /**
     * Sends type, page and partnerId. Both callbacks return early once the activity is destroyed,
     * so they never touch views after teardown.
     */
    private void loadContentDate() {
        final Map<String, Object> map = new HashMap<>();
        map.put("type", requestType);
        map.put("page", page);
        map.put("partnerId", partnerId);
        HttpUtils.getInstance().getLocalInfomediaryList(map, new JsonCallBack<CircleMessageBean>() {

            @Override
            protected void onFailed(Call<BaseResponse<CircleMessageBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                // Stops the refresh as failed, marks load-more as failed and shows the error
                // layout; tapping refresh_date_layout retries from page 0.
                refreshLayout.finishRefresh(false);
                circleMessageAdapter.loadMoreFail();
                erroLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onSuccess(CircleMessageBean response) {
                if (isDestroy) {
                    return;
                }
                // Finishes the refresh after an 800 ms delay, then hides both the error and empty
                // layouts.
                refreshLayout.finishRefresh(800);
                erroLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                // A first page with no items installs a centred text view as the adapter's empty
                // view instead of leaving a blank list.
                if (response.contents.size() == 0 && page == 0) {
                    TextView textView = new TextView(mContext);
                    textView.setText("数据已加载完毕。。。");
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setLayoutParams(layoutParams);
                    circleMessageAdapter.setEmptyView(textView);
                }
                if (response != null) {
                    // Load-more is enabled again here because onRefresh disables it while a
                    // refresh is running.
                    circleMessageAdapter.setEnableLoadMore(true);
                    // An empty page marks the end of the data so load-more stops firing. Otherwise
                    // loadMoreComplete lets it fire again at the bottom of the list.
                    if (response.contents.size() == 0) {
                        circleMessageAdapter.loadMoreEnd();
                    } else {
                        circleMessageAdapter.loadMoreComplete();
                    }
                    // Example: the first success arrives with page 0, so setNewData replaces the
                    // list and page becomes 1. The next load-more sends page=1, appends the
                    // results and moves page to 2.
                    if (page != 0) {
                        circleMessageAdapter.addData(response.contents);
                    } else {
                        commodityRecommenDate = response.contents;
                        circleMessageAdapter.setNewData(response.contents);
                    }
                    page++;
                }
            }
        });
    }

    /**
     * Starts the adapter with an empty list; load-more is bound to the recycler so reaching its
     * end calls onLoadMoreRequested.
     */
    private void initRc() {
        circleMessageRc.setLayoutManager(new LinearLayoutManager(mContext));
        circleMessageAdapter = new CircleMessageAdapter(this, R.layout.item_circle_message_layout, new ArrayList<CircleMessageBean.CircleMessageDate>());
        circleMessageRc.setAdapter(circleMessageAdapter);
        circleMessageAdapter.setOnLoadMoreListener(this, circleMessageRc);
    }

    @OnClick({R.id.goback_rl, R.id.push_message_button, R.id.start_address_permision, R.id.choose_address, R.id.refresh_date_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the region chooser with request code 101 and the last fix, which may still be
            // null; the result is handled in onActivityResult.
            case R.id.choose_address:
                Intent intent = new Intent(mContext, EatChooseAddressActivity.class);
                intent.putExtra(EatChooseAddressActivity.USER_SHOULD_BIND_PARTNER, 0);
                intent.putExtra(EatChooseAddressActivity.USER_LAT, latitude);
                intent.putExtra(EatChooseAddressActivity.USER_LON, longitude);
                startActivityForResult(intent, 101);
                break;
            case R.id.goback_rl:
                finish();
                break;
            case R.id.push_message_button:
                // Publishing needs a stored app token. Without one the login screen opens and the
                // publish screen does not.
                if(TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN,""))){
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                intent = new Intent(mContext, CircleMessagePushActivity.class);
                intent.putExtra("com.bratemex.submodule.little.CircleMessagePushActivity.request_type", requestType);
                startActivity(intent);
                break;
            // Retries the list from the first page with the current partnerId.
            case R.id.refresh_date_layout:
                page = 0;
                loadContentDate();
                break;

            // Opens the same chooser, but sends the category instead of coordinates.
            case R.id.start_address_permision:
                intent=new Intent(mContext,EatChooseAddressActivity.class);
                intent.putExtra(EatChooseAddressActivity.USER_SHOULD_BIND_PARTNER,0);
                intent.putExtra("com.bratemex.submodule.little.CircleMessagePushActivity.request_type",requestType);
                startActivityForResult(intent,101);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 101. The new region is read back from
        // preferences rather than from the result intent, then the list is reloaded from page 0.
        if (requestCode == 101 && resultCode == 101) {
            page = 0;
            chooseAddress.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
            partnerId = SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
            loadContentDate();
        }
    }

    private List<CircleMessageBean.CircleMessageDate> commodityRecommenDate;

    /**
     * Fetches whatever page the last success advanced to.
     */
    @Override
    public void onLoadMoreRequested() {
        loadContentDate();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 0;
        circleMessageAdapter.setEnableLoadMore(false);
        checkUserStatus();
    }

    /**
     * Asks the server whether the coordinates fall in a supported region, then decides which
     * region to load. On failure it shows the error message and falls back through
     * locationErroCallback to the saved region or the empty prompt.
     */
    private void getSurportDate(Float lat,Float lon) {
        Map<String,Object> map=new HashMap<>();
        map.put("lat",lat);
        map.put("lon",lon);
        HttpUtils.getInstance().getSupportRegion(map, new JsonCallBack<SupportRegionBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<SupportRegionBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                ToastUtils.showToast(mContext,t.getMessage());
                refreshLayout.finishRefresh(false);
                locationErroCallback();
            }

            @Override
            protected void onSuccess(SupportRegionBean response) {
                if (isDestroy) {
                    return;
                }
                // With a saved region, the saved one is kept when the location is unsupported or
                // maps to the same partner. A different supported region is offered only when
                // MyApplication.isShowChangeLocation allows it; in that case loading waits for a
                // dialog button.
                if (SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101) != -101) {
                    if (response.support != 1) {
                        partnerId =SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
                        chooseAddress.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
                        loadContentDate();
                    } else {
                        if(SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101) == response.partnerId){
                            partnerId =SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
                            chooseAddress.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
                            loadContentDate();
                        }else{
                            // When the flag is false the dialog is not offered and the saved
                            // region is loaded as usual.
                            if(!MyApplication.isShowChangeLocation) {
                                partnerId =SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
                                chooseAddress.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
                                loadContentDate();
                            }else{
                                localGetPartnerId = response.partnerId;
                                localGetRegionName = response.regionName;
                                showLoacationDialog(response.regionName);
                                eatHaseShowSwitchDialog = true;
                            }
                        }
                    }
                } else {
                    // With no saved region, an unsupported location shows the empty prompt. A
                    // supported one is adopted and saved under both preference keys, so later
                    // checks find it.
                    if (response.support != 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        chooseAddress.setText("点击选择");
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        partnerId = response.partnerId;
                        chooseAddress.setText(response.regionName);
                        SPManagerDefault.getInstance().putLong("user_have_location_partner_id", response.partnerId);
                        SPManagerDefault.getInstance().putString("user_choose_loaction_name", response.regionName);
                        loadContentDate();
                    }
                }
            }
        });
    }

    /**
     * Clears the shared static flag before showing, so once one dialog has been shown no further
     * one appears while the flag stays false. If the dialog is already added, it is dismissed
     * instead of shown again.
     */
    public void showLoacationDialog(String regionName) {
        if (!MyApplication.isShowChangeLocation) {
            return;
        }
        MyApplication.isShowChangeLocation = false;
        weiXinShareDialog = AddressRemainDialog.newInstance("当前定位城市为" + regionName + "是否切换");
        weiXinShareDialog.setOnclickListen(this);
        if (!weiXinShareDialog.isAdded()) {
            weiXinShareDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            weiXinShareDialog.dismiss();
        }
    }

    @Override
    public void onCancleClick(String s) {
        partnerId =SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
        chooseAddress.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
        loadContentDate();
    }

    @Override
    public void onSureClick(String s) {
        partnerId = localGetPartnerId;
        chooseAddress.setText(localGetRegionName);
        SPManagerDefault.getInstance().putLong("user_have_location_partner_id", localGetPartnerId);
        SPManagerDefault.getInstance().putString("user_choose_loaction_name", localGetRegionName);
        loadContentDate();
    }

    @Override
    public void locationSuccesCallback(Float lat, Float lon) {
        if(isDestroy){
            return;
        }
        latitude = lat;
        longitude = lon;
        getSurportDate(lat,lon);
    }

    @Override
    public void locationErroCallback() {
        if(isDestroy){
            return;
        }
        if (SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101) != -101) {
            emptyLayout.setVisibility(View.GONE);
            chooseAddress.setText(SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""));
            partnerId = SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
            loadContentDate();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            chooseAddress.setText("点击选择");
        }
    }
}
