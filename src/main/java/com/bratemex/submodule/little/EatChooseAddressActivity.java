/*
 * Shows a letter-indexed list of cities for the user to pick a serving partner, loads that list
 * from the server with an optional latitude and longitude, and closes with result code 101 once a
 * choice is saved. initView builds an adapter with no data yet. It then either starts location
 * through LocationHelper, when fine-location permission is held, or loads the list at once. The
 * location callbacks set floatlat and floatLon and call initDate, which rebuilds the list. A
 * tapped city arrives in dismiss, which either stores the choice in shared preferences or asks for
 * confirmation in a dialog whose onSureClick binds the partner on the server.
 */
package com.bratemex.submodule.little;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bratemex.R;
import com.bratemex.dialog.AddressRemainDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.LocationHelper;
import com.bratemex.submodule.little.adapter.CityListAdapter;
import com.bratemex.submodule.little.adapter.InnerListener;
import com.bratemex.submodule.little.adapter.decoration.SectionItemDecoration;
import com.bratemex.submodule.little.bean.City;
import com.bratemex.submodule.little.bean.HotCity;
import com.bratemex.submodule.little.bean.LocateState;
import com.bratemex.submodule.little.bean.LocatedCity;
import com.bratemex.submodule.little.bean.UserCityBean;
import com.bratemex.submodule.little.view.MyLetterView;
import com.bratemex.submodule.little.view.SideIndexBar;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.SPManagerDefault;
import com.sinmore.library.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class EatChooseAddressActivity extends BaseActivity implements SideIndexBar.OnIndexTouchedChangedListener,
        InnerListener, AddressRemainDialog.CancleClickListen, AMapLocationListener, LocationHelper.LocationListen {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private CityListAdapter mAdapter;
    private SideIndexBar mIndexBar;
    private MyLetterView letterText;
    private TextView contentText;
    /**
     * Read from the intent with a default of 1. A value of 1 sends a pick through the confirmation
     * dialog and the server bind; any other value saves the pick locally and closes.
     */
    private int shouldBindPartNer;
    private List<City> mAllCities;
    private List<HotCity> mHotCities;
    private int locateState;
    /**
     * Partner id of the last tapped city, set in dismiss and sent by onSureClick, so the dialog's
     * confirm depends on dismiss having run first.
     */
    private Long choosePartnerId;
    private LocatedCity mLocatedCity;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private LocationHelper locationHelper;
    /**
     * Intent extra keys: the coordinates are read as floats and the bind flag as an int.
     */
    public static String USER_LAT = "user_lat";
    public static String USER_LON = "user_lon";
    public static String USER_SHOULD_BIND_PARTNER = "user_should_bind_partner";

    /**
     * Null means no coordinate; the value is put into the city request map as it is, null
     * included.
     */
    Float floatlat;
    Float floatLon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // -1 is the default when the extra is absent and is turned into null below, so a real
            // coordinate of exactly -1 is also treated as missing.
            float tempFloatlat = intent.getFloatExtra(USER_LAT, -1);
            float tempFloatLon = intent.getFloatExtra(USER_LON, -1);
            shouldBindPartNer = intent.getIntExtra(USER_SHOULD_BIND_PARTNER, 1);
            if (tempFloatlat == -1){
                floatlat = null;
            }
            else {
                floatlat = tempFloatlat;
            }

            if (tempFloatLon == -1){
                floatLon = null;
            }
            else {
                floatLon = tempFloatLon;
            }
        }
        findViewById(R.id.goback_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EatChooseAddressActivity.this.finish();
            }
        });
        // The helper reports back through locationSuccesCallback or locationErroCallback, and each
        // of these reloads the list.
        locationHelper=new LocationHelper(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.cp_city_recyclerview);

        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        /*
         * 设置列表项固定宽高
         * 如果item的内容不会改变recyclerView的大小，设置为true可提高效率
         */
        mRecyclerView.setHasFixedSize(true);

        // The city lists are still null and locateState is 0 here; initDate supplies the real data
        // through setCityList once the server answers.
        mAdapter = new CityListAdapter(mContext, mAllCities, mHotCities, locateState);
        mAdapter.autoLocate(true);    // 自动定位，更新状态

        mAdapter.setInnerListener(this);
        mAdapter.setLayoutManager(mLayoutManager);   // 主要是用于 获取 列表状态更新 界面
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The located-city row is refreshed only once scrolling has stopped, not on every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.refreshLocationItem();
                }
            }
        });

        mIndexBar = (SideIndexBar) findViewById(R.id.cp_side_index_bar);
        mIndexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight(mContext));
        mIndexBar.setOnIndexChangedListener(this);
        // With permission, the list load waits for a location callback; without it, the list is
        // requested at once with whatever coordinates came in the intent.
        if (Util.hasPermissons(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationHelper.startMap();
        } else {
            initDate();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Sends the current coordinates, possibly null, and on success combines the server lists with
     * the city stored in preferences to build the list shown. It can run more than once per
     * screen, for example on each location callback.
     */
    private void initDate() {
        Map<String, Object> map = new HashMap<>();

        map.put("lat", floatlat);
        map.put("lon", floatLon);

        HttpUtils.getInstance().getEatUserCity(map, new JsonCallBack<UserCityBean>(){

            @Override
            protected void onSuccess(UserCityBean result) {
                mAllCities = result.allList;
                mHotCities = result.hotList;

                //当前城市
                UserCityBean.CurrentCity city;
                // -101 is the default for a missing key, so any stored id, even -1, counts as a
                // previously chosen city.
                if (SPManagerDefault.getInstance().getLong("user_have_location_partner_id",-101L) == -101L) {
                    city = null;
                } else {
                    city = new UserCityBean.CurrentCity(SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -1L),
                            SPManagerDefault.getInstance().getString("user_choose_loaction_name", ""), null);
                }
                // The fourth LocatedCity argument is 1 when the server returned a locate result, 2
                // when it did not but fine location is granted, and 0 without permission. The
                // first three arguments carry the stored choice, or placeholders when there is
                // none. For example, no stored city and a null locate with permission give
                // LOCATING with type 2.
                if (city == null) {
                    //如果没切换过城市，locate不是null，自动定位到locate；如果locate是null，现实未开通
                    locateState = LocateState.LOCATING;
                    if (result.locate == null) {
                        if (Util.hasPermissons(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            mLocatedCity = new LocatedCity("未选择", "未知", -1L,
                                    2, "当前城市未开通", "未开通", -1L);
                        } else {
                            mLocatedCity = new LocatedCity("未选择", "未知", -1L,
                                    0, null, null, -1L);
                        }
                    } else {
                        mLocatedCity = new LocatedCity("未选择", "未知", -1L,
                                1, result.locate.regionName, result.locate.regionNamePy, result.locate.partnerId);
                    }
                } else {
                    //当前切换过城市，locate不是null，自动定位到locate；如果locate是null，将当前切换过的city放过去
                    locateState = LocateState.SUCCESS;
                    if (result.locate == null) {
                        if (Util.hasPermissons(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            mLocatedCity = new LocatedCity(city.regionName, city.regionNamePy, city.partnerId,
                                    2, "当前城市未开通", "未开通", -1L);
                        } else {
                            mLocatedCity = new LocatedCity(city.regionName, city.regionNamePy, city.partnerId,
                                    0, null, null, -1L);
                        }
                    } else {
                        mLocatedCity = new LocatedCity(city.regionName, city.regionNamePy, city.partnerId,
                                1, result.locate.regionName, result.locate.regionNamePy, result.locate.partnerId);


                    }
                }
                // Index 0 becomes the located-city row and index 1 the hot-site row, so the
                // server's cities start at index 2; this changes result.allList in place.
                mAllCities.add(0, mLocatedCity);
                mAllCities.add(1, new HotCity("热门站点", "未知", 0L));
                // Because initDate can run repeatedly, the decoration at index 0 is removed before
                // one built for the new list is added, rather than stacking another.
                if (mRecyclerView.getItemDecorationCount() > 0) {
                    mRecyclerView.removeItemDecorationAt(0);
                }
                mRecyclerView.addItemDecoration((new SectionItemDecoration(mContext, mAllCities)), 0);
                mAdapter.setCityList(mContext, mAllCities, mHotCities, locateState);

            }

            @Override
            protected void onFailed(Call<BaseResponse<UserCityBean>> call, Throwable e) {
                // A failed load only shows the error text, and the list keeps whatever it held
                // before.
                ToastUtils.showToast(mContext, e.getMessage());
            }
        });

    }

    @Override
    public void onIndexChanged(String letter, int position) {
        // The side bar reports a letter, and the adapter works out which row to scroll to.
        mAdapter.scrollToSection(letter);
    }

    @Override
    public void dismiss(int type, City data) {
        // -100 marks a tap on the located row, whose partner id and name are held in localCode and
        // provitName rather than in the code and name getters.
        if (type == -100) {
            choosePartnerId = data.localCode;
        } else {
            choosePartnerId = data.getCode();
        }
        if (shouldBindPartNer == 1) {
            if (type == -100) {
                showLoacationDialog(data.provitName);
            } else {
                showLoacationDialog(data.getName());
            }
        } else {
            if (type == -100) {
                // These are the keys initDate reads, so the pick shows as the current city on the
                // next load.
                SPManagerDefault.getInstance().putLong("user_have_location_partner_id",choosePartnerId);
                SPManagerDefault.getInstance().putString("user_choose_loaction_name",data.provitName);
            } else {
                SPManagerDefault.getInstance().putLong("user_have_location_partner_id",choosePartnerId);
                SPManagerDefault.getInstance().putString("user_choose_loaction_name",data.getName());
            }
            // Both paths report 101: this one after saving locally, onSureClick after the server
            // bind succeeds.
            setResult(101);
            finish();
        }

    }

    private AddressRemainDialog weiXinShareDialog;


    public void showLoacationDialog(String data) {

        // Fills the reminder text from a string resource with the chosen city name; the dialog
        // reports its buttons back to onCancleClick and onSureClick here.
        weiXinShareDialog = AddressRemainDialog.newInstance(String.format(getResources().getString(R.string.little_choose_address_remain), data));
        weiXinShareDialog.setOnclickListen(EatChooseAddressActivity.this);
        if (!weiXinShareDialog.isAdded()) {
            weiXinShareDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            weiXinShareDialog.dismiss();
        }


    }

    @Override
    public void locate() {
        // Request code 109. onPermissionGrant starts location for any granted request whatever its
        // code, while a denial only reaches the base class.
        requestPermission(109, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onCancleClick(String cityNumdsfame) {

    }

    @Override
    public void onSureClick(String reamrk) {

        // The bind request sends only the partner id recorded by dismiss.
        Map<String, Object> map = new HashMap<>();

        map.put("partnerId", choosePartnerId);

        HttpUtils.getInstance().bindPartner(map, new JsonCallBack<String>() {
            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable e) {
                ToastUtils.showToast(mContext, e.getMessage());
            }

            @Override
            protected void onSuccess(String result) {
                // The response can arrive after the screen is gone; returning early skips
                // setResult and finish on a destroyed activity.
                if (isDestroy) return;
                setResult(101);
                finish();
            }
        });
    }

    @Override
    protected void onPermissionDeny(int requestCode, List<String> deniedPermissions) {
        super.onPermissionDeny(requestCode, deniedPermissions);
    }

    @Override
    protected void onPermissionGrant(int requestCode, List<String> grantedPermissions) {
        super.onPermissionGrant(requestCode, grantedPermissions);
        locationHelper.startMap();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Called when AMap delivers a location directly. A successful fix reloads the list but
        // does not copy the coordinates into floatlat and floatLon, so the request uses whatever
        // they already hold; failures are only logged.
        if(aMapLocation !=null){
            //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
            if(aMapLocation.getErrorCode() == 0){
                //定位类型，可能为GPS WIFI等，具体可以参照官网的定位SDK介绍
                int    locationType = aMapLocation.getLocationType();
                float accuracy = aMapLocation.getAccuracy();//获取精度信息

                initDate();
            }else {
                //定位失败:
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void locationSuccesCallback(Float lat, Float lon) {
        // A callback may arrive after destruction, and returning early avoids starting a server
        // request for a closed screen.
        if (isDestroy) return;

        // Unboxing here assumes the helper passes non-null values on success.
        floatlat = lat.floatValue();
        floatLon= lon.floatValue();
        initDate();
    }

    @Override
    public void locationErroCallback() {
        if (isDestroy) return;

        // Clearing the coordinates makes the reload send nulls, so the server gets no position
        // rather than one taken from the intent.
        floatlat = null;
        floatLon= null;
        initDate();
    }


}
