/*
 * Builds a town-circle screen from the device's location: it requests runtime permissions, takes
 * one high-accuracy AMap fix, asks the server which city that fix lies in, and then either shows
 * an error panel or a two-page ViewPager. Control runs from initUI through requestPermission (code
 * 105) to onPermissionGrant, initMap, onLocationChanged and loadCityInitFragment, and for an open
 * city on to initFragment. After the first successful fix, every onResume calls loadCityCode with
 * the stored coordinates and moves the pager only when the join flag changes. The retry text
 * re-requests location permissions under the same code 105, so it re-enters the same path. The
 * methods share the stored coordinates, hasGetLocalPermiasion, lastJoin and regionCode.
 */
package com.bratemex.submodule.little.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.little.CircleMessageActivity;
import com.bratemex.submodule.little.bean.LittleCityBean;
import com.sinmore.library.app.adapter.FragmentAdapter;
import com.sinmore.library.app.base.BaseFragment;
import com.sinmore.library.util.SPManagerDefault;
import com.sinmore.library.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 小镇圈 fragment
 */

public class LittleCircleFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AMapLocationListener {

    /**
     * The five entry rows and the retry text are wired to onViewClicked by
     * LittleCircleFragment_ViewBinding; the other bound views are only shown, hidden or filled
     * here.
     */
    @BindView(R.id.request_offer)
    LinearLayout requestOffer;
    @BindView(R.id.request_question)
    LinearLayout requestQuestion;
    @BindView(R.id.transfer_useless)
    LinearLayout transferUseless;
    @BindView(R.id.transfer_home)
    LinearLayout transferHome;
    @BindView(R.id.convenient_people)
    LinearLayout convenientPeople;
    @BindView(R.id.tl_sort)
    XTabLayout tlSort;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    /**
     * One error panel serves three cases: permission denial, a city that is not open, and a failed
     * first lookup. Only the failure branch shows the retry text, and the closed-city branch hides
     * it.
     */
    @BindView(R.id.erro_layout)
    LinearLayout erroLayout;
    @BindView(R.id.erro_dest_tv)
    TextView erroDestTV;
    @BindView(R.id.start_address_permision)
    TextView startAddressPermision;
    @BindView(R.id.main_content)
    LinearLayout mainContent;
    /**
     * Both child pages and the adapter are created anew each time initFragment runs.
     */
    private LittleCircleContentFragment littleCircleContentFragment;
    private LittleCircleMeFragment littleCircleMeFragment;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragments;


    /**
     * Zero until the first successful fix; both city requests send these values as "lat" and
     * "lon".
     */
    private float latitude;
    private float longitude;

    /**
     * Becomes true only after a successful fix in onLocationChanged, not when the permission is
     * granted. It gates onResume, so no refresh lookup is sent with the default 0,0 coordinates.
     */
    private boolean hasGetLocalPermiasion = false;


    /**
     * Join flag from the last city response. loadCityCode switches the page only when it changes.
     */
    public int lastJoin = 0;
    /**
     * Overwritten by every open-city response, in both initFragment and loadCityCode.
     */
    public String regionCode;

    @Override
    public int getLayoutId() {
        return R.layout.layout_little_cirlce;
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // Request code 105 is shared with the retry text. onPermissionGrant reacts only to 105, so
        // both places lead to initMap.
        requestPermission(105, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.CALL_PHONE
                , Manifest.permission.ACCESS_NETWORK_STATE
                , Manifest.permission.ACCESS_COARSE_LOCATION
                ,Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Kept in a field so a later initMap and onDestroy can stop and release it.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Any earlier client is stopped and released first, so a retry does not leave two clients
     * delivering fixes to this listener. With setOnceLocation(true) the client delivers a single
     * result to onLocationChanged.
     */
    private void initMap() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(MyApplication.getContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationOption.setOnceLocation(true);
        // The options are applied before startLocation so that the first request already uses high
        // accuracy and one-shot mode.
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();
    }

    @Override
    protected void onPermissionGrant(int requestCode, List<String> grantResults) {
        super.onPermissionGrant(requestCode, grantResults);
        // Other request codes are passed to super only and start no location request.
        if (requestCode == 105) {
            initMap();
        }
    }

    /**
     * 按经纬度查询城市，随后加载fragment
     */
    private void loadCityInitFragment() {
        // Runs the first lookup after a fix. An open city builds the pages; a closed city shows
        // the notice without retry; a failure shows the error panel with retry.
        Map<String, Object> postHashMap = new HashMap<>();
        postHashMap.put("lat", latitude);
        postHashMap.put("lon", longitude);
        HttpUtils.getInstance().getBratemexCity(postHashMap, new JsonCallBack<LittleCityBean>() {
            @Override
            protected void onSuccess(LittleCityBean bean) {
                // The response can arrive after the fragment is destroyed, when unbind has set the
                // bound views to null, so touching them must be skipped.
                if (isDestroy) return;
                if (bean.isOpen == 0) {
                    erroLayout.setVisibility(View.VISIBLE);
                    erroDestTV.setText("暂未开通该城市服务，敬请期待");
                    startAddressPermision.setVisibility(View.GONE);
                    mainContent.setVisibility(View.GONE);
                } else {
                    erroLayout.setVisibility(View.GONE);
                    mainContent.setVisibility(View.VISIBLE);
                    // A later successful lookup, for example after a retry, replaces the adapter
                    // and both pages.
                    initFragment(bean);
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<LittleCityBean>> call, Throwable tx) {
                if (isDestroy) return;
                erroLayout.setVisibility(View.VISIBLE);
                startAddressPermision.setVisibility(View.VISIBLE);
                mainContent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reuses the stored coordinates and does not start a new fix.
        if (hasGetLocalPermiasion) {
            loadCityCode();
        }
    }

    /**
     * Refreshes the visibility and regionCode but never rebuilds the pages, so the tab title and
     * the children's regionCode argument keep their initFragment values. Example: lastJoin is 0
     * and the response has isJoin 1, so the pager moves to page 1 and lastJoin becomes 1; the next
     * resume with isJoin 1 returns early and leaves the page the user chose.
     */
    private void loadCityCode() {
        Map<String, Object> postHashMap = new HashMap<>();
        postHashMap.put("lat", latitude);
        postHashMap.put("lon", longitude);
        HttpUtils.getInstance().getBratemexCity(postHashMap, new JsonCallBack<LittleCityBean>() {
            @Override
            protected void onSuccess(LittleCityBean bean) {
                if (isDestroy) return;
                if (bean.isOpen == 0) {
                    erroLayout.setVisibility(View.VISIBLE);
                    erroDestTV.setText("暂未开通该城市服务，敬请期待");
                    startAddressPermision.setVisibility(View.GONE);
                    mainContent.setVisibility(View.GONE);
                } else {
                    erroLayout.setVisibility(View.GONE);
                    mainContent.setVisibility(View.VISIBLE);
                    int isJoin = bean.isJoin;

                    // Stored before the early return, so regionCode stays current even when the
                    // page is not moved.
                    regionCode = bean.regionCode;
                    if (lastJoin == isJoin) {
                        return;
                    }
                    if (isJoin == 0) {
                        vpContainer.setCurrentItem(0);
                    } else {
                        vpContainer.setCurrentItem(1);
                    }
                    lastJoin = isJoin;
                }
            }

            // A failed refresh changes nothing on screen.
            @Override
            protected void onFailed(Call<BaseResponse<LittleCityBean>> call, Throwable tx) {

            }
        });
    }

    @Override
    protected void onPermissionDeny(int requestCode, List<String> grantResults) {
        super.onPermissionDeny(requestCode, grantResults);
        // The visibility of the retry text is not changed here.
        erroLayout.setVisibility(View.VISIBLE);
        mainContent.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Picks the cached fix with the smallest accuracy radius among the enabled providers. It
     * returns null when neither location permission is held or no provider has a cached fix.
     * Example: gps at 20 m and network at 150 m gives the gps fix.
     */
    public Location beginLocatioon() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService("location");

        List<String> providerList = locationManager.getProviders(true);

        Location location = null;
        //如果位置权限被禁用，则这里的location变量为空
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        //获取精度最高的 Location
        for (String p : providerList) {
            Location l = locationManager.getLastKnownLocation(p);
            // getAccuracy is a radius in metres, so a smaller value means a tighter fix. The first
            // non-null fix is always taken.
            if (l != null && (location == null || (l.getAccuracy() < location.getAccuracy()))) {
                location = l;
            }
        }

        return location;
    }

    /**
     * Page 0 is the region's content, titled with regionName; page 1 is titled "我的". Both pages
     * receive the same regionCode argument.
     */
    private void initFragment(LittleCityBean bean) {
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<String>();
        titles.add(bean.regionName);
        titles.add("我的");
        littleCircleContentFragment = new LittleCircleContentFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("regionCode", bean.regionCode);
        littleCircleContentFragment.setArguments(bundle1);

        littleCircleMeFragment = new LittleCircleMeFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("regionCode", bean.regionCode);
        littleCircleMeFragment.setArguments(bundle2);

        fragments.add(littleCircleContentFragment);
        fragments.add(littleCircleMeFragment);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        vpContainer.setAdapter(fragmentAdapter);
        // With two pages, a limit of 2 keeps both alive while the user switches between them.
        vpContainer.setOffscreenPageLimit(2);


        int isJoin = bean.isJoin;
        regionCode = bean.regionCode;
        // Page 0 shows when isJoin is 0 and page 1 otherwise.
        if (isJoin == 0) {
            vpContainer.setCurrentItem(0);
        } else {
            vpContainer.setCurrentItem(1);
        }
        // Seeding lastJoin here means loadCityCode moves the pager only when the flag differs from
        // this value.
        lastJoin = isJoin;


        tlSort.setxTabDisplayNum(6);
        // Called after the adapter and the current page are set, so the tabs attach to the filled
        // pager.
        tlSort.setupWithViewPager(vpContainer);
    }

    /**
     * Each row opens CircleMessageActivity with a request_type extra of job, ask, transfer, rent
     * or info. The retry text asks again for the two location permissions only.
     */
    @OnClick({R.id.request_offer, R.id.request_question, R.id.transfer_useless, R.id.transfer_home, R.id.convenient_people,R.id.start_address_permision})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.request_offer:
                //招募求职
                Intent intentCircleMessage = new Intent(mContext, CircleMessageActivity.class);
                intentCircleMessage.putExtra("com.bratemex.submodule.little.CircleMessageActivity.request_type", "job");
                startActivity(intentCircleMessage);
                break;
            case R.id.request_question:
                //问答学习
                Intent intentCircleMessageAsk = new Intent(mContext, CircleMessageActivity.class);
                intentCircleMessageAsk.putExtra("com.bratemex.submodule.little.CircleMessageActivity.request_type", "ask");
                startActivity(intentCircleMessageAsk);
                break;
            case R.id.transfer_useless:
                //二手转让
                Intent intentCircleMessageTransfer = new Intent(mContext, CircleMessageActivity.class);
                intentCircleMessageTransfer.putExtra("com.bratemex.submodule.little.CircleMessageActivity.request_type", "transfer");
                startActivity(intentCircleMessageTransfer);
                break;
            case R.id.transfer_home:
                //房屋租赁
                Intent intentCircleMessageRent = new Intent(mContext, CircleMessageActivity.class);
                intentCircleMessageRent.putExtra("com.bratemex.submodule.little.CircleMessageActivity.request_type", "rent");
                startActivity(intentCircleMessageRent);
                break;
            case R.id.convenient_people:
                //便民信息
                Intent intentCircleMessageInfo = new Intent(mContext, CircleMessageActivity.class);
                intentCircleMessageInfo.putExtra("com.bratemex.submodule.little.CircleMessageActivity.request_type", "info");
                startActivity(intentCircleMessageInfo);
                break;
            case R.id.start_address_permision:
                requestPermission(105,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.i(TAG, "position: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.i(TAG, "onPageScrollStateChanged: state  = " + state);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is ignored, and a non-zero error code is only logged, so no lookup runs
        // and the screen stays as it was.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                int locationType = aMapLocation.getLocationType();
                // The cast from double to float keeps about seven significant digits. For example,
                // 116.397128 is stored as about 116.39713, an error of under a metre.
                latitude = (float) aMapLocation.getLatitude();//获取纬度
                longitude = (float) aMapLocation.getLongitude();//获取经度
                float accuracy = aMapLocation.getAccuracy();//获取精度信息
                Log.i(TAG, "onLocationChanged: locationType = " + locationType
                        + " latitude = " + latitude
                        + " longitude = " + longitude
                        + " accuracy = " + accuracy);

                // The coordinates are also saved to shared preferences under user_lat and
                // user_lon.
                SPManagerDefault.getInstance().putFloat("user_lat", latitude);
                SPManagerDefault.getInstance().putFloat("user_lon", longitude);

                // Set before the lookup, so later resumes refresh even if this first lookup fails.
                hasGetLocalPermiasion = true;

                loadCityInitFragment();

            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is stopped before it is released, the same order as in initMap. Nulling it
        // stops a later initMap from releasing it a second time.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * Returns null for any input.
     */
    private String judgeProvider(LocationManager locationManager) {
        return null;
    }
}
